/*
 * Builds a PDF with one image per scanned document and hands it on. The page size comes from a
 * saved preference, and each scan's image is decoded, re-encoded as JPEG, shrunk when larger than
 * the page, and added centered. The finished file is written either to the app directory and
 * opened in a viewer, or to a private pdfs folder and shared through a content URI.
 */
package com.pelmelix.apps.pocketscan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.pelmelix.apps.pocketscan.main.PocketScanApp;
import com.pelmelix.apps.pocketscan.model2.ScannedDocument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

public class PdfExporter {

    public static void exportPdf(Context context, boolean internalStorage, ArrayList<ScannedDocument> scans, String fileName) {
        Document document = null;

        // Preference values: 0 is A5, 1 (the default) is A4, 2 is US Letter.
        switch(PrefsHelper.getInt("keyPrefPDFPageSize", 1, context)) {
            case 0:
                document = new Document(PageSize.A5);
                break;
            case 1:
                document = new Document(PageSize.A4);
                break;
            case 2:
                document = new Document(PageSize.LETTER);
                break;
        }

        OutputStream fOut = null;
        try {
            File pdfDir = null;
            if(internalStorage) {
                pdfDir = PocketScanApp.getAppDirectory();
            } else {
                pdfDir = new File(context.getFilesDir(), "pdfs");
                pdfDir.mkdirs();
            }
            // The File(parent, child) constructor treats the leading slash as relative, so the
            // file lands inside pdfDir.
            File file = new File(pdfDir, "/" + fileName);
            fOut = new FileOutputStream(file);

            PdfWriter.getInstance(document, fOut);
            document.open();
            // Fit box for oversized images: it starts 10 from the left and 20 from the bottom and
            // ends 20 and 40 short of the page edge. For A4 (595 x 842 points) that is 565 wide
            // and 782 high.
            Rectangle pageSize = new Rectangle(10, 20, (int) document.getPageSize().getWidth() - 20, (int) document.getPageSize().getHeight() - 40);
            document.setMargins(10, 10, 10, 10);
            for(ScannedDocument scan : scans) {
                Bitmap bitmap = BitmapFactory.decodeFile(scan.getImagePath());
                // A missing or undecodable image gives no bitmap; that scan is left out.
                if(bitmap == null) {
                    continue;
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Every bitmap is re-encoded as JPEG at quality 80, whatever format it was stored
                // in.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                Image image = Image.getInstance(stream.toByteArray());
                // images larger than the page are fitted into the page bounds
                if(image.getHeight() > document.getPageSize().getHeight() || image.getWidth() > document.getPageSize().getWidth()) {
                    image.scaleToFit(pageSize.getWidth(), pageSize.getHeight());
                }
                // Each image sits 20 points below the previous element.
                image.setSpacingBefore(20);
                image.setAlignment(Image.MIDDLE);
                document.add(image);
            }
            document.close();
            fOut.close();

            if(internalStorage) {
                ShareDialogs.openFile(context, file, "application/pdf");
            } else {
                // The authority must match the FileProvider declared for the app, or getUriForFile
                // throws.
                Uri uri = FileProvider.getUriForFile(context, "com.pelmelix.apps.pocketscan.fileprovider", file);
                ShareDialogs.sharePdf(context, uri);
            }
        } catch (IOException e) {
            // Failures reach the caller unchecked, after the finally block closes the stream.
            throw new RuntimeException("Error generating file", e);
        } catch (DocumentException e) {
            e.printStackTrace();
            throw new RuntimeException("Error generating pdf document", e);
        } finally {
            // After a failure the stream is still open; after success this second close does nothing.
            if(fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String pdfFileName(Date timestamp) {
        // The name is the timestamp in epoch milliseconds, e.g. 1500 ms gives scan_1500.pdf.
        return "scan_" + String.valueOf(timestamp.getTime()) + ".pdf";
    }
}
