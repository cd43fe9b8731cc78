/*
 * Creates a folder under the activity's currentFolder, using the name typed in the dialog, then
 * reloads the file list and closes the dialog.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;

import java.io.File;

final class CreateFolderClickListener implements View.OnClickListener {
    final MyZipFolderActivity activity;
    final CustomEditText      nameText;
    final Dialog              dialog;

    CreateFolderClickListener(MyZipFolderActivity myZipFolderActivity, CustomEditText customEditText, Dialog dialog) {
        this.activity = myZipFolderActivity;
        this.nameText = customEditText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = this.nameText.getText().toString();
        // Rejects only an empty name or exactly one space; other whitespace-only names get
        // through.
        if (name.equalsIgnoreCase(" ") || name.length() <= 0) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.alert_enter_name, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(this.activity.currentFolder + File.separator + name);
        // If the folder already exists, nothing happens: there is no message and the dialog stays
        // open.
        if (!file.exists()) {
            // mkdirs also creates missing parents, so a name such as "a/b" makes nested folders;
            // its result is not checked.
            file.mkdirs();
            if (this.activity.getFileListFragment() != null) {
                this.activity.getFileListFragment().loadFiles();
            }
            this.dialog.dismiss();
        }
    }
}
