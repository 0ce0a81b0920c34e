/*
 * Runs MainActivity in app mode 2 with a bonded simulated scanner and checks the colour picker
 * screen after each scan button release. For each test colour, TestPhone.putPage writes a page
 * into the temporary folder, and average() computes the expected mean colour from that same file.
 * The release must then make the fragment show the value text, the swatch and a colour name, which
 * the test polls for.
 */
package com.pelmelix.apps.pocketscan.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.pelmelix.apps.pocketscan.R;
import com.pelmelix.apps.pocketscan.ScannerDevice;
import com.pelmelix.apps.pocketscan.TestPhone;
import com.pelmelix.apps.pocketscan.activity.MainActivity;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.main.ScanEngineController;
import com.pelmelix.apps.pocketscan.util.PrefsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** App mode 2: each release of the scan button picks the colour under the scanner. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerFragmentTest {

    /**
     * Holds the page files; JUnit removes the folder after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Two releases over two pages show each page's average colour. */
    @Test
    public void releasesShowTheColourOfEachPage() throws Exception {
        TestPhone.newProcess();
        TestPhone.bondScanner();
        PocketScanApp.setAppMode(2, RuntimeEnvironment.getApplication());
        // Written before MainActivity is built, so the activity finds the value when it starts.
        PrefsHelper.putInt("keyPrefScanCounter", 1, RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment is checked only after the scan engine reports connection state 3.
        TestPhone.waitFor(() -> ScanEngineController.getInstance().getConnectState() == 3);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ColorPickerFragment);

        for (Color background : new Color[] { new Color(200, 30, 40), new Color(20, 60, 220) }) {
            // The expected colour is computed from the written file, not from background, so
            // anything else putPage draws on the page is counted too.
            int[] average = average(TestPhone.putPage(folder.getRoot(), "Colour", background));
            String values = "R " + average[0] + ", G " + average[1] + ", B " + average[2];
            ScannerDevice.releaseButton();
            TextView valuesText = main.findViewById(R.id.color_values_text);
            // The text is compared exactly, in the form "R 200, G 30, B 40", and polled because it
            // is set after the release.
            TestPhone.waitFor(() -> valuesText.getText().toString().equals(values));
            int swatch = ((ColorDrawable) main.findViewById(R.id.color_swatch).getBackground()).getColor();
            // Color.rgb sets alpha to 255, so the swatch must be opaque with the same averaged
            // components.
            assertEquals(android.graphics.Color.rgb(average[0], average[1], average[2]), swatch);
            assertTrue(((TextView) main.findViewById(R.id.color_name_text)).getText().length() > 0);
        }
    }

    /**
     * Averages each channel over every pixel with truncating division; for example, red values 200
     * and 201 give 200. The sums are longs so that large pages cannot overflow.
     */
    private static int[] average(File page) throws Exception {
        BufferedImage image = ImageIO.read(page);
        long[] sum = new long[3];
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        for (int pixel : pixels) {
            // getRGB packs each pixel as ARGB, with red in bits 16 to 23, green in 8 to 15 and
            // blue in 0 to 7.
            sum[0] += (pixel >> 16) & 0xff;
            sum[1] += (pixel >> 8) & 0xff;
            sum[2] += pixel & 0xff;
        }
        return new int[] { (int) (sum[0] / pixels.length), (int) (sum[1] / pixels.length), (int) (sum[2] / pixels.length) };
    }
}
