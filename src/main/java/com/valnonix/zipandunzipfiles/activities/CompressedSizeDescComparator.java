package com.valnonix.zipandunzipfiles.activities;

import java.util.Comparator;

import net.lingala.zip4j.model.FileHeader;

/**
 * Sorts by compressed size, largest first. The arguments are swapped relative to
 * CompressedSizeComparator.
 */
final class CompressedSizeDescComparator implements Comparator<FileHeader> {
    final ViewZipFileContentActivity activity;

    CompressedSizeDescComparator(ViewZipFileContentActivity viewZipFileContentActivity) {
        this.activity = viewZipFileContentActivity;
    }

    public int compare(FileHeader fileHeader, FileHeader fileHeader2) {
        return Long.valueOf(fileHeader2.getCompressedSize()).compareTo(Long.valueOf(fileHeader.getCompressedSize()));
    }
}
