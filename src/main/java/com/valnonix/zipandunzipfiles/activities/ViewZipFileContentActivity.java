/*
 * Lists the entries of one zip archive, lets the user select them and extracts the selected
 * entries into the folder holding the archive. onCreate prepares the list through setupList, then
 * either calls setupScreen at once or asks for write permission; onRequestPermissionsResult calls
 * setupScreen once it is granted. setupScreen reads the archive path from the "zip_name" extra and
 * starts ZipContentLoadTask, and toZipModels turns sorted headers into list rows. selectedHeaders
 * and selectedPositions hold the selection shared with the adapter, mirrored on the toolbars by
 * updateSelectionViews. Every selected entry passes checkEntryDestination before any extraction.
 */
package com.valnonix.zipandunzipfiles.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.adapter.ZipAdapter;
import com.valnonix.zipandunzipfiles.model.ZipModel;
import com.valnonix.zipandunzipfiles.utils.StorageSettings;
import com.valnonix.zipandunzipfiles.utils.view.CustomButton;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;
import com.valnonix.zipandunzipfiles.utils.view.CustomTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class ViewZipFileContentActivity extends BaseActivity {

    final String logTag = ViewZipFileContentActivity.class.getName();
    private int retryCount = 0;
    File currentDir;
    /**
     * Folder handed to ZipContentLoadTask. setupList sets it from StorageSettings.zipFolderPath,
     * not from the archive path.
     */
    File rootDir;
    /**
     * Full path of the open archive, taken from the "zip_name" extra; its parent folder is where
     * entries are extracted. It stays null if the extra is missing.
     */
    String zipPath;
    List<ZipModel> zipModels;
    ProgressDialog progressDialog;
    /**
     * Entries picked by the user. The extract button is shown only while this list is non-empty,
     * which is what lets the extract branch read element 0.
     */
    ArrayList<FileHeader> selectedHeaders;
    /**
     * List positions kept alongside selectedHeaders and cleared together with it in
     * clearSelection; select-all fills it with 0 to n-1.
     */
    ArrayList<Integer> selectedPositions;
    RecyclerView.LayoutManager layoutManager;
    ZipAdapter adapter;
    /**
     * When false, pressing select-all while not everything is selected does nothing.
     */
    boolean canSelect = true;
    /**
     * True after select-all has marked every entry; the next press of the same button clears the
     * selection instead.
     */
    boolean allSelected = false;
    /**
     * Chooses the comparator in toZipModels and the highlighted button in showSortDialog: 1
     * FileNameComparator, 2 CompressedSizeComparator, 4 DirectoryFirstNameComparator, 5
     * LastModifiedComparator. Any other value keeps the incoming order.
     */
    int sortType = 1;
    boolean hasLoaded = false;

    @BindView(R.id.tbZipFileContent)
    Toolbar tbZipFileContent;
    @BindView(R.id.rvMyFileList)
    RecyclerView rvMyFileList;
    @BindView(R.id.tvEmptyFolderText)
    CustomTextView tvEmptyFolderText;
    @BindView(R.id.rlEmptyFolder)
    RelativeLayout rlEmptyFolder;
    @BindView(R.id.rlActivityMainTb)
    RelativeLayout rlActivityMainTb;
    @BindView(R.id.rlSelectionOptions)
    RelativeLayout rlSelectionOptions;
    @BindView(R.id.tvSelectedFiles)
    CustomTextView tvSelectedFiles;
    @BindView(R.id.rlSearchOptions)
    RelativeLayout rlSearchOptions;
    @BindView(R.id.edtSearchTitle)
    CustomEditText edtSearchTitle;
    @BindView(R.id.iBtnMoreOptions)
    ImageButton iBtnMoreOptions;
    @BindView(R.id.iBtnCancelSearch)
    ImageButton iBtnCancelSearch;
    @BindView(R.id.iBtnSearchFile)
    ImageButton iBtnSearchFile;
    @BindView(R.id.iBtnExtractFile)
    ImageButton iBtnExtractFile;
    @BindView(R.id.rlMainActNormalOpt)
    RelativeLayout rlMainActNormalOpt;
    @BindView(R.id.iBtnSelectAll)
    ImageButton iBtnSelectAll;
    @BindView(R.id.tvViewZipTitle)
    CustomTextView tvViewZipTitle;
    @BindView(R.id.iBtnBackNavigation)
    ImageButton iBtnBackNavigation;
    @BindView(R.id.iBtnBackNavigationViewZipContent)
    ImageButton iBtnBackNavigationViewZipContent;

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_view_zip_file_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupList runs before the permission branch, so the list, selectedHeaders and rootDir
        // exist whether setupScreen runs now or later from onRequestPermissionsResult.
        setupList();
        if (hasStoragePermission()) {
            setupScreen();
        } else {
            requestWritePermission();
        }
    }

    private void requestWritePermission() {
        // Request code 1 is the only code onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    private void setupScreen() {
        // selectedPositions is created here rather than in setupList, so it exists only once
        // permission has been granted.
        selectedPositions = new ArrayList<>();
        if (getIntent().hasExtra("zip_name")) {
            zipPath = getIntent().getExtras().getString("zip_name");
            // For "/sdcard/Zips/a.zip" the last separator is at 12, giving the title "a.zip". With
            // no separator, lastIndexOf gives -1 and the whole path becomes the title. A path
            // whose only separator is at index 0 leaves the title unset.
            int lastSlash = zipPath.lastIndexOf(File.separator);
            if (lastSlash != 0) {
                String zipName = zipPath.substring(lastSlash + 1);
                if (zipName != null) {
                    tvViewZipTitle.setText(zipName);
                }
            }
        }
        // Loading starts whether or not the extra was present.
        loadZipFiles();
        edtSearchTitle.addTextChangedListener(new SearchTextWatcher2(ViewZipFileContentActivity.this));
    }

    /**
     * Only write access is checked, matching the permission requested in requestWritePermission.
     */
    private boolean hasStoragePermission() {

        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasWriteExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the clicked view's id; both back-button ids lead to onBackPressed.
     */
    @OnClick({R.id.iBtnSearchFile, R.id.iBtnMoreOptions, R.id.iBtnCancelSearch, R.id.iBtnBackNavigation, R.id.iBtnExtractFile, R.id.iBtnSelectAll, R.id.iBtnBackNavigationViewZipContent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iBtnSearchFile:
                // Search mode swaps the normal toolbar row for the search row, then focuses the
                // field and opens the keyboard on it.
                rlMainActNormalOpt.setVisibility(View.GONE);
                rlSearchOptions.setVisibility(View.VISIBLE);
                edtSearchTitle.requestFocus();
                showKeyboard(edtSearchTitle);
                break;
            case R.id.iBtnMoreOptions:
                PopupMenu popupMenu = new PopupMenu(this, iBtnMoreOptions);
                popupMenu.getMenuInflater().inflate(R.menu.menu_more_opt, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new ViewZipFileContentMenuListener(this));
                popupMenu.show();
                break;
            case R.id.iBtnCancelSearch:
                // Clearing the text fires the watcher added in setupScreen before the search row
                // is hidden.
                edtSearchTitle.setText("");
                rlMainActNormalOpt.setVisibility(View.VISIBLE);
                rlSearchOptions.setVisibility(View.GONE);
                hideKeyboard(edtSearchTitle);
                break;
            case R.id.iBtnBackNavigation:
                onBackPressed();
                break;
            case R.id.iBtnExtractFile:
                try {
                    ZipFile zipFile;
                    // Element 0 exists because updateSelectionViews shows this button only while
                    // selectedHeaders is non-empty.
                    FileHeader fileHeader = selectedHeaders.get(0);
                    zipFile = new ZipFile(zipPath);
                    // Encrypted archives go to the password dialog, whose OK listener is given the
                    // opened ZipFile; nothing is extracted on this path.
                    if (zipFile.isEncrypted()) {
                        showPasswordDialog(zipFile);
                    } else {
                        // Entries land in the archive's parent folder, for example /sdcard/Zips
                        // for /sdcard/Zips/a.zip.
                        File f = new File(zipPath);
                        // A dialog is only created when none exists; an existing one, such as the
                        // one loadZipFiles leaves, is reused and shown here as well.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(this);
                        }
                        progressDialog.setMessage(getString(R.string.plz_wait_msg));
                        progressDialog.show();
                        // Every entry is validated before the first one is extracted. A single
                        // entry resolving outside the folder throws ZipException and stops the
                        // batch before this branch writes anything.
                        for (FileHeader fileHeader1 : selectedHeaders)
                            checkEntryDestination(f.getParent(), fileHeader1);
                        for (FileHeader fileHeader1 : selectedHeaders)
                            zipFile.extractFile(fileHeader1, f.getParent());
                        if (progressDialog.isShowing())
                            progressDialog.cancel();
                        // Reached only when all extractions succeed; on failure the flag is left
                        // as it was and the screen stays open.
                        StorageSettings.isReloadPending = true;
                        finish();
                    }
                } catch (ZipException e) {
                    // Both the null and the showing state are checked, since the failure can come
                    // from new ZipFile before this branch has shown the dialog.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    Toast.makeText(getApplicationContext(), R.string.alert_extract_zip, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    Log.e(logTag, "Exception while creating zip");
                }
                break;
            case R.id.iBtnSelectAll:
                // The button toggles: a second press clears everything.
                if (allSelected) {
                    // adapter.clearSelection, followed by clearSelection (which also resets the
                    // adapter and the flag), leaves no entry marked.
                    adapter.clearSelection();
                    allSelected = false;
                    clearSelection();
                } else if (canSelect) {
                    // The earlier picks are dropped first, so each entry is counted once.
                    clearSelection();
                    allSelected = true;
                    // Positions follow the order of the list that adapter.selectAll returns: for
                    // three entries they are 0, 1 and 2.
                    int index = 0;
                    List<FileHeader> modelList = adapter.selectAll();
                    // With a null or empty list nothing is added, yet allSelected stays true, so
                    // the next press runs the clearing branch.
                    if (modelList != null && modelList.size() > 0)
                        for (FileHeader model : modelList) {
                            selectedPositions.add(index);
                            selectedHeaders.add(model);
                            index++;
                        }
                    // Passing the selection size makes the counter read n/n, for example 3/3 for
                    // three entries.
                    updateSelectionViews(selectedPositions.size());
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.iBtnBackNavigationViewZipContent:
                onBackPressed();
        }
    }

    /**
     * Resolves the entry name against destPath and compares canonical paths, so ".." steps and
     * links are resolved first. With base /sdcard/Zips, "a/b.txt" becomes /sdcard/Zips/a/b.txt and
     * passes, while "../x.txt" becomes /sdcard/x.txt and throws ZipException.
     */
    void checkEntryDestination(String destPath, FileHeader header) throws ZipException {
        // With a missing path, header or name, the check is skipped and the entry counts as
        // allowed.
        if (destPath == null || header == null || header.getFileName() == null)
            return;
        try {
            File destDir = new File(destPath);
            String base = destDir.getCanonicalPath();
            String target = new File(destDir, header.getFileName()).getCanonicalPath();
            // The separator is appended so that a sibling such as /sdcard/ZipsOld is not taken as
            // inside /sdcard/Zips. An entry resolving to the folder itself is allowed.
            if (!target.equals(base) && !target.startsWith(base + File.separator))
                throw new ZipException("Entry is outside of the target directory: " + header.getFileName());
        } catch (IOException e) {
            // Canonicalisation failures become ZipException, so the caller's single catch handles
            // them like any extract error.
            throw new ZipException(e.getMessage());
        }
    }

    /**
     * Delegates to the base class's toggleKeyboard with the application context.
     */
    public void showKeyboard(View view) {
        super.toggleKeyboard(getApplicationContext(), view);
    }

    public void hideKeyboard(View view) {
        super.hideKeyboard(getApplicationContext(), view);
    }

    /**
     * Builds a new dialog on each call. Cancel dismisses it through DismissDialogListener, and OK
     * passes the password field, the opened archive and the dialog to ExtractWithPasswordListener.
     */
    public void showPasswordDialog(ZipFile zipFile) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_password);
        CustomEditText edtPassword = (CustomEditText) dialog.findViewById(R.id.edtPassword);
        CustomButton btnCancel = (CustomButton) dialog.findViewById(R.id.btnCancelDialog);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.btnOk);
        btnCancel.setOnClickListener(new DismissDialogListener(this, dialog));
        btnOk.setOnClickListener(new ExtractWithPasswordListener(this, edtPassword, zipFile, dialog));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The keyboard is requested visible so the password can be typed as soon as the dialog
        // shows.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * btnSortByName sets type 1, btnSortBySize 2, btnSortByFileExtension 4 and
     * btnSortByLastModified 5.
     */
    public void showSortDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_sorting_options);
        CustomButton btnSortByName = (CustomButton) dialog.findViewById(R.id.btnSortByName);
        CustomButton btnSortBySize = (CustomButton) dialog.findViewById(R.id.btnSortBySize);
        CustomButton btnSortByFolderItems = (CustomButton) dialog.findViewById(R.id.btnSortByFolderItems);
        CustomButton btnSortByFileExtension = (CustomButton) dialog.findViewById(R.id.btnSortByFileExtension);
        CustomButton btnSortByLastModified = (CustomButton) dialog.findViewById(R.id.btnSortByLastModified);

        //set highlighted default dialog option
        switch (sortType) {
            case 1:
                btnSortByName.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case 2:
                btnSortBySize.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case 4:
                btnSortByFileExtension.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            case 5:
                btnSortByLastModified.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                break;
            default:
                break;
        }

        // Each sort listener is handed this activity and the dialog.
        btnSortByName.setOnClickListener(new SortByNameClickListener(this, dialog));
        btnSortBySize.setOnClickListener(new SortBySizeClickListener(this, dialog));
        btnSortByFileExtension.setOnClickListener(new SortByTypeClickListener(this, dialog));
        btnSortByLastModified.setOnClickListener(new SortByDateClickListener(this, dialog));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Both selection lists are emptied before updateSelectionViews(0), which then sees no
     * selection and restores the normal toolbar. allSelected is reset last, so select-all starts
     * fresh.
     */
    public void clearSelection() {
        selectedHeaders.clear();
        selectedPositions.clear();
        updateSelectionViews(0);
        adapter.resetSelection();
        allSelected = false;
    }

    /**
     * Creates a new non-cancelable dialog on every load and keeps it in progressDialog, where the
     * extract branch reuses it; it is not shown here. The task receives this activity and rootDir.
     */
    final void loadZipFiles() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        new ZipContentLoadTask(this).execute(rootDir);
    }

    /**
     * Sorts the caller's list in place by sortType, then builds one unselected ZipModel per header
     * in the sorted order.
     */
    final List<ZipModel> toZipModels(List<FileHeader> fileHeaders) {
        List<ZipModel> zipModelList = new ArrayList<>();
        switch (sortType) {
            case 1:
                Collections.sort(fileHeaders, new FileNameComparator(this));
                break;
            case 2:
                Collections.sort(fileHeaders, new CompressedSizeComparator(this));
                break;
            case 4:
                Collections.sort(fileHeaders, new DirectoryFirstNameComparator(this));
                break;
            case 5:
                Collections.sort(fileHeaders, new LastModifiedComparator(this));
                break;
            default:
                break;
        }
        for (FileHeader fileHeader : fileHeaders) {
            ZipModel zipModel = new ZipModel();
            zipModel.setZip(fileHeader);
            zipModel.setZipName(fileHeader.getFileName());
            // The label uses the compressed size and truncating division by 1024 at each step.
            // 1023 gives "1023 bytes", 1536 gives "1 kb", and 5,000,000 gives 4882 kb and so "4
            // mb"; anything of 1024 mb or more is shown in gb.
            long sizeInBytes = fileHeader.getCompressedSize();
            String info;
            if (sizeInBytes < 1024)
                info = sizeInBytes + " bytes";
            else {
                long sizeKB = sizeInBytes / 1024;
                if (sizeKB < 1024)
                    info = (sizeKB != 0) ? sizeKB + " kb" : "1 kb";
                else {
                    long sizeMB = sizeKB / 1024;
                    if (sizeMB < 1024)
                        info = (sizeMB != 0) ? sizeMB + " mb" : "1 mb";
                    else {
                        long SizeGB = sizeMB / 1024;
                        info = (SizeGB != 0) ? SizeGB + " gb" : "1 gb";
                    }
                }
            }
            // The folder flag comes from the header's own directory mark, not from the name.
            if (fileHeader.isDirectory())
                zipModel.setFolder(true);
            else
                zipModel.setFolder(false);
            zipModel.setZipInfo(info);
            zipModel.setSelected(false);
            zipModelList.add(zipModel);
        }
        Log.e(logTag, "Total external file files" + zipModelList.size());
        return zipModelList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. An empty result array, as when the request is
        // interrupted, counts as a denial and closes the screen.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupScreen();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.alert_permission_denied, Toast.LENGTH_SHORT).show();
                    finish();
                }
        }
    }

    public void setupList() {
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rvMyFileList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvMyFileList.setLayoutManager(layoutManager);
        zipModels = new ArrayList<>();
        // copiedFiles is a shared static list, created here only when still null, so any files
        // already copied elsewhere are kept.
        if (StorageSettings.copiedFiles == null)
            StorageSettings.copiedFiles = new ArrayList<>();
        selectedHeaders = new ArrayList<>();
        // rootDir comes from the shared zip-folder setting; the archive itself is identified later
        // by zipPath.
        rootDir = new File(StorageSettings.zipFolderPath);
    }

    // Shows the "selected/total" counter and switches between the normal and the selection toolbar
    public void updateSelectionViews(int totalFiles) {
        // totalFiles only sets the counter's denominator; which toolbar shows depends on
        // selectedHeaders. For example, 2 selected with totalFiles 5 shows the selection toolbar
        // and "2/5".
        if (totalFiles == 0)
            tvSelectedFiles.setVisibility(View.GONE);
        else {
            tvSelectedFiles.setVisibility(View.VISIBLE);
            tvSelectedFiles.setText(selectedHeaders.size() + "/" + totalFiles);
        }
        if (selectedHeaders.size() == 0) {
            rlSelectionOptions.setVisibility(View.GONE);
            rlActivityMainTb.setVisibility(View.VISIBLE);
            iBtnExtractFile.setVisibility(View.GONE);
            tvSelectedFiles.setText("");
            tvSelectedFiles.setVisibility(View.GONE);
        } else {
            rlSelectionOptions.setVisibility(View.VISIBLE);
            rlActivityMainTb.setVisibility(View.GONE);
            iBtnExtractFile.setVisibility(View.VISIBLE);
            iBtnSelectAll.setVisibility(View.VISIBLE);
            // With exactly one selection, the counter text set above stays as it is; with more
            // than one, the same n/total text is written again and shown.
            if (selectedHeaders.size() == 1) {
                iBtnExtractFile.setVisibility(View.VISIBLE);
            } else {
                tvSelectedFiles.setText(selectedHeaders.size() + "/" + totalFiles);
                tvSelectedFiles.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the text after the last dot: "a.tar.gz" gives "gz" and "name." gives "". It returns
     * null when there is no dot or the only dot is at index 0, as in ".nomedia".
     */
    public String getFileExtension(String fileName) {
        int i = fileName.lastIndexOf('.');
        return (i > 0) ? fileName.substring(i + 1) : null;
    }

}
