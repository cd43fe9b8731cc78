/*
 * Shows the contents of the app's zip folder in a FileListFragment and turns the fragment's click
 * callbacks into a multi-item selection that drives copy, paste, delete, rename, compress, extract
 * and share actions. Selected items are split into three lists (plain files, folders and zip
 * archives) alongside their list positions, and updateSelectionUi reads those lists to decide
 * which toolbar and which buttons are shown. Copying only records File references in the static
 * StorageSettings clipboard, and pasting later copies them into whatever currentFolder is then.
 * Each opened subfolder adds a new fragment to the back stack and raises folderDepth, and back
 * navigation pops it again. onCreate must run initViews first, and the folder and fragment are
 * only set up once write permission is granted.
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
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.filelist.FileListFragment;
import com.valnonix.zipandunzipfiles.filelist.FileListListener;
import com.valnonix.zipandunzipfiles.model.FileModel;
import com.valnonix.zipandunzipfiles.utils.StorageSettings;
import com.valnonix.zipandunzipfiles.utils.view.CustomButton;
import com.valnonix.zipandunzipfiles.utils.view.CustomEditText;
import com.valnonix.zipandunzipfiles.utils.view.CustomTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Acts as the FileListListener of the fragment it hosts: the fragment reports clicks, long clicks,
 * file opens and folder opens back here, and the activity reaches the fragment again through
 * getFileListFragment to reload, refresh or clear its selection.
 */
public class MyZipFolderActivity extends BaseActivity implements FileListListener
{

    /**
     * Each BindView field is injected from the view with the matching id in the layout returned by
     * getLayoutResId; updateSelectionUi guards on iBtnPasteFile being null, so these fields are
     * not assumed to be bound at every call.
     */
    @BindView(R.id.progressBar)
    MKLoader progressBar;

    @BindView(R.id.llOpt)
    LinearLayout llOpt;

    /**
     * Normal toolbar row; search mode hides it and shows rlSearchOptions in its place, and
     * cancelling search or pressing back swaps them back.
     */
    @BindView(R.id.rlMainActNormalOpt)
    RelativeLayout rlMainActNormalOpt;

    @BindView(R.id.iBtnBackNavigation)
    ImageButton iBtnBackNavigation;
    @BindView(R.id.iBtnSearchFile)
    ImageButton iBtnSearchFile;
    @BindView(R.id.iBtnPasteFile)
    ImageButton iBtnPasteFile;
    @BindView(R.id.iBtnMoreOptions)
    ImageButton iBtnMoreOptions;
    @BindView(R.id.iBtnMyStorage)
    ImageButton iBtnMyStorage;

    @BindView(R.id.rlSearchOptions)
    RelativeLayout rlSearchOptions;
    @BindView(R.id.iBtnCancelSearch)
    ImageButton iBtnCancelSearch;

    @BindView(R.id.edtSearchTitle)
    CustomEditText edtSearchTitle;

    /**
     * Action bar for a selection; updateSelectionUi shows it instead of rlActivityMainTb whenever
     * at least one item is selected.
     */
    @BindView(R.id.rlSelectionOptions)
    RelativeLayout rlSelectionOptions;

    @BindView(R.id.iBtnCopy)
    ImageButton iBtnCopy;
    @BindView(R.id.iBtnDelete)
    ImageButton iBtnDelete;
    @BindView(R.id.iBtnEdit)
    ImageButton iBtnEdit;
    @BindView(R.id.iBtnShare)
    ImageButton iBtnShare;
    @BindView(R.id.iBtnCompress)
    ImageButton iBtnCompress;
    @BindView(R.id.iBtnExtractFile)
    ImageButton iBtnExtractFile;
    @BindView(R.id.iBtnSelectAll)
    ImageButton iBtnSelectAll;

    @BindView(R.id.tvEmptyFolderText)
    CustomTextView tvEmptyFolderText;
    /**
     * Shows the selection as "selected/total", for example "2/7", and is hidden when nothing is
     * selected or a single archive is selected alone.
     */
    @BindView(R.id.tvSelectedFiles)
    CustomTextView tvSelectedFiles;

    @BindView(R.id.rlEmptyFolder)
    RelativeLayout rlEmptyFolder;

    @BindView(R.id.tbMyZipFolderActivity)
    Toolbar tbMyZipFolderActivity;
    @BindView(R.id.rlActivityMainTb)
    RelativeLayout rlActivityMainTb;
    @BindView(R.id.floatBtnNewFolder)
    FloatingActionButton floatBtnNewFolder;

    /**
     * Layout this activity uses; every id bound above and every id looked up with findViewById in
     * onCreate must exist in it.
     */
    @Override
    protected Integer getLayoutResId()
    {
        return R.layout.activity_my_zip_folder_activity;
    }

    /**
     * Fully qualified class name, used as the tag for every Log call in this activity.
     */
    final String logTag = MyZipFolderActivity.class.getName();

    /**
     * Returns the text after the last dot, so "a.tar.zip" gives "zip"; it returns null when there
     * is no dot ("README") or the only dot is the first character (".nomedia", where i is 0), and
     * an empty string for a trailing dot ("archive.").
     */
    public String getExtension(String file)
    {
        int i = file.lastIndexOf('.');

        if (i > 0)
        {
            return file.substring(i + 1);
        }
        else
        {
            return null;
        }
    }

    /**
     * Folder whose contents are listed now; onItemOpen and onBackPressed move it, and paste and
     * extract write into it.
     */
    public File currentFolder;
    public FragmentManager fragmentManager;

    private boolean destroyed;


    private ArrayList<FileModel> fileModels;

    /**
     * Kept equal to currentFolder at every place in this class that assigns either field.
     */
    public File navigationDir;

    /**
     * Number of folders opened below the zip folder root; at 0 the back button leaves the activity
     * instead of popping a fragment.
     */
    private int folderDepth = 0;
    // 5 = sort by last modified
    public int sortOrder = 5;

