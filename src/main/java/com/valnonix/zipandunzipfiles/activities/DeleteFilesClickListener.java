/*
 * Deletes every selected file, folder and archive held on the activity, then closes the dialog,
 * shows one toast for the result, and reloads the file list. Plain files use File.delete. Folders
 * and archives go through the activity's deleteRecursively. One flag records whether any existing
 * entry failed to delete, and it decides which toast appears.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;

import java.io.File;

final class DeleteFilesClickListener implements View.OnClickListener {
    final MyZipFolderActivity activity;
    final Dialog              dialog;

    DeleteFilesClickListener(MyZipFolderActivity myZipFolderActivity, Dialog dialog) {
        this.activity = myZipFolderActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // Becomes false as soon as any existing entry could not be deleted
            boolean allDeleted = true;
            // A null or empty selection list is skipped, so with nothing selected the success
            // toast still shows.
            if (this.activity.selectedFiles != null && this.activity.selectedFiles.size() > 0) {
                for (File file : this.activity.selectedFiles) {
                    // Missing entries count as deleted. Once false, the flag is never reset by a
                    // later item.
                    if (file.exists() && !file.delete()) allDeleted = false;
                }
            }
            if (this.activity.selectedFolders != null && this.activity.selectedFolders.size() > 0) {
                for (File file : this.activity.selectedFolders) {
                    if (file.exists() && !this.activity.deleteRecursively(file)) allDeleted = false;
                }
            }
            // Archives take the recursive path as well, so an archive that is a directory is
            // removed as a whole.
            if (this.activity.selectedArchives != null && this.activity.selectedArchives.size() > 0) {
                for (File file : this.activity.selectedArchives) {
                    if (file.exists() && !this.activity.deleteRecursively(file)) allDeleted = false;
                }
            }
            // The dialog closes on both partial failure and full success, before any toast.
            this.dialog.dismiss();
            if (!allDeleted) {
                Toast.makeText(this.activity.getApplicationContext(), R.string.alert_delete_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity.getApplicationContext(), R.string.alert_files_deleted, Toast.LENGTH_LONG).show();
            }
            // The list reloads even after a partial failure, so it shows whatever is left on disk.
            if (this.activity.getFileListFragment() != null) {
                this.activity.getFileListFragment().loadFiles();
            }
        } catch (Exception e) {
            this.dialog.dismiss();
            Log.e(this.activity.logTag, "Exception deleting files " + e.toString());
            Toast.makeText(this.activity.getApplicationContext(), R.string.alert_error_deleting_files, Toast.LENGTH_SHORT).show();
        }
    }
}
