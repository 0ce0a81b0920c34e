package com.pelmelix.apps.pocketscan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pelmelix.apps.pocketscan.main.ScanEngineController;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The phone and the desk around the app in tests: Bluetooth with the scanner bonded, a printed
 * page under the scanner, and a clock that runs while a test waits.
 */
public final class TestPhone {

    private TestPhone() {
    }

    /**
     * Forgets the process-wide engine controller and local broadcast manager of an earlier test,
     * as a new process would.
     */
    public static void newProcess() throws Exception {
        setStatic(ScanEngineController.class, "instance", null);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        ScanEngineController.lastScanIdentifier = null;
        ScannerDevice.reset();
    }

    /** Bluetooth on, with the scanner bonded under its name "PocketScan". */
    public static void bondScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice scanner = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(scanner).setName("PocketScan");
        shadowOf(adapter).setBondedDevices(Collections.singleton(scanner));
    }

    /** A page with dark text on the given background, put under the scanner. */
    public static File putPage(File dir, String text, Color background) throws IOException {
        BufferedImage page = new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, page.getWidth(), page.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 56));
        g.drawString(text, 30, 120);
        g.dispose();
        File file = new File(dir, "page-" + System.nanoTime() + ".png");
        ImageIO.write(page, "png", file);
        System.setProperty(ScannerDevice.PAGE_PROPERTY, file.getAbsolutePath());
        return file;
    }

    /** Runs the main looper, with its clock, until the condition holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
