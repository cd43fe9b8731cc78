/*
 * Dismiss listener whose onDismiss does nothing; it holds the activity reference but never uses
 * it.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
	final StorageFilesActivity activity;

	DialogDismissListener2(StorageFilesActivity storageFilesActivity) {
		activity = storageFilesActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {

	}
}
