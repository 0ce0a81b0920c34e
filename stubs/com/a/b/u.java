// Stand-in for com.a.b.u of the obfuscated PDF library (not served): an image (iText's Image),
// wrapping OpenPDF's com.lowagie.text.Image.
package com.a.b;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import java.io.IOException;

public class u extends ao {

    private u(Image image) {
        super(image);
    }

    // Image.getInstance(byte[])
    public static u a(byte[] data) throws l, IOException {
        try {
            return new u(Image.getInstance(data));
        } catch (BadElementException e) {
            throw new l(e);
        }
    }

    // scaleToFit(Rectangle)
    public void a(ao bounds) {
        ((Image) rectangle).scaleToFit(bounds.ad(), bounds.ag());
    }

    // setSpacingBefore(float)
    public void e(float spacing) {
        ((Image) rectangle).setSpacingBefore(spacing);
    }

    // setAlignment(int): 1 is MIDDLE
    public void a(int alignment) {
        ((Image) rectangle).setAlignment(alignment);
    }
}
