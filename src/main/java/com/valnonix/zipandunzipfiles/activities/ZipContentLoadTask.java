package com.valnonix.zipandunzipfiles.activities;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valnonix.zipandunzipfiles.R;

import java.io.File;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

// This AsyncTask - Loads the file headers of the zip file and shows them in the list
public class ZipContentLoadTask extends AsyncTask<File,String,Void>
{
    final ViewZipFileContentActivity activity;

    public ZipContentLoadTask(ViewZipFileContentActivity theActivity)
    {
        activity =  theActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(!activity.hasLoaded)
        {
            // The dialog state is only queried here, the dialog is not shown
            if (activity.progressDialog != null)
            {
                activity.progressDialog.isShowing();
            }
        }
    }

    @Override
    protected Void doInBackground(File... params) {
        // Each step checks hasLoaded, so a task run after the list is loaded leaves the activity
        // untouched.
        if(!activity.hasLoaded)
        {
            try {
                // Read the Zip file
                ZipFile file = new ZipFile(new File(activity.zipPath));
                // Read the raw File headers from the Zip file
                List<FileHeader> headerList = file.getFileHeaders();
                for(int i=0;i<headerList.size();i++)
                {
                    // Logs every entry name, one line per header.
                    Log.e(activity.logTag,"File header 1 "+headerList.get(i).getFileName());
                }
                // Convert the FileHeader List to the ZipModel List which is easy for display
                activity.zipModels = activity.toZipModels(headerList);

            } catch (ZipException e)
            {
                // The list is left as it was, and the user is told the archive could not be read.
                activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), R.string.alert_open_zip, Toast.LENGTH_SHORT).show());
                Log.e(activity.logTag,e.toString());
                e.printStackTrace();
            }
        }
        return null;
    }

    // This method will be executed after Execution of doInBackground() thread, it will dismiss the Progress Dialog  and
    // Initialize a ZipFileSelectionAdapter with the given ZipModels List and sets the RecyclerView's Adapter to it.
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if(!activity.hasLoaded)
        {
            // If Still showing Progress, dismiss it
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();

            // Clear all the Selected items
            activity.selectedPositions.clear();
            activity.selectedHeaders.clear();

            // Update the Views
            activity.updateSelectionViews(0);

            if (activity.zipModels.size() > 0)
            {
                activity.rlEmptyFolder.setVisibility(View.INVISIBLE);
                activity.rvMyFileList.setVisibility(View.VISIBLE);
                activity.adapter = new ZipFileSelectionAdapter(this,activity.getApplicationContext(),activity.zipModels);
                activity.rvMyFileList.setAdapter(activity.adapter);
            }
            else
            {
                Log.e(activity.logTag,"folder is empty");
                activity.rlEmptyFolder.setVisibility(View.VISIBLE);
                activity.rvMyFileList.setVisibility(View.INVISIBLE);
            }

            // Navigation restarts at rootDir, matching the freshly built list.
            activity.currentDir = activity.rootDir;
        }
    }

}
