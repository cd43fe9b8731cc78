/*
 * Drives the zip contents screen. Each test builds an archive in a fresh storage root, taps it on
 * the storage screen and follows the started activity. It waits for the adapter, then checks rows,
 * sorting, search, selection and extraction. A finished sort is detected by a new adapter object
 * appearing. Extracted entries land in the zip's own folder.
 */
package com.valnonix.zipandunzipfiles.activities;

import static com.valnonix.zipandunzipfiles.AppDriver.click;
import static com.valnonix.zipandunzipfiles.AppDriver.rows;
import static com.valnonix.zipandunzipfiles.AppDriver.tap;
import static com.valnonix.zipandunzipfiles.AppDriver.write;
import static com.valnonix.zipandunzipfiles.activities.ArchiveJobsTest.read;
import static com.valnonix.zipandunzipfiles.activities.ArchiveJobsTest.zip;
import static com.valnonix.zipandunzipfiles.activities.StorageScreenTest.names;
import static com.valnonix.zipandunzipfiles.activities.StorageScreenTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valnonix.zipandunzipfiles.AppDriver;
import com.valnonix.zipandunzipfiles.R;
import com.valnonix.zipandunzipfiles.utils.StorageSettings;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The zip contents screen, opened by tapping a zip on the storage screen. */
@RunWith(RobolectricTestRunner.class)
public class ZipContentTest {

    File dir;

    @Before
    public void setUp() throws Exception {
        dir = AppDriver.freshStorage();
    }

    /**
     * The adapter stays null until the archive has been read, so the test polls for it.
     */
    ViewZipFileContentActivity open(String zipName) throws Exception {
        StorageFilesActivity s = AppDriver.startApp();
        tap(s, zipName, false);
        ViewZipFileContentActivity v = (ViewZipFileContentActivity) AppDriver.follow(s);
        AppDriver.waitUntil(() -> v.adapter != null);
        return v;
    }

    /**
     * The current adapter is captured before the click, so the wait ends only once a different one
     * replaces it.
     */
    static void sortBy(ViewZipFileContentActivity v, int button) {
        Object shown = v.adapter;
        AppDriver.sortBy(v.iBtnMoreOptions, button);
        AppDriver.waitUntil(() -> v.adapter != shown);
    }

    @Test
    public void listsEntriesWithCompressedSizesAndExtractsTheSelectedOnesBesideTheZip() throws Exception {
        // Random bytes from seed 1 barely compress, so c.bin stays near 3000 bytes, which divided
        // by 1024 and rounded down reads "2 kb".
        byte[] noise = new byte[3000];
        new java.util.Random(1).nextBytes(noise);
        File zip = zip(new File(dir, "pack.zip"), null, "b.txt", "bee", "a.txt", "hello hello hello",
                "c.bin", new String(noise, java.nio.charset.StandardCharsets.ISO_8859_1));
        ViewZipFileContentActivity v = open("pack.zip");
        assertEquals("pack.zip", v.tvViewZipTitle.getText().toString());
        ZipFile read = new ZipFile(zip);
        // Rows show each entry's compressed size from its header, in name order.
        assertEquals(Arrays.asList("a.txt | " + read.getFileHeader("a.txt").getCompressedSize() + " bytes",
                "b.txt | " + read.getFileHeader("b.txt").getCompressedSize() + " bytes", "c.bin | 2 kb"), rows(v));

        tap(v, "b.txt", true);
        assertEquals(View.VISIBLE, v.iBtnExtractFile.getVisibility());
        // Only the selected b.txt is extracted beside pack.zip; StorageSettings.isReloadPending is
        // then set and the screen finishes.
        click(v.iBtnExtractFile);
        assertEquals("bee", read(new File(dir, "b.txt")));
        assertFalse(new File(dir, "a.txt").exists());
        assertTrue(StorageSettings.isReloadPending);
        assertTrue(v.isFinishing());
    }

