// Stand-in for com.a.b.l of the obfuscated PDF library (not served): the document exception
// (iText's DocumentException), wrapping OpenPDF's.
package com.a.b;

public class l extends Exception {

    public l(Throwable cause) {
        super(cause);
    }
}
