/*
 * Orders files for the file list by modification time, newest first.
 */
package com.valnonix.zipandunzipfiles.filelist;

import java.io.File;
import java.util.Comparator;

final class FileListComparator implements Comparator<File> {
    final FileListFragment fragment;

    FileListComparator(FileListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * File.lastModified gives 0 for a file that is missing or unreadable, so such files sort after
     * all the others.
     */
    @Override
    public int compare(File f1, File f2) {
        // The arguments are swapped so the most recently modified sort first.
        return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
    }
}
