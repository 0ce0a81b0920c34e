package com.pelmelix.apps.pocketscan.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Byte-for-byte file copy, with errors printed rather than thrown.
 */
public class FileCopier {

    /**
     * Copies src file to dst file.
     * If the dst file does not exist, it is created
     */
    public static void copyFile(File src, File dst) {

        InputStream in = null;
        OutputStream out = null;

        // Failures are printed and swallowed. A partly written dst may be left behind.
        try {
            in = new FileInputStream(src);
            // FileOutputStream truncates dst if it already exists.
            out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Ensure that the streams are closed, even if an exception gets thrown along the way
            try {
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
