/*
 * Drives the My Zip Folder screen through the running app. Each test seeds the "Zip Files" folder
 * of a fresh storage root, opens the screen from the storage screen's button, and acts through
 * AppDriver clicks, taps and typing. It then checks rows, toolbars, toasts and files on disk. Rows
 * come back as "name | size" text, and StorageScreenTest.names trims them to names. Any check that
 * follows a reload waits for the list first.
 */
package com.valnonix.zipandunzipfiles.activities;

import static com.valnonix.zipandunzipfiles.AppDriver.click;
import static com.valnonix.zipandunzipfiles.AppDriver.tap;
import static com.valnonix.zipandunzipfiles.AppDriver.write;
import static com.valnonix.zipandunzipfiles.activities.ArchiveJobsTest.entries;
import static com.valnonix.zipandunzipfiles.activities.ArchiveJobsTest.zip;
import static com.valnonix.zipandunzipfiles.activities.StorageScreenTest.names;
import static com.valnonix.zipandunzipfiles.activities.StorageScreenTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valnonix.zipandunzipfiles.AppDriver;
import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.StorageSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The My Zip Folder screen, opened from the storage screen's button. */
@RunWith(RobolectricTestRunner.class)
public class MyZipFolderTest {

    /**
     * Storage root for the current test; files written straight into it sit outside the listed
     * folder.
     */
    File dir;
    /**
     * The folder this screen lists; writing files here is how each test seeds the screen.
     */
    File zips;

    @Before
    public void setUp() throws Exception {
        dir = AppDriver.freshStorage();
        zips = new File(dir, "Zip Files");
    }

    /**
     * Opens the screen the way a user does: launch the storage screen, click its My Zip Folder
     * button, then start the activity that click asked for and wait for its list. The controller
     * is returned so a test can also drive pause and resume.
     */
    ActivityController<MyZipFolderActivity> open() throws Exception {
        StorageFilesActivity s = AppDriver.startApp();
        click(s.iBtnMyZipFolder);
        // AppDriver.start's result needs an unchecked cast, so a wrong activity type would only
        // fail where get() is used as MyZipFolderActivity.
        @SuppressWarnings("unchecked")
        ActivityController<MyZipFolderActivity> controller =
                (ActivityController<MyZipFolderActivity>) AppDriver.start(s);
        AppDriver.waitForList(controller.get());
        return controller;
    }

    @Test
    public void listsZipFilesNewestFirstWithoutAdsAndItsStorageButtonReturns() throws Exception {
        // old.zip is empty and back-dated a minute, so newest first puts it after new.zip.
        write(zips, "old.zip", "").setLastModified(System.currentTimeMillis() - 60000);
        // new.zip gets length 1536 without any bytes being written; 1536 / 1024 rounds down to the
        // "1 kb" in its row, while the empty file reads "0 bytes".
        StorageScreenTest.sparse(new File(zips, "new.zip"), 1536);
        MyZipFolderActivity m = open().get();
        assertEquals(Arrays.asList("new.zip | 1 kb", "old.zip | 0 bytes"), AppDriver.rows(m));
        assertEquals(View.GONE, m.findViewById(R.id.rlAds).getVisibility());

        click(m.iBtnSearchFile);
        // Upper-case "O" still keeps old.zip and drops new.zip, so the filter ignores case;
        // waitUntil polls until the filtered rows appear.
        m.edtSearchTitle.setText("O");
        AppDriver.waitUntil(() -> names(m).size() == 1);
        assertEquals(Arrays.asList("old.zip"), names(m));
        click(m.iBtnCancelSearch);
        AppDriver.waitUntil(() -> names(m).size() == 2);

        // The My Storage button finishes this screen, which drops back to the storage screen that
        // started it.
        click(m.iBtnMyStorage);
        assertTrue(m.isFinishing());
    }

