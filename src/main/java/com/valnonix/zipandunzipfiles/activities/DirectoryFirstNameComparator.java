/*
 * Orders zip entries with directories ahead of plain files. Directories are ranked by name among
 * themselves. Files are grouped by the extension that the activity's getFileExtension returns, and
 * files with no extension go last.
 */
package com.valnonix.zipandunzipfiles.activities;

import java.util.Comparator;

import net.lingala.zip4j.model.FileHeader;

final class DirectoryFirstNameComparator implements Comparator<FileHeader> {
    final ViewZipFileContentActivity activity;

    DirectoryFirstNameComparator(ViewZipFileContentActivity viewZipFileContentActivity) {
        this.activity = viewZipFileContentActivity;
    }

    public int compare(FileHeader fileHeader, FileHeader fileHeader2) {
        if (fileHeader.isDirectory() || fileHeader2.isDirectory()) {
            // Two directories compare in reverse name order, because the second name is compared
            // to the first, so "b/" sorts before "a/". If only one entry is a directory, it wins:
            // 1 pushes the first entry back when the second is the directory, and -1 keeps it
            // ahead.
            return (fileHeader.isDirectory() && fileHeader2.isDirectory()) ? String.valueOf(fileHeader2.getFileName()).compareTo(String.valueOf(fileHeader.getFileName())) : fileHeader2.isDirectory() ? 1 : -1;
        } else {
            String fileExtension = this.activity.getFileExtension(fileHeader.getFileName());
            String fileExtension2 = this.activity.getFileExtension(fileHeader2.getFileName());
            // Two files with no extension fall back to ascending name order. A null extension
            // sorts after any real one. Otherwise extensions compare as plain strings, so "pdf"
            // precedes "txt" and two files with the same extension compare as equal.
            return (fileExtension == null && fileExtension2 == null) ? String.valueOf(fileHeader.getFileName()).compareTo(String.valueOf(fileHeader2.getFileName())) : fileExtension == null ? 1 : fileExtension2 == null ? -1 : String.valueOf(fileExtension).compareTo(String.valueOf(fileExtension2));
        }
    }
}
