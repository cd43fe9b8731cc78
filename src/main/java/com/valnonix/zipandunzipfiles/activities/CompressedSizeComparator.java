/*
 * Orders zip entries by ascending compressed size by comparing the two long values, so a 200-byte
 * entry sorts before a 1,000-byte one. The stored activity reference plays no part in the
 * comparison.
 */
package com.valnonix.zipandunzipfiles.activities;

import java.util.Comparator;

import net.lingala.zip4j.model.FileHeader;

final class CompressedSizeComparator implements Comparator<FileHeader> {
    final ViewZipFileContentActivity activity;

    CompressedSizeComparator(ViewZipFileContentActivity viewZipFileContentActivity) {
        this.activity = viewZipFileContentActivity;
    }

    public int compare(FileHeader fileHeader, FileHeader fileHeader2) {
        return Long.valueOf(fileHeader.getCompressedSize()).compareTo(Long.valueOf(fileHeader2.getCompressedSize()));
    }
}
