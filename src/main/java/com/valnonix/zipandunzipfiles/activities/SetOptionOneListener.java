package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;

/**
 * Selects sort option 1, closes the dialog and reloads the list in that order.
 */
final class SetOptionOneListener implements View.OnClickListener {
	final StorageFilesActivity activity;
	final Dialog dialog;

	SetOptionOneListener(StorageFilesActivity storageFilesActivity, Dialog dialog) {
		activity = storageFilesActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		activity.sortOption = 1;
		dialog.dismiss();
		// The fragment may be null, so the list is reloaded only when it exists.
		if (activity.getFileFragment() != null)
			activity.getFileFragment().loadFiles();
	}
}
