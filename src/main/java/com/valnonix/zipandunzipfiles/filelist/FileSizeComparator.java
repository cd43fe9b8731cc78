/*
 * Orders files by total size, largest first, using FileListFragment.calculateSize. That size is
 * recomputed for both files on every comparison.
 */
package com.valnonix.zipandunzipfiles.filelist;

import java.io.File;
import java.util.Comparator;

final class FileSizeComparator implements Comparator<File> {
    final FileListFragment fragment;

    FileSizeComparator(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(File f1, File f2) {
        return Long.valueOf(FileListFragment.calculateSize(f2)).compareTo(FileListFragment.calculateSize(f1));
    }
}
