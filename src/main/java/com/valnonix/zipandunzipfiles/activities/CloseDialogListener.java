/*
 * Click handler whose single action is to dismiss the dialog given to its constructor; the
 * activity field goes unused.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
	final StorageFilesActivity activity;
	final Dialog dialog;

	CloseDialogListener(StorageFilesActivity storageFilesActivity, Dialog dialog) {
		activity = storageFilesActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
