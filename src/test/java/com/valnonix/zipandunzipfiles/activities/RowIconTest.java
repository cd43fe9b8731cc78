/*
 * Checks that each storage row shows the icon for its type. It draws the row's image and compares
 * the colour channels of one pixel against the expected drawable resource. Native graphics mode
 * makes drawing produce real pixels.
 */
package com.valnonix.zipandunzipfiles.activities;

import static com.valnonix.zipandunzipfiles.AppDriver.write;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.valnonix.zipandunzipfiles.AppDriver;
import com.valnonix.zipandunzipfiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/** Each storage row shows the icon of its type, drawn through Glide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RowIconTest {

    /**
     * Draws the drawable scaled into an 8 by 8 ARGB bitmap and returns the colour at (4, 4), near
     * its centre.
     */
    static int centre(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    @Test
    public void rowsShowTheIconOfTheirType() throws Exception {
        File dir = AppDriver.freshStorage();
        // Docs.pdf is a folder, so it must get the folder icon despite its extension; a.ZIP checks
        // that case is ignored, and d.xyz and noext both get the plain file icon.
        new File(dir, "Docs.pdf").mkdirs();
        write(dir, "a.ZIP", "");
        write(dir, "b.pdf", "");
        write(dir, "c.pptx", "");
        write(dir, "d.xyz", "");
        write(dir, "noext", "");
        StorageFilesActivity s = AppDriver.startApp();
        int[] icons = {R.drawable.ic_folder, R.drawable.ic_zip_file_icon, R.drawable.ic_pdf, R.drawable.ic_ppt,
                R.drawable.ic_file, R.drawable.ic_file};
        List<String> rows = AppDriver.rows(s);
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = AppDriver.row(AppDriver.list(s), i).findViewById(R.id.ivFileIcon);
            // The icon arrives after the row is bound, so the test polls until a drawable is set.
            AppDriver.waitUntil(() -> icon.getDrawable() != null);
            int expected = BitmapFactory.decodeResource(s.getResources(), icons[i]).getPixel(4, 4);
            int shown = centre(icon.getDrawable());
            // Glide keeps 16-bit colour, so each channel may be a few steps off.
            for (int shift = 0; shift < 24; shift += 8) {
                // Shifts 0, 8 and 16 pick blue, green and red; alpha is not compared, and the row
                // text is the failure message.
                assertEquals(rows.get(i), (expected >> shift) & 0xff, (shown >> shift) & 0xff, 8);
            }
        }
    }
}
