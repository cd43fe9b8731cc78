/*
 * Click listener that only dismisses the dialog it was built with. The activity reference is kept
 * but never read, so a tap closes the dialog without touching any other state.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final ViewZipFileContentActivity activity;
    final Dialog dialog;

    DismissDialogListener(ViewZipFileContentActivity viewZipFileContentActivity, Dialog dialog) {
        this.activity = viewZipFileContentActivity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
