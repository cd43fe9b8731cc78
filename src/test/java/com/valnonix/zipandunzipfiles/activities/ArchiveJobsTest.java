/*
 * Checks compressing and extracting through the storage screen the way a user would: selecting by
 * long-press, pressing the action buttons, filling in the options screen or the password dialog,
 * then reading the files the app wrote. Input zips are made directly with zip4j by the zip helper,
 * and the output is read back with zip4j too, so each test measures the app's work against the
 * library. Each test starts from an emptied storage folder kept in dir.
 */
package com.valnonix.zipandunzipfiles.activities;

import static com.valnonix.zipandunzipfiles.AppDriver.click;
import static com.valnonix.zipandunzipfiles.AppDriver.tap;
import static com.valnonix.zipandunzipfiles.AppDriver.write;
import static com.valnonix.zipandunzipfiles.activities.StorageScreenTest.names;
import static com.valnonix.zipandunzipfiles.activities.StorageScreenTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.valnonix.zipandunzipfiles.AppDriver;
import com.valnonix.zipandunzipfiles.R;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Compressing and extracting from the storage screen. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveJobsTest {

    File dir;

    @Before
    public void setUp() throws Exception {
        dir = AppDriver.freshStorage();
    }

    /** Writes a zip of the given entry names and texts, AES-encrypted when password is set. */
    static File zip(File file, String password, String... entries) throws Exception {
        file.getParentFile().mkdirs();
        ZipFile zip = new ZipFile(file);
        for (int i = 0; i < entries.length; i += 2) {
            ZipParameters parameters = new ZipParameters();
            parameters.setFileNameInZip(entries[i]);
            // addStream needs the source marked as an external stream, and the entry then takes
            // its name from setFileNameInZip.
            parameters.setSourceExternalStream(true);
            if (password != null) {
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(99);
                parameters.setAesKeyStrength(3);
                parameters.setPassword(password);
            }
            // Each character below 256 becomes one byte. read decodes with the platform charset,
            // so the tests use ASCII texts, which read back the same.
            zip.addStream(new ByteArrayInputStream(entries[i + 1].getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)), parameters);
        }
        return file;
    }

    static List<String> entries(File file) throws Exception {
        List<String> names = new ArrayList<>();
        // getFileHeaders returns a raw list, hence the cast of each element.
        for (Object header : new ZipFile(file).getFileHeaders()) {
            names.add(((FileHeader) header).getFileName());
        }
        return names;
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void compressWritesTheSelectionIntoZipFilesAndOpensMyZipFolder() throws Exception {
        write(dir, "report.pdf", "pdf text");
        write(dir, "Docs/a.txt", "hello");
        StorageFilesActivity s = AppDriver.startApp();

        tap(s, "report.pdf", true);
        click(s.iBtnCompress);
        CompressOptionsActivity options = (CompressOptionsActivity) AppDriver.follow(s);
        // The suggested zip name is the selected file's name without its extension.
        assertEquals("report", options.edtNewZipFileName.getText().toString());

        // A name of only spaces is refused with a toast, the same as an empty one.
        options.edtNewZipFileName.setText("  ");
        click(options.btnCompressNewZip);
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());

        options.edtNewZipFileName.setText("out");
        options.edtEncryptionPwd.setText("pw");
        options.spinnerEncryptionType.setSelection(2);
        // idle lets the spinner deliver its selection before compress reads it.
        AppDriver.idle();
        click(options.btnCompressNewZip);
        // The zip is checked only once the options screen is finishing, which waitUntil polls for.
        AppDriver.waitUntil(options::isFinishing);
        // Output goes to the Zip Files folder under storage and is named from the entered text
        // plus .zip.
        File out = new File(dir, "Zip Files/out.zip");
        ZipFile check = new ZipFile(out);
        assertTrue(check.isEncrypted());
        assertEquals(3, check.getFileHeader("report.pdf").getAesExtraDataRecord().getAesStrength());
        assertEquals(Arrays.asList("report.pdf"), entries(out));
        check.setPassword("pw");
        // Extracting with the password into a separate folder shows that the encrypted entry holds
        // the original text.
        check.extractAll(new File(dir, "check").getPath());
        assertEquals("pdf text", read(new File(dir, "check/report.pdf")));
        assertEquals(MyZipFolderActivity.class.getName(),
                shadowOf(options).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void compressOfAFolderNamesTheZipAfterItAndKeepsItsTree() throws Exception {
        write(dir, "Docs/sub/a.txt", "hello");
        StorageFilesActivity s = AppDriver.startApp();

        tap(s, "Docs", true);
        click(s.iBtnCompress);
        CompressOptionsActivity options = (CompressOptionsActivity) AppDriver.follow(s);
        // For a folder, the suggested name is the folder's name, and the entries keep the folder
        // as their path prefix.
        assertEquals("Docs", options.edtNewZipFileName.getText().toString());
        options.spinnerCompressionLevel.setSelection(0);
        AppDriver.idle();
        click(options.btnCompressNewZip);
        AppDriver.waitUntil(options::isFinishing);
        File out = new File(dir, "Zip Files/Docs.zip");
        assertFalse(new ZipFile(out).isEncrypted());
        assertTrue(entries(out).contains("Docs/sub/a.txt"));
        // Compression level position 0 is expected to give compression method 0 in the entry's
        // header.
        assertEquals(0, new ZipFile(out).getFileHeader("Docs/sub/a.txt").getCompressionMethod());
    }

    @Test
    public void extractWritesAPlainZipIntoTheCurrentFolder() throws Exception {
        zip(new File(dir, "plain.zip"), null, "a.txt", "hello", "sub/b.txt", "bee");
        StorageFilesActivity s = AppDriver.startApp();

        tap(s, "plain.zip", true);
        assertEquals(View.VISIBLE, s.iBtnExtractFile.getVisibility());
        click(s.iBtnExtractFile);
        // Extraction reloads the list, so the test waits for the loader before reading names.
        AppDriver.waitForList(s);
        assertEquals("hello", read(new File(dir, "a.txt")));
        assertEquals("bee", read(new File(dir, "sub/b.txt")));
        // Extracted files go next to the zip, in the folder being shown, and appear in the
        // reloaded list beside it.
        assertEquals(Arrays.asList("a.txt", "plain.zip", "sub"), names(s));
    }

    @Test
    public void extractOfAnEncryptedZipAsksForThePassword() throws Exception {
        zip(new File(dir, "secret.zip"), "pw", "a.txt", "hello");
        StorageFilesActivity s = AppDriver.startApp();

        tap(s, "secret.zip", true);
        click(s.iBtnExtractFile);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A blank password only shows a toast. A wrong one fails with the extraction toast and
        // writes no file.
        type(dialog, R.id.edtPassword, " ");
        assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.edtPassword, "wrong");
        assertEquals("Could not extract the zip file", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "a.txt").exists());

        // The dialog is opened again from the button for the second, correct attempt.
        click(s.iBtnExtractFile);
        type(ShadowDialog.getLatestDialog(), R.id.edtPassword, "pw");
        AppDriver.waitForList(s);
        assertEquals("hello", read(new File(dir, "a.txt")));
        assertEquals(Arrays.asList("a.txt", "secret.zip"), names(s));
    }

    @Test
    public void extractRefusesEntriesThatWouldLandOutsideTheFolder() throws Exception {
        new File(dir, "Docs").mkdirs();
        // Each zip pairs a plain entry with one whose path climbs out of Docs. evil2's target
        // Docs2 starts with the text Docs, so a check that compared plain path strings by prefix
        // would treat it as inside Docs.
        zip(new File(dir, "Docs/evil.zip"), null, "ok.txt", "ok", "../evil.txt", "evil");
        zip(new File(dir, "Docs/evil2.zip"), "pw", "ok.txt", "ok", "../Docs2/evil.txt", "evil");
        StorageFilesActivity s = AppDriver.startApp();
        tap(s, "Docs", false);
        AppDriver.waitForList(s);

        tap(s, "evil.zip", true);
        click(s.iBtnExtractFile);
        assertEquals("Could not extract the zip file", ShadowToast.getTextOfLatestToast());

        // Old toasts are cleared so the next assertion can pass only on a toast raised by the
        // second extraction.
        ShadowToast.reset();
        tap(s, "evil.zip", true);
        tap(s, "evil2.zip", true);
        click(s.iBtnExtractFile);
        type(ShadowDialog.getLatestDialog(), R.id.edtPassword, "pw");
        assertEquals("Could not extract the zip file", ShadowToast.getTextOfLatestToast());

        assertFalse(new File(dir, "evil.txt").exists());
        assertFalse(new File(dir, "Docs2").exists());
        // A missing ok.txt shows the whole archive is refused, not just the entry that climbs out.
        assertFalse(new File(dir, "Docs/ok.txt").exists());
    }
}
