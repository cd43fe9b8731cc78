/*
 * Holds one file for the file list: the File, its display name and info text, a folder flag and a
 * selection flag. FileNameFilter matches on the display name. Each field stays null or false until
 * its setter is called.
 */
package com.valnonix.zipandunzipfiles.model;

import java.io.File;

public class FileModel {

    private File file;
    private String fileName;
    private String fileInfo;

    private boolean isFolder;
    private boolean isSelected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
