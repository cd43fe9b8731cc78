/*
 * Click handler that only dismisses the dialog it was built with; the stored activity is kept but
 * never read here.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	final StorageFilesActivity activity;
	final Dialog dialog;

	CancelDialogListener(StorageFilesActivity storageFilesActivity, Dialog dialog) {
		activity = storageFilesActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