    /**
     * True from the first long click until the last selected item is deselected or the selection
     * is reset.
     */
    public boolean selectionMode = false;

    /**
     * Created lazily on the first unencrypted extraction and reused for later ones.
     */
    ProgressDialog progressDialog;


    /**
     * Selected items that are not folders and whose extension is not "zip" (case-insensitive),
     * including names with no extension; every selected item sits in exactly one of these three
     * lists.
     */
    ArrayList<File> selectedFiles;
    /**
     * Selected directories; they are never shared and block the share button when mixed with other
     * items.
     */
    ArrayList<File> selectedFolders;
    /**
     * Selected items whose extension equals "zip" ignoring case, such as "Backup.ZIP"; only these
     * can be extracted.
     */
    ArrayList<File> selectedArchives;

    /**
     * List positions of the selected items, used for membership tests and for counting; the three
     * File lists hold the same items grouped by kind.
     */
    private ArrayList<Integer> selectedPositions;

    /**
     * True when the number of selected positions equals the item count the fragment last reported;
     * it decides whether the select-all button selects or clears.
     */
    private boolean allSelected = false;

    /**
     * Request code passed with the permission request and matched in onRequestPermissionsResult.
     */
    private static final int EXTERNAL_PERMISSION_CODE = 1;


    /**
     * Checks only WRITE_EXTERNAL_STORAGE; onCreate uses the result to either set up the folder now
     * or ask first.
     */
    private boolean checkStoragePermission()
    {
        int res = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The answer arrives asynchronously in onRequestPermissionsResult, which is why folder setup
     * is deferred to that callback.
     */
    private void requestWritePermission()
    {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_PERMISSION_CODE);
    }


    /**
     * Must run before anything touches the selection lists, since resetSelectionMode, called from
     * showFileListFragment and onResume, clears them and would fail on null lists. The clipboard
     * list is static and only created when missing, so files copied on another screen are kept.
     */
    public void initViews()
    {
        currentFolder = new File(StorageSettings.zipFolderPath);
        fragmentManager = getSupportFragmentManager();

        fileModels = new ArrayList<>();
        selectedFiles = new ArrayList<>();
        selectedFolders = new ArrayList<>();

        if (StorageSettings.copiedFiles == null)
        {
            StorageSettings.copiedFiles = new ArrayList<>();
        }

        selectedArchives = new ArrayList<>();
        selectedPositions = new ArrayList<Integer>();

        navigationDir = new File(StorageSettings.zipFolderPath);
    }

    //interestial ad
    InterstitialAd interstitialAd;


    /**
     * Shows the interstitial only if it has finished loading; otherwise nothing is shown and the
     * caller finishes the activity regardless.
     */
    private void showInterstitial()
    {
        if (interstitialAd.isLoaded())
        {
            interstitialAd.show();
        }
    }

    RelativeLayout adContainer;
    AdView adView;

    /**
     * Order matters: initViews creates the lists used by later calls, the interstitial must exist
     * before requestAd loads into it, and the fragment is only attached once permission is known
     * to be granted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initViews();

        adContainer = (RelativeLayout) findViewById(R.id.rlAds);
        adView = (AdView) findViewById(R.id.ad_view);

        // Banner ad request, separate from the interstitial request built in requestAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdLoadedListener(this));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intestial_ad_unit_id));
        interstitialAd.setAdListener(new MyZipFolderAdListener(this));

        requestAd();

        // With permission already granted the folder is set up at once; otherwise setup waits for
        // onRequestPermissionsResult.
        if (checkStoragePermission())
        {
            initFolder();
        }
        else
        {
            requestWritePermission();
        }
    }


    /**
     * The destination is created before the source is checked, so when an IllegalArgumentException
     * is thrown for a missing source the destination folder may already exist; pasteFiles catches
     * these exceptions through its catch of Exception.
     */
    public static void copyDirectory(File sourceDir, File destDir) throws IOException
    {

        if (!destDir.exists())
        {
            destDir.mkdirs();
        }

        if (!sourceDir.exists())
        {
            throw new IllegalArgumentException("sourceDir does not exist");
        }

        if (sourceDir.isFile() || destDir.isFile())
        {
            throw new IllegalArgumentException("Either sourceDir or destDir is not a directory");
        }

        copyDirectoryContents(sourceDir, destDir);
    }

    /**
     * Walks one directory level and recurses through copyDirectory for subfolders, so each level
     * is checked again. If listFiles returns null, as it does when the folder cannot be read, or
     * the folder is empty, nothing is copied and no error is raised.
     */
    private static void copyDirectoryContents(File source, File dest) throws IOException
    {
        if (!dest.exists())
        {
            dest.mkdir();
        }
        File[] files = source.listFiles();
        if (files != null && files.length > 0)
        {
            for (File entry : files)
            {
                if (entry.isDirectory())
                {
                    // The child folder keeps its name under dest, so copying /a into /b turns
                    // /a/x/y.txt into /b/x/y.txt.
                    File dir = new File(dest, entry.getName());
                    System.out.println("CREATED DIR: " + dir.getAbsolutePath());
                    if (!dir.exists())
                    {
                        dir.mkdir();
                    }
                    copyDirectory(entry, dir);
                }
                else
                {
                    copyFile(entry, new File(dest, entry.getName()));
                }
            }
        }
    }

    /**
     * Copies bytes channel to channel; opening FileOutputStream on an existing file truncates it,
     * so a file of the same name at the destination is overwritten.
     */
    private static void copyFile(File sourceFile, File destFile) throws IOException
    {

        System.out.println("COPY FILE: " + sourceFile.getAbsolutePath() + " TO: " + destFile.getAbsolutePath());

        if (!destFile.exists())
        {
            destFile.createNewFile();
        }
        FileChannel source = null;
        FileChannel destination = null;
        try
        {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            source.transferTo(0, source.size(), destination);
        }
        finally
        {
            if (source != null)
            {
                source.close();
            }
            if (destination != null)
            {
                destination.close();
            }
        }
    }


