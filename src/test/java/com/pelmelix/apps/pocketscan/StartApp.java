/*
 * Runs the app under Robolectric with native graphics so the final screen can be rendered to
 * pixels. It fakes an enabled adapter with one bonded scanner, launches the package's launcher
 * activity, and follows each explicit activity start. It stops once 3 seconds of wall-clock time
 * pass with no new start. The decor view of the last activity is then walked for visible text and
 * drawn into a bitmap that is saved as a PNG.
 */
package com.pelmelix.apps.pocketscan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/**
 * Starts the app the way a phone does (`mvn -q test -Dtest=StartApp`): the launcher activity from
 * the package's launch intent, then each activity it starts, until one stays. Prints the texts it
 * shows and writes its screenshot to target/start-screen.png. The phone's part: Bluetooth on, with
 * the scanner bonded as "PocketScan".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // getRemoteDevice needs a well-formed address. The device is then named and made the only
        // bonded device.
        BluetoothDevice scanner = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(scanner).setName("PocketScan");
        shadowOf(adapter).setBondedDevices(Collections.singleton(scanner));

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        long quietSince = System.currentTimeMillis();
        // Each pass advances the main looper by 50 ms of virtual time. Every newly started
        // activity resets the quiet timer, so activities that start one another within 3 seconds
        // are all followed.
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // launch builds the activity from its component class name, so intents without a
            // component are skipped.
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(50);
            }
        }
        // Drains any main-thread work still queued, so the final layout is in place before the
        // view is read and drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("Showing " + activity.getClass().getSimpleName() + ":");
        printTexts(root);
        // createBitmap throws if the decor view has zero width or height, which happens when the
        // view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, postCreate, resume and visible, so the returned activity
        // is shown and laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // Hidden views are skipped together with their whole subtree, and empty texts are not
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
