/*
 * Handles the confirm tap of a password dialog for extracting the selected entries of an encrypted
 * zip. It reads the typed password and sets it on the ZipFile. It then runs a destination check
 * over every selected header, and only after that extracts each header beside the archive. On
 * success it clears the selection, closes the dialog, raises StorageSettings.isReloadPending and
 * finishes the activity. On a ZipException it keeps the dialog open and shows an error toast.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.StorageSettings;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

final class ExtractWithPasswordListener implements View.OnClickListener {
    final ViewZipFileContentActivity activity;
    final CustomEditText passwordField;
    final ZipFile zipFile;
    final Dialog dialog;

    ExtractWithPasswordListener(ViewZipFileContentActivity viewZipFileContentActivity, CustomEditText customEditText, ZipFile zipFile, Dialog dialog) {
        this.activity = viewZipFileContentActivity;
        this.passwordField = customEditText;
        this.zipFile = zipFile;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        String password = this.passwordField.getText()
                                            .toString();
        // A password that is empty or only whitespace shows a toast and returns, so the dialog
        // stays open and nothing is extracted.
        if (password.trim()
                    .equalsIgnoreCase("") || password.length() < 0) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.alert_password, Toast.LENGTH_LONG)
                 .show();
            return;
        }
        try {
            // The archive's parent folder is the target for every entry, so entries from
            // /sdcard/a.zip are written into /sdcard.
            File file = new File(this.activity.zipPath);
            this.zipFile.setPassword(password);
            // Every selected header passes through checkEntryDestination before the second loop
            // starts, so this check runs for the whole selection before the first entry is
            // extracted.
            for (FileHeader fileHeader : this.activity.selectedHeaders)
                this.activity.checkEntryDestination(file.getParent(), fileHeader);
            for (FileHeader fileHeader : this.activity.selectedHeaders) {
                // The password is set on each header as well as on the ZipFile before that entry
                // is extracted.
                fileHeader.setPassword(password.toCharArray());
                this.zipFile.extractFile(fileHeader, file.getParent());
            }
            // Cleanup runs only after every entry has been extracted. A failure part way through
            // jumps past it, and nothing here removes entries that were already written.
            this.activity.clearSelection();
            this.dialog.dismiss();
            StorageSettings.isReloadPending = true;
            this.activity.finish();
        } catch (ZipException e) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.alert_extract_zip, Toast.LENGTH_SHORT)
                 .show();
            e.printStackTrace();
            Log.e(this.activity.logTag, "Exception while creating zip");
        }
    }
}
