/*
 * Builds a zip archive from the files and folders picked in CompressOptionsActivity, and does the
 * work off the UI thread. onPreExecute shows a non-cancelable progress dialog on the UI thread.
 * doInBackground then turns the activity's compression, encryption and password choices into zip4j
 * ZipParameters and writes the archive under StorageSettings.zipFolderPath. onPostExecute closes
 * the dialog and either leaves the activity on success or shows an error toast. All of the input
 * and the dialog are read from, and written back to, the activity's fields.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.StorageSettings;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class CreateZipTask extends AsyncTask<Void,Void,Boolean>
{
    /**
     * Holds the activity whose fields supply every input and receive the progress dialog. That
     * activity object is shared by all three AsyncTask callbacks.
     */
    final CompressOptionsActivity activity;

    public CreateZipTask(CompressOptionsActivity theActivity)
    {
        activity = theActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // If the activity already has a dialog, it is reused and shown only when it is hidden, so
        // a second show call on a visible dialog is avoided. Otherwise a new dialog is created and
        // stored on the activity, so onPostExecute can find it and dismiss it.
        if(activity.progressDialog != null)
        {
            if(!activity.progressDialog.isShowing())
            {
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.show();
            }
        }
        else
        {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        try
        {
            ZipParameters parameters = new ZipParameters();

            // Assign the compression level, if specified
            if(!activity.compressionLevel.equals("No Compression"))
            {
                // Each label maps to one zip4j deflate level. A label that matches none of them
                // leaves the ZipParameters default level in place.
                if(activity.compressionLevel.equals("Normal"))
                    parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
                else if(activity.compressionLevel.equals("Fast"))
                    parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_FAST);
                else if(activity.compressionLevel.equals("Fastest"))
                    parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_FASTEST);
                else if(activity.compressionLevel.equals("Maximum"))
                    parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_MAXIMUM);
                else if(activity.compressionLevel.equals("Ultra"))
                    parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_ULTRA);
            }

            // Assign the AES key strength for the selected encryption type
            if(activity.encryptionType.equals("AES 128"))
                parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_128);
            else if(activity.encryptionType.equals("AES 192"))
                parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_192);
            else if(activity.encryptionType.equals("AES 256"))
                parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);

            // Only a non-null, non-empty password turns on file encryption. Without one,
            // encryptFiles stays unset, so the AES method and key strength chosen here are not
            // applied to the entries.
            if(activity.encryptionPassword != null && !activity.encryptionPassword.equalsIgnoreCase("") && activity.encryptionPassword.length() > 0)
            {
                parameters.setPassword(activity.encryptionPassword);
                parameters.setEncryptFiles(true);
            }

            // AES encryption; entries are stored for "No Compression" and deflated otherwise
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
            // For example, the label "No Compression" gives COMP_STORE, so entries are written
            // uncompressed. Any other label, including "Fast", gives COMP_DEFLATE at the level set
            // above.
            parameters.setCompressionMethod(activity.compressionLevel.equals("No Compression")
                    ? Zip4jConstants.COMP_STORE : Zip4jConstants.COMP_DEFLATE);

            // Create a ZipFile with the FilePath
            ZipFile zipFile = new ZipFile(StorageSettings.zipFolderPath+ File.separator+activity.zipFileName+".zip");

            // When there are loose files, the archive is created from them first and each selected
            // folder is then appended. This creation must happen before any addFolder call.
            if(activity.selectedFiles.size() > 0) // If items are files
            {
                // Create Zip File with selected files
                zipFile.createZipFile(activity.selectedFiles, parameters);

                if(activity.selectedFolders.size() > 0)
                {
                    for(File f : activity.selectedFolders)
                    {
                        zipFile.addFolder(f,parameters);
                    }
                }
            }
            else if(activity.selectedFolders.size() > 0)
            {
                // With no loose files, only the first folder decides whether a new archive is
                // created. If no file exists at the path, createZipFileFromFolder makes one, with
                // the false argument turning splitting off. If a file is already there, the folder
                // is appended instead. Every later folder is appended. When both lists are empty,
                // nothing is written and the task still returns true.
                int i=0;
                for(File f : activity.selectedFolders)
                {
                    // The first folder will be zipped, the rest would be added one by one
                    if(i == 0)
                    {
                        // If there is no file available at the given path, create it, else add the Folder
                        if(!zipFile.getFile().exists())
                            zipFile.createZipFileFromFolder(f,parameters,false,10485760);
                        else
                            zipFile.addFolder(f,parameters);
                    }
                    else
                    {
                        zipFile.addFolder(f,parameters);
                    }

                    i++;
                }
            }
        } catch (Exception e)
        {
            // Any failure, whether from zip4j or from the activity's fields, is logged and
            // reported as false. The UI thread then shows the error toast.
            Log.e(activity.TAG,"Exception creating zip "+e.toString());
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // The dialog is dismissed only if it exists and is showing, so a dialog the user could no
        // longer see causes no error.
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();

        // The result comes from doInBackground: true means the archive calls finished without an
        // exception.
        if(aBoolean)
        {
            // shouldFinish opens MyZipFolderActivity; otherwise only StorageSettings.isReloadPending is
            // set. On success the activity finishes either way.
            if(activity.shouldFinish)
            {
                Intent i = new Intent(activity, MyZipFolderActivity.class);
                activity.startActivity(i);
            }
            else
            {
                StorageSettings.isReloadPending = true;
            }
            activity.finish();
        }
        else
            Toast.makeText(activity.getApplicationContext(), R.string.alert_error_creating_zip, Toast.LENGTH_SHORT).show();


    }
}
