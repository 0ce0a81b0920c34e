/*
 * Two small context helpers: one returns the app's private files directory, creating it when
 * absent, and one puts plain text on the system clipboard and confirms with a short toast.
 */
package com.pelmelix.apps.pocketscan.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.pelmelix.apps.pocketscan.R;

import java.io.File;

public class ClipboardHelper {

    /**
     * Gets the application's files directory, creating it if missing
     */
    public static File getAppFilesDir(Context ctx) {
        // Stays null, and null is returned, if looking up the directory throws.
        File outputDir = null;
        try {
            outputDir = ctx.getApplicationContext().getFilesDir();
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
        } catch(Exception e ) {
            e.printStackTrace();
        }

        return outputDir;
    }

    /**
     * Copies text to the clipboard
     */
    public static void copyToClipboard(Context ctx, String message) {
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is empty; only the text itself is offered.
        ClipData clip = ClipData.newPlainText("", message);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(ctx, ctx.getString(R.string.msg_text_copied), Toast.LENGTH_SHORT).show();
    }
}
