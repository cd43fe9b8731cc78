/*
 * Orders zip entries by the last modified time stored in each FileHeader.
 */
package com.valnonix.zipandunzipfiles.activities;

import java.util.Comparator;

import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.util.Zip4jUtil;

/**
 * Sorts by last modified time, newest first. The arguments are swapped for that order.
 */
final class LastModifiedComparator implements Comparator<FileHeader> {
    final ViewZipFileContentActivity activity;

    LastModifiedComparator(ViewZipFileContentActivity viewZipFileContentActivity) {
        this.activity = viewZipFileContentActivity;
    }

    public int compare(FileHeader fileHeader, FileHeader fileHeader2) {
        // Both DOS times are converted to Java milliseconds before comparing. Equal times give 0,
        // so those entries keep their order only if the sort that uses this comparator is stable.
        return Long.valueOf(Zip4jUtil.dosToJavaTme(fileHeader2.getLastModFileTime())).compareTo(Long.valueOf(Zip4jUtil.dosToJavaTme(fileHeader.getLastModFileTime())));
    }
}
