package com.pelmelix.apps.pocketscan.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 *
 * This class handles the unzipping of files.<br><br>
 *
 * It can be used to extract a zip file into a specified directory.<br><br>
 *
 * Example of use: <br><br><blockquote><pre>
 * ZipExtractor zipExtractor = new ZipExtractor(
 *              "directory/to/compress/file.zip",
 *              "directory/to/extract/to" );
 * zipExtractor.extract();
 * </pre></blockquote><br><br>
 *
 */
public class ZipExtractor {
    private String zipPath;
    /**
     * Paths are built by string concatenation, so destDir must end with a separator. Example:
     * "out" plus "a.txt" gives "outa.txt".
     */
    private String destDir;

    /**
     *
     * Constructs the ZipExtractor for the given zip file
     * and destination directory
     *
     * @param zipPath the path to the zip file to extract
     * @param destDir the directory to extract files to
     */
    public ZipExtractor(String zipPath, String destDir) {

        this.zipPath = zipPath;

        this.destDir = destDir;

        // make destination directory
        ensureDir("");
    }

    /**
     *
     * Extracts the zip. Errors are printed, end the extraction and are thrown on to the caller.
     *
     */
    public void extract() throws IOException {
        try {
            InputStream fis = new FileInputStream(zipPath);
            ZipInputStream zipInputStream = new ZipInputStream(fis);
            ZipEntry zipEntry = null;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // An entry that resolves outside destDir throws here, and the catch ends the whole
                // extraction. Files already written remain.
                File target = resolveEntry(zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    // make directory
                    ensureDir(zipEntry.getName());
                } else {
                    // extract file; an archive without folder entries, as ZipCompressor writes
                    // them, gets the entry's folders made here
                    target.getParentFile().mkdirs();
                    OutputStream fos = new FileOutputStream(target);

                    byte[] buffer = new byte[4096];
                    int bytesRead = zipInputStream.read(buffer);
                    while(bytesRead != -1) {
                        fos.write(buffer, 0, bytesRead);
                        bytesRead = zipInputStream.read(buffer);
                    }

                    // closeEntry is called before the next getNextEntry, which then moves on to
                    // the following entry.
                    zipInputStream.closeEntry();
                    fos.close();
                }
            }
            zipInputStream.close();
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Resolves an entry name against the destination directory and
     * ensures that the result lies inside that directory.
     */
    private File resolveEntry(String name) throws IOException {
        // Canonical paths resolve ".." and symlinks. Example: destDir "/data/out/" with entry
        // "../x" resolves to "/data/x" and is rejected.
        String basePath = new File(destDir).getCanonicalPath();
        File target = new File(destDir + name).getCanonicalFile();
        // The trailing separator keeps "/data/out2" from matching the prefix "/data/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!target.getPath().equals(basePath) && !target.getPath().startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the destination directory: " + name);
        }
        return target;
    }

    /**
     *
     * Ensures the existance of the directory given.
     * If the directory does not exist it will be created.
     *
     * @param dir the directory to ensure the existence of
     */
    private void ensureDir(String dir) {
        // Same concatenation as resolveEntry, so dir "" means destDir itself.
        File f = new File(destDir + dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }
}
