// Stand-in for magick.MagickException of the ImageMagick for Android binding (not served).
package magick;

public class MagickException extends Exception {

    public MagickException(String message) {
        super(message);
    }
}
