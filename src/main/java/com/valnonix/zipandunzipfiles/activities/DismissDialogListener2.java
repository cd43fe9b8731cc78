/*
 * Click handler that only dismisses the dialog given to its constructor, stored as renameDialog;
 * the activity field is never read.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener2 implements View.OnClickListener {
	final StorageFilesActivity activity;
	final Dialog renameDialog;

	DismissDialogListener2(StorageFilesActivity storageFilesActivity, Dialog dialog) {
		activity = storageFilesActivity;
		renameDialog = dialog;
	}

	@Override
	public void onClick(View view) {
		renameDialog.dismiss();
	}
}
