package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;

import java.io.File;
import java.util.Iterator;

/**
 * Deletes every selected file, folder and zip item, then shows one combined result toast.
 */
final class DeleteFilesListener implements View.OnClickListener {
	final StorageFilesActivity activity;
	final Dialog dialog;

	DeleteFilesListener(StorageFilesActivity storageFilesActivity, Dialog dialog) {
		activity = storageFilesActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// flag starts true and turns false once any deletion fails. It never turns back to true.
		boolean flag;
		try {
			flag = true;
			if (activity.selectedFiles != null && activity.selectedFiles.size() > 0) {
				Iterator iterator = activity.selectedFiles.iterator();
				while (iterator.hasNext()) {
					File file = (File) iterator.next();
					boolean flag1 = flag;
					// Items that no longer exist are skipped and do not count as failures.
					if (file.exists()) {
						flag1 = flag;
						if (!file.delete())
							flag1 = false;
					}
					flag = flag1;
				}
			}
			if (activity.selectedFolders != null && activity.selectedFolders.size() > 0) {
				Iterator iterator1 = activity.selectedFolders.iterator();
				while (iterator1.hasNext()) {
					File file1 = (File) iterator1.next();
					boolean flag2 = flag;
					if (file1.exists()) {
						flag2 = flag;
						// Folders go through deleteRecursively because File.delete() cannot remove
						// a non-empty directory.
						if (!activity.deleteRecursively(file1))
							flag2 = false;
					}
					flag = flag2;
				}
			}
			if (activity.selectedZipFiles != null && activity.selectedZipFiles.size() > 0) {
				Iterator iterator2 = activity.selectedZipFiles.iterator();
				while (iterator2.hasNext()) {
					File file2 = (File) iterator2.next();
					boolean flag3 = flag;
					if (file2.exists()) {
						flag3 = flag;
						if (!activity.deleteRecursively(file2))
							flag3 = false;
					}
					flag = flag3;
				}
			}
			// The dialog closes before the toast, on full success and on partial failure alike.
			dialog.dismiss();
			if (!flag)
				Toast.makeText(activity.getApplicationContext(), R.string.alert_delete_error, Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(activity.getApplicationContext(), R.string.alert_files_deleted, Toast.LENGTH_LONG).show();
			if (activity.getFileFragment() != null)
				activity.getFileFragment().loadFiles();
			return;
		} catch (Exception exception) {
			dialog.dismiss();
			Log.e(activity.logTag, (new StringBuilder()).append("Exception deleting files ").append(exception.toString()).toString());
		}
		Toast.makeText(activity.getApplicationContext(), R.string.alert_error_deleting_files, Toast.LENGTH_SHORT).show();
	}
}
