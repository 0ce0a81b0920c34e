// Stand-in for com.a.b.al of the obfuscated PDF library (not served): page sizes (iText's
// PageSize), taken from OpenPDF. The letters follow the declaration order LETTER, NOTE, LEGAL,
// TABLOID, EXECUTIVE, POSTCARD, A0 .. A5: a is LETTER, k is A4, l is A5.
package com.a.b;

import com.lowagie.text.PageSize;

public class al {
    public static final ao a = new ao(PageSize.LETTER);
    public static final ao k = new ao(PageSize.A4);
    public static final ao l = new ao(PageSize.A5);
}
