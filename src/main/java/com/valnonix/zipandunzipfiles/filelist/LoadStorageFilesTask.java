/*
 * Lists the StorageFilesFragment folder off the main thread and can be cancelled.
 * StorageFilesFragment.cancelLoad cancels it, and buildFileModels then returns null at its next
 * isCancelled check. On a normal finish, the activity's selection is reset and either a new
 * StorageFileAdapter or the empty text is shown.
 */
package com.valnonix.zipandunzipfiles.filelist;

import android.os.AsyncTask;
import android.view.View;

import com.valnonix.zipandunzipfiles.model.FileModel;

import java.io.File;
import java.util.ArrayList;

public class LoadStorageFilesTask extends AsyncTask<File, String, Void> {
    final StorageFilesFragment fragment;
    /**
     * Stays null when the task was cancelled before or during buildFileModels. onPostExecute reads
     * it only after its isCancelled check.
     */
    ArrayList<FileModel> files;

    public LoadStorageFilesTask(StorageFilesFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(File... fl) {
        // Stops before any listing when cancelLoad ran before the worker started.
        if(isCancelled()){
            return null;
        }
        files = fragment.buildFileModels(fl[0]);

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The spinner is hidden first. A task cancelled through cancelLoad comes to onCancelled
        // instead.
        fragment.progressBar.setVisibility(View.INVISIBLE);
        if(isCancelled()){
            return;
        }
        fragment.activity.selectionMode = false;
        fragment.activity.resetSelection();
        if (files.size() > 0) {
            fragment.fileList.setVisibility(View.VISIBLE);
            fragment.emptyText.setVisibility(View.INVISIBLE);
            // The task passes itself so the adapter's callbacks reach fragment.listener.
            fragment.adapter = new StorageFileAdapter(this, fragment.activity.getApplicationContext(), files);
            fragment.fileList.setAdapter(fragment.adapter);
        } else {
            fragment.fileList.setVisibility(View.INVISIBLE);
            fragment.emptyText.setVisibility(View.VISIBLE);
        }
    }

    // A cancelled task is not handed to onPostExecute, so its spinner is cleared here.
    @Override
    protected void onCancelled() {
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
