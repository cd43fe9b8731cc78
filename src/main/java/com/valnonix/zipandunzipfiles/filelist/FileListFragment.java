/*
 * Lists the entries of the activity's navigationDir as FileModel rows in a RecyclerView.
 * onCreateView wires the views and calls loadFiles, which shows the spinner and starts a
 * LoadFilesTask. On the worker thread, buildFileModels sorts the entries by the activity's
 * sortOrder and gives each one a size line, then the task installs a FileListAdapter. The adapter
 * field stays null until a load finds entries, so the selection, filter and refresh methods do
 * nothing before then. Item events from the adapter go to the listener that onAttach takes from
 * the host.
 */
package com.valnonix.zipandunzipfiles.filelist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.activities.MyZipFolderActivity;
import com.valnonix.zipandunzipfiles.adapter.FileAdapter;
import com.valnonix.zipandunzipfiles.model.FileModel;
import com.valnonix.zipandunzipfiles.utils.StorageSettings;
import com.valnonix.zipandunzipfiles.utils.view.CustomTextView;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FileListFragment extends Fragment {
    /**
     * Log tag, also read by FileListAdapter when it logs long clicks.
     */
    final String tag = FileListFragment.class.getName();
    Unbinder unbinder;
    /**
     * Reassigned from getActivity() in onCreateView before loadFiles runs. The load reads
     * navigationDir, sortOrder and the selection state from it.
     */
    MyZipFolderActivity activity = (MyZipFolderActivity) getActivity();
    RecyclerView fileList;

    CustomTextView emptyText;
    MKLoader progressBar;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by LoadFilesTask each time a load finds at least one entry. An empty folder leaves
     * it as it was.
     */
    FileAdapter adapter;
    private String firstArg;
    private String secondArg;


    /**
     * Set in onAttach and cleared in onDetach. The adapter calls it for every item event.
     */
    FileListListener listener;

    public FileListFragment() {
    }


    /**
     * A plain file gives its own length, and a folder gives the recursive total of every file
     * below it. A folder whose listFiles returns null adds nothing. Example: a folder holding a
     * 100-byte file and a subfolder with a 50-byte file gives 150. FileSizeComparator calls it on
     * every comparison.
     */
    static long calculateSize(File file) {
        long size = 0;
        if (file.isDirectory()) {
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isDirectory()) {
                            size += calculateSize(files[i]);
                        } else {
                            size += files[i].length();
                        }
                    }
                }
                return size;
            } else {
                return 0;
            }
        }
        return file.length();
    }

    /**
     * Returns the text after the last dot, or null when there is no dot or the only dot is the
     * first character. So "a.tar.gz" gives "gz" and ".nomedia" gives null. FileTypeComparator
     * treats null as having no extension.
     */
    public String getExtension(String name) {
        int last = name.lastIndexOf('.');
        if (last > 0) {
            return name.substring(last + 1);
        }
        return null;
    }


    /**
     * The null check covers calls made before onCreateView has found the views. LoadFilesTask
     * hides the spinner again in onPostExecute.
     */
    public void loadFiles() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // navigationDir is read here on the calling thread, and the task lists that folder in the
        // background.
        new LoadFilesTask(this).execute(activity.navigationDir);
    }


    /**
     * Runs on the LoadFilesTask worker thread. Returns an empty list when dir is not a folder,
     * cannot be listed or has no entries, and the task then shows the empty text.
     */
    public ArrayList<FileModel> buildFileModels(File dir) {
        ArrayList<FileModel> files = new ArrayList<>();
        File file;
        if (dir.isDirectory()) {
            File[] fileArr = dir.listFiles();
            if (fileArr != null && fileArr.length > 0) {
                // 1 uses File's natural pathname order, which is case-sensitive on Android. 2 puts
                // the largest total size first, 3 the most direct children first, and 4 follows
                // FileTypeComparator. Any value outside 1 to 5 keeps the unspecified order that
                // listFiles returned.
                switch (activity.sortOrder) {
                    case 1:
                        Arrays.sort(fileArr);
                        break;

                    case 2:
                        Arrays.sort(fileArr, new FileSizeComparator(this));
                        break;

                    case 3:
                        Arrays.sort(fileArr, new FileCountComparator(this));
                        break;

                    case 4:
                        Arrays.sort(fileArr, new FileTypeComparator(this));
                        break;

                    case 5:
                        Arrays.sort(fileArr, new FileListComparator(this));
                        break;

                }
                for (File f : fileArr) {
                    file = new File(StorageSettings.zipFolderPath);
                    // The comparison result is not used; every entry is listed
                    f.getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath());
                    FileModel fileModel = new FileModel();
                    fileModel.setFile(f);
                    fileModel.setFileName(f.getName());
                    long fileSize = calculateSize(f);
                    String fileInfo;
                    // Each step divides by 1024 with integer division, which truncates. 3000 bytes
                    // gives "2 kb". 5,000,000 gives 4882, then "4 mb". Values of 1024 gb or more
                    // stay in gb.
                    if (fileSize < 1024) {
                        fileInfo = fileSize + " bytes";
                    } else {
                        fileSize = fileSize / 1024;
                        if (fileSize < 1024) {
                            if (fileSize == 0) {
                                fileInfo = "1 kb";
                            } else {
                                fileInfo = fileSize + " kb";
                            }
                        } else {
                            fileSize = fileSize / 1024;
                            if (fileSize < 1024) {
                                if (fileSize == 0) {
                                    fileInfo = "1 mb";
                                } else {
                                    fileInfo = fileSize + " mb";
                                }
                            } else {
                                fileSize = fileSize / 1024;
                                if (fileSize == 0) {
                                    fileInfo = "1 gb";
                                } else {
                                    fileInfo = fileSize + " gb";
                                }

                            }
                        }
                    }
                    // Folders get their direct child count appended, e.g. "2 kb / 3 items". "No
                    // items" means listFiles returned null; an empty folder shows "0 bytes / 0
                    // items".
                    if (f.isDirectory()) {
                        File[] files2 = f.listFiles();
                        if (files2 != null) {
                            fileInfo += " / " + files2.length + " items";
                        } else {
                            fileInfo += " / No items";
                        }
                        fileModel.setFolder(true);
                    } else {
                        fileModel.setFolder(false);
                    }
                    fileModel.setFileInfo(fileInfo);
                    // Every row of a fresh load starts unselected.
                    fileModel.setSelected(false);
                    files.add(fileModel);


                }
            }
        }
        // Logged at error level on every load, including empty ones.
        Log.e(tag, "Total external file files" +files.size());
        return files;
    }

    /**
     * Like the other adapter-forwarding methods below, it does nothing until a load has built an
     * adapter.
     */
    public void clearSelection() {
        if(adapter!=null) {
            adapter.deselectAll();
        }
    }

    /**
     * Returns null, not an empty list, while there is no adapter, so callers must check for null.
     */
    public ArrayList<File> getSelectedFiles() {
        if(adapter!=null) {
           return adapter.selectAll();
        }
        return null;
    }

    /**
     * Hands the typed text to the adapter's android.widget.Filter, which filters on its own worker
     * thread and publishes on the main thread.
     */
    public void filterFiles(Editable s) {
        if(adapter!=null){
            adapter.getFilter().filter(s);
        }
    }

    public void selectAll() {
        if(adapter!=null){
            adapter.clearSelection();
        }
    }

    /**
     * Redraws the current rows without listing the folder again. Changes on disk need loadFiles.
     */
    public void refresh() {
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FileListListener. Any other context makes attach fail with a
        // RuntimeException.
        if (context instanceof FileListListener) {
            listener = (FileListListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_file_list, container, false);
        fileList = (RecyclerView) views.findViewById(R.id.rvMyFileList);
        emptyText = (CustomTextView) views.findViewById(R.id.tvEmptyFolderText);
        progressBar = (MKLoader) views.findViewById(R.id.progressBar);
        // activity must be set before loadFiles below, which reads navigationDir. The task it
        // starts reads sortOrder, fileList, emptyText and the selection state.
        activity = (MyZipFolderActivity) getActivity();
        // Tells RecyclerView that adapter changes do not alter its own size, so it skips
        // re-measuring itself.
        fileList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        fileList.setLayoutManager(layoutManager);
        // Starts the first load as soon as the views exist. Later reloads also go through
        // loadFiles.
        loadFiles();
        // Kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, views);
        return views;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the detached host is neither called nor retained. It stays null until the
        // next onAttach.
        listener = null;
    }


    @Override
    public void onResume() {
        super.onResume();
    }


}
