/*
 * Orders files by total size, largest first, using StorageFilesFragment.calculateSize. That size
 * is recomputed for both files on every comparison.
 */
package com.valnonix.zipandunzipfiles.filelist;

import java.io.File;
import java.util.Comparator;

final class StorageSizeComparator implements Comparator<File> {
    final StorageFilesFragment fragment;

    StorageSizeComparator(StorageFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(File f1, File f2) {
        return Long.valueOf(StorageFilesFragment.calculateSize(f2)).compareTo(StorageFilesFragment.calculateSize(f1));
    }
}
