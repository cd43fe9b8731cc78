/*
 * Reacts to a choice in the storage-location spinner by pointing StorageFilesActivity at that
 * location's root folder. It stores the chosen label and maps it to a directory: "my_folder" maps
 * to the app's zip folder, "Internal Storage" to the external storage root, and Camera, Download,
 * Movies and Music to those standard subfolders of that root. It then sets both currentPath and
 * currentFolder to that directory and resets folderDepth to zero. Finally it calls
 * prepareStorageDir to refresh the activity for the new location. Any exception along the way is
 * shown to the user as a toast, and the previous location fields may then be partly changed.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.utils.StorageSettings;

import java.io.File;

final class StorageFilesLocationSelectedListener implements AdapterView.OnItemSelectedListener {
  final StorageFilesActivity activity;

  StorageFilesLocationSelectedListener(StorageFilesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view,
      int pos, long id) {
    // The label is stored before matching, so a label that matches none of the branches still
    // replaces storageLabel while leaving the current path unchanged.
    activity.storageLabel = parent.getItemAtPosition(pos).toString();
    // Labels are compared exactly and case-sensitively. For example, "download" matches no branch.
    if (activity.storageLabel.equals("my_folder")) {
      try {
        // This picks the folder where CreateZipTask writes archives, so newly made zips can be
        // browsed here.
        activity.currentPath = new File(StorageSettings.zipFolderPath);
        activity.currentFolder = activity.currentPath;
        // A depth of zero marks the new folder as the top of navigation for this location. Every
        // branch repeats this reset before prepareStorageDir runs.
        activity.folderDepth = 0;
        activity.prepareStorageDir();
      } catch (Exception e) {
        Toast.makeText(activity.getApplicationContext(), "Could not find directory", Toast.LENGTH_LONG)
            .show();
      }
    } else if (activity.storageLabel.equals("Internal Storage")) {
      try {
        // This uses the external storage root itself rather than a subfolder.
        activity.currentPath = Environment.getExternalStorageDirectory();
        activity.currentFolder = activity.currentPath;
        activity.folderDepth = 0;
        activity.prepareStorageDir();
      } catch (Exception e) {
        Toast.makeText(activity.getApplicationContext(), "Could not find directory", Toast.LENGTH_LONG)
            .show();
      }
    } else if (activity.storageLabel.equals("Camera")) {
      try {
        // The path is built by joining the root, the separator and the standard DCIM folder name,
        // giving the root followed by /DCIM. The path is not checked for existence at this point.
        activity.currentPath = new File(Environment.getExternalStorageDirectory()
            + File.separator
            + Environment.DIRECTORY_DCIM);
        activity.currentFolder = activity.currentPath;
        activity.folderDepth = 0;
        activity.prepareStorageDir();
      } catch (Exception e) {
        Toast.makeText(activity.getApplicationContext(), "Could not find directory", Toast.LENGTH_LONG)
            .show();
      }
    } else if (activity.storageLabel.equals("Download")) {
      try {
        activity.currentPath = new File(Environment.getExternalStorageDirectory()
            + File.separator
            + Environment.DIRECTORY_DOWNLOADS);
        activity.currentFolder = activity.currentPath;
        activity.folderDepth = 0;
        activity.prepareStorageDir();
      } catch (Exception e) {
        Toast.makeText(activity.getApplicationContext(), "Could not find directory", Toast.LENGTH_LONG)
            .show();
      }
    } else if (activity.storageLabel.equals("Movies")) {
      try {
        activity.currentPath =
            new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_MOVIES);
        activity.currentFolder = activity.currentPath;
        activity.folderDepth = 0;
        activity.prepareStorageDir();
      } catch (Exception e) {
        Toast.makeText(activity.getApplicationContext(), "Could not find directory", Toast.LENGTH_LONG)
            .show();
      }
    } else if (activity.storageLabel.equals("Music")) {
      try {
        activity.currentPath =
            new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_MUSIC);
        activity.currentFolder = activity.currentPath;
        activity.folderDepth = 0;
        activity.prepareStorageDir();
      } catch (Exception e) {
        Toast.makeText(activity.getApplicationContext(), "Could not find directory", Toast.LENGTH_LONG)
            .show();
      }
    }
  }

  /**
   * Leaving the selection empty keeps the current folder and fields as they are.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
