/*
 * Orders files so the one with more direct children comes first.
 * StorageFilesFragment.buildFileModels uses it for sort option 3.
 */
package com.valnonix.zipandunzipfiles.filelist;

import java.io.File;
import java.util.Comparator;

final class StorageCountComparator implements Comparator<File> {
    final StorageFilesFragment fragment;

    StorageCountComparator(StorageFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(File f1, File f2) {
        File[] files1 = f1.listFiles();
        File[] files2 = f2.listFiles();
        // listFiles returns null for plain files and unreadable folders, so both count as zero and
        // sort last. A folder of 3 entries goes before a folder of 1.
        int count1 = files1 != null ? files1.length : 0;
        int count2 = files2 != null ? files2.length : 0;
        return Integer.valueOf(count2).compareTo(count1);
    }
}
