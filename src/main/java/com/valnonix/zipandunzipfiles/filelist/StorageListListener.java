/*
 * Host callbacks for list item events. StorageFilesFragment.onAttach rejects hosts lacking them.
 */
package com.valnonix.zipandunzipfiles.filelist;

import java.io.File;

public interface StorageListListener {

    boolean onItemClick(File f, int position, int count);

    void onItemOpen(File f);

    boolean onFileOpen(File f);

    boolean onItemLongClick(File f, int position, int count);
}
