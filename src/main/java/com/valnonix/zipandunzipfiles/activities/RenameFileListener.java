package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;

import java.io.File;

/**
 * Confirm handler of the rename dialog. It renames the file inside its parent folder, reloads
 * the list and clears the selection.
 */
final class RenameFileListener implements View.OnClickListener {
	final StorageFilesActivity activity;
	final File file;
	final Dialog renameDialog;
	final CustomEditText renameInputView;

	RenameFileListener(StorageFilesActivity storageFilesActivity, CustomEditText inputView, File file, Dialog dialog) {
		activity = storageFilesActivity;
		renameInputView = inputView;
		this.file = file;
		renameDialog = dialog;
	}

	@Override
	public void onClick(View view) {
		String fileName = renameInputView.getText().toString();
		// Names that are empty or only whitespace get a toast, and the dialog stays open.
		if (!fileName.trim().equalsIgnoreCase("") && fileName.length() > 0) {
			if (file.exists()) {
				// The new name is resolved against the file's current parent folder.
				File renamedFile = new File(file.getParent() + File.separator + fileName);
				// A name that another item already has, or a rename that fails, shows a toast
				// and keeps the dialog open. The item's own name, in any case, is allowed.
				if ((renamedFile.exists() && !renamedFile.getPath().equalsIgnoreCase(file.getPath())) || !file.renameTo(renamedFile)) {
					Toast.makeText(activity.getApplicationContext(), R.string.alert_valid_file_name, Toast.LENGTH_SHORT).show();
					return;
				}
				if (activity.getFileFragment() != null)
					activity.getFileFragment().loadFiles();
				activity.resetSelection();
				renameDialog.dismiss();
			} else {
				Toast.makeText(activity.getApplicationContext(), R.string.alert_file_not_exists, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), R.string.alert_valid_file_name, Toast.LENGTH_SHORT).show();
		}
	}
}
