/*
 * Handles the close of a dialog for the activity; its onDismiss is empty, so closing that dialog
 * triggers no action.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final MyZipFolderActivity activity;

    DialogDismissListener(MyZipFolderActivity myZipFolderActivity) {
        this.activity = myZipFolderActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