    @Test
    public void selectAllMarksEveryRowAndTapsGoOnToggling() throws Exception {
        // Three empty zips aged one minute, half a minute and none, so newest first lists new,
        // mid, old.
        write(zips, "old.zip", "").setLastModified(System.currentTimeMillis() - 60000);
        write(zips, "mid.zip", "").setLastModified(System.currentTimeMillis() - 30000);
        write(zips, "new.zip", "");
        MyZipFolderActivity m = open().get();

        // Tapping with true starts selection on old.zip, and Select All then marks the other two.
        tap(m, "old.zip", true);
        click(m.iBtnSelectAll);
        assertEquals("3/3", m.tvSelectedFiles.getText().toString());
        RecyclerView list = AppDriver.list(m);
        // Every selected row is painted with pressed_color; the cast expects a plain ColorDrawable
        // background.
        int pressed = m.getResources().getColor(R.color.pressed_color);
        for (int i = 0; i < 3; i++) {
            assertEquals(pressed, ((ColorDrawable) AppDriver.row(list, i).getBackground()).getColor());
        }
        assertEquals(View.GONE, m.iBtnCompress.getVisibility());
        // While selecting, a plain tap toggles the row instead of opening it: no activity starts,
        // the bar stays and the count drops to 2/3.
        tap(m, "new.zip", false);
        assertNull(shadowOf(m).getNextStartedActivity());
        assertEquals(View.VISIBLE, m.rlSelectionOptions.getVisibility());
        assertEquals("2/3", m.tvSelectedFiles.getText().toString());

        // Delete needs the dialog's OK before the two selected zips are removed.
        click(m.iBtnDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        AppDriver.waitForList(m);
        assertEquals(Arrays.asList("new.zip"), names(m));
    }

    @Test
    public void compressFromHereReturnsAndTheListReloads() throws Exception {
        write(zips, "notes.txt", "notes");
        ActivityController<MyZipFolderActivity> controller = open();
        MyZipFolderActivity m = controller.get();

        tap(m, "notes.txt", true);
        click(m.iBtnCompress);
        // The options screen proposes the file's name with its extension removed.
        CompressOptionsActivity options = (CompressOptionsActivity) AppDriver.follow(m);
        assertEquals("notes", options.edtNewZipFileName.getText().toString());
        click(options.btnCompressNewZip);
        // Compression runs until the options screen finishes; it starts nothing else, and the
        // archive holds exactly notes.txt.
        AppDriver.waitUntil(options::isFinishing);
        assertNull(shadowOf(options).getNextStartedActivity());
        assertEquals(Arrays.asList("notes.txt"), entries(new File(zips, "notes.zip")));

        // Pause then resume reloads the list, after which StorageSettings.isReloadPending reads
        // false and the new notes.zip, being newest, is listed first.
        controller.pause().resume();
        AppDriver.waitForList(m);
        assertFalse(StorageSettings.isReloadPending);
        assertEquals(Arrays.asList("notes.zip", "notes.txt"), names(m));
    }

    @Test
    public void extractAsksForThePasswordAndRefusesEntriesOutsideTheFolder() throws Exception {
        // evil.zip and plain.zip each hold a normal entry plus "../evil.txt", which would land
        // above the folder, one encrypted with "pw" and one not; good.zip and sea.zip hold only
        // normal entries.
        zip(new File(zips, "evil.zip"), "pw", "ok.txt", "ok", "../evil.txt", "evil");
        zip(new File(zips, "good.zip"), "pw", "a.txt", "hello");
        zip(new File(zips, "plain.zip"), null, "ok.txt", "ok", "../evil.txt", "evil");
        zip(new File(zips, "sea.zip"), null, "c.txt", "sea");
        MyZipFolderActivity m = open().get();

        tap(m, "plain.zip", true);
        // An unencrypted archive with an escaping entry fails at once with a toast and no password
        // dialog.
        click(m.iBtnExtractFile);
        assertEquals("Could not extract the zip file", ShadowToast.getTextOfLatestToast());
        // Tapping plain.zip again deselects it; resetting the dialog shadow makes the next
        // getLatestDialog see only dialogs shown from here on.
        tap(m, "plain.zip", false);
        ShadowDialog.reset();
        tap(m, "sea.zip", true);
        click(m.iBtnExtractFile);
        // A clean unencrypted archive shows a ProgressDialog, and its entry ends up in this folder
        // and its list.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        AppDriver.waitForList(m);
        assertTrue(names(m).contains("c.txt"));

        tap(m, "evil.zip", true);
        click(m.iBtnExtractFile);
        // An empty password is refused with a toast, and the same dialog stays for another try.
        type(ShadowDialog.getLatestDialog(), R.id.edtPassword, "");
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
        // The right password still fails because of the escaping entry, and nothing is written:
        // neither evil.txt above the folder nor the harmless ok.txt.
        type(ShadowDialog.getLatestDialog(), R.id.edtPassword, "pw");
        assertEquals("Could not extract the zip file", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "evil.txt").exists());
        assertFalse(new File(zips, "ok.txt").exists());

        // With evil.zip deselected, only good.zip is extracted, so a.txt lands in the zip folder
        // and the list.
        tap(m, "evil.zip", false);
        tap(m, "good.zip", true);
        click(m.iBtnExtractFile);
        type(ShadowDialog.getLatestDialog(), R.id.edtPassword, "pw");
        AppDriver.waitForList(m);
        assertTrue(new File(zips, "a.txt").exists());
        assertTrue(names(m).contains("a.txt"));
    }

