/*
 * Renames a file or folder to the name typed in the dialog, keeping it in the same parent
 * directory. On success it reloads the list, clears the selection and closes the dialog. An
 * invalid or taken name, or a failed rename, shows a toast and leaves the dialog open.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;

import java.io.File;

final class RenameFileClickListener implements View.OnClickListener {
    final MyZipFolderActivity activity;
    final CustomEditText      nameText;
    final File                file;
    final Dialog              dialog;

    RenameFileClickListener(MyZipFolderActivity myZipFolderActivity, CustomEditText customEditText, File file, Dialog dialog) {
        this.activity = myZipFolderActivity;
        this.nameText = customEditText;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = this.nameText.getText().toString();
        // Whitespace-only names are rejected the same way as empty ones.
        if (name.trim().equalsIgnoreCase("") || name.length() <= 0) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.alert_valid_file_name, Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.file.exists()) {
            // Example: renaming /a/b.txt to "B.txt" targets /a/B.txt; if it exists only as b.txt
            // itself, the case-insensitive path match lets renameTo run.
            File file = new File(this.file.getParent() + File.separator + name);
            // A name that another item already has, or a rename that fails, shows a toast and
            // keeps the dialog open. The item's own name, in any case, is allowed.
            if ((file.exists() && !file.getPath().equalsIgnoreCase(this.file.getPath())) || !this.file.renameTo(file)) {
                Toast.makeText(this.activity.getApplicationContext(), R.string.alert_valid_file_name, Toast.LENGTH_SHORT).show();
                return;
            }
            if (this.activity.getFileListFragment() != null) {
                this.activity.getFileListFragment().loadFiles();
            }
            // The selection is reset after the reload, since the renamed item's old path no longer
            // exists.
            this.activity.resetSelection();
            this.dialog.dismiss();
        } else {
            // The source vanished after the dialog opened; the dialog stays open and only a toast
            // shows.
            Toast.makeText(this.activity.getApplicationContext(), R.string.alert_file_not_exists, Toast.LENGTH_SHORT).show();
        }
    }
}
