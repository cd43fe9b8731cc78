/*
 * Sort-dialog button that sets the viewer's sortType to 1, closes the dialog and reloads the zip
 * listing.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;

final class SortByNameClickListener implements View.OnClickListener {
    final ViewZipFileContentActivity activity;
    final Dialog dialog;

    SortByNameClickListener(ViewZipFileContentActivity viewZipFileContentActivity, Dialog dialog) {
        this.activity = viewZipFileContentActivity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.activity.sortType = 1;
        // The dialog is dismissed before loadZipFiles runs, so it is already gone while the
        // listing is rebuilt with the new sortType.
        this.dialog.dismiss();
        this.activity.loadZipFiles();
    }
}
