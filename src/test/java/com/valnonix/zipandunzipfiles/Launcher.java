/*
 * Runs the app once under Robolectric against a chosen storage folder so its storage screen can be
 * inspected by hand. It points external storage at the folder before startApp, prints each row in
 * the "name | info" form and draws the screen to a PNG. Native graphics mode gives the drawing
 * real pixels.
 */
package com.valnonix.zipandunzipfiles;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the app on the storage folder named by -Dstorage (else an empty one), prints the storage
 * screen's rows and saves the screen as target/storage-screen.png. Run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        String storage = System.getProperty("storage");
        // An empty -Dstorage counts as unset; a new temporary folder is then used, so the screen
        // starts with empty storage.
        File dir = storage != null && !storage.isEmpty() ? new File(storage).getAbsoluteFile()
                : Files.createTempDirectory("storage").toFile();
        AppDriver.useStorage(dir);
        Activity screen = AppDriver.startApp();
        System.out.println("Storage screen, " + dir + ":");
        for (String row : AppDriver.rows(screen)) {
            System.out.println("  " + row);
        }
        // The PNG path is relative to the working directory and is overwritten on each run.
        File png = new File("target/storage-screen.png");
        AppDriver.screenshot(screen, png);
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