    @Test
    public void sortSearchAndSelectAllWorkOnTheEntries() throws Exception {
        // Times make b.md oldest, C.txt middle and a.txt newest; b.md and C.txt hold 40
        // characters, a.txt one.
        write(dir, "src/b.md", "0123456789012345678901234567890123456789").setLastModified(1300000000000L);
        write(dir, "src/a.txt", "x").setLastModified(1600000000000L);
        write(dir, "src/C.txt", "0123456789012345678901234567890123456789".replace("0", "a"))
                .setLastModified(1500000000000L);
        new ZipFile(new File(dir, "pack.zip")).addFiles(
                new ArrayList<>(Arrays.asList(new File(dir, "src").listFiles())), new ZipParameters());
        ViewZipFileContentActivity v = open("pack.zip");
        // Name order ignores case, so C.txt follows b.md.
        assertEquals(Arrays.asList("a.txt", "b.md", "C.txt"), names(v));
        sortBy(v, R.id.btnSortBySize);
        assertEquals("a.txt", names(v).get(0));
        sortBy(v, R.id.btnSortByLastModified);
        assertEquals(Arrays.asList("a.txt", "C.txt", "b.md"), names(v));
        // md sorts before txt, and the txt entries keep name order.
        sortBy(v, R.id.btnSortByFileExtension);
        assertEquals(Arrays.asList("b.md", "a.txt", "C.txt"), names(v));

        click(v.iBtnSearchFile);
        v.edtSearchTitle.setText("c");
        AppDriver.waitUntil(() -> names(v).size() == 1);
        assertEquals(Arrays.asList("C.txt"), names(v));
        click(v.iBtnCancelSearch);
        AppDriver.waitUntil(() -> names(v).size() == 3);

        tap(v, "a.txt", true);
        click(v.iBtnSelectAll);
        assertEquals("3/3", v.tvSelectedFiles.getText().toString());
        // selectedHeaders holds one header per selected entry and is emptied by the second Select
        // All.
        assertEquals(3, v.selectedHeaders.size());
        click(v.iBtnSelectAll);
        assertEquals(View.GONE, v.rlSelectionOptions.getVisibility());
        assertTrue(v.selectedHeaders.isEmpty());
    }

    @Test
    public void encryptedEntriesAskForThePassword() throws Exception {
        // Encrypted with "pw", and one entry named "../evil.txt" would land above the storage
        // folder.
        zip(new File(dir, "secret.zip"), "pw", "a.txt", "hello", "../evil.txt", "evil");
        ViewZipFileContentActivity v = open("secret.zip");

        tap(v, "a.txt", true);
        tap(v, "../evil.txt", false);
        click(v.iBtnExtractFile);
        // A blank password counts as none.
        type(ShadowDialog.getLatestDialog(), R.id.edtPassword, " ");
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
        // The right password still fails because one selected entry points outside, and neither
        // entry is written.
        type(ShadowDialog.getLatestDialog(), R.id.edtPassword, "pw");
        assertEquals("Could not extract the zip file", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "a.txt").exists());
        assertFalse(new File(dir.getParentFile(), "evil.txt").exists());

        // With that entry deselected, a.txt extracts with the same password and the screen closes.
        tap(v, "../evil.txt", false);
        click(v.iBtnExtractFile);
        type(ShadowDialog.getLatestDialog(), R.id.edtPassword, "pw");
        assertEquals("hello", read(new File(dir, "a.txt")));
        assertTrue(v.isFinishing());
    }

    @Test
    public void aBrokenZipSaysItCannotBeOpened() throws Exception {
        write(dir, "broken.zip", "not a zip");
        StorageFilesActivity s = AppDriver.startApp();
        tap(s, "broken.zip", false);
        ViewZipFileContentActivity v = (ViewZipFileContentActivity) AppDriver.follow(s);
        // Text in a .zip name gives the empty view and a toast instead of entries.
        AppDriver.waitUntil(() -> v.rlEmptyFolder.getVisibility() == View.VISIBLE);
        assertEquals("Could not open the zip file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extractRefusesEntriesOutsideTheZipsFolderAndBackCloses() throws Exception {
        new File(dir, "Docs").mkdirs();
        zip(new File(dir, "evil.zip"), null, "ok.txt", "ok", "../evil.txt", "evil");
        ViewZipFileContentActivity v = open("evil.zip");

        tap(v, "ok.txt", true);
        tap(v, "../evil.txt", false);
        // Without a password the escaping entry fails the whole extraction at once: nothing is
        // written and the screen stays open.
        click(v.iBtnExtractFile);
        assertEquals("Could not extract the zip file", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "ok.txt").exists());
        assertFalse(new File(dir.getParentFile(), "evil.txt").exists());
        assertFalse(v.isFinishing());

        // Back is pressed twice with both entries still selected before the screen is checked as
        // finishing.
        click(v.iBtnBackNavigationViewZipContent);
        click(v.iBtnBackNavigationViewZipContent);
        assertTrue(v.isFinishing());
    }
}
