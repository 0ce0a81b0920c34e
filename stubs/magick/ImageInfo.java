// Stand-in for magick.ImageInfo of the ImageMagick for Android binding (not served):
// holds the file name, density and adjoin flag used by MagickImage.writeImage.
package magick;

public class ImageInfo {
    String fileName;
    String density;
    int adjoin;

    public ImageInfo(String fileName) throws MagickException {
        this.fileName = fileName;
    }

    public void setDensity(String density) throws MagickException {
        this.density = density;
    }

    // A single frame is always written to one file, so the flag changes nothing here.
    public void setAdjoin(int adjoin) throws MagickException {
        this.adjoin = adjoin;
    }

    /**
     * The first number of a density such as "300" or "300x300", or 0 when there is none.
     */
    double densityValue() {
        if (density == null) {
            return 0;
        }
        try {
            return Double.parseDouble(density.split("x")[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
