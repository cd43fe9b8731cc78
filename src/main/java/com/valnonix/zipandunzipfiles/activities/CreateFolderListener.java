/*
 * Click handler for a create-folder dialog: it reads the typed name, makes that folder under the
 * activity's current folder, reloads the file list and closes the dialog.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;

import java.io.File;

final class CreateFolderListener implements View.OnClickListener {
	final StorageFilesActivity activity;
	final Dialog dialog;
	final CustomEditText folderNameView;

	CreateFolderListener(StorageFilesActivity storageFilesActivity, CustomEditText edittext, Dialog dialog) {
		activity = storageFilesActivity;
		folderNameView = edittext;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		String folderName = folderNameView.getText().toString();
		// Rejects an empty name and a name that is exactly one space; other blank names, such as
		// two spaces, pass this check.
		if (!folderName.equalsIgnoreCase(" ") && folderName.length() > 0) {
			File newFolder = new File(activity.currentFolder + File.separator + folderName);
			// If the folder already exists nothing happens at all: no toast is shown and the
			// dialog stays open.
			if (!newFolder.exists()) {
				newFolder.mkdirs();
				if (activity.getFileFragment() != null)
					activity.getFileFragment().loadFiles();
				dialog.dismiss();
				return;
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), R.string.alert_enter_name, Toast.LENGTH_SHORT).show();
		}
	}
}