    @Test
    public void opensWithoutStorageAccessAndClosesWhenItIsDenied() {
        // Built directly, so the activity asks for storage access itself; its request is read back
        // from the shadow and answered with a denial, which shows a toast and closes the screen.
        MyZipFolderActivity m = Robolectric.buildActivity(MyZipFolderActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(m).getLastRequestedPermission();
        m.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast());
        assertTrue(m.isFinishing());
    }

    @Test
    public void pasteIntoASubfolderOfTheCopiedFolderCopiesNothing() throws Exception {
        write(zips, "Docs/sub/x.txt", "x");
        MyZipFolderActivity m = open().get();

        // After Copy, the plain tap on Docs opens it rather than toggling it, so copying has ended
        // selection.
        tap(m, "Docs", true);
        click(m.iBtnCopy);
        tap(m, "Docs", false);
        AppDriver.waitForList(m);
        tap(m, "sub", false);
        AppDriver.waitForList(m);
        // Pasting into Docs/sub would place Docs inside itself; the asserts show nothing is copied
        // and the original file remains.
        click(m.iBtnPasteFile);
        AppDriver.waitForList(m);
        assertFalse(new File(zips, "Docs/sub/Docs/sub").exists());
        assertTrue(new File(zips, "Docs/sub/x.txt").exists());
    }

    @Test
    public void newFolderRenameDeleteAndSortWorkHereToo() throws Exception {
        write(zips, "b.zip", "").setLastModified(System.currentTimeMillis() - 60000);
        write(zips, "a.zip", "");
        MyZipFolderActivity m = open().get();

        // The floating button asks for a name, and "New" is created inside the zip folder.
        click(m.floatBtnNewFolder);
        type(ShadowDialog.getLatestDialog(), R.id.edtCreateNewFolder, "New");
        AppDriver.waitForList(m);
        assertTrue(names(m).contains("New"));
        // A file added after the listing shows up once New is opened, since opening lists from
        // disk.
        write(zips, "New/inside.txt", "in");
        tap(m, "New", false);
        AppDriver.waitForList(m);
        assertEquals(Arrays.asList("inside.txt"), names(m));
        // Back from a subfolder returns to the zip folder's own list once the main looper is
        // idled.
        m.onBackPressed();
        AppDriver.idle();
        assertTrue(names(m).contains("a.zip"));

        tap(m, "New", true);
        click(m.iBtnEdit);
        // Renaming to the existing a.zip is refused: a toast, the dialog stays open and the
        // folder's contents are untouched.
        type(ShadowDialog.getLatestDialog(), R.id.edtRenameFileName, "a.zip");
        assertEquals("Please enter a valid file name", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(zips, "New/inside.txt").exists());
        type(ShadowDialog.getLatestDialog(), R.id.edtRenameFileName, "Renamed");
        AppDriver.waitForList(m);
        assertTrue(new File(zips, "Renamed").isDirectory());
        assertTrue(names(m).contains("Renamed"));

        tap(m, "Renamed", true);
        click(m.iBtnDelete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOk));
        AppDriver.waitForList(m);
        assertFalse(new File(zips, "Renamed").exists());
        assertEquals(Arrays.asList("a.zip", "b.zip"), names(m));

        // c.zip is written after the size sort; the name sort lists it too, so sorting re-reads
        // the folder.
        StorageScreenTest.sortBy(m, m.iBtnMoreOptions, R.id.btnSortBySize);
        write(zips, "c.zip", "bigger");
        StorageScreenTest.sortBy(m, m.iBtnMoreOptions, R.id.btnSortByName);
        assertEquals(Arrays.asList("a.zip", "b.zip", "c.zip"), names(m));
    }
}
