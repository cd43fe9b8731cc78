/*
 * Closes the dialog it was given when its view is clicked; the activity reference it keeps is not
 * used in the click.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final MyZipFolderActivity activity;
    final Dialog              dialog;

    CancelDialogClickListener(MyZipFolderActivity myZipFolderActivity, Dialog dialog) {
        this.activity = myZipFolderActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
