/*
 * Sets the activity's sortOrder to 5, closes the sort dialog, and reloads the file list when a
 * list fragment is present.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;

final class SortOption5ClickListener implements View.OnClickListener {
    final MyZipFolderActivity activity;
    final Dialog              dialog;

    SortOption5ClickListener(MyZipFolderActivity myZipFolderActivity, Dialog dialog) {
        this.activity = myZipFolderActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.sortOrder = 5;
        this.dialog.dismiss();
        // Without a fragment, only the stored order changes and the list is not redrawn now.
        if (this.activity.getFileListFragment() != null) {
            this.activity.getFileListFragment().loadFiles();
        }
    }
}
