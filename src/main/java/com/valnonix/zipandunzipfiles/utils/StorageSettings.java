/*
 * Shared app-wide state kept in static fields. zipFolderPath is fixed when the class loads, as a
 * "Zip Files" folder under external storage.
 */
package com.valnonix.zipandunzipfiles.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class StorageSettings {

    public static boolean isCopyPending = false;

    public static final String zipFolderPath = Environment.getExternalStorageDirectory() + File.separator + "Zip Files";

    public static boolean isReloadPending = false;

    public static int currentMode;

    public static int currentSort;

    public static ArrayList<File> copiedFiles;

}
