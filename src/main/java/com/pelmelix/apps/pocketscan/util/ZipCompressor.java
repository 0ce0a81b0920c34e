package com.pelmelix.apps.pocketscan.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 *
 * This class handles the zipping of files.<br><br>
 *
 * It can be used to compress an entire directory
 * and its content into a file.<br><br>
 *
 * Example of use: <br><br><blockquote><pre>
 * ZipCompressor zipCompressor = new ZipCompressor(
 *              "directory/to/compress/file.zip",
 *              "directory/to/compress" );
 * zipCompressor.zip();
 * </pre></blockquote><br><br>
 *
 */
public class ZipCompressor {
    private String zipPath;
    private String sourceDir;
    /**
     * Assigned only in zip(). addDirectory relies on it being set.
     */
    private ZipOutputStream zipStream;

    /**
     *
     * Constructs the ZipCompressor using a zip file path
     *
     * @param zipPath the path to store the zip at
     * @param sourceDir the path of the folder to compress
     */
    public ZipCompressor(String zipPath, String sourceDir) {
        this.zipPath = zipPath;
        this.sourceDir = sourceDir;
    }

    /**
     *
     * Initiates the compression of the folder
     *
     * @throws IOException
     */
    public void zip() throws IOException {
        FileOutputStream fos = new FileOutputStream(zipPath);
        zipStream = new ZipOutputStream(fos);

        zipStream.setMethod(ZipOutputStream.DEFLATED);
        // Level 8 on Deflater's 0 to 9 scale, between the default and the maximum compression.
        zipStream.setLevel(8);

        // "" stands for the sourceDir root, so entry names are relative to sourceDir and the
        // folder itself gets no entry.
        addDirectory("");

        // finish writes the zip's central directory. Without it the archive cannot be read.
        zipStream.finish();
        zipStream.close();
    }

    /**
     *
     * Recursively iterates through the specified folder
     * and adds files along with directories to the zip.
     *
     * @param dirPath the path to iterate through
     */
    private void addDirectory(String dirPath) {
        // File.list gives names in no guaranteed order, so entry order in the zip can differ
        // between runs.
        String[] files = new File(sourceDir + File.separator + dirPath).list();

        for (String file : files) {
            File f;

            // != compares references. It works because the only "" passed in is the literal, while
            // nested paths are built as new strings. A computed empty string would take the first
            // branch.
            if (dirPath != "") {
                f = new File(sourceDir, dirPath + File.separator + file);
            }
            else {
                f = new File(sourceDir, file);
            }

            // Only files get entries, so an empty directory leaves no trace in the zip.
            if (f.isDirectory()) {
                // Recursivly add all files in all subdirectories
                if (dirPath != "") {
                    // Example: with dirPath "a" and subdirectory "b", the recursion gets "a/b".
                    addDirectory(dirPath + File.separator + f.getName());
                }
                else {
                    addDirectory(f.getName());
                }
            }
            else {
                try {
                    byte[] buffer = new byte[8000];
                    FileInputStream fis = new FileInputStream(f);

                    if (dirPath != "") {
                        // Entry names use File.separator, "/" on Android. Example: "a/b/c.txt".
                        zipStream.putNextEntry(new ZipEntry(dirPath + File.separator + file));
                    }
                    else {
                        zipStream.putNextEntry(new ZipEntry(file));
                    }
                    int byteCount;
                    while ((byteCount = fis.read(buffer)) > 0) {
                        zipStream.write(buffer, 0, byteCount);
                    }
                    zipStream.closeEntry();

                    fis.close();
                }
                catch (IOException e) {
                    // A file that fails is printed and skipped. The remaining files are still
                    // added.
                    e.printStackTrace();
                }
            }
        }
    }
}
