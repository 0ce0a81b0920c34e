// Stand-in for com.a.b.k of the obfuscated PDF library (not served): the document (iText's
// Document), wrapping OpenPDF's com.lowagie.text.Document.
package com.a.b;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;

public class k {
    private final Document document;

    public k(ao pageSize) {
        document = new Document(pageSize.rectangle);
    }

    /**
     * The OpenPDF document, for the writer stand-in.
     */
    public Document openPdfDocument() {
        return document;
    }

    // open()
    public void a() {
        document.open();
    }

    // close()
    public void b() {
        document.close();
    }

    // setMargins(left, right, top, bottom)
    public boolean a(float left, float right, float top, float bottom) {
        return document.setMargins(left, right, top, bottom);
    }

    // getPageSize()
    public ao i() {
        return new ao(document.getPageSize());
    }

    // add(Element)
    public boolean a(m element) throws l {
        try {
            return document.add(((ao) element).rectangle);
        } catch (DocumentException e) {
            throw new l(e);
        }
    }
}
