/*
 * Hosts a file browser over external storage, with a stack of StorageFilesFragment lists (one
 * added per opened folder) and the actions run on their items: selection, copy and paste, share,
 * rename, delete, compress and zip extraction. The fragment reports taps through
 * StorageListListener callbacks. These keep selectedPositions in step with three lists that split
 * the selection into folders, zip files and other files, and updateSelectionUi then works out from
 * those list sizes which toolbar buttons to show. Copying fills the static
 * StorageSettings.copiedFiles list, which pasteFiles later copies into currentFolder through the
 * static copy helpers. File access starts only after WRITE_EXTERNAL_STORAGE is granted, and
 * extraction first checks with ensureEntriesInside that every zip entry resolves inside the target
 * folder.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.filelist.StorageFilesFragment;
import com.valnonix.zipandunzipfiles.filelist.StorageListListener;
import com.valnonix.zipandunzipfiles.model.FileModel;
import com.valnonix.zipandunzipfiles.utils.StorageSettings;
import com.valnonix.zipandunzipfiles.utils.view.CustomButton;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;
import com.valnonix.zipandunzipfiles.utils.view.CustomTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class StorageFilesActivity extends BaseActivity implements StorageListListener {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
     * which is how the result of this particular request is recognised.
     */
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    final String logTag = StorageFilesActivity.class.getName();
    /**
     * Number of folders opened below the starting list. onItemOpen adds one and a back press below
     * the top removes one and pops a fragment. At 0 the back press goes to the exit confirmation
     * instead.
     */
    public int folderDepth = 0;
    /**
     * Sort choice read by showSortDialog to highlight one button. 1 highlights name, 2 size, 3
     * folder items, 4 extension and 5 last modified. It starts at 1, so the name button is
     * highlighted until the value changes.
     */
    public int sortOption = 1;
    /**
     * Folder listed by the top fragment once onItemOpen has run. Pasting and extraction write into
     * it, and a back press moves it to its parent.
     */
    public File currentFolder;
    public boolean selectionMode = false; //Set to true, if any file/folder is selected
    public boolean allSelected = false; //Set to true, if all files are selected
    public HashMap<Integer, ArrayList<FileModel>> fileCache;
    public ArrayList<FileModel> fileModels;
    /**
     * Selected non-zip files, including names with no extension. Only this list and
     * selectedZipFiles are shared; folders never are.
     */
    public ArrayList<File> selectedFiles;
    /**
     * Selected folders. Any folder in the selection hides the share button and keeps a mixed
     * selection from being renamed.
     */
    public ArrayList<File> selectedFolders;
    /**
     * Selected files whose extension is "zip" in any letter case, so "A.ZIP" lands here as well.
     */
    public ArrayList<File> selectedZipFiles;
    /**
     * Starts at the external storage root in initLists and is set to the same value as
     * currentFolder whenever a folder is opened or left.
     */
    public File currentPath;
    /**
     * List positions reported by the fragment, kept in step with the three lists above. Its size
     * is the selection count that is compared against the total to set allSelected.
     */
    public ArrayList<Integer> selectedPositions;
    String storageLabel;
    boolean exitPending = false; // To keep a flag and ask if user wants to exit
    @BindView(R.id.iBtnExtractFile)
    ImageButton iBtnExtractFile;
    @BindView(R.id.iBtnEdit)
    ImageButton iBtnEdit;
    @BindView(R.id.tvSelectedFiles)
    CustomTextView tvSelectedFiles;
    @BindView(R.id.iBtnCompress)
    ImageButton iBtnCompress;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rlEmptyFolder)
    RelativeLayout rlEmptyFolder;
    @BindView(R.id.progressBar)
    MKLoader progressBar;
    @BindView(R.id.spinnerStorage)
    Spinner spinnerStorage;
    @BindView(R.id.floatBtnNewFolder)
    FloatingActionButton floatBtnNewFolder;
    @BindView(R.id.edtSearchTitle)
    CustomEditText edtSearchTitle;
    @BindView(R.id.rlSearchOptions)
    RelativeLayout rlSearchOptions;
    @BindView(R.id.rlMainActNormalOpt)
    RelativeLayout rlMainActNormalOpt;
    @BindView(R.id.iBtnCancelSearch)
    ImageButton iBtnCancelSearch;
    @BindView(R.id.iBtnMoreOptions)
    ImageButton iBtnMoreOptions;
    @BindView(R.id.iBtnMyZipFolder)
    ImageButton iBtnMyZipFolder;
    @BindView(R.id.iBtnPasteFile)
    ImageButton iBtnPasteFile;
    @BindView(R.id.iBtnDelete)
    ImageButton iBtnDelete;
    @BindView(R.id.iBtnCopy)
    ImageButton iBtnCopy;
    @BindView(R.id.iBtnShare)
    ImageButton iBtnShare;
    @BindView(R.id.iBtnSelectAll)
    ImageButton iBtnSelectAll;
    @BindView(R.id.rlSelectionOptions)
    RelativeLayout rlSelectionOptions;
    /**
     * Created on the first unencrypted extraction and reused after that, so only one progress
     * dialog exists per activity.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.iBtnSearchFile)
    ImageButton iBtnSearchFile;
    @BindView(R.id.rlActivityMainTb)
    RelativeLayout rlActivityMainTb;
    @BindView(R.id.ad_view)
    AdView adView;
    private FragmentManager fragmentManager;
    private boolean destroyed;

    /**
     * True only when WRITE_EXTERNAL_STORAGE is currently granted. onCreate uses it to decide
     * between setting up the spinner and asking for the permission.
     */
    private boolean hasStoragePermission() {
        // Checking the permission for `WRITE_EXTERNAL_STORAGE` permission
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Recursive folder copy. The target is created before the source is checked, so with a missing
     * source the target folder already exists when the IllegalArgumentException is thrown. Files
     * that already exist under the target are overwritten by copyFile.
     */
    public static void copyDirectory(File sourceLocation, File targetLocation) throws IOException {
        if (!targetLocation.exists()) {
            targetLocation.mkdirs();
        }
        // if source does not exist throw an exception otherwise check is source and destination is a directory
        if (!sourceLocation.exists()) {
            throw new IllegalArgumentException("sourceDir does not exist");
        } else if (sourceLocation.isFile() || targetLocation.isFile()) {
            // A regular file on either side is rejected, so copying "/sdcard/a.txt" as a folder
            // throws instead of being treated as an empty directory.
            throw new IllegalArgumentException("Either sourceDir or destDir is not a directory");
        }
        copyDirectoryContents(sourceLocation, targetLocation);
    }

    /**
     * Copies the tree depth-first. Each subfolder goes back through copyDirectory, which checks it
     * again and recurses, and each file goes through copyFile. listFiles returns null when the
     * source cannot be listed, and an empty folder leaves just the created destination.
     */
    private static void copyDirectoryContents(File sourceLocation, File destinationLocation) throws IOException {
        // make sure the destination directory exists
        if (!destinationLocation.exists()) {
            destinationLocation.mkdir();
        }
        File listFiles[] = sourceLocation.listFiles();
        if (listFiles != null && listFiles.length > 0) {
            for (File file2 : listFiles) { // copying contents of selected folder
                if (file2.isDirectory()) {
                    // The child folder keeps its own name under the destination, so "/A/B" copied
                    // into "/X" becomes "/X/B".
                    File tempFile = new File(destinationLocation, file2.getName());
                    System.out.println("CREATED DIR: " + tempFile.getAbsolutePath());
                    if (!tempFile.exists()) {
                        tempFile.mkdir();
                    }
                    copyDirectory(file2, tempFile);
                } else {
                    File destFile = new File(destinationLocation, file2.getName());
                    copyFile(file2, destFile);
                }
            }
        }
    }

    /**
     * Copies one file's bytes through NIO channels from offset 0 for the source's full size. An
     * existing target is overwritten, because FileOutputStream truncates it when opened.
     */
    private static void copyFile(File sourceLocation, File targetLocation) throws IOException {
        System.out.println("COPY FILE: " + sourceLocation.getAbsolutePath() + " TO: " + targetLocation.getAbsolutePath());
        if (!targetLocation.exists()) {
            targetLocation.createNewFile();
        }
        FileChannel src = null;
        FileChannel dst = null;
        try {
            src = new FileInputStream(sourceLocation).getChannel();
            dst = new FileOutputStream(targetLocation).getChannel();
            src.transferTo(0, src.size(), dst);
        } finally {
            if (src != null) {
                src.close();
            }
            if (dst != null) {
                dst.close();
            }
        }
    }

    /**
     * Rejects the whole archive before anything is written if any entry name would resolve outside
     * destination. For example, with destination "/sdcard/Docs", the entry "../x.txt" resolves to
     * "/sdcard/x.txt", which does not start with "/sdcard/Docs/", so a ZipException is thrown and
     * extraction never starts.
     */
    static void ensureEntriesInside(ZipFile zipFile, File destination) throws ZipException {
        String basePath;
        List fileHeaders = zipFile.getFileHeaders();
        try {
            // The canonical path resolves ".." segments and symbolic links, so the comparison
            // below works on the real location rather than on the text of the entry name.
            basePath = destination.getCanonicalPath();
            // The trailing separator keeps a sibling such as "/sdcard/Docs2/a" from passing a
            // prefix test against "/sdcard/Docs".
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (fileHeaders != null) {
                for (Object header : fileHeaders) {
                    String entryName = ((FileHeader) header).getFileName();
                    String entryPath = new File(destination, entryName).getCanonicalPath();
                    // An entry that resolves to the destination itself, such as "./", is allowed.
                    // Anything else must start with the prefix that ends in a separator.
                    if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
                        throw new ZipException("Entry is outside of the target folder: " + entryName);
                    }
                }
            }
        } catch (IOException e) {
            // IOException from resolving paths is rethrown as ZipException, so the extract
            // handler's single catch also covers it and shows the extraction alert.
            throw new ZipException(e);
        }
    }

    /**
     * Must run before anything touches the selection lists. onCreate calls it right after
     * super.onCreate, and clearSelection in onResume depends on these lists existing.
     */
    private void initLists() {
        fragmentManager = getSupportFragmentManager();
        fileModels = new ArrayList<>();
        selectedFiles = new ArrayList<>();
        selectedFolders = new ArrayList<>();
        selectedZipFiles = new ArrayList<>();
        selectedPositions = new ArrayList<>();
        fileCache = new HashMap<>();
        // The clipboard list is static. An existing list is kept here, and only onDestroy or a
        // successful paste empties it.
        if (StorageSettings.copiedFiles == null) {
            StorageSettings.copiedFiles = new ArrayList<>();
        }
        // Listing starts at the external storage root.
        currentPath = Environment.getExternalStorageDirectory();
    }

    /**
     * Copies everything in the shared StorageSettings.copiedFiles list into currentFolder, then
     * empties that list and hides the paste state. Any exception jumps straight to the catch
     * block, so the list is not cleared, and items copied before the failure stay in place.
     */
    private void pasteFiles() {
        try {
            if (StorageSettings.copiedFiles == null) {
                StorageSettings.copiedFiles = new ArrayList<>();
            }
            if (StorageSettings.copiedFiles != null && StorageSettings.copiedFiles.size() > 0) // if user has files/folders to be copied
            {
                // Items are copied in list order, which is files, then folders, then zips, as
                // filled by the copy button.
                for (File f : StorageSettings.copiedFiles) {
                    if (f.isDirectory()) {
                        File file = new File(currentFolder, f.getName());
                        // A folder is skipped when currentFolder is the folder itself or lies inside
                        // it, and when the copy would land on the folder itself. The comparisons
                        // are case-insensitive, so "/sdcard/A" and "/sdcard/a" count as the same
                        // path.
                        String source = f.getAbsolutePath() + File.separator;
                        if (!(currentFolder.getAbsolutePath() + File.separator).regionMatches(true, 0, source, 0, source.length())
                                && !f.getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath())) {
                            copyDirectory(f, file);
                        }
                    } else {
                        File file = new File(currentFolder, f.getName());
                        // skip copying a file onto itself
                        if (!f.getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath())) {
                            copyFile(f, file);
                        }
                    }
                }
                StorageSettings.isCopyPending = false;
                StorageSettings.copiedFiles.clear();
                // The current list is reloaded so that the pasted items show up.
                if (getFileFragment() != null) {
                    getFileFragment().loadFiles();
                }
            }

        } catch (Exception e) {
            Log.e(logTag, "Exception while copying files " + e.toString());
            // The failure is logged and shown as a toast, and the exception is not passed on.
            Toast.makeText(getApplicationContext(), R.string.alert_exception_copying_files, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestWritePermission() {
        // Have the user grant permission to their storage.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Order matters: the five labels sit at positions 0 to 4 of the adapter, and those are the
     * positions the selection listener receives.
     */
    private void setupStorageSpinner() {
        spinnerStorage.setOnItemSelectedListener(new StorageFilesLocationSelectedListener(this));
        ArrayList<String> locationList = new ArrayList<>();
        locationList.add("Internal Storage");
        locationList.add("Camera");
        locationList.add("Download");
        locationList.add("Music");
        locationList.add("Movies");
        FontArrayAdapter fontArrayAdapter = new FontArrayAdapter(this, getApplicationContext(),
                R.layout.item_spinner_text, locationList);
        // The closed spinner uses item_spinner_text, while the open list uses the platform's
        // standard drop-down row.
        fontArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStorage.setAdapter(fontArrayAdapter);
    }

    /**
     * Sets up the zip output folder and shows a fresh file list. selectedPositions is replaced
     * with a new empty list first, so no positions from the earlier list carry over.
     */
    final void prepareStorageDir() {
        selectedPositions = new ArrayList<>();
        // mkdirs also creates any missing parent folders of StorageSettings.zipFolderPath.
        File storageDir = new File(StorageSettings.zipFolderPath);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        } else {
            if (storageDir.length() == 0) {
                storageDir.delete();
                storageDir.mkdirs();
            }
        }
        // The old fragment's load is cancelled before it is popped so that it cannot deliver
        // results after being replaced by the fragment added in showFileFragment.
        if (getFileFragment() != null) {
            getFileFragment().cancelLoad();
            fragmentManager.popBackStack();
        }
        showFileFragment();
        // Typing in the search field is handled by SearchTextWatcher3, which is attached here once
        // the new list fragment has been added.
        edtSearchTitle.addTextChangedListener(new SearchTextWatcher3(this));
    }

    /**
     * Deletes files depth-first and returns false as soon as a file or a nested folder cannot be
     * deleted. Otherwise it returns whether dir itself was removed.
     */
    public boolean deleteRecursively(File dir) {
        // A plain file skips the loop and goes straight to the final delete.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                File f = new File(dir, children[i]);
                if (f.isDirectory()) {
                    // One failed child stops the walk, so a partly emptied folder can be left
                    // behind with false returned.
                    if (!deleteRecursively(f)) {
                        return false;
                    }
                } else {
                    if (!f.delete()) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }


    /**
     * Adds a new list fragment for the current folder on top of the existing ones. The selection
     * is cleared first, so no picks from the previous list carry into the new one.
     */
    public void showFileFragment() {
        clearSelection();
        StorageFilesFragment storageFilesFragment = new StorageFilesFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // add rather than replace keeps the earlier fragments underneath, so popBackStack in
        // onBackPressed shows the parent folder's list again.
        fragmentTransaction.add(R.id.frameContainer, storageFilesFragment);
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, at the cost of not keeping it in that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_storage_files;
    }

    /**
     * Toggles the clicked item only while selection mode is on and never turns selection mode on.
     * Removing the last selected item turns selection mode off. It also clears
     * StorageSettings.isCopyPending, which hides the paste button on the next UI update.
     */
    @Override
    public boolean onItemClick(File mFile, int currentPos, int totalFiles) {
        /*Whenever a file or folder is clicked, check if selection mode is on or not,
        If selection mode is on, select the current file or folder and store it
        If current file or folder is already selected, remove it from selected files or folders*/
        if (selectionMode) {
            // A second tap on a selected position deselects it.
            if (selectedPositions.contains(currentPos)) {

                if (selectedPositions.size() == 1) // if only one item is selected
                {
                    selectionMode = false;
                    selectedPositions.clear();
                } else {
                    // Integer.valueOf makes remove work by value, not by index. With positions [4,
                    // 7], tapping position 7 removes the element 7, whereas remove(7) would look
                    // for index 7 and throw.
                    selectedPositions.remove(Integer.valueOf(currentPos));
                }
                // The item is removed from whichever list it was filed in, using the same rule as
                // when it was added: folder, then "zip" extension in any case, then everything
                // else including names with no extension.
                if (mFile.isDirectory()) {
                    selectedFolders.remove(mFile);
                } else {
                    String fileExtension = getFileExtension(mFile.getName());
                    if (fileExtension != null) {
                        if (fileExtension.equalsIgnoreCase("zip")) {
                            selectedZipFiles.remove(mFile);
                        } else {
                            selectedFiles.remove(mFile);
                        }
                    } else {
                        selectedFiles.remove(mFile);
                    }
                }
            } else {
                selectedPositions.add(currentPos);
                if (mFile.isDirectory()) {
                    selectedFolders.add(mFile);
                } else {
                    String fileExtension = getFileExtension(mFile.getName());
                    if (fileExtension != null) {
                        if (fileExtension.equalsIgnoreCase("zip")) {
                            selectedZipFiles.add(mFile);
                        } else {
                            selectedFiles.add(mFile);
                        }
                    } else {
                        selectedFiles.add(mFile);
                    }
                }
            }
        }
        // allSelected compares the count against the fragment's total. For example, 3 picks out of
        // 3 items set it to true, and 2 out of 3 set it to false.
        if (totalFiles == selectedPositions.size()) // if all files are selected
        {
            allSelected = true;
        } else {
            allSelected = false;
        }
        StorageSettings.isCopyPending = false;
        // The toolbar is redrawn from the new list sizes and totalFiles.
        updateSelectionUi(totalFiles);
        return selectionMode;
    }

    /**
     * Resets every selection list and flag and redraws the toolbar with total 0, which hides the
     * counter. It then calls the fragment's selectAll when a fragment is present.
     */
    public void clearSelection() { // clear all selected items
        selectionMode = false;
        selectedFiles.clear();
        selectedFolders.clear();
        selectedZipFiles.clear();
        selectionMode = false;
        selectedPositions.clear();
        updateSelectionUi(0);
        if (getFileFragment() != null) {
            getFileFragment().selectAll();
        }
        allSelected = false;
    }

    public void hideKeyboard(View v) {
        super.hideKeyboard(getApplicationContext(), v);
    }

    /**
     * Removes the text from the last dot onward. "notes.txt" gives "notes", "a.b.zip" gives "a.b",
     * and ".profile" gives an empty name, which the compress handler replaces with the full name.
     */
    public String removeExtension(String filename) {
        int ix = filename.lastIndexOf('.');
        if (ix == -1) {
            return filename;
        } else {
            return filename.substring(0, ix);
        }
    }

    /**
     * Moves into folder. currentFolder is set before the new fragment is added, and clicking the
     * cancel-search button clears any search text and closes the search bar first.
     */
    @Override
    public void onItemOpen(File folder) {
        currentFolder = folder;
        currentPath = currentFolder;
        folderDepth++;
        iBtnCancelSearch.performClick();
        showFileFragment();
    }

    /**
     * Looks up the fragment by its container id and returns null when none has been added, which
     * is why every caller checks for null.
     */
    public StorageFilesFragment getFileFragment() {
        StorageFilesFragment storageFilesFragment = (StorageFilesFragment) fragmentManager.findFragmentById(R.id.frameContainer);
        return storageFilesFragment;
    }

    /**
     * Text after the last dot, or null when there is no dot or the only dot is the first
     * character. "Report.ZIP" gives "ZIP", while ".nomedia" and "README" give null.
     */
    public String getFileExtension(String file) {
        String extension = null;
        int i = file.lastIndexOf('.');
        if (i > 0) {
            extension = file.substring(i + 1);
        }
        return extension;
    }

    /**
     * Works out the toolbar from the three list sizes. With nothing selected, the normal toolbar
     * is shown. Otherwise the selection bar is shown, and copy, delete and select-all are always
     * available, while compress, share, edit and extract depend on which kinds are selected.
     * Nothing happens when iBtnPasteFile is not bound.
     */
    public void updateSelectionUi(int totalFiles) {
        if (iBtnPasteFile != null) {
            // The paste button follows only StorageSettings.isCopyPending, not the current
            // selection.
            if (StorageSettings.isCopyPending) {
                iBtnPasteFile.setVisibility(View.VISIBLE);
            } else {
                iBtnPasteFile.setVisibility(View.GONE);
            }
            // A total of 0, as passed by clearSelection and resetSelection, hides the counter.
            if (totalFiles == 0) {
                tvSelectedFiles.setVisibility(View.GONE);
            } else {
                tvSelectedFiles.setVisibility(View.VISIBLE);
                // The counter is selected over total. For example, 2 files, 1 folder and no zips
                // out of 10 items shows "3/10".
                tvSelectedFiles.setText(selectedFiles.size() + selectedFolders.size() + selectedZipFiles.size() + "/" + totalFiles);
            }
            if (selectedFiles.size() == 0 && selectedFolders.size() == 0 && selectedZipFiles.size() == 0) { // If nothing is selected
                rlSelectionOptions.setVisibility(View.GONE);
                rlActivityMainTb.setVisibility(View.VISIBLE);
                iBtnExtractFile.setVisibility(View.GONE);
                tvSelectedFiles.setText("");
                tvSelectedFiles.setVisibility(View.GONE);
                tvSelectedFiles.setVisibility(View.GONE);
            } else {
                rlSelectionOptions.setVisibility(View.VISIBLE);
                rlActivityMainTb.setVisibility(View.GONE);
                // Extract visibility is set here only when the selection is zips alone. Exactly
                // one zip shows it, and two or more hide it.
                if (selectedFiles.size() == 0 && selectedFolders.size() == 0) // If normal file is not selected
                {
                    if (selectedZipFiles.size() == 1) // if only 1 zip file is selected
                    {
                        iBtnExtractFile.setVisibility(View.VISIBLE);
                    } else {
                        iBtnExtractFile.setVisibility(View.GONE);
                    }
                }
                iBtnCopy.setVisibility(View.VISIBLE); // Always available
                iBtnDelete.setVisibility(View.VISIBLE); // Always available
                iBtnSelectAll.setVisibility(View.VISIBLE);
                // With no zips selected, compress is shown. Share needs files without folders, and
                // edit needs exactly one file or exactly one folder.
                if (selectedZipFiles.size() == 0) // if no zip file is selected
                {
                    iBtnCompress.setVisibility(View.VISIBLE); // Show compress button even for single item
                    if (selectedFiles.size() > 0 && selectedFolders.size() == 0) { // if only files are selected
                        iBtnShare.setVisibility(View.VISIBLE);
                        if (selectedFiles.size() == 1) {
                            iBtnEdit.setVisibility(View.VISIBLE);
                        } else {
                            iBtnEdit.setVisibility(View.GONE);
                        }
                    } else if (selectedFiles.size() == 0 && selectedFolders.size() > 0) {  // if only folders are selected
                        iBtnShare.setVisibility(View.GONE); // share is not available
                        if (selectedFolders.size() == 1) { // if only 1 folder is selected
                            iBtnEdit.setVisibility(View.VISIBLE);
                        } else {
                            iBtnEdit.setVisibility(View.GONE); // Edit is not available
                        }
                    } else { // If files and folders are selected together
                        iBtnShare.setVisibility(View.GONE);
                        iBtnEdit.setVisibility(View.GONE);
                    }
                } else {
                    iBtnCompress.setVisibility(View.GONE); // Compress unavailable for zip file
                    // Exactly one zip and nothing else enables extract, share and rename, and
                    // hides the counter text.
                    if (selectedZipFiles.size() == 1 && selectedFiles.size() == 0 && selectedFolders.size() == 0) { // If single zip file is selected
                        iBtnExtractFile.setVisibility(View.VISIBLE);
                        iBtnShare.setVisibility(View.VISIBLE);
                        iBtnEdit.setVisibility(View.VISIBLE);
                        tvSelectedFiles.setText("");
                        tvSelectedFiles.setVisibility(View.GONE);
                    } else {
                        // Zips mixed with plain files can still be shared, but any selected folder
                        // hides share.
                        if (selectedFolders.size() == 0) { // If no folder is selected
                            iBtnShare.setVisibility(View.VISIBLE);
                        } else { // If any folder is selected along with zips and other files
                            iBtnShare.setVisibility(View.GONE);
                        }
                        iBtnExtractFile.setVisibility(View.GONE); // cannot extract if several items are selected
                        iBtnEdit.setVisibility(View.GONE); // Edit not available for several items
                        // Mixed selections that include zips show the counter, for example "3/8"
                        // for two zips and one file among 8 items.
                        tvSelectedFiles.setText(selectedFiles.size() + selectedFolders.size() + selectedZipFiles.size() + "/" + totalFiles);
                        tvSelectedFiles.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Empties the four selection lists and hides the counter, but unlike clearSelection it leaves
     * selectionMode and allSelected as they are and does not call the fragment. It always returns
     * true.
     */
    public boolean resetSelection() {
        selectedPositions.clear();
        selectedFiles.clear();
        selectedFolders.clear();
        selectedZipFiles.clear();
        updateSelectionUi(0);
        return true;
    }

    private Handler exitHandler;
    private Runnable exitRunnable;

    /**
     * Each back press does one thing, checked in this order: clear an active selection, close the
     * search bar, confirm or finish at depth 0, or go up one folder.
     */
    @Override
    public void onBackPressed() {
        if (selectionMode) { // Whenever we go back from page with selected item, clear all selections
            clearSelection();
        } else {
            if (rlSearchOptions.getVisibility() == View.VISIBLE) {
                edtSearchTitle.setText("");
                rlMainActNormalOpt.setVisibility(View.VISIBLE);
                rlSearchOptions.setVisibility(View.GONE);
                hideKeyboard(edtSearchTitle);
            } else {
                if (folderDepth == 0) {
                    // The first press at depth 0 only sets exitPending and shows a toast. A second
                    // press while exitPending is still true finishes the activity.
                    if (!exitPending) {
                        exitPending = true;
                        Toast.makeText(this, "Press back again to exit ", Toast.LENGTH_SHORT).show();
                        exitRunnable = new ResetFlagRunnable(StorageFilesActivity.this);
                        exitHandler = new Handler();
                        // ResetFlagRunnable is given this activity and runs 2000 ms after the
                        // first press.
                        exitHandler.postDelayed(exitRunnable, 2000);
                    } else {
                        finish();
                    }
                } else {
                    folderDepth--;
                    if (currentFolder != null) {
                        // currentPath and currentFolder both move to the parent before the top
                        // fragment is popped, so the list underneath and these fields match again.
                        currentPath = currentFolder.getParentFile();
                        currentFolder = currentFolder.getParentFile();
                        getSupportFragmentManager().popBackStack();
                    }
                }
            }
        }
    }

    @OnClick({R.id.iBtnSearchFile, R.id.iBtnCancelSearch, R.id.iBtnMoreOptions, R.id.floatBtnNewFolder,
            R.id.iBtnBackNavigation, R.id.iBtnExtractFile, R.id.iBtnCompress, R.id.iBtnMyZipFolder,
            R.id.iBtnEdit, R.id.iBtnShare, R.id.iBtnCopy, R.id.iBtnDelete, R.id.iBtnSelectAll, R.id.iBtnPasteFile
    })
    public void onClick(View view) {
        // Single handler for every button bound through @OnClick, dispatched on the view id.
        switch (view.getId()) {
            case R.id.iBtnSelectAll:
                // Select-all works as a toggle. When everything is selected, it clears both the
                // fragment's selection and this activity's.
                if (allSelected) {
                    if (getFileFragment() != null) {
                        getFileFragment().clearSelection();
                    }
                    allSelected = false;
                    clearSelection();
                } else {
                    // Select-all does nothing unless selection mode is already on, which a long
                    // press turns on.
                    if (selectionMode) {
                        if (getFileFragment() != null) {
                            allSelected = true;
                            // The earlier picks are dropped first, so each item is counted once.
                            resetSelection();
                            // Positions are assigned 0..n-1 in the order the fragment returns
                            // files. Each file is classified as a tap classifies it, so zip
                            // files go into selectedZipFiles.
                            int pos = 0;
                            ArrayList<File> filesList = new ArrayList<>();
                            // The fragment's getSelectedFiles supplies the items to mark, and the
                            // loop numbers them from 0 in that order.
                            filesList = getFileFragment().getSelectedFiles();
                            if (filesList != null && filesList.size() > 0) {
                                for (File f : filesList) {
                                    selectedPositions.add(pos);
                                    if (f.isDirectory()) {
                                        selectedFolders.add(f);
                                    } else {
                                        ("zip".equalsIgnoreCase(getFileExtension(f.getName())) ? selectedZipFiles : selectedFiles).add(f);
                                    }
                                    pos++;
                                }
                            }
                            // The count is passed as the total so the counter reads n/n. For
                            // example, 6 items show "6/6".
                            updateSelectionUi(selectedPositions.size());
                            // The fragment is refreshed so the list shows the new selection state.
                            getFileFragment().refresh();
                        }
                    }
                }
                break;
            case R.id.iBtnDelete:
                // Deletion runs only after it is confirmed in the dialog.
                showDeleteDialog();
                break;
            // The clipboard is the static StorageSettings.copiedFiles, so it lasts beyond this
            // selection and is cleared only by a paste or by onDestroy. It is filled in order:
            // files, then folders, then zips.
            case R.id.iBtnCopy:
                // The pending flag is set before the list is filled and again afterwards, so it is
                // true on every path through this case.
                StorageSettings.isCopyPending = true;
                if ((StorageSettings.copiedFiles) == null) {
                    StorageSettings.copiedFiles = new ArrayList<>();
                }
                StorageSettings.copiedFiles.clear();
                // With no selected positions, the clipboard stays empty, but the paste button is
                // still shown and the toast still appears.
                if (selectedPositions.size() > 0) {
                    if (selectedFiles != null && selectedFiles.size() > 0) { // Add selected files to global list which needs to be copied
                        for (File f : selectedFiles) {
                            StorageSettings.copiedFiles.add(f);
                        }
                    }
                    if (selectedFolders != null && selectedFolders.size() > 0) { // Add selected files to global list which needs to be copied
                        for (File f : selectedFolders) {
                            StorageSettings.copiedFiles.add(f);
                        }
                    }
                    if (selectedZipFiles != null && selectedZipFiles.size() > 0) { // Add selected files to global list which needs to be copied
                        for (File f : selectedZipFiles) {
                            StorageSettings.copiedFiles.add(f);
                        }
                    }
                }
                StorageSettings.isCopyPending = true;
                Toast.makeText(getApplicationContext(), R.string.files_are_copied, Toast.LENGTH_SHORT).show();
                iBtnPasteFile.setVisibility(View.VISIBLE);
                // Clearing the selection calls updateSelectionUi, which keeps the paste button
                // visible because isCopyPending is now true.
                clearSelection();
                break;
            case R.id.iBtnShare:
                try {
                    // Folders are never shared. If only folders are selected, none of the three
                    // branches matches and nothing is sent.
                    if (selectedFiles.size() > 0 && selectedZipFiles.size() == 0) {
                        if (selectedFiles.size() == 1) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is looked up from the extension. For an unknown
                            // extension the lookup returns null, and that null is set as the type.
                            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(selectedFiles.get(0).getName()));
                            intent.setType(type);
                            // From Android N on, the file is shared as a content URI from the
                            // FileProvider with authority package name plus ".provider". Older
                            // versions pass a file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", selectedFiles.get(0)));
                            } else {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(selectedFiles.get(0)));
                            }
                            startActivity(Intent.createChooser(intent, "Share"));
                        } else {
                            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            intent.setType("*/*");
                            ArrayList<Uri> uris = new ArrayList<>();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                for (File f : selectedFiles) {
                                    uris.add(FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", f));
                                }
                            } else {
                                for (File f : selectedFiles) {
                                    uris.add(Uri.fromFile(f));
                                }
                            }
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                            startActivity(Intent.createChooser(intent, "Share"));
                        }
                    } else if (selectedZipFiles.size() > 0 && selectedFiles.size() == 0) {
                        if (selectedZipFiles.size() == 1) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("*/*");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", selectedZipFiles.get(0)));
                            } else {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(selectedZipFiles.get(0)));
                            }
                            startActivity(Intent.createChooser(intent, "Share"));
                        } else {
                            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            intent.setType("*/*");
                            ArrayList<Uri> uris = new ArrayList<>();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                for (File f : selectedZipFiles) {
                                    uris.add(FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", f));
                                }
                            } else {
                                for (File f : selectedZipFiles) {
                                    uris.add(Uri.fromFile(f));
                                }
                            }

                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                            startActivity(Intent.createChooser(intent, "Share"));
                        }
                    } else if (selectedFiles.size() > 0 && selectedZipFiles.size() > 0) {
                        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("*/*");
                        ArrayList<Uri> uris = new ArrayList<>();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            for (File f : selectedFiles) {
                                uris.add(FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", f));
                            }
                            for (File f : selectedZipFiles) {
                                uris.add(FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", f));
                            }
                        } else {
                            for (File f : selectedFiles) {
                                uris.add(Uri.fromFile(f));
                            }
                            for (File f : selectedZipFiles) {
                                uris.add(Uri.fromFile(f));
                            }
                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        startActivity(Intent.createChooser(intent, "Share"));
                    }
                } catch (Exception e) {
                    // Errors such as a path the FileProvider does not cover, or no app to handle
                    // the intent, are logged and the share is dropped without a message to the
                    // user.
                    Log.e(logTag, "Exception while sharing" + e.toString());
                    e.printStackTrace();
                }
                break;
            case R.id.iBtnEdit:
                // Rename needs exactly one selected position. The item is then taken from
                // whichever list holds it.
                if (selectedPositions.size() == 1) { // if only 1 file is selected
                    if (selectedFiles.size() == 1) { // if only 1 normal file is selected
                        showRenameDialog(selectedFiles.get(0));
                    } else if (selectedFolders.size() == 1) { // if only 1 folder is selected
                        showRenameDialog(selectedFolders.get(0));
                    } else if (selectedZipFiles.size() == 1) { // if only 1 zip file is selected
                        showRenameDialog(selectedZipFiles.get(0));
                    }
                }
                break;
            case R.id.iBtnCompress:
                // The selected paths go to CompressOptionsActivity as string lists. Zip files are
                // not included, and the compress button is hidden whenever any zip is selected.
                Intent intent = new Intent(StorageFilesActivity.this, CompressOptionsActivity.class);
                intent.putExtra("should_finish", true);
                if (selectedFiles.size() > 0) {
                    ArrayList<String> selectedFilePaths = new ArrayList<>();
                    for (File f : selectedFiles) {
                        selectedFilePaths.add(f.getAbsolutePath());
                    }
                    intent.putStringArrayListExtra("selected_files_path", selectedFilePaths);
                }
                if (selectedFolders.size() > 0) {
                    ArrayList<String> selectedFolderPaths = new ArrayList<>();
                    for (File f : selectedFolders) {
                        selectedFolderPaths.add(f.getAbsolutePath());
                    }
                    intent.putStringArrayListExtra("selected_folders_path", selectedFolderPaths);
                }
                // A suggested archive name is sent only for a single file or a single folder.
                // "photo.jpg" suggests "photo", while ".profile" strips to an empty name and falls
                // back to ".profile".
                if (selectedFiles.size() == 1 && selectedFolders.size() == 0) { // If only 1 file is selected and no folder is selected
                    String fileName = removeExtension(selectedFiles.get(0).getName());
                    if (fileName != null) {
                        if (fileName.length() > 0) {
                            intent.putExtra("zip_name", fileName);
                        } else {
                            intent.putExtra("zip_name", selectedFiles.get(0).getName());
                        }
                    } else {
                        intent.putExtra("zip_name", selectedFiles.get(0).getName());
                    }
                } else if (selectedFiles.size() == 0 && selectedFolders.size() == 1) {
                    intent.putExtra("zip_name", selectedFolders.get(0).getName());
                }
                startActivity(intent);
                break;
            case R.id.iBtnBackNavigation:
                // The on-screen back arrow behaves exactly like the system back button.
                onBackPressed();
                break;
            case R.id.iBtnCancelSearch:
                // Closing the search clears its text, brings back the normal toolbar and hides the
                // keyboard, the same steps as in onBackPressed.
                edtSearchTitle.setText("");
                rlMainActNormalOpt.setVisibility(View.VISIBLE);
                rlSearchOptions.setVisibility(View.GONE);
                hideKeyboard(edtSearchTitle);
                break;
            case R.id.iBtnMyZipFolder:
                startActivity(new Intent(StorageFilesActivity.this, MyZipFolderActivity.class));
                break;
            case R.id.iBtnMoreOptions:
                // The popup is anchored to the more-options button, and its items are handled by
                // StorageFilesMenuItemClickListener.
                PopupMenu popupMenu = new PopupMenu(StorageFilesActivity.this, iBtnMoreOptions);
                popupMenu.getMenuInflater().inflate(R.menu.menu_more_opt, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new StorageFilesMenuItemClickListener(StorageFilesActivity.this));
                popupMenu.show();
                break;
            case R.id.iBtnSearchFile:
                // Opening the search swaps the normal toolbar for the search bar and focuses the
                // field before showing the keyboard.
                rlMainActNormalOpt.setVisibility(View.GONE);
                rlSearchOptions.setVisibility(View.VISIBLE);
                edtSearchTitle.requestFocus();
                showKeyboard(edtSearchTitle);
                break;
            case R.id.iBtnExtractFile:
                // Extraction runs only when exactly one zip is selected.
                if (selectedZipFiles.size() == 1) {
                    try {
                        File zipLocation = selectedZipFiles.get(0);
                        ZipFile zipFile = new ZipFile(zipLocation);
                        // An encrypted archive is handed to the password dialog, and nothing is
                        // extracted on this path.
                        if (zipFile.isEncrypted()) {
                            showPasswordDialog(zipFile);
                        } else {
                            // The dialog is created once and reused, and it is shown on every
                            // extraction.
                            if (progressDialog == null) {
                                progressDialog = new ProgressDialog(StorageFilesActivity.this);
                            }
                            progressDialog.setMessage(getString(R.string.plz_wait_msg));
                            progressDialog.show();
                            // The entry check runs before extractAll, so an archive with any entry
                            // outside currentFolder writes nothing at all.
                            ensureEntriesInside(zipFile, currentFolder);
                            // Everything is extracted into currentFolder on the calling thread,
                            // and the dialog is cancelled only after extractAll returns.
                            zipFile.extractAll(currentFolder.getAbsolutePath());
                            if (progressDialog.isShowing()) {
                                progressDialog.cancel();
                            }
                            if (getFileFragment() != null) {
                                getFileFragment().loadFiles();
                            }
                        }
                    } catch (ZipException e) {
                        // Any ZipException, including one from the entry check or from the
                        // constructor, closes the dialog if it is showing and ends in a toast.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        Toast.makeText(getApplicationContext(), R.string.alert_extract_zip, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        Log.e(logTag, "Exception while creating zip");
                    }
                }
                break;
            case R.id.iBtnPasteFile:
                pasteFiles();
                break;
            case R.id.floatBtnNewFolder:
                showCreateFolderDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLists();
        /*Show Ads */
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new StorageFilesAdListener(this));
        if (hasStoragePermission()) {
            setupStorageSpinner();
        } else {
            // The spinner is set up in onRequestPermissionsResult instead, once the permission is
            // granted.
            requestWritePermission(); //First requesting storage permission
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (StorageSettings.copiedFiles == null) {
            StorageSettings.copiedFiles = new ArrayList<>();
        }
        // The static clipboard is emptied when this activity is destroyed, so copied items do not
        // carry over to a later instance.
        StorageSettings.copiedFiles.clear();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE: {
                // An empty result array, such as when the request is interrupted, counts as a
                // denial. A denial closes the activity.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupStorageSpinner();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.alert_permission_denied, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    /**
     * Any selection is cleared on every resume. StorageSettings.isReloadPending is consumed once: it is
     * reset before the reload, so one set flag triggers exactly one reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clearSelection();
        if (StorageSettings.isReloadPending) {
            StorageSettings.isReloadPending = false;
            if (getFileFragment() != null) {
                getFileFragment().loadFiles();
            }
        }
    }

    /**
     * Zip files open in the internal viewer with their absolute path. Other files go to an
     * external viewer. A name with no extension shows a toast and opens nothing, as does an
     * exception from startActivity, such as having no app for the type. The method always
     * returns true.
     */
    @Override
    public boolean onFileOpen(File mFile) {
        String fileExtension = getFileExtension(mFile.getName());
        if (fileExtension != null) {
            if (fileExtension.equalsIgnoreCase("zip")) {
                Intent intent = new Intent(StorageFilesActivity.this, ViewZipFileContentActivity.class);
                intent.putExtra("zip_name", mFile.getAbsolutePath());
                startActivity(intent);
            } else {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                // The type may be null for an unknown extension. startActivity can then throw, and
                // the catch turns that into a toast.
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri mUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", mFile);
                        // The receiving app gets temporary read access to the content URI. Without
                        // it, the viewer cannot open the file.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(mUri, type);
                    } else {
                        intent.setDataAndType(Uri.fromFile(mFile), type);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Could not open this file", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Could not open this file", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * Unlike onItemClick, this starts selection mode when it is off, with the item as the first
     * selection. It also leaves StorageSettings.isCopyPending untouched, so a pending paste
     * remains visible. The return value is the resulting selection mode.
     */
    @Override
    public boolean onItemLongClick(File mFile, int currentPos, int totalFiles) {
        /*Whenever a file or folder is clicked, check if selection mode is on or not,
        If selection mode is on, select the current file or folder and store it
        If current file or folder is already selected, remove it from selected files or folders*/
        if (selectionMode) {
            if (selectedPositions.contains(currentPos)) {
                if (selectedPositions.size() == 1) // if only one item is selected
                {
                    selectionMode = false;
                    selectedPositions.clear();
                } else {
                    selectedPositions.remove(Integer.valueOf(currentPos));
                }
                if (mFile.isDirectory()) {
                    selectedFolders.remove(mFile);
                } else {
                    String fileExtension = getFileExtension(mFile.getName());
                    if (fileExtension != null) {
                        if (fileExtension.equalsIgnoreCase("zip")) {
                            selectedZipFiles.remove(mFile);
                        } else {
                            selectedFiles.remove(mFile);
                        }
                    } else {
                        selectedFiles.remove(mFile);
                    }
                }
                allSelected = false;
            } else {
                selectedPositions.add(currentPos);
                if (mFile.isDirectory()) {
                    selectedFolders.add(mFile);
                } else {
                    String fileExtension = getFileExtension(mFile.getName());
                    if (fileExtension != null) {
                        if (fileExtension.equalsIgnoreCase("zip")) {
                            selectedZipFiles.add(mFile);
                        } else {
                            selectedFiles.add(mFile);
                        }
                    } else {
                        selectedFiles.add(mFile);
                    }
                }
            }
        } else { //If selection mode is not on, always add item to selected item list and set selected mode to true
            selectionMode = true;
            selectedPositions.add(currentPos);
            if (mFile.isDirectory()) {
                selectedFolders.add(mFile);
            } else {
                String fileExtension = getFileExtension(mFile.getName());
                if (fileExtension != null) {
                    if (fileExtension.equalsIgnoreCase("zip")) {
                        selectedZipFiles.add(mFile);
                    } else {
                        selectedFiles.add(mFile);
                    }
                } else {
                    selectedFiles.add(mFile);
                }
            }
        }
        // For example, a first long press in a list of 1 item sets allSelected, while 1 of 5
        // clears it.
        if (totalFiles == selectedPositions.size()) {
            allSelected = true;
        } else {
            allSelected = false;
        }
        updateSelectionUi(totalFiles);
        return selectionMode;
    }

    /**
     * Delegates to BaseActivity.toggleKeyboard with the application context.
     */
    public void showKeyboard(View v) {
        super.toggleKeyboard(getApplicationContext(), v);
    }

    /**
     * Builds the new-folder dialog. The OK listener gets the text field and the dialog, and the
     * soft keyboard opens with it.
     */
    public void showCreateFolderDialog() {
        final Dialog dialog = new Dialog(StorageFilesActivity.this);
        dialog.setContentView(R.layout.dialog_create_new_folder);
        final CustomEditText edtCreateNewFolder = (CustomEditText) dialog.findViewById(R.id.edtCreateNewFolder);
        CustomButton btnCancelDialog = (CustomButton) dialog.findViewById(R.id.btnCancelDialog);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new CreateFolderListener(StorageFilesActivity.this, edtCreateNewFolder, dialog));
        btnCancelDialog.setOnClickListener(new CancelDialogListener(StorageFilesActivity.this, dialog));
        dialog.setOnDismissListener(new DismissNoOpListener(StorageFilesActivity.this));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    public void showDeleteDialog() {
        final Dialog dialog = new Dialog(StorageFilesActivity.this);
        dialog.setContentView(R.layout.dialog_delete_file);
        // The dialog cannot be cancelled with back or an outside tap, so it closes only through
        // its two buttons.
        dialog.setCancelable(false);
        CustomButton btnCancelDialog = (CustomButton) dialog.findViewById(R.id.btnCancelDialog);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new DeleteFilesListener(StorageFilesActivity.this, dialog));
        btnCancelDialog.setOnClickListener(new CloseDialogListener(StorageFilesActivity.this, dialog));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Opens the rename dialog with the current name filled in. OK hands the field, the file and
     * the dialog to RenameFileListener.
     */
    public void showRenameDialog(final File mFile) {
        final Dialog dialog = new Dialog(StorageFilesActivity.this);
        dialog.setContentView(R.layout.dialog_edit_filename);
        final CustomEditText edtRenameFileName = (CustomEditText) dialog.findViewById(R.id.edtRenameFileName);
        CustomButton btnCancelDialog = (CustomButton) dialog.findViewById(R.id.btnCancelDialog);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.btnOk);
        String oldName = mFile.getName();
        edtRenameFileName.setText(oldName);
        // Only the part before the last dot is preselected. "report.pdf" selects "report", while
        // ".env" has its dot at index 0, so the whole name is selected.
        if ((oldName.lastIndexOf(".")) > 0) {
            edtRenameFileName.setSelection(0, oldName.lastIndexOf("."));
        } else {
            edtRenameFileName.setSelection(0, oldName.length());
        }
        btnOk.setOnClickListener(new RenameFileListener(StorageFilesActivity.this, edtRenameFileName, mFile, dialog));
        btnCancelDialog.setOnClickListener(new DismissDialogListener2(StorageFilesActivity.this, dialog));
        dialog.setOnDismissListener(new DialogDismissListener2(StorageFilesActivity.this));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * The ZipFile that was opened is passed to the OK listener together with the password field,
     * so the same archive object is used once the password is entered.
     */
    public void showPasswordDialog(final ZipFile zipFile) {
        final Dialog dialog = new Dialog(StorageFilesActivity.this);
        dialog.setContentView(R.layout.dialog_password);
        final CustomEditText edtPassword = (CustomEditText) dialog.findViewById(R.id.edtPassword);
        CustomButton btnCancelDialog = (CustomButton) dialog.findViewById(R.id.btnCancelDialog);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.btnOk);
        btnCancelDialog.setOnClickListener(new StorageFilesDismissClickListener(StorageFilesActivity.this, dialog));
        btnOk.setOnClickListener(new StorageFilesPasswordClickListener(StorageFilesActivity.this, edtPassword, zipFile, dialog));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();

    }

    public void showSortDialog() {
        final Dialog dialog = new Dialog(StorageFilesActivity.this);
        dialog.setContentView(R.layout.dialog_sorting_options);
        CustomButton btnSortByName = (CustomButton) dialog.findViewById(R.id.btnSortByName);
        CustomButton btnSortBySize = (CustomButton) dialog.findViewById(R.id.btnSortBySize);
        CustomButton btnSortByFolderItems = (CustomButton) dialog.findViewById(R.id.btnSortByFolderItems);
        CustomButton btnSortByFileExtension = (CustomButton) dialog.findViewById(R.id.btnSortByFileExtension);
        CustomButton btnSortByLastModified = (CustomButton) dialog.findViewById(R.id.btnSortByLastModified);
        // Only the button matching the current sortOption is tinted with colorPrimary. A value
        // outside 1 to 5 leaves every button untinted.
        switch (sortOption) {
            case 1:
                btnSortByName.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case 2:
                btnSortBySize.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case 3:
                btnSortByFolderItems.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case 4:
                btnSortByFileExtension.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case 5:
                btnSortByLastModified.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
        }
        // Each button has its own listener, which is given this activity and the dialog.
        btnSortByName.setOnClickListener(new SetOptionOneListener(StorageFilesActivity.this, dialog));
        btnSortBySize.setOnClickListener(new SetOptionTwoListener(StorageFilesActivity.this, dialog));
        btnSortByFolderItems.setOnClickListener(new SetOptionThreeListener(StorageFilesActivity.this, dialog));
        btnSortByFileExtension.setOnClickListener(new SetOptionFourListener(StorageFilesActivity.this, dialog));
        btnSortByLastModified.setOnClickListener(new SetOptionFiveListener(StorageFilesActivity.this, dialog));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }

}
