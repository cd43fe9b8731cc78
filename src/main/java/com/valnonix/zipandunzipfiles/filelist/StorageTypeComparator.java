/*
 * Type order for StorageFilesFragment: folders come before files, folders are sorted by name in
 * reverse, and files are sorted by extension.
 */
package com.valnonix.zipandunzipfiles.filelist;

import java.io.File;
import java.util.Comparator;

final class StorageTypeComparator implements Comparator<File> {
    final StorageFilesFragment fragment;

    StorageTypeComparator(StorageFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(File f1, File f2) {
        if ((!f1.isDirectory() && !f2.isDirectory())) {
            String ext1 = fragment.getExtension(f1.getName());
            String ext2 = fragment.getExtension(f2.getName());
            // Files without an extension go after those with one and sort by name among
            // themselves. Extensions compare case-sensitively, so "b.txt" comes before "a.zip".
            // Files sharing an extension keep their listFiles order, since Arrays.sort on objects
            // is stable.
            return (ext1 == null && ext2 == null) ? String.valueOf(f1.getName()).compareTo(String.valueOf(f2.getName()))
                    : (ext1 == null ? 1 : (ext2 == null ? -1 : String.valueOf(ext1).compareTo(String.valueOf(ext2))));
        } else if (f1.isDirectory() && f2.isDirectory()) {
            return String.valueOf(f2.getName()).compareTo(String.valueOf(f1.getName()));
        } else if (f2.isDirectory()) {
            return 1;
        }
        return -1;
    }
}
