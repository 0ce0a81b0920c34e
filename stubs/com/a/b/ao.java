// Stand-in for com.a.b.ao of the obfuscated PDF library (not served): a rectangle (iText's
// Rectangle), wrapping OpenPDF's com.lowagie.text.Rectangle.
package com.a.b;

public class ao implements m {
    final com.lowagie.text.Rectangle rectangle;

    ao(com.lowagie.text.Rectangle rectangle) {
        this.rectangle = rectangle;
    }

    public ao(float llx, float lly, float urx, float ury) {
        this(new com.lowagie.text.Rectangle(llx, lly, urx, ury));
    }

    // width
    public float ad() {
        return rectangle.getWidth();
    }

    // height
    public float ag() {
        return rectangle.getHeight();
    }
}
