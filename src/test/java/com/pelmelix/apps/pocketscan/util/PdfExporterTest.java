/*
 * Exports scans with PdfExporter into the app directory and reads each PDF back with the
 * com.lowagie PdfReader to check page count, page size and where the image is drawn. Scans are
 * ScannedDocument objects whose paths all point at one image file, written either with ImageIO or
 * with junk bytes.
 */
package com.pelmelix.apps.pocketscan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.model2.ScannedDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/** The PDF page size follows the index stored by Settings; scans larger than a page are fitted. */
@RunWith(RobolectricTestRunner.class)
public class PdfExporterTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void pageSizeFollowsTheStoredChoiceAndBigScansFitOnePage() throws Exception {
        // One scan of a 1000x1500 pixel image, exported once per pass.
        ArrayList<ScannedDocument> scans = new ArrayList<>(Collections.singletonList(scan(1000, 1500)));
        // Stored index 0, 1, 2 and nothing stored (A4).
        float[][] sizes = {{420, 595}, {595, 842}, {612, 792}};
        // The sizes are in points: A5, A4 and US Letter.
        for (int index = 0; index <= 3; index++) {
            if (index < 3) {
                PrefsHelper.putInt("keyPrefPDFPageSize", index, app);
            } else {
                // Clearing the whole PREFS file removes the stored page size, so the exporter must
                // fall back to A4.
                app.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().clear().commit();
            }
            // Each pass names its file from a different Date, index milliseconds after the epoch.
            String name = PdfExporter.pdfFileName(new Date(index));
            PdfExporter.exportPdf(app, true, scans, name);

            PdfReader reader = new PdfReader(new File(PocketScanApp.getAppDirectory(), name).getPath());
            assertEquals(1, reader.getNumberOfPages());
            Rectangle page = reader.getPageSize(1);
            float[] expected = sizes[index < 3 ? index : 1];
            // A tolerance of one point allows for rounding in the page box.
            assertEquals("index " + index, expected[0], page.getWidth(), 1f);
            assertEquals("index " + index, expected[1], page.getHeight(), 1f);
            // The image is drawn as "w 0 0 h x y cm": fitted inside the page.
            Matcher drawn = Pattern.compile("([\\d.]+) 0 0 ([\\d.]+) [\\d.]+ [\\d.]+ cm")
                    .matcher(new String(reader.getPageContent(1), "ISO-8859-1"));
            // ISO-8859-1 maps each content byte to one char, so the regex sees the operators as
            // written; the first unrotated cm must scale the image below the page width and
            // height.
            assertTrue(drawn.find());
            assertTrue(Float.parseFloat(drawn.group(1)) < page.getWidth());
            assertTrue(Float.parseFloat(drawn.group(2)) < page.getHeight());
            reader.close();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a real decoder, which gives no bitmap for these files
    public void missingAndUnreadableScansAreSkipped() throws Exception {
        File broken = new File(app.getFilesDir(), "broken.png");
        // Three bytes that are not a PNG; gone.png is never written, so only the middle scan can
        // give a page.
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        ArrayList<ScannedDocument> scans = new ArrayList<>(Arrays.asList(scanOf(broken),
                scan(100, 150), scanOf(new File(app.getFilesDir(), "gone.png"))));
        PdfExporter.exportPdf(app, true, scans, "skips.pdf");

        PdfReader reader = new PdfReader(new File(PocketScanApp.getAppDirectory(), "skips.pdf").getPath());
        assertEquals(1, reader.getNumberOfPages());
        // A cm operator on the one page shows that the readable scan's image was drawn.
        assertTrue(new String(reader.getPageContent(1), "ISO-8859-1").contains(" cm"));
        reader.close();
    }

    private static ScannedDocument scanOf(File image) {
        Date date = new Date();
        return new ScannedDocument(date, date, 300, image.getPath(), null, image.getPath(), 0, 0, "1", image.getPath(),
                0, 0, 0, 0, 0);
    }

    /**
     * Every call writes the same big.png, so a later call replaces the image an earlier scan
     * points at.
     */
    private ScannedDocument scan(int width, int height) throws Exception {
        File image = new File(app.getFilesDir(), "big.png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", image);
        Date date = new Date();
        return new ScannedDocument(date, date, 300, image.getPath(), null, image.getPath(), 0, 0, "1", image.getPath(),
                0, 0, 0, 0, 0);
    }
}
