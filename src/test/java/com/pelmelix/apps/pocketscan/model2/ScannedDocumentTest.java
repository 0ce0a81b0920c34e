/*
 * Runs createScan on a plain grey 600x100 page with eight distinct numbers, then reads back the
 * page PNG, its thumbnail and the database row to check that each value is kept. Graphics run in
 * native mode so the written files decode as real images.
 */
package com.pelmelix.apps.pocketscan.model2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.database.ImageDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/** createScan: the page file with its dpi, a 300x300 thumbnail and a row read back with the same values. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannedDocumentTest {

    @Test
    public void createScanWritesPageThumbnailAndRow() throws Exception {
        TestPhone.newProcess();
        int[] pixels = new int[600 * 100];
        Arrays.fill(pixels, Color.GRAY);
        Bitmap page = Bitmap.createBitmap(pixels, 600, 100, Bitmap.Config.ARGB_8888);
        // As the controller passes them: dpi, height, width, rotation, crop x, y, height, width.
        ScannedDocument created = ScannedDocument.createScan(RuntimeEnvironment.getApplication(), page,
                300, 100, 600, 7, 10, 20, 80, 500);

        Bitmap image = BitmapFactory.decodeFile(created.getImagePath());
        assertEquals(600, image.getWidth());
        assertEquals(100, image.getHeight());
        assertEquals(300, dpi(new File(created.getImagePath())));
        Bitmap thumbnail = BitmapFactory.decodeFile(created.getThumbnailPath());
        // The thumbnail is 300x300 even though the page is 6:1, so its shape does not follow the
        // page.
        assertEquals(300, thumbnail.getWidth());
        assertEquals(300, thumbnail.getHeight());

        ScannedDocument row = ImageDao.getByIdentifier(created.getIdTimestamp(), RuntimeEnvironment.getApplication());
        assertEquals(created.getImagePath(), row.getImagePath());
        // A new scan's original path is its image path.
        assertEquals(created.getImagePath(), row.getOriginalPath());
        assertEquals(created.getThumbnailPath(), row.getThumbnailPath());
        // Each value must come back in the order createScan took it, so swapping two of these
        // getters or columns fails here.
        assertEquals(Arrays.asList(300, 100, 600, 7, 10, 20, 80, 500), Arrays.asList(row.getDpi(), row.getOriginalHeight(),
                row.getOriginalWidth(), row.getRotation(), row.getRectX(), row.getRectY(), row.getRectHeight(),
                row.getRectWidth()));
        assertNull(row.getOcrText());
    }

    /**
     * Reads the dpi written into the PNG's pHYs chunk through the standard javax_imageio_png_1.0
     * metadata tree; a PNG with no reader or no pHYs chunk throws and fails the test.
     */
    private static long dpi(File png) throws Exception {
        try (ImageInputStream in = ImageIO.createImageInputStream(png)) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            Element root = (Element) reader.getImageMetadata(0).getAsTree("javax_imageio_png_1.0");
            Element phys = (Element) root.getElementsByTagName("pHYs").item(0);
            // pHYs counts pixels per metre; times 0.0254 gives per inch, so 11811 becomes 299.9994
            // and rounds to 300.
            return Math.round(Long.parseLong(phys.getAttribute("pixelsPerUnitXAxis")) * 0.0254);
        }
    }
}
