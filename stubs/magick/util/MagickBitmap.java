// Stand-in for magick.util.MagickBitmap of the ImageMagick for Android binding (not served):
// converts between android.graphics.Bitmap and MagickImage through ARGB pixel ints.
package magick.util;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;

import magick.MagickException;
import magick.MagickImage;

public class MagickBitmap {

    public static MagickImage fromBitmap(Bitmap bitmap) throws MagickException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        return new MagickImage(image);
    }

    public static Bitmap ToBitmap(MagickImage image) throws MagickException {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.pixels().getRGB(0, 0, width, height, null, 0, width);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
