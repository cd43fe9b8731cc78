/*
 * Click handler that deletes everything the activity holds as selected: plain files with
 * File.delete, folders and zip entries with the activity's deleteRecursively. It then closes the
 * dialog, reports success or failure in a toast and reloads the file list.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;

import java.io.File;

final class DeleteFilesListener implements View.OnClickListener {
	final StorageFilesActivity activity;
	final Dialog dialog;

	DeleteFilesListener(StorageFilesActivity storageFilesActivity, Dialog dialog) {
		activity = storageFilesActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// allDeleted starts true and turns false once any deletion fails. It never turns back to true.
		boolean allDeleted;
		try {
			allDeleted = true;
			// Each of the three lists may be null or empty and is then skipped; items that no
			// longer exist are skipped without counting as failures.
			if (activity.selectedFiles != null && activity.selectedFiles.size() > 0) {
				for (File file : activity.selectedFiles) {
					if (file.exists()) {
						if (!file.delete())
							allDeleted = false;
					}
				}
			}
			if (activity.selectedFolders != null && activity.selectedFolders.size() > 0) {
				for (File folder : activity.selectedFolders) {
					if (folder.exists()) {
						if (!activity.deleteRecursively(folder))
							allDeleted = false;
					}
				}
			}
			if (activity.selectedZipFiles != null && activity.selectedZipFiles.size() > 0) {
				for (File zipFile : activity.selectedZipFiles) {
					if (zipFile.exists()) {
						if (!activity.deleteRecursively(zipFile))
							allDeleted = false;
					}
				}
			}
			dialog.dismiss();
			if (!allDeleted)
				Toast.makeText(activity.getApplicationContext(), R.string.alert_delete_error, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(activity.getApplicationContext(), R.string.alert_files_deleted, Toast.LENGTH_LONG).show();
			if (activity.getFileFragment() != null)
				activity.getFileFragment().loadFiles();
			return;
		} catch (Exception exception) {
			// An exception ends the deletion early, closes the dialog, logs it and falls through
			// to the error toast below; the list is not reloaded in that case.
			dialog.dismiss();
			Log.e(activity.logTag, "Exception deleting files " + exception);
		}
		Toast.makeText(activity.getApplicationContext(), R.string.alert_error_deleting_files, Toast.LENGTH_SHORT).show();
	}
}
