package com.pelmelix.apps.pocketscan.util;

import android.content.Context;

import com.pelmelix.apps.pocketscan.main.PocketScanApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes text into PocketScan/pocketscan.docx, built from the asset empty_word_template.docx.
 * The copied template and the unzipped/ folder are left behind; ImageViewActivity deletes them.
 */
public class WordExporter {

    private static final String TEMPLATE_NAME = "empty_word_template.docx";
    // The template's document body holds only this empty paragraph; it is replaced by the text.
    private static final String PLACEHOLDER = "<w:p/>";

    /**
     * Each line of text becomes one paragraph. Errors are printed and leave no new docx.
     */
    public static void writeDocx(String text, Context context) {
        File appDir = PocketScanApp.getAppDirectory();
        try {
            PocketScanApp.copyAssetFile(context, TEMPLATE_NAME, appDir, "");

            String unzippedDir = appDir + "/unzipped";
            // ZipExtractor joins paths by concatenation, so its directory ends with a separator.
            new ZipExtractor(new File(appDir, TEMPLATE_NAME).getAbsolutePath(), unzippedDir + "/").extract();

            File documentXml = new File(unzippedDir + "/word/document.xml");
            String xml = readUtf8(documentXml);
            xml = xml.replace(PLACEHOLDER, toParagraphs(text));
            OutputStream out = new FileOutputStream(documentXml);
            out.write(xml.getBytes("UTF-8"));
            out.close();

            new ZipCompressor(appDir + "/pocketscan.docx", unzippedDir).zip();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String toParagraphs(String text) {
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\r?\n", -1)) {
            sb.append("<w:p><w:r><w:t xml:space=\"preserve\">");
            sb.append(escapeXml(line));
            sb.append("</w:t></w:r></w:p>");
        }
        return sb.toString();
    }

    /**
     * Escapes the XML special characters and drops characters XML 1.0 does not allow (such as a
     * form feed), which would make the document unreadable.
     */
    static String escapeXml(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    if (c >= 0x20 || c == '\t') {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    private static String readUtf8(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
