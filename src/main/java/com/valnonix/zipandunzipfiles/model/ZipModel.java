/*
 * Holds one entry of a zip archive read through zip4j: its FileHeader, display name, info text, a
 * folder flag and a selection flag. getZip and setZip read and write the header. ZipNameFilter
 * matches on the name, and both zip click listeners flip the selection flag.
 */
package com.valnonix.zipandunzipfiles.model;

import net.lingala.zip4j.model.FileHeader;

public class ZipModel {

    private FileHeader fileHeader;
    private String zipName;
    private String zipInfo;

    private boolean isFolder;
    private boolean isSelected;

    public FileHeader getZip() {
        return fileHeader;
    }

    public void setZip(FileHeader fileHeader) {
        this.fileHeader = fileHeader;
    }

    public String getZipName() {
        return zipName;
    }

    public void setZipName(String zipName) {
        this.zipName = zipName;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public String getZipInfo() {
        return zipInfo;
    }

    public void setZipInfo(String zipInfo) {
        this.zipInfo = zipInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
