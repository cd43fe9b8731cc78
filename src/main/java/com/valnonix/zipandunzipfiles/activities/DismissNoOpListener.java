/*
 * Dismiss listener with an empty onDismiss, so attaching it changes nothing when the dialog
 * closes; its activity field goes unused.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.content.DialogInterface;

final class DismissNoOpListener implements DialogInterface.OnDismissListener {
	final StorageFilesActivity activity;

	DismissNoOpListener(StorageFilesActivity storageFilesActivity) {
		activity = storageFilesActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {

	}
}