    /**
     * Pastes every clipboard entry under currentFolder with its original name, then clears the
     * clipboard and the pending flag and reloads the list. Any exception stops the loop and skips
     * that clean-up, so the clipboard and isCopyPending are left as they were and a toast is
     * shown.
     */
    private void pasteFiles()
    {
        try
        {
            if (StorageSettings.copiedFiles == null)
            {
                StorageSettings.copiedFiles = new ArrayList<File>();
            }

            if (StorageSettings.copiedFiles != null && StorageSettings.copiedFiles.size() > 0)
            {
                for (File file : StorageSettings.copiedFiles)
                {
                    File newFile;
                    if (file.isDirectory())
                    {
                        newFile = new File(currentFolder, file.getName());

                        System.out.println("CREATED DIR: " + newFile.getAbsolutePath());

                        newFile.mkdir();

                        // skip pasting a folder into itself, into one of its subfolders or onto itself
                        String source = file.getAbsolutePath() + File.separator;
                        // Example: copying /s/A gives source "/s/A/". Pasting into /s/A/B compares
                        // "/s/A/B/" and is skipped because it begins with the source; pasting into
                        // /s/AB compares "/s/AB/" and goes ahead, since the trailing separator
                        // stops a false prefix match; pasting into /s makes newFile /s/A, equal to
                        // the source, and is skipped.
                        if (!(currentFolder.getAbsolutePath() + File.separator).regionMatches(true, 0, source, 0, source.length())
                                && !file.getAbsolutePath().equalsIgnoreCase(newFile.getAbsolutePath()))
                        {
                            copyDirectory(file, newFile);
                        }
                    }
                    else
                    {
                        newFile = new File(currentFolder, file.getName());

                        // skip pasting a file onto itself
                        if (!file.getAbsolutePath().equalsIgnoreCase(newFile.getAbsolutePath()))
                        {
                            // Uses copyFile, so an existing file of the same name in currentFolder
                            // is overwritten.
                            copyFile(file, newFile);
                        }
                    }
                }

                // Reached only after every entry was handled without an exception.
                StorageSettings.isCopyPending = false;

                StorageSettings.copiedFiles.clear();

                // Reloads so the pasted items appear; the fragment is null if none has been
                // attached yet.
                if (getFileListFragment() != null)
                {
                    getFileListFragment().loadFiles();
                }
            }
        }
        catch (Exception e)
        {
            Log.e(logTag, "Exception while copying files " + e.toString());
            Toast.makeText(getApplicationContext(), R.string.alert_exception_copying_files, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads the interstitial used by showInterstitial, which shows it only once isLoaded reports
     * true.
     */
    private void requestAd()
    {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID_PLACEHOLDER")
                .build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * An empty grantResults array, as when the request is interrupted, counts as a denial. A
     * denial closes the activity, since nothing can be listed without the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case EXTERNAL_PERMISSION_CODE:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    initFolder();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), R.string.alert_permission_denied, Toast.LENGTH_SHORT).show();
                    this.finish();
                }
                break;
            }
        }
    }

    /**
     * Called once permission is granted, from either onCreate or the permission callback. It
     * creates the zip folder and its parents if missing before the fragment lists it, and attaches
     * the search watcher only once the search field is needed.
     */
    private void initFolder()
    {
        File zipFolder = new File(StorageSettings.zipFolderPath);
        if (!zipFolder.exists())
        {
            zipFolder.mkdirs();
        }

        showFileListFragment();

        edtSearchTitle.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Empties the selection lists but leaves selectionMode and allSelected alone, unlike
     * resetSelectionMode; select-all uses this so it can refill the lists while staying in
     * selection mode. It always returns true.
     */
    public boolean resetSelection()
    {
        selectedPositions.clear();
        selectedFiles.clear();
        selectedFolders.clear();
        selectedArchives.clear();

        updateSelectionUi(0);
        return true;
    }

    /**
     * Prefills the current name and selects only the part before the last dot, so for "report.pdf"
     * characters 0 to 6 ("report") are selected. For ".hidden" the dot is at index 0, so the whole
     * name is selected. The rename itself happens in RenameFileClickListener.
     */
    public void showRenameDialog(File selectedFile)
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_edit_filename);

        final CustomEditText edtRenameFileName = (CustomEditText) dialog.findViewById(R.id.edtRenameFileName);
        CustomButton btnCancelDialog = (CustomButton) dialog.findViewById(R.id.btnCancelDialog);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.btnOk);

        String fileName = selectedFile.getName();

        edtRenameFileName.setText(fileName);

        int i = fileName.lastIndexOf(".");
        if (i > 0)
        {
            edtRenameFileName.setSelection(0, fileName.lastIndexOf("."));
        }
        else
        {
            edtRenameFileName.setSelection(0, fileName.length());
        }

        btnOk.setOnClickListener(new RenameFileClickListener(this, edtRenameFileName, selectedFile, dialog));

        btnCancelDialog.setOnClickListener(new CloseDialogClickListener(this, dialog));

        // The dismiss listener is shared by every way the dialog can close, including the OK and
        // cancel buttons.
        dialog.setOnDismissListener(new DialogDismissListener(this));

        // Window size and soft input mode are set after setContentView and before show, so the
        // dialog opens full width with the keyboard up.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Used for encrypted archives only; ExtractZipClickListener receives the already opened
     * ZipFile together with the password field and the dialog.
     */
    public void showPasswordDialog(final ZipFile selectedFile)
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_password);

        final CustomEditText edtPassword = (CustomEditText) dialog.findViewById(R.id.edtPassword);
        CustomButton btnCancelDialog = (CustomButton) dialog.findViewById(R.id.btnCancelDialog);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.btnOk);

        btnCancelDialog.setOnClickListener(new DismissDialogClickListener(this, dialog));

        btnOk.setOnClickListener(new ExtractZipClickListener(this, edtPassword, selectedFile, dialog));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Highlights the button matching sortOrder (1 name, 2 size, 3 folder items, 4 extension, 5
     * last modified); any other value highlights none. Each SortOptionN listener receives the
     * dialog so it can close it.
     */
    public void showSortDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_sorting_options);

        CustomButton btnSortByName = (CustomButton) dialog.findViewById(R.id.btnSortByName);
        CustomButton btnSortBySize = (CustomButton) dialog.findViewById(R.id.btnSortBySize);
        CustomButton btnSortByFolderItems = (CustomButton) dialog.findViewById(R.id.btnSortByFolderItems);
        CustomButton btnSortByFileExtension = (CustomButton) dialog.findViewById(R.id.btnSortByFileExtension);
        CustomButton btnSortByLastModified = (CustomButton) dialog.findViewById(R.id.btnSortByLastModified);

        switch (sortOrder)
        {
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

        btnSortByName.setOnClickListener(new SortOption1ClickListener(this, dialog));

        btnSortBySize.setOnClickListener(new SortOption2ClickListener(this, dialog));

        btnSortByFolderItems.setOnClickListener(new SortOption3ClickListener(this, dialog));

        btnSortByFileExtension.setOnClickListener(new SortOption4ClickListener(this, dialog));

        btnSortByLastModified.setOnClickListener(new SortOption5ClickListener(this, dialog));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory; for a/b/c.txt it
     * removes c.txt, then b, then a. It stops and returns false at the first failure, leaving
     * whatever was already deleted gone.
     */
    public boolean deleteRecursively(File target)
    {
        if (target.isDirectory())
        {
            String[] children = target.list();
            for (int i = 0; i < children.length; i++)
            {
                File file = new File(target, children[i]);

                if (file.isDirectory())
                {
                    if (!deleteRecursively(file))
                    {
                        return false;
                    }
                }
                else
                {
                    if (!file.delete())
                    {
                        return false;
                    }
                }
            }
        }
        return target.delete();
    }

    /**
     * The selection is reset first because its positions refer to the list being left. The new
     * fragment is added on top of the old one and pushed to the back stack, so popping returns to
     * the previous folder's list. commitAllowingStateLoss lets the commit go ahead even after the
     * activity state was saved, rather than throwing.
     */
    public void showFileListFragment()
    {
        resetSelectionMode();

        FileListFragment fileListFragment = new FileListFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frameContainer, fileListFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Changes the selection only while selectionMode is on; outside it the lists stay empty and
     * only allSelected and the toolbar are recomputed. Deselecting the last selected item ends
     * selection mode, and the return value reports whether selection mode is still on.
     */
    @Override
    public boolean onItemClick(File file, int pos, int count)
    {
        if (selectionMode)
        {
            // pos is boxed to an Integer, so contains compares values rather than looking up an
            // index.
            if (selectedPositions.contains(pos))
            {
                if (selectedPositions.size() == 1)
                {
                    selectionMode = false;
                    selectedPositions.clear();
                }
                else
                {
                    // The cast makes this remove(Object), which removes the value pos; remove(int)
                    // would instead remove the element at index pos, for example failing for pos 5
                    // with only two items selected.
                    selectedPositions.remove((Integer) pos);
                }

                if (file.isDirectory())
                {
                    selectedFolders.remove(file);
                }
                else
                {
                    // Uses the same classification as the add branch, so the item is removed from
                    // the list it was added to.
                    String fileExtension = getExtension(file.getName());
                    if (fileExtension != null)
                    {
                        if (fileExtension.equalsIgnoreCase("zip"))
                        {
                            selectedArchives.remove(file);
                        }
                        else
                        {
                            selectedFiles.remove(file);
                        }
                    }
                    else
                    {
                        selectedFiles.remove(file);
                    }
                }
            }
            else
            {
                selectedPositions.add(pos);

                if (file.isDirectory())
                {
                    selectedFolders.add(file);
                }
                else
                {
                    String fileExtension = getExtension(file.getName());
                    if (fileExtension != null)
                    {
                        if (fileExtension.equalsIgnoreCase("zip"))
                        {
                            selectedArchives.add(file);
                        }
                        else
                        {
                            selectedFiles.add(file);
                        }
                    }
                    else
                    {
                        selectedFiles.add(file);
                    }
                }
            }
        }

        // Example: with count 3, selecting the third item makes the sizes equal and sets
        // allSelected, so the next select-all click clears everything.
        if (count == selectedPositions.size())
        {
            allSelected = true;
        }
        else
        {
            allSelected = false;
        }

        // Any selection change hides the paste button through updateSelectionUi; the clipboard
        // list itself is not emptied here.
        StorageSettings.isCopyPending = false;

        updateSelectionUi(count);

        return selectionMode;
    }

    /**
     * Leaves selection mode completely: lists, flags, toolbar and the fragment's own selection
     * highlight are all cleared.
     */
    public void resetSelectionMode()
    {
        selectionMode = false;

        selectedFiles.clear();
        selectedFolders.clear();
        selectedArchives.clear();
        selectedPositions.clear();

        updateSelectionUi(0);

        // Null before the first fragment is attached, for example when onResume runs while
        // permission is still being requested.
        if (getFileListFragment() != null)
        {
            getFileListFragment().clearSelection();
        }

        allSelected = false;
    }

    public void hideKeyboard(View view)
    {
        super.hideKeyboard(getApplicationContext(), view);
    }

    /**
     * Strips from the last dot on: "a.tar.gz" gives "a.tar", "photo" stays "photo", and ".profile"
     * gives an empty string because the dot is at index 0.
     */
    public String removeExtension(String fileName)
    {
        int posPeriod = fileName.lastIndexOf('.');
        if (posPeriod == (-1))
        {
            return fileName;
        }
        return fileName.substring(0, posPeriod);
    }

    /**
     * count is the number of items in the current list, used only for the counter text and the
     * visibility of tvSelectedFiles. Every other button is chosen from the sizes of the three
     * selection lists, so those lists must be up to date before this is called.
     */
    public void updateSelectionUi(int count)
    {
        // Skips everything if the views are not bound yet.
        if (iBtnPasteFile != null)
        {
            if (StorageSettings.isCopyPending)
            {
                iBtnPasteFile.setVisibility(View.VISIBLE);
            }
            else
            {
                iBtnPasteFile.setVisibility(View.GONE);
            }

            if (count == 0)
            {
                tvSelectedFiles.setVisibility(View.GONE);
            }
            else
            {
                tvSelectedFiles.setVisibility(View.VISIBLE);
                tvSelectedFiles.setText((selectedFiles.size() + selectedFolders.size() + selectedArchives.size()) + "/" + count);
            }

            // Nothing selected: back to the normal toolbar with the extract button and counter
            // hidden.
            if (selectedFiles.size() == 0 && selectedFolders.size() == 0 && selectedArchives.size() == 0)
            {
                rlSelectionOptions.setVisibility(View.GONE);
                rlActivityMainTb.setVisibility(View.VISIBLE);

                iBtnExtractFile.setVisibility(View.GONE);
                tvSelectedFiles.setText("");
                tvSelectedFiles.setVisibility(View.GONE);

                tvSelectedFiles.setVisibility(View.GONE);
            }
            else
            {
                rlSelectionOptions.setVisibility(View.VISIBLE);
                rlActivityMainTb.setVisibility(View.GONE);

                // When only archives are selected, extract is offered for exactly one; the archive
                // branch further down sets the same visibility again.
                if (selectedFiles.size() == 0 && selectedFolders.size() == 0)
                {
                    if (selectedArchives.size() == 1)
                    {
                        iBtnExtractFile.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        iBtnExtractFile.setVisibility(View.GONE);
                    }
                }

                iBtnCopy.setVisibility(View.VISIBLE);
                iBtnDelete.setVisibility(View.VISIBLE);

                iBtnSelectAll.setVisibility(View.VISIBLE);

                // Without archives compress is offered. Share needs plain files and no folders,
                // rename needs exactly one file or exactly one folder, and any mix of files and
                // folders hides both.
                if (selectedArchives.size() == 0)
                {
                    iBtnCompress.setVisibility(View.VISIBLE);

                    if (selectedFiles.size() > 0 && selectedFolders.size() == 0)
                    {
                        iBtnShare.setVisibility(View.VISIBLE);

                        if (selectedFiles.size() == 1)
                        {
                            iBtnEdit.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            iBtnEdit.setVisibility(View.GONE);
                        }
                    }
                    else if (selectedFiles.size() == 0 && selectedFolders.size() > 0)
                    {
                        if (selectedFolders.size() == 1)
                        {
                            iBtnShare.setVisibility(View.GONE);
                            iBtnEdit.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            iBtnShare.setVisibility(View.GONE);
                            iBtnEdit.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        iBtnShare.setVisibility(View.GONE);
                        iBtnEdit.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // Archives present: compress is hidden. A single archive alone gets extract,
                    // share and rename and hides the counter; otherwise share is offered only when
                    // no folders are selected, and extract and rename are hidden.
                    iBtnCompress.setVisibility(View.GONE);

                    if (selectedArchives.size() == 1 && selectedFiles.size() == 0 && selectedFolders.size() == 0)
                    {
                        iBtnExtractFile.setVisibility(View.VISIBLE);

                        iBtnShare.setVisibility(View.VISIBLE);
                        iBtnEdit.setVisibility(View.VISIBLE);

                        tvSelectedFiles.setText("");
                        tvSelectedFiles.setVisibility(View.GONE);
                    }
                    else
                    {

                        if (selectedFolders.size() == 0)
                        {
                            iBtnShare.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            iBtnShare.setVisibility(View.GONE);
                        }

                        iBtnExtractFile.setVisibility(View.GONE);

                        iBtnEdit.setVisibility(View.GONE);

                        tvSelectedFiles.setText((selectedFiles.size() + selectedFolders.size() + selectedArchives.size()) + "/" + count);
                        tvSelectedFiles.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Zip archives open in ViewZipFileContentActivity, which receives the absolute path under
     * "zip_name". Anything else goes to another app with ACTION_VIEW and the MIME type looked up
     * from the extension, which may be null for unknown ones. It always returns true.
     */
    @Override
    public boolean onFileOpen(File file)
    {
        String fileExtension = getExtension(file.getName());

        if (fileExtension != null)
        {
            if (fileExtension.equalsIgnoreCase("zip"))
            {
                Intent intent = new Intent(MyZipFolderActivity.this, ViewZipFileContentActivity.class);
                intent.putExtra("zip_name", file.getAbsolutePath());
                startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);

                try
                {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        intent.setDataAndType(contentUri, type);
                    }
                    else
                    {
                        intent.setDataAndType(Uri.fromFile(file), type);
                    }

                    startActivity(intent);
                }
                catch (Exception e)
                {
                    Toast.makeText(getApplicationContext(), "Could not open this file", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Could not open this file", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    /**
     * Same selection toggling as onItemClick, except that a long click outside selection mode
     * turns it on and selects the item. allSelected is recomputed after the branches, so setting
     * it false on deselect is then overwritten by that comparison.
     */
    @Override
    public boolean onItemLongClick(File file, int pos, int count)
    {
        if (selectionMode)
        {
            if (selectedPositions.contains(pos))
            {
                if (selectedPositions.size() == 1)
                {
                    selectionMode = false;
                    selectedPositions.clear();
                }
                else
                {
                    selectedPositions.remove((Integer) pos);
                }

                if (file.isDirectory())
                {
                    selectedFolders.remove(file);
                }
                else
                {
                    String fileExtension = getExtension(file.getName());
                    if (fileExtension != null)
                    {
                        if (fileExtension.equalsIgnoreCase("zip"))
                        {
                            selectedArchives.remove(file);
                        }
                        else
                        {
                            selectedFiles.remove(file);
                        }
                    }
                    else
                    {
                        selectedFiles.remove(file);
                    }
                }

                allSelected = false;
            }
            else
            {
                selectedPositions.add(pos);

                if (file.isDirectory())
                {
                    selectedFolders.add(file);
                }
                else
                {
                    String fileExtension = getExtension(file.getName());
                    if (fileExtension != null)
                    {
                        if (fileExtension.equalsIgnoreCase("zip"))
                        {
                            selectedArchives.add(file);
                        }
                        else
                        {
                            selectedFiles.add(file);
                        }
                    }
                    else
                    {
                        selectedFiles.add(file);
                    }
                }
            }
        }
        else
        {
            selectionMode = true;

            selectedPositions.add(pos);

            if (file.isDirectory())
            {
                selectedFolders.add(file);
            }
            else
            {
                String fileExtension = getExtension(file.getName());
                if (fileExtension != null)
                {
                    if (fileExtension.equalsIgnoreCase("zip"))
                    {
                        selectedArchives.add(file);
                    }
                    else
                    {
                        selectedFiles.add(file);
                    }
                }
                else
                {
                    selectedFiles.add(file);
                }
            }
        }

        if (count == selectedPositions.size())
        {
            allSelected = true;
        }
        else
        {
            allSelected = false;
        }

        StorageSettings.isCopyPending = false;

        updateSelectionUi(count);

        return selectionMode;
    }

    /**
     * Descends into a folder: the search is cancelled first so its text and toolbar do not carry
     * over, then a fresh fragment is stacked for the new currentFolder.
     */
    @Override
    public void onItemOpen(File file)
    {
        currentFolder = file;

        navigationDir = currentFolder;

        folderDepth++;

        // performClick runs the iBtnCancelSearch case of onClick, which clears the search field
        // and restores the normal toolbar.
        iBtnCancelSearch.performClick();

        showFileListFragment();
    }

    /**
     * Because folders are added rather than replaced, this returns the most recently added
     * fragment in the container, the one for currentFolder; it is null before the first one is
     * attached.
     */
    public FileListFragment getFileListFragment()
    {
        return (FileListFragment) fragmentManager.findFragmentById(R.id.frameContainer);
    }

    /**
     * Delegates to the base class toggle, so it shows the keyboard only if it is hidden at that
     * moment.
     */
    public void showKeyboard(View view)
    {
        super.toggleKeyboard(getApplicationContext(), view);
    }

    /**
     * CreateFolderClickListener reads the entered name; HideDialogClickListener handles cancel.
     */
    public void showNewFolderDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_create_new_folder);

        final CustomEditText edtCreateNewFolder = (CustomEditText) dialog.findViewById(R.id.edtCreateNewFolder);
        CustomButton btnCancelDialog = (CustomButton) dialog.findViewById(R.id.btnCancelDialog);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new CreateFolderClickListener(this, edtCreateNewFolder, dialog));

        btnCancelDialog.setOnClickListener(new HideDialogClickListener(this, dialog));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }


    /**
     * Not cancelable, so back and outside touches do not close it; one of the two buttons must be
     * pressed. DeleteFilesClickListener performs the deletion.
     */
    public void showDeleteDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_delete_file);
        dialog.setCancelable(false);

        CustomButton btnCancelDialog = (CustomButton) dialog.findViewById(R.id.btnCancelDialog);
        CustomButton btnOk = (CustomButton) dialog.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(new DeleteFilesClickListener(this, dialog));

        btnCancelDialog.setOnClickListener(new CancelDialogClickListener(this, dialog));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }


    /**
     * Butter Knife routes the clicks of all listed ids to this method, and the switch picks the
     * action by view id.
     */
    @OnClick({R.id.iBtnSearchFile, R.id.iBtnPasteFile, R.id.iBtnMyStorage, R.id.iBtnMoreOptions,
            R.id.iBtnCancelSearch, R.id.iBtnBackNavigation, R.id.iBtnCompress, R.id.iBtnExtractFile,
            R.id.iBtnCopy, R.id.iBtnDelete, R.id.iBtnEdit, R.id.iBtnSelectAll, R.id.iBtnShare, R.id.floatBtnNewFolder})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iBtnSearchFile:
                rlMainActNormalOpt.setVisibility(View.GONE);
                rlSearchOptions.setVisibility(View.VISIBLE);
                edtSearchTitle.requestFocus();
                showKeyboard(edtSearchTitle);
                break;

            case R.id.iBtnPasteFile:
                pasteFiles();
                break;

            // Leaves the activity, showing the interstitial first if one has loaded.
            case R.id.iBtnMyStorage:
                showInterstitial();
                finish();
                break;

            case R.id.iBtnMoreOptions:
                PopupMenu popupMenu = new PopupMenu(MyZipFolderActivity.this, iBtnMoreOptions);
                popupMenu.getMenuInflater().inflate(R.menu.menu_more_opt, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new ZipFolderMenuListener(this));
                popupMenu.show();
                break;

            // Clearing the text also fires the search watcher attached in initFolder.
            case R.id.iBtnCancelSearch:
                edtSearchTitle.setText("");
                rlMainActNormalOpt.setVisibility(View.VISIBLE);
                rlSearchOptions.setVisibility(View.GONE);

                hideKeyboard(edtSearchTitle);
                break;

            case R.id.iBtnBackNavigation:
                onBackPressed();
                break;

            // Passes absolute paths of the selected files and folders as string lists, each only
            // when non-empty, plus a suggested archive name for a single item. Archives are not
            // passed; the compress button is hidden whenever one is selected.
            case R.id.iBtnCompress:
                Intent intent = new Intent(MyZipFolderActivity.this, CompressOptionsActivity.class);
                intent.putExtra("should_finish", false);

                if (selectedFiles.size() > 0)
                {
                    ArrayList<String> selectedFilePaths = new ArrayList<String>();

                    for (File file : selectedFiles)
                    {
                        selectedFilePaths.add(file.getAbsolutePath());
                    }

                    intent.putStringArrayListExtra("selected_files_path", selectedFilePaths);
                }

                if (selectedFolders.size() > 0)
                {
                    ArrayList<String> selectedFolderPaths = new ArrayList<String>();

                    for (File folder : selectedFolders)
                    {
                        selectedFolderPaths.add(folder.getAbsolutePath());
                    }

                    intent.putStringArrayListExtra("selected_folders_path", selectedFolderPaths);
                }

                // Suggested name example: "photo.jpg" gives "photo"; ".nomedia" strips to an empty
                // string, so the full name ".nomedia" is used instead. A single folder keeps its
                // whole name.
                if (selectedFiles.size() == 1 && selectedFolders.size() == 0)
                {
                    String zipName = removeExtension(selectedFiles.get(0).getName());

                    if (zipName != null)
                    {
                        if (zipName.length() > 0)
                        {
                            intent.putExtra("zip_name", zipName);
                        }
                        else
                        {
                            intent.putExtra("zip_name", selectedFiles.get(0).getName());
                        }
                    }
                    else
                    {
                        intent.putExtra("zip_name", selectedFiles.get(0).getName());
                    }
                }
                else if (selectedFiles.size() == 0 && selectedFolders.size() == 1)
                {
                    intent.putExtra("zip_name", selectedFolders.get(0).getName());
                }

                startActivity(intent);
                break;

            // Encrypted archives go to the password dialog, which takes over extraction. Others
            // are extracted into currentFolder on the calling thread, so the progress dialog is
            // shown and cancelled within this same call.
            case R.id.iBtnExtractFile:

                if (selectedArchives.size() == 1)
                {
                    try
                    {
                        final File selectedFile = selectedArchives.get(0);

                        ZipFile zipFile = new ZipFile(selectedFile);

                        if (zipFile.isEncrypted())
                        {
                            showPasswordDialog(zipFile);
                        }
                        else
                        {
                            if (progressDialog == null)
                            {
                                progressDialog = new ProgressDialog(MyZipFolderActivity.this);
                            }
                            progressDialog.setMessage(getString(R.string.plz_wait_msg));
                            progressDialog.show();

                            // Called with the archive and the target folder before extractAll
                            // writes anything.
                            StorageFilesActivity.ensureEntriesInside(zipFile, currentFolder);
                            zipFile.extractAll(currentFolder.getAbsolutePath());

                            if (progressDialog.isShowing())
                            {
                                progressDialog.cancel();
                            }

                            if (getFileListFragment() != null)
                            {
                                getFileListFragment().loadFiles();
                            }
                        }
                    }
                    catch (ZipException e)
                    {
                        // progressDialog can still be null here when opening the archive or
                        // checking encryption throws before it is created.
                        if (progressDialog != null && progressDialog.isShowing())
                        {
                            progressDialog.cancel();
                        }

                        Toast.makeText(getApplicationContext(), R.string.alert_extract_zip, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        Log.e(logTag, "Exception while creating zip");
                    }
                }
                break;

            // Only File references are stored, so the bytes are read at paste time. isCopyPending
            // must be true before resetSelectionMode runs, because its updateSelectionUi call
            // reads it to keep the paste button visible.
            case R.id.iBtnCopy:
                StorageSettings.isCopyPending = true;

                if (StorageSettings.copiedFiles == null)
                {
                    StorageSettings.copiedFiles = new ArrayList<File>();
                }
                // A new copy replaces any earlier clipboard content instead of adding to it.
                StorageSettings.copiedFiles.clear();

                if (selectedPositions.size() > 0)
                {
                    if (selectedFiles != null && selectedFiles.size() > 0)
                    {
                        for (File file : selectedFiles)
                        {
                            StorageSettings.copiedFiles.add(file);
                        }
                    }

                    if (selectedFolders != null && selectedFolders.size() > 0)
                    {
                        for (File file : selectedFolders)
                        {
                            StorageSettings.copiedFiles.add(file);
                        }
                    }

                    if (selectedArchives != null && selectedArchives.size() > 0)
                    {
                        for (File file : selectedArchives)
                        {
                            StorageSettings.copiedFiles.add(file);
                        }
                    }
                }

                StorageSettings.isCopyPending = true;

                Toast.makeText(getApplicationContext(), R.string.files_are_copied, Toast.LENGTH_SHORT).show();

                iBtnPasteFile.setVisibility(View.VISIBLE);

                resetSelectionMode();

                break;

            case R.id.iBtnDelete:
                showDeleteDialog();
                break;

            case R.id.iBtnEdit:
                // Rename needs exactly one selected position; the lists are checked in order and
                // the first one holding a single item supplies the file.
                if (selectedPositions.size() == 1)
                {
                    if (selectedFiles.size() == 1)
                    {
                        showRenameDialog(selectedFiles.get(0));
                    }
                    else if (selectedFolders.size() == 1)
                    {
                        showRenameDialog(selectedFolders.get(0));
                    }
                    else if (selectedArchives.size() == 1)
                    {
                        showRenameDialog(selectedArchives.get(0));
                    }
                }
                break;

            // Toggles between clearing everything and selecting every item the fragment returns.
            // Selecting all only works while already in selection mode; outside it the click does
            // nothing.
            case R.id.iBtnSelectAll:
                int pos = 0;
                if (allSelected)
                {
                    if (getFileListFragment() != null)
                    {
                        getFileListFragment().clearSelection();
                    }

                    allSelected = false;

                    resetSelectionMode();
                }
                else
                {
                    if (selectionMode && getFileListFragment() != null)
                    {
                        allSelected = true;
                        // The earlier picks are dropped first, so each item is counted once.
                        resetSelection();

                        ArrayList<File> fileList = new ArrayList<>();

                        // Positions are numbered 0, 1, 2 and so on in the order of the list
                        // returned, and each item is classified the same way as a single click
                        // would.
                        fileList = getFileListFragment().getSelectedFiles();

                        if (fileList != null && fileList.size() > 0)
                        {
                            for (File file : fileList)
                            {
                                selectedPositions.add(pos);

                                if (file.isDirectory())
                                {
                                    selectedFolders.add(file);
                                }
                                else
                                {
                                    ("zip".equalsIgnoreCase(getExtension(file.getName())) ? selectedArchives : selectedFiles).add(file);
                                }

                                pos++;
                            }
                        }

                        // The item count passed is the new selection size, so the counter reads,
                        // for example, "5/5".
                        updateSelectionUi(selectedPositions.size());

                        // Makes the fragment redraw its rows with the new selection.
                        getFileListFragment().refresh();
                    }
                }
                break;

            // Folders are never shared. Only plain files, only archives, or a mix of both are
            // sent, one item with ACTION_SEND and several with ACTION_SEND_MULTIPLE, plain files
            // listed before archives. A selection of folders alone matches no branch and does
            // nothing.
            case R.id.iBtnShare:
                try
                {
                    if (selectedFiles.size() > 0 && selectedArchives.size() == 0)
                    {
                        if (selectedFiles.size() == 1)
                        {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("*/*");

                            // Same URI choice as onFileOpen: a FileProvider content URI from
                            // Android N on, a file URI before.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", selectedFiles.get(0));
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            }
                            else
                            {
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(selectedFiles.get(0)));
                            }

                            startActivity(Intent.createChooser(sharingIntent, "Share"));
                        }
                        else
                        {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            sharingIntent.setType("*/*");

                            ArrayList<Uri> imageUris = new ArrayList<Uri>();
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                for (File file : selectedFiles)
                                {
                                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                                    imageUris.add(contentUri);
                                }
                            }
                            else
                            {
                                for (File file : selectedFiles)
                                {
                                    imageUris.add(Uri.fromFile(file));
                                }
                            }

                            sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

                            startActivity(Intent.createChooser(sharingIntent, "Share"));
                        }
                    }
                    else if (selectedArchives.size() > 0 && selectedFiles.size() == 0)
                    {
                        if (selectedArchives.size() == 1)
                        {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("*/*");

                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", selectedArchives.get(0));
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            }
                            else
                            {
                                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(selectedArchives.get(0)));
                            }

                            startActivity(Intent.createChooser(sharingIntent, "Share"));
                        }
                        else
                        {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            sharingIntent.setType("*/*");

                            ArrayList<Uri> uriList = new ArrayList<Uri>();

                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                for (File file : selectedArchives)
                                {
                                    Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                                    uriList.add(contentUri);
                                }
                            }
                            else
                            {
                                for (File file : selectedArchives)
                                {
                                    uriList.add(Uri.fromFile(file));
                                }
                            }

                            sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

                            startActivity(Intent.createChooser(sharingIntent, "Share"));
                        }
                    }
                    else if (selectedFiles.size() > 0 && selectedArchives.size() > 0)
                    {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                        sharingIntent.setType("*/*");

                        ArrayList<Uri> uriList = new ArrayList<Uri>();
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            for (File file : selectedFiles)
                            {
                                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                                uriList.add(contentUri);
                            }

                            for (File file : selectedArchives)
                            {
                                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                                uriList.add(contentUri);
                            }
                        }
                        else
                        {
                            for (File file : selectedFiles)
                            {
                                uriList.add(Uri.fromFile(file));
                            }

                            for (File file : selectedArchives)
                            {
                                uriList.add(Uri.fromFile(file));
                            }
                        }

                        sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);

                        startActivity(Intent.createChooser(sharingIntent, "Share"));
                    }
                }
                catch (Exception ex)
                {
                    Log.e(logTag, "Exception while sharing" + ex.toString());
                    ex.printStackTrace();
                }
                break;

            case R.id.floatBtnNewFolder:
                showNewFolderDialog();
                break;
        }
    }

    /**
     * Back handles one layer per press, in this order: end selection mode, close search, leave the
     * activity at the root, otherwise go up one folder.
     */
    @Override
    public void onBackPressed()
    {
        if (selectionMode)
        {
            resetSelectionMode();
        }
        else if (rlSearchOptions.getVisibility() == View.VISIBLE)
        {
            edtSearchTitle.setText("");
            rlMainActNormalOpt.setVisibility(View.VISIBLE);
            rlSearchOptions.setVisibility(View.GONE);

            hideKeyboard(edtSearchTitle);
        }
        else if (folderDepth == 0)
        {
            showInterstitial();

            finish();
        }
        else
        {
            // The fragment for the parent folder is still underneath in the back stack, so popping
            // shows it again while currentFolder and navigationDir move up to match.
            folderDepth--;

            if (currentFolder != null)
            {
                navigationDir = currentFolder.getParentFile();
                currentFolder = currentFolder.getParentFile();

                getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Records that the activity has been torn down, after the base class teardown has run.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Any selection is cleared each time the activity returns to the front, for example after
     * CompressOptionsActivity. The static isReloadPending flag is consumed once and triggers a
     * single reload of the current list.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        resetSelectionMode();

        if (StorageSettings.isReloadPending)
        {
            StorageSettings.isReloadPending = false;

            if (getFileListFragment() != null)
            {
                getFileListFragment().loadFiles();
            }
        }
    }
}
