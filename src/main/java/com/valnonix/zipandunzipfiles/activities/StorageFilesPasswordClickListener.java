/*
 * Handles the confirm button of the password dialog for extracting an archive into the activity's
 * current folder. It rejects a blank password and shows a progress dialog. It then sets the
 * password on the zip, checks that every entry resolves inside the destination, and extracts
 * everything there. On success it closes both dialogs, clears the activity's selection and reloads
 * the file list. A ZipException from the check or the extraction closes the dialogs and shows an
 * error toast instead.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

final class StorageFilesPasswordClickListener implements View.OnClickListener {
  final CustomEditText editText;
  final Dialog dialog;
  final ZipFile zipFile;

  final StorageFilesActivity activity;

  StorageFilesPasswordClickListener(StorageFilesActivity activity,
                                    CustomEditText editText,
                                    ZipFile zipFile, Dialog dialog) {
    this.activity = activity;
    this.editText = editText;
    this.zipFile = zipFile;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    String password = editText.getText().toString();

    // A password of only spaces, such as "   ", is rejected after trimming. A password that passes
    // is sent to zip4j untrimmed, so any leading or trailing spaces are kept.
    if (password.trim().equalsIgnoreCase("") || password.length() < 0) {
      Toast.makeText(activity.getApplicationContext(), R.string.alert_password, Toast.LENGTH_LONG)
          .show();
    } else {
      try {
        // The activity's progress dialog is created only the first time and then reused, so later
        // extractions share the same dialog object.
        if (activity.progressDialog == null) {
          activity.progressDialog =
              new ProgressDialog(activity);
        }
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setMessage(activity.getString(R.string.plz_wait_msg));
        activity.progressDialog.show();

        // Entries are extracted into the folder the activity is currently showing.
        String destination = activity.currentFolder.getAbsolutePath();
        zipFile.setPassword(password);
        // The path check runs before extractAll, so if any entry would fall outside the
        // destination, the exception stops the extraction before any file is written.
        checkEntriesInside(destination);
        zipFile.extractAll(destination);

        if (activity.progressDialog.isShowing()) {
          activity.progressDialog.cancel();
        }
        activity.clearSelection();
        dialog.dismiss();

        // The file list is reloaded after extraction so the new entries appear.
        if (activity.getFileFragment() != null) {
          activity.getFileFragment().loadFiles();
        }
      } catch (ZipException e) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
          activity.progressDialog.cancel();
        }
        Toast.makeText(activity.getApplicationContext(), R.string.alert_extract_zip, Toast.LENGTH_SHORT)
            .show();
        e.printStackTrace();
        Log.e(activity.logTag, "Exception while creating zip");
        dialog.dismiss();
      }
    }
  }

  /**
   * Throws if any entry name would resolve outside the destination folder. Both paths are compared
   * in canonical form, so ".." segments and symbolic links are resolved first. For example, with a
   * destination of /a/b, the entry "../c.txt" resolves to /a/c.txt. That path does not start with
   * "/a/b/", so the method throws. The trailing separator in basePrefix also stops /a/bc from
   * being accepted as inside /a/b.
   */
  private void checkEntriesInside(String destination) throws ZipException {
    try {
      String basePath = new File(destination).getCanonicalPath();
      String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      List headers = zipFile.getFileHeaders();
      // If zip4j returns no header list, no entry is checked and the method returns normally.
      if (headers == null) {
        return;
      }
      for (Object header : headers) {
        String name = ((FileHeader) header).getFileName();
        String targetPath = new File(destination, name).getCanonicalPath();
        // An entry that resolves exactly to the destination, for example ".", is accepted.
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
          throw new ZipException("Entry is outside of the target folder: " + name);
        }
      }
    } catch (IOException e) {
      // The IOException from resolving canonical paths is wrapped into a ZipException, so the
      // single catch in onClick also handles it.
      throw new ZipException(e);
    }
  }
}
