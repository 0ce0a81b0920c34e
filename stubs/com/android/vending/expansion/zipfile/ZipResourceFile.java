// Stand-in for the Play expansion zip reader com.android.vending.expansion.zipfile.ZipResourceFile
// (library not served): reads the entries of one zip file through java.util.zip.
package com.android.vending.expansion.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    private final File file;
    private final ZipFile zipFile;

    /**
     * One entry of the zip: its name, sizes and stored CRC (-1 when not known).
     */
    public static final class ZipEntryRO {
        private final String zipFileName;
        public final String mFileName;
        public final long mCRC32;
        public final long mCompressedLength;
        public final long mUncompressedLength;

        ZipEntryRO(File file, ZipEntry entry) {
            this.zipFileName = file.getPath();
            this.mFileName = entry.getName();
            this.mCRC32 = entry.getCrc();
            this.mCompressedLength = entry.getCompressedSize();
            this.mUncompressedLength = entry.getSize();
        }

        public String getZipFileName() {
            return zipFileName;
        }
    }

    public ZipResourceFile(String zipFileName) throws IOException {
        file = new File(zipFileName);
        zipFile = new ZipFile(file);
    }

    /**
     * The entries in the order of the zip's central directory.
     */
    public ZipEntryRO[] getAllEntries() {
        ArrayList<ZipEntryRO> entries = new ArrayList<ZipEntryRO>();
        Enumeration<? extends ZipEntry> e = zipFile.entries();
        while (e.hasMoreElements()) {
            entries.add(new ZipEntryRO(file, e.nextElement()));
        }
        return entries.toArray(new ZipEntryRO[entries.size()]);
    }

    /**
     * The uncompressed contents of the entry, or null when the zip has no such entry.
     */
    public InputStream getInputStream(String assetPath) throws IOException {
        ZipEntry entry = zipFile.getEntry(assetPath);
        if (entry == null) {
            return null;
        }
        return zipFile.getInputStream(entry);
    }
}
