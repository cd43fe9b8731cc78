/*
 * Extracts a whole zip archive into the activity's currentFolder, using the password typed in the
 * dialog. While the work runs, it shows the activity's shared progress dialog. Before extraction,
 * it checks every entry name so that none would land outside the destination folder. On success it
 * resets selection mode, closes the dialog and reloads the list; on a ZipException it hides the
 * progress dialog and shows a toast.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.IOException;
import java.util.List;

final class ExtractZipClickListener implements View.OnClickListener {
    final MyZipFolderActivity activity;
    final CustomEditText      passwordText;
    final ZipFile             zipFile;
    final Dialog              dialog;

    ExtractZipClickListener(MyZipFolderActivity myZipFolderActivity, CustomEditText customEditText, ZipFile zipFile, Dialog dialog) {
        this.activity = myZipFolderActivity;
        this.passwordText = customEditText;
        this.zipFile = zipFile;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String password = this.passwordText.getText().toString();
        // An empty or whitespace-only password shows a toast and returns, leaving the dialog open
        // for another try.
        if (password.trim().equalsIgnoreCase("") || password.length() < 0) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.alert_password, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // Created lazily and kept on the activity, so later extractions reuse the same
            // progress dialog.
            if (this.activity.progressDialog == null) {
                this.activity.progressDialog = new ProgressDialog(this.activity);
            }
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.setMessage(this.activity.getString(R.string.plz_wait_msg));
            this.activity.progressDialog.show();
            // The password is set on the ZipFile before extractAll reads any entries.
            this.zipFile.setPassword(password);
            String destPath = this.activity.currentFolder.getAbsolutePath();
            // Runs before extractAll, so an entry that would escape the folder aborts the whole
            // extraction before any file is written.
            checkEntryPaths(destPath);
            this.zipFile.extractAll(destPath);
            if (this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.cancel();
            }
            this.activity.resetSelectionMode();
            this.dialog.dismiss();
            if (this.activity.getFileListFragment() != null) {
                this.activity.getFileListFragment().loadFiles();
            }
        } catch (ZipException e) {
            // Checks for null because the failure can come before the progress dialog exists; the
            // password dialog is not closed, so the user can retry.
            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.cancel();
            }
            Toast.makeText(this.activity.getApplicationContext(), R.string.alert_extract_zip, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Log.e(this.activity.logTag, "Exception while creating zip");
        }
    }

    /**
     * Resolves each entry name against destPath to a canonical path and throws ZipException when
     * that path is neither the base nor under it. Example: base /sdcard/out with entry "../x.txt"
     * gives /sdcard/x.txt, which does not start with "/sdcard/out/", so it throws. A null header
     * list passes.
     */
    private void checkEntryPaths(String destPath) throws ZipException {
        try {
            String base = new File(destPath).getCanonicalPath();
            // The trailing separator keeps a sibling such as /sdcard/outer from passing as a child
            // of /sdcard/out.
            String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
            List headers = this.zipFile.getFileHeaders();
            if (headers == null) {
                return;
            }
            for (Object header : headers) {
                String name = ((FileHeader) header).getFileName();
                String target = new File(destPath, name).getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(basePrefix)) {
                    throw new ZipException("Entry outside destination folder: " + name);
                }
            }
        } catch (IOException e) {
            // Wrapping the IOException lets onClick's single ZipException handler cover failures
            // to resolve paths too.
            throw new ZipException(e);
        }
    }
}
