/*
 * Lists a folder for FileListFragment off the main thread. doInBackground builds the rows.
 * onPostExecute then runs on the main thread: it hides the spinner, clears the activity's
 * selection state, and shows either a new FileListAdapter or the empty text.
 */
package com.valnonix.zipandunzipfiles.filelist;

import android.os.AsyncTask;
import android.view.View;

import com.valnonix.zipandunzipfiles.model.FileModel;

import java.io.File;
import java.util.ArrayList;

public class LoadFilesTask extends AsyncTask<File, String, Void> {
    final FileListFragment fragment;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask makes the write visible to
     * the main thread.
     */
    ArrayList<FileModel> result;

    public LoadFilesTask(FileListFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(File... files) {
        // Only the first argument is used; loadFiles passes the activity's navigationDir.
        result = fragment.buildFileModels(files[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        fragment.progressBar.setVisibility(View.INVISIBLE);
        fragment.activity.selectionMode=false;
        fragment.activity.resetSelection();
        if (result.size() > 0) {
            fragment.fileList.setVisibility(View.VISIBLE);
            fragment.emptyText.setVisibility(View.INVISIBLE);
            // The task passes itself so the adapter can reach fragment.listener for item events.
            fragment.adapter = new FileListAdapter(this, fragment.activity.getApplicationContext(), result);
            fragment.fileList.setAdapter(fragment.adapter);
        } else {
            fragment.fileList.setVisibility(View.INVISIBLE);
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
