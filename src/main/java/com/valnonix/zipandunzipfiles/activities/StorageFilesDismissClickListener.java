/*
 * Closes the dialog supplied at construction when the view this listener is attached to is
 * clicked. The activity reference is only stored.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;

final class StorageFilesDismissClickListener implements View.OnClickListener {
  final Dialog dialog;

  final StorageFilesActivity activity;

  StorageFilesDismissClickListener(StorageFilesActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
