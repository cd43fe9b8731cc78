/*
 * Drives the main storage screen end to end. Each test seeds a fresh storage root, launches the
 * app through AppDriver and acts on rows and toolbar buttons. It then checks rows, button
 * visibility, toasts, started intents and files on disk. The static helpers names, sparse, type
 * and sortBy are shared with the other screen tests in this package. Rows are compared as "name |
 * size" text, and folder rows add " / n items".
 */
package com.valnonix.zipandunzipfiles.activities;

import static com.valnonix.zipandunzipfiles.AppDriver.click;
import static com.valnonix.zipandunzipfiles.AppDriver.rows;
import static com.valnonix.zipandunzipfiles.AppDriver.tap;
import static com.valnonix.zipandunzipfiles.AppDriver.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.valnonix.zipandunzipfiles.AppDriver;
import com.valnonix.zipandunzipfiles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The storage screen's jobs, reached from the launcher as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class StorageScreenTest {

    /**
     * Storage root for the current test, replaced before each test.
     */
    File dir;

    @Before
    public void setUp() throws Exception {
        dir = AppDriver.freshStorage();
    }

    /**
     * Keeps the text before " | " in each row; a row without that separator makes indexOf return
     * -1 and substring throw.
     */
    static List<String> names(android.app.Activity activity) {
        List<String> names = new ArrayList<>();
        for (String row : rows(activity)) {
            names.add(row.substring(0, row.indexOf(" | ")));
        }
        return names;
    }

    /**
     * Sets the file's length without writing bytes, creating it if needed, so multi-gigabyte sizes
     * cost no data to set up.
     */
    static void sparse(File file, long length) throws Exception {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
    }

    /**
     * Answers a dialog by filling one text field and pressing its OK button.
     */
    static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
        click(dialog.findViewById(R.id.btnOk));
    }

    @Test
    public void browseListsEachLocationWithSizesAndLeavesOutTheZipFolder() throws Exception {
        // Sizes land on each unit: 1023 stays in bytes, 1536 is 1 kb, 5000000 / 1048576 rounds
        // down to 4 mb and 3 << 30 is exactly 3 gb. Folder rows sum their files and count them, as
        // with Docs' single 5 byte file.
        write(dir, "Docs/a.txt", "hello");
        sparse(new File(dir, "tiny.txt"), 1023);
        sparse(new File(dir, "kb.bin"), 1536);
        sparse(new File(dir, "mb.bin"), 5000000);
        sparse(new File(dir, "gb.bin"), 3L << 30);
        write(dir, "Download/song.mp3", "mp3");
        StorageFilesActivity s = AppDriver.startApp();
        // Starting the app creates the Zip Files folder, yet the root listing leaves it out.
        assertTrue(new File(dir, "Zip Files").isDirectory());
        assertEquals(Arrays.asList("Docs | 5 bytes / 1 items", "Download | 3 bytes / 1 items", "gb.bin | 3 gb",
                "kb.bin | 1 kb", "mb.bin | 4 mb", "tiny.txt | 1023 bytes"), rows(s));

        // Spinner entry 2 lists only the Download folder's song; idling and then waiting lets the
        // reload that follows the selection finish.
        s.spinnerStorage.setSelection(2);
        AppDriver.idle();
        AppDriver.waitForList(s);
        assertEquals(Arrays.asList("song.mp3 | 3 bytes"), rows(s));

        // Entry 3 lists nothing, and the empty-folder text shows instead.
        s.spinnerStorage.setSelection(3);
        AppDriver.idle();
        AppDriver.waitForList(s);
        assertEquals(View.VISIBLE, AppDriver.listView(s, R.id.tvEmptyFolderText).getVisibility());
        assertTrue(rows(s).isEmpty());
    }

    @Test
    public void openFolderGoesBackUpAndTwoQuickBacksExit() throws Exception {
        write(dir, "Docs/a.txt", "hello");
        StorageFilesActivity s = AppDriver.startApp();
        tap(s, "Docs", false);
        AppDriver.waitForList(s);
        assertEquals(Arrays.asList("a.txt"), names(s));

        // Back inside a folder goes up one level instead of leaving.
        s.onBackPressed();
        AppDriver.idle();
        assertEquals(Arrays.asList("Docs"), names(s));

        // At the top, the first back only shows a toast. After 2100 ms the next back does not
        // finish, so the window for the second press is shorter than that, and a press right after
        // it exits.
        s.onBackPressed();
        assertEquals("Press back again to exit ", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        s.onBackPressed();
        assertFalse(s.isFinishing());
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void openFileSendsZipsToTheContentsScreenAndOthersToViewers() throws Exception {
        write(dir, "b.zip", "");
        write(dir, "b.txt", "bee");
        write(dir, "README", "read me");
        StorageFilesActivity s = AppDriver.startApp();

        // A zip opens the contents screen, which gets the zip's absolute path in the "zip_name"
        // extra.
        tap(s, "b.zip", false);
        Intent contents = shadowOf(s).getNextStartedActivity();
        assertEquals(ViewZipFileContentActivity.class.getName(), contents.getComponent().getClassName());
        assertEquals(new File(dir, "b.zip").getAbsolutePath(), contents.getStringExtra("zip_name"));

        // A file with a known extension goes out as ACTION_VIEW on a content URI from the app's
        // provider, with read permission granted.
        tap(s, "b.txt", false);
        Intent view = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("content://com.valnonix.zipandunzipfiles.provider/external_files/b.txt"),
                view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A name without an extension only gets the toast.
        tap(s, "README", false);
        assertEquals("Could not open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchKeepsNamesStartingWithTheTextInAnyCase() throws Exception {
        // "pre.txt" contains "re" but does not start with it, which tells a prefix match from a
        // substring match.
        write(dir, "Report.pdf", "r");
        write(dir, "pre.txt", "p");
        write(dir, "readme.md", "m");
        StorageFilesActivity s = AppDriver.startApp();

        click(s.iBtnSearchFile);
        assertEquals(View.VISIBLE, s.rlSearchOptions.getVisibility());
        // "RE" keeps Report.pdf and readme.md whatever their case.
        s.edtSearchTitle.setText("RE");
        AppDriver.waitUntil(() -> names(s).size() == 2);
        assertEquals(Arrays.asList("Report.pdf", "readme.md"), names(s));

        click(s.iBtnCancelSearch);
        AppDriver.waitUntil(() -> names(s).size() == 3);
        assertEquals(View.GONE, s.rlSearchOptions.getVisibility());
    }

    /** Sorts a file list by the option's button and waits for the reload. */
    static void sortBy(android.app.Activity activity, View moreOptions, int button) {
        // AppDriver.sortBy only clicks, so the wait makes sure the reload has finished before the
        // caller reads rows.
        AppDriver.sortBy(moreOptions, button);
        AppDriver.waitForList(activity);
    }

    @Test
    public void sortReloadsTheListInEachOrder() throws Exception {
        // Many holds three 1 byte files (3 bytes) and Few one 5000 byte file; the loose files are
        // 2000, 10 and 1 bytes.
        write(dir, "Many/1", "1");
        write(dir, "Many/2", "2");
        write(dir, "Many/3", "3");
        new File(dir, "Few").mkdirs();
        sparse(new File(dir, "Few/big"), 5000);
        sparse(new File(dir, "c.txt"), 2000);
        write(dir, "a.md", "0123456789");
        write(dir, "noext", "x");
        long now = System.currentTimeMillis();
        // Times run ten seconds apart from 100 s ago, oldest first, so newest first gives a.md,
        // Few, noext, Many, c.txt.
        String[] oldestFirst = {"c.txt", "Many", "noext", "Few", "a.md"};
        for (int i = 0; i < oldestFirst.length; i++) {
            new File(dir, oldestFirst[i]).setLastModified(now - 100000 + i * 10000);
        }
        StorageFilesActivity s = AppDriver.startApp();
        assertEquals(Arrays.asList("Few", "Many", "a.md", "c.txt", "noext"), names(s));

        // Size sorts largest first, weighing folders by their contents: Few 5000, c.txt 2000, a.md
        // 10, Many 3, noext 1.
        sortBy(s, s.iBtnMoreOptions, R.id.btnSortBySize);
        assertEquals(Arrays.asList("Few", "c.txt", "a.md", "Many", "noext"), names(s));
        // Item count puts Many (3) before Few (1); only the first two rows are checked.
        sortBy(s, s.iBtnMoreOptions, R.id.btnSortByFolderItems);
        assertEquals(Arrays.asList("Many", "Few"), names(s).subList(0, 2));
        // By extension the folders lead, then md before txt, then the file without one.
        sortBy(s, s.iBtnMoreOptions, R.id.btnSortByFileExtension);
        assertEquals(Arrays.asList("Many", "Few", "a.md", "c.txt", "noext"), names(s));
        sortBy(s, s.iBtnMoreOptions, R.id.btnSortByLastModified);
        assertEquals(Arrays.asList("a.md", "Few", "noext", "Many", "c.txt"), names(s));
        sortBy(s, s.iBtnMoreOptions, R.id.btnSortByName);
        assertEquals(Arrays.asList("Few", "Many", "a.md", "c.txt", "noext"), names(s));
    }

    @Test
    public void selectCountsTheSelectionAndSelectAllTogglesEverything() throws Exception {
        write(dir, "Docs/a.txt", "hello");
        write(dir, "a.txt", "a");
        write(dir, "b.txt", "b");
        write(dir, "c.ZIP", "");
        StorageFilesActivity s = AppDriver.startApp();

        // Tapping with true starts selection: counter 1/4, selection bar shown, main toolbar
        // hidden; plain taps then toggle, so b.txt twice returns to 1/4.
        tap(s, "a.txt", true);
        assertEquals("1/4", s.tvSelectedFiles.getText().toString());
        assertEquals(View.VISIBLE, s.rlSelectionOptions.getVisibility());
        assertEquals(View.GONE, s.rlActivityMainTb.getVisibility());
        tap(s, "b.txt", false);
        assertEquals("2/4", s.tvSelectedFiles.getText().toString());
        tap(s, "b.txt", false);
        assertEquals("1/4", s.tvSelectedFiles.getText().toString());

        // Select All fills a partial selection to 4/4; pressed again with everything selected, it
        // clears the selection and leaves selection mode.
        click(s.iBtnSelectAll);
        assertEquals("4/4", s.tvSelectedFiles.getText().toString());
        assertEquals(4, s.selectedPositions.size());
        // Compress is hidden here, with c.ZIP in the selection.
        assertEquals(View.GONE, s.iBtnCompress.getVisibility());
        click(s.iBtnSelectAll);
        assertEquals(View.GONE, s.rlSelectionOptions.getVisibility());
        assertEquals(View.VISIBLE, s.rlActivityMainTb.getVisibility());
        assertTrue(s.selectedPositions.isEmpty());

        // A zip tapped off after select all leaves the selection, so Delete keeps it.
        tap(s, "a.txt", true);
        click(s.iBtnSelectAll);
        // With c.ZIP off, the three left are a folder and two text files, so Compress returns, and
        // only those three are deleted.
        tap(s, "c.ZIP", false);
        assertEquals("3/4", s.tvSelectedFiles.getText().toString());
        assertEquals(View.VISIBLE, s.iBtnCompress.getVisibility());
        click(s.iBtnDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        AppDriver.waitForList(s);
        assertEquals(Arrays.asList("c.ZIP"), names(s));
    }

    @Test
    public void newFolderIsMadeInTheCurrentFolderAndListed() throws Exception {
        write(dir, "a.txt", "a");
        StorageFilesActivity s = AppDriver.startApp();

        click(s.floatBtnNewFolder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name keeps the dialog open with a toast.
        type(dialog, R.id.edtCreateNewFolder, "");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // The folder is made in the folder being shown, here the root, and listed as 0 bytes / 0
        // items.
        type(dialog, R.id.edtCreateNewFolder, "Photos");
        AppDriver.waitForList(s);
        assertFalse(dialog.isShowing());
        assertTrue(new File(dir, "Photos").isDirectory());
        assertEquals(Arrays.asList("Photos | 0 bytes / 0 items", "a.txt | 1 bytes"), rows(s));
    }

    @Test
    public void renameChangesTheOneSelectedItem() throws Exception {
        write(dir, "a.txt", "a");
        write(dir, "b.txt", "b");
        StorageFilesActivity s = AppDriver.startApp();

        tap(s, "a.txt", true);
        // Edit opens the rename dialog with the current name filled in.
        click(s.iBtnEdit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("a.txt", ((EditText) dialog.findViewById(R.id.edtRenameFileName)).getText().toString());
        type(dialog, R.id.edtRenameFileName, " ");
        assertEquals("Please enter a valid file name", ShadowToast.getTextOfLatestToast());

        // The toast shadow is reset so the next check can only pass on a toast raised by the clash
        // with b.txt.
        ShadowToast.reset();
        type(dialog, R.id.edtRenameFileName, "b.txt");
        assertEquals("Please enter a valid file name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The refused rename leaves b.txt's content as it was.
        assertEquals("b", ArchiveJobsTest.read(new File(dir, "b.txt")));

        // A free name renames a.txt on disk, and the list reloads in name order.
        type(dialog, R.id.edtRenameFileName, "notes.txt");
        AppDriver.waitForList(s);
        assertTrue(new File(dir, "notes.txt").exists());
        assertFalse(new File(dir, "a.txt").exists());
        assertEquals(Arrays.asList("b.txt", "notes.txt"), names(s));
    }

    @Test
    public void deleteRemovesFilesAndWholeFoldersAfterTheConfirm() throws Exception {
        write(dir, "Docs/sub/x.txt", "x");
        write(dir, "a.txt", "a");
        write(dir, "keep.txt", "k");
        StorageFilesActivity s = AppDriver.startApp();

        // A folder and a file selected together go with one confirmed Delete, nested subfolder
        // included.
        tap(s, "Docs", true);
        tap(s, "a.txt", false);
        click(s.iBtnDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        AppDriver.waitForList(s);
        assertEquals("Files deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "Docs").exists());
        assertFalse(new File(dir, "a.txt").exists());
        assertEquals(Arrays.asList("keep.txt"), names(s));
    }

    @Test
    public void copyThenPastePutsFoldersAndFilesIntoAnotherFolder() throws Exception {
        write(dir, "Docs/sub/x.txt", "x");
        write(dir, "a.txt", "a");
        new File(dir, "Out").mkdirs();
        StorageFilesActivity s = AppDriver.startApp();

        // Copy then paste into the same folder leaves Docs' file in place with its content "x".
        tap(s, "Docs", true);
        click(s.iBtnCopy);
        click(s.iBtnPasteFile);
        AppDriver.waitForList(s);
        assertEquals("x", ArchiveJobsTest.read(new File(dir, "Docs/sub/x.txt")));

        // Copying a folder and a file ends selection, and the toast asks the user to open a
        // folder.
        tap(s, "Docs", true);
        tap(s, "a.txt", false);
        click(s.iBtnCopy);
        assertEquals("Files copied, open a folder and paste", ShadowToast.getTextOfLatestToast());
        // Opening Out shows Paste while a copy is pending.
        tap(s, "Out", false);
        AppDriver.waitForList(s);
        assertEquals(View.VISIBLE, s.iBtnPasteFile.getVisibility());
        // Paste copies the whole folder tree and the file, and the originals stay where they were.
        click(s.iBtnPasteFile);
        AppDriver.waitForList(s);
        assertEquals("x", ArchiveJobsTest.read(new File(dir, "Out/Docs/sub/x.txt")));
        assertTrue(new File(dir, "Out/a.txt").exists());
        assertTrue(new File(dir, "Docs/sub/x.txt").exists());
        assertEquals(Arrays.asList("Docs", "a.txt"), names(s));
    }

    @Test
    public void shareSendsTheSelectedFilesAsContentUris() throws Exception {
        write(dir, "a.txt", "a");
        write(dir, "b.txt", "b");
        StorageFilesActivity s = AppDriver.startApp();

        // One file goes as a chooser around ACTION_SEND, with its content URI as EXTRA_STREAM.
        tap(s, "a.txt", true);
        click(s.iBtnShare);
        Intent one = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, one.getAction());
        Intent send = one.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.valnonix.zipandunzipfiles.provider/external_files/a.txt"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Two files switch to ACTION_SEND_MULTIPLE with both URIs in one list.
        tap(s, "b.txt", false);
        click(s.iBtnShare);
        Intent many = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, many.getAction());
        assertEquals(2, many.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void selectionToolbarOffersWhatFitsTheSelection() throws Exception {
        write(dir, "Docs/a.txt", "hello");
        write(dir, "a.txt", "a");
        write(dir, "c.zip", "");
        StorageFilesActivity s = AppDriver.startApp();

        // A lone zip offers Extract and Rename but not Compress, and the counter is hidden for a
        // single item.
        tap(s, "c.zip", true);
        assertEquals(View.VISIBLE, s.iBtnExtractFile.getVisibility());
        assertEquals(View.VISIBLE, s.iBtnEdit.getVisibility());
        assertEquals(View.GONE, s.iBtnCompress.getVisibility());
        assertEquals(View.GONE, s.tvSelectedFiles.getVisibility());

        // A zip plus a file hides Extract and Rename, offers Share and counts 2/3.
        tap(s, "a.txt", false);
        assertEquals(View.GONE, s.iBtnExtractFile.getVisibility());
        assertEquals(View.GONE, s.iBtnEdit.getVisibility());
        assertEquals(View.VISIBLE, s.iBtnShare.getVisibility());
        assertEquals("2/3", s.tvSelectedFiles.getText().toString());

        // A folder with a file brings back Compress and hides Share and Rename.
        tap(s, "c.zip", false);
        tap(s, "Docs", false);
        assertEquals(View.VISIBLE, s.iBtnCompress.getVisibility());
        assertEquals(View.GONE, s.iBtnShare.getVisibility());
        assertEquals(View.GONE, s.iBtnEdit.getVisibility());

        // The folder alone gets Rename again, still without Share.
        tap(s, "a.txt", false);
        assertEquals(View.VISIBLE, s.iBtnEdit.getVisibility());
        assertEquals(View.GONE, s.iBtnShare.getVisibility());
    }

    @Test
    public void extensionHelpersTakeTheTextAfterTheLastDot() throws Exception {
        write(dir, ".nomedia", "");
        StorageFilesActivity s = AppDriver.startApp();
        // The extension is the text after the last dot; a name whose only dot is its first
        // character, or one with no dot, gives null, and a trailing dot gives "". removeExtension
        // turns ".bashrc" into "".
        assertEquals("gz", s.getFileExtension("a.tar.gz"));
        assertEquals(null, s.getFileExtension(".nomedia"));
        assertEquals(null, s.getFileExtension("notes"));
        assertEquals("", s.getFileExtension("name."));
        assertEquals("a.tar", s.removeExtension("a.tar.gz"));
        assertEquals("notes", s.removeExtension("notes"));
        assertEquals("", s.removeExtension(".bashrc"));

        // Compressing .nomedia passes its whole name as zip_name, not an empty one.
        tap(s, ".nomedia", true);
        click(s.iBtnCompress);
        assertEquals(".nomedia", shadowOf(s).getNextStartedActivity().getStringExtra("zip_name"));
    }

    /**
     * Lets both copyDirectory method references run through one type whose method may throw
     * checked exceptions.
     */
    interface Copy {
        void run(File from, File to) throws Exception;
    }

    @Test
    public void copyDirectoryRefusesAMissingSourceOrAFileTarget() throws Exception {
        File file = write(dir, "a.txt", "a");
        File folder = new File(dir, "t");
        // Both screens' copyDirectory refuse a missing source, and a file as the destination, with
        // the same messages.
        for (Copy copy : new Copy[]{StorageFilesActivity::copyDirectory, MyZipFolderActivity::copyDirectory}) {
            assertEquals("sourceDir does not exist", assertThrows(IllegalArgumentException.class,
                    () -> copy.run(new File(dir, "missing"), folder)).getMessage());
            assertEquals("Either sourceDir or destDir is not a directory", assertThrows(
                    IllegalArgumentException.class, () -> copy.run(folder, file)).getMessage());
        }
    }
}
