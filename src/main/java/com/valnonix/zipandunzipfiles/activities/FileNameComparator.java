/*
 * Orders zip entries by file name, ignoring case, so "apple" sorts before "Banana".
 */
package com.valnonix.zipandunzipfiles.activities;

import java.util.Comparator;

import net.lingala.zip4j.model.FileHeader;

final class FileNameComparator implements Comparator<FileHeader> {
    final ViewZipFileContentActivity activity;

    FileNameComparator(ViewZipFileContentActivity viewZipFileContentActivity) {
        this.activity = viewZipFileContentActivity;
    }

    public int compare(FileHeader fileHeader, FileHeader fileHeader2) {
        int compare = String.CASE_INSENSITIVE_ORDER.compare(fileHeader.getFileName(), fileHeader2.getFileName());
        // Names that differ only in case fall back to case-sensitive order, which puts "README"
        // before "readme".
        if (compare == 0) {
            compare = fileHeader.getFileName().compareTo(fileHeader2.getFileName());
        }
        return compare;
    }
}
