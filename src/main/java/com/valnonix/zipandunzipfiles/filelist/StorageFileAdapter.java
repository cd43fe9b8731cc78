/*
 * Connects FileAdapter's item callbacks for the storage list to StorageFilesFragment's
 * StorageListListener. Each load that finds entries builds a new adapter.
 */
package com.valnonix.zipandunzipfiles.filelist;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Forwards item events to the storage fragment's listener through the task that built this
 * adapter.
 */
final class StorageFileAdapter extends com.valnonix.zipandunzipfiles.adapter.FileAdapter {
    /**
     * Held so that each callback reads task.fragment.listener when the event happens. That field
     * is set between the fragment's onAttach and onDetach.
     */
    final LoadStorageFilesTask task;

    StorageFileAdapter(LoadStorageFilesTask task, Context context, ArrayList list) {
        super(context, list);

        this.task = task;

    }


    @Override
    public boolean handleItemClick(File f, int position, int count) {
        return task.fragment.listener.onItemClick(f, position, count);
    }

    @Override
    public void openFolder(File folder) {
        task.fragment.listener.onItemOpen(folder);
    }

    @Override
    public boolean openFile(File f) {
        return task.fragment.listener.onFileOpen(f);
    }

    @Override
    public boolean handleItemLongClick(File f, int position, int count) {
        return task.fragment.listener.onItemLongClick(f, position, count);
    }

}
