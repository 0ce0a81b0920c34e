// Stand-in for com.a.b.f.ft of the obfuscated PDF library (not served): the writer (iText's
// PdfWriter), handing on to OpenPDF's com.lowagie.text.pdf.PdfWriter.
package com.a.b.f;

import com.a.b.k;
import com.a.b.l;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfWriter;

import java.io.OutputStream;

public class ft {

    // PdfWriter.getInstance(Document, OutputStream)
    public static void a(k document, OutputStream out) throws l {
        try {
            PdfWriter.getInstance(document.openPdfDocument(), out);
        } catch (DocumentException e) {
            throw new l(e);
        }
    }
}
