/*
 * Lists the entries of the storage activity's currentPath in a RecyclerView, leaving out the
 * folder at StorageSettings.zipFolderPath. onCreateView wires the views and calls loadFiles, which
 * stores a LoadStorageFilesTask in loadTask and runs it. On the worker thread, buildFileModels
 * sorts the entries by the activity's sortOption and gives each one a size line. It returns null
 * once loadTask reports cancellation, which cancelLoad triggers. The adapter stays null until a
 * load finds entries, so the selection, filter and refresh methods do nothing before then.
 */
package com.valnonix.zipandunzipfiles.filelist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.activities.StorageFilesActivity;
import com.valnonix.zipandunzipfiles.adapter.FileAdapter;
import com.valnonix.zipandunzipfiles.model.FileModel;
import com.valnonix.zipandunzipfiles.utils.StorageSettings;
import com.valnonix.zipandunzipfiles.utils.view.CustomTextView;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class StorageFilesFragment extends Fragment {
    private final String tag = StorageFilesFragment.class.getName();
    Unbinder unbinder;
    /**
     * Reassigned from getActivity() in onCreateView before loadFiles runs. The load reads
     * currentPath, sortOption and the selection state from it.
     */
    StorageFilesActivity activity = (StorageFilesActivity) getActivity();
    RecyclerView fileList;
    CustomTextView emptyText;
    MKLoader progressBar;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by LoadStorageFilesTask only when a load finds at least one entry. An empty folder
     * leaves it unchanged.
     */
    FileAdapter adapter;
    private String firstArg;
    private String secondArg;
    /**
     * The task most recently started by loadFiles. buildFileModels polls it on the worker thread,
     * and cancelLoad cancels it.
     */
    private AsyncTask loadTask;


    /**
     * Set in onAttach and cleared in onDetach. StorageFileAdapter calls it for every item event.
     */
    StorageListListener listener;

    public StorageFilesFragment() {
    }


    /**
     * A plain file gives its own length, and a folder gives the recursive total of every file
     * below it. A folder whose listFiles returns null adds nothing. Example: a folder holding a
     * 2000-byte file and an empty subfolder gives 2000. StorageSizeComparator calls it on every
     * comparison.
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
     * The null check covers calls made before onCreateView has found the views. The task hides the
     * spinner again in onPostExecute or onCancelled.
     */
    public void loadFiles() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // buildFileModels reads loadTask on the background thread to check for cancellation, so
        // it is assigned before the task starts.
        LoadStorageFilesTask task = new LoadStorageFilesTask(this);
        loadTask = task;
        // Only the first parameter is used; currentPath is read here on the calling thread.
        task.execute(activity.currentPath);
    }

    public void clearSelection() {
        if (adapter != null) {
            adapter.deselectAll();
        }
    }

    /**
     * Returns null, not an empty list, while there is no adapter, so callers must check for null.
     */
    public ArrayList<File> getSelectedFiles() {
        if (adapter != null) {
            return adapter.selectAll();
        }
        return null;
    }

    /**
     * Redraws the current rows without listing the folder again. Changes on disk need loadFiles.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * cancel(true) also lets AsyncTask interrupt the worker thread. The listing stops at the next
     * isCancelled check in buildFileModels, and AsyncTask then calls onCancelled instead of
     * onPostExecute. Nothing happens if no load has started yet.
     */
    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask.isCancelled();
        }
    }

    /**
     * Hands the typed text to the adapter's android.widget.Filter, which filters on a worker
     * thread.
     */
    public void filterFiles(Editable s) {
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
    }

    public void selectAll() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    /**
     * Returns the text after the last dot, or null when there is no dot or the only dot leads the
     * name. "a.tar.gz" gives "gz" and ".nomedia" gives null. StorageTypeComparator treats null as
     * having no extension.
     */
    public String getExtension(String name) {
        int last = name.lastIndexOf('.');
        if (last > 0) {
            return name.substring(last + 1);
        }
        return null;
    }

    /**
     * Runs on loadTask's worker thread and needs loadTask to be set. Returns an empty list when
     * dir is not a listable, non-empty folder, and returns null on cancellation. Cancellation is
     * checked before sorting and before each entry. The size walk of a single large folder
     * therefore finishes before a stop is seen.
     */
    public ArrayList<FileModel> buildFileModels(File dir) {
        ArrayList<FileModel> files = new ArrayList<>();
        File file;
        if (dir.isDirectory()) {
            File[] fileArr = dir.listFiles();
            if (fileArr != null && fileArr.length > 0) {
                if (loadTask.isCancelled()) {
                    return null;
                }
                // 1 uses File's natural pathname order, case-sensitive on Android. 2 puts the
                // largest total size first, 3 the most direct children first, and 4 follows
                // StorageTypeComparator. Values outside 1 to 5 keep listFiles order.
                switch (activity.sortOption) {
                    case 1:
                        Arrays.sort(fileArr);
                        break;

                    case 2:
                        Arrays.sort(fileArr, new StorageSizeComparator(this));
                        break;

                    case 3:
                        Arrays.sort(fileArr, new StorageCountComparator(this));
                        break;

                    case 4:
                        Arrays.sort(fileArr, new StorageTypeComparator(this));
                        break;

                    case 5:
                        Arrays.sort(fileArr, new StorageListComparator(this));
                        break;

                }
                // Entries whose absolute path equals this one, ignoring case, are left out. So a
                // listing that holds only that folder shows the empty text.
                file = new File(StorageSettings.zipFolderPath);
                for (File f : fileArr) {
                    if (!f.getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath())) {
                        System.currentTimeMillis();
                        if (loadTask.isCancelled()) {
                            return null;
                        }
                        FileModel fileModel = new FileModel();
                        fileModel.setFile(f);
                        fileModel.setFileName(f.getName());
                        long fileSize = calculateSize(f);
                        String fileInfo;
                        // Each step divides by 1024 with integer division, which truncates. 3000
                        // bytes gives "2 kb". 5,000,000 gives 4882, then "4 mb". Values of 1024 gb
                        // or more stay in gb.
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
                        // Folders get their direct child count appended, e.g. "2 kb / 3 items".
                        // "No items" means listFiles returned null; an empty folder shows "0 bytes
                        // / 0 items".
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
                        System.currentTimeMillis();

                    }


                }
            }
        }
        return files;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement StorageListListener. Any other context makes attach fail with a
        // RuntimeException.
        if (context instanceof StorageListListener) {
            listener = (StorageListListener) context;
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
        // activity must be set before loadFiles below, which reads currentPath. The task it starts
        // reads sortOption, fileList, emptyText and the selection state.
        activity = (StorageFilesActivity) getActivity();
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
