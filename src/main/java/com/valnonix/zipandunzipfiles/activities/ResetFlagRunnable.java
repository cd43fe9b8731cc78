/*
 * Runnable whose run sets the activity's exitPending flag back to false; it touches no other
 * state.
 */
package com.valnonix.zipandunzipfiles.activities;

final class ResetFlagRunnable implements Runnable {
	final StorageFilesActivity activity;

	ResetFlagRunnable(StorageFilesActivity storageFilesActivity) {
		activity = storageFilesActivity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
