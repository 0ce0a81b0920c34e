// Stand-in for the PocketScan Bluetooth pen scanner that libpocketscan drives: the page it scans is the
// image file named by the system property "pocketscan.page", and its scan button is pressed by a call.
package com.pelmelix.apps.pocketscan;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class ScannerDevice {

    /** System property naming the page image (PNG or JPEG) the scanner reads. */
    public static final String PAGE_PROPERTY = "pocketscan.page";

    /** The firmware file the scanner took at its last upgrade; null for the factory firmware. */
    static String installedFirmware;

    private ScannerDevice() {
    }

    /** Presses the scan button; a connected engine reports ENotif_Scan_Button_Pressed. */
    public static void pressButton() {
        ShadowC_API_POCKETSCANJNI.onScanButton(true);
    }

    /** Releases the scan button: ENotif_Scan_Button_Released, and a text-to-speech scan completes. */
    public static void releaseButton() {
        ShadowC_API_POCKETSCANJNI.onScanButton(false);
    }

    /** Back to the factory firmware, so the next connect installs a firmware file again. */
    public static void reset() {
        installedFirmware = null;
    }

    /** The page under the scanner, or null when the property names no readable image. */
    static BufferedImage readPage() {
        final String path = System.getProperty(PAGE_PROPERTY);
        if (path == null) {
            return null;
        }
        try {
            return ImageIO.read(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
