// Stand-in for magick.MagickImage of the ImageMagick for Android binding (not served):
// the pixel work (rotate, crop, write with dpi) is done with java.awt.image and ImageIO.
package magick;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.w3c.dom.Element;

import fakeawt.Rectangle;

public class MagickImage {
    // ImageMagick's resolution units: 1 pixels per inch, 2 pixels per centimeter.
    private static final int PIXELS_PER_CENTIMETER = 2;

    private BufferedImage image;
    private String fileName;
    private int units;
    private double xResolution;
    private double yResolution;

    /**
     * Wraps an ARGB image; MagickBitmap builds it from a Bitmap's pixels.
     */
    public MagickImage(BufferedImage image) {
        this.image = image;
    }

    private MagickImage derived(BufferedImage result) {
        MagickImage copy = new MagickImage(result);
        copy.fileName = fileName;
        copy.units = units;
        copy.xResolution = xResolution;
        copy.yResolution = yResolution;
        return copy;
    }

    /**
     * The ARGB pixels, for MagickBitmap.
     */
    public BufferedImage pixels() throws MagickException {
        if (image == null) {
            throw new MagickException("image was destroyed");
        }
        return image;
    }

    public int getWidth() throws MagickException {
        return pixels().getWidth();
    }

    public int getHeight() throws MagickException {
        return pixels().getHeight();
    }

    /**
     * Rotates clockwise by the angle in degrees. As ImageMagick does, the canvas grows to the
     * bounding box of the rotated image and the uncovered corners are filled with the white
     * background; multiples of 90 degrees move the pixels exactly.
     */
    public MagickImage rotateImage(double degrees) throws MagickException {
        BufferedImage source = pixels();
        int w = source.getWidth();
        int h = source.getHeight();
        double angle = degrees % 360;
        if (angle < 0) {
            angle += 360;
        }
        BufferedImage result;
        if (angle % 90 == 0) {
            int quarter = (int) (angle / 90);
            int newWidth = quarter % 2 == 0 ? w : h;
            int newHeight = quarter % 2 == 0 ? h : w;
            result = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int argb = source.getRGB(x, y);
                    switch (quarter) {
                        case 1:
                            result.setRGB(h - 1 - y, x, argb);
                            break;
                        case 2:
                            result.setRGB(w - 1 - x, h - 1 - y, argb);
                            break;
                        case 3:
                            result.setRGB(y, w - 1 - x, argb);
                            break;
                        default:
                            result.setRGB(x, y, argb);
                    }
                }
            }
        } else {
            double rad = Math.toRadians(angle);
            double sin = Math.abs(Math.sin(rad));
            double cos = Math.abs(Math.cos(rad));
            int newWidth = (int) Math.round(w * cos + h * sin);
            int newHeight = (int) Math.round(w * sin + h * cos);
            result = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = result.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, newWidth, newHeight);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.translate(newWidth / 2d, newHeight / 2d);
            g.rotate(rad);
            g.translate(-w / 2d, -h / 2d);
            g.drawImage(source, 0, 0, null);
            g.dispose();
        }
        return derived(result);
    }

    /**
     * Crops to the part of the rectangle that lies inside the image, as ImageMagick does; a
     * rectangle wholly outside the image is an error.
     */
    public MagickImage cropImage(Rectangle rectangle) throws MagickException {
        BufferedImage source = pixels();
        java.awt.Rectangle area = new java.awt.Rectangle(rectangle.x, rectangle.y, rectangle.width, rectangle.height)
                .intersection(new java.awt.Rectangle(0, 0, source.getWidth(), source.getHeight()));
        if (area.isEmpty()) {
            throw new MagickException("geometry does not contain image");
        }
        BufferedImage result = new BufferedImage(area.width, area.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.drawImage(source.getSubimage(area.x, area.y, area.width, area.height), 0, 0, null);
        g.dispose();
        return derived(result);
    }

    public void setFileName(String fileName) throws MagickException {
        this.fileName = fileName;
    }

    public void setUnits(int units) throws MagickException {
        this.units = units;
    }

    public void setXResolution(double xResolution) throws MagickException {
        this.xResolution = xResolution;
    }

    public void setYResolution(double yResolution) throws MagickException {
        this.yResolution = yResolution;
    }

    /**
     * Writes the image to its file name (or the ImageInfo's) in the format the name's extension
     * gives, png or jpg/jpeg, with the resolution stored in the file (PNG pHYs, JPEG JFIF
     * density). The resolution is the image's own, else the ImageInfo's density in pixels per inch.
     */
    public boolean writeImage(ImageInfo imageInfo) throws MagickException {
        BufferedImage source = pixels();
        String path = fileName != null ? fileName : imageInfo.fileName;
        if (path == null) {
            throw new MagickException("no file name");
        }
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);

        double xDpi = xResolution;
        double yDpi = yResolution;
        boolean perCentimeter = units == PIXELS_PER_CENTIMETER;
        if (xDpi <= 0 || yDpi <= 0) {
            xDpi = imageInfo.densityValue();
            yDpi = xDpi;
            perCentimeter = false;
        }

        try {
            if (extension.equals("png")) {
                writePng(source, new File(path), xDpi, yDpi, perCentimeter);
            } else if (extension.equals("jpg") || extension.equals("jpeg")) {
                writeJpeg(source, new File(path), xDpi, yDpi, perCentimeter);
            } else {
                throw new MagickException("no encode delegate for this image format: " + path);
            }
        } catch (IOException e) {
            throw new MagickException("unable to write " + path + ": " + e.getMessage());
        }
        return true;
    }

    private static void writePng(BufferedImage source, File file, double xDpi, double yDpi, boolean perCentimeter) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
        IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(source), null);
        if (xDpi > 0 && yDpi > 0) {
            // pHYs holds pixels per meter.
            double toMeter = perCentimeter ? 100d : 1d / 0.0254d;
            IIOMetadataNode phys = new IIOMetadataNode("pHYs");
            phys.setAttribute("pixelsPerUnitXAxis", Long.toString(Math.round(xDpi * toMeter)));
            phys.setAttribute("pixelsPerUnitYAxis", Long.toString(Math.round(yDpi * toMeter)));
            phys.setAttribute("unitSpecifier", "meter");
            IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
            root.appendChild(phys);
            metadata.mergeTree("javax_imageio_png_1.0", root);
        }
        write(writer, source, metadata, null, file);
    }

    private static void writeJpeg(BufferedImage source, File file, double xDpi, double yDpi, boolean perCentimeter) throws IOException {
        // JPEG has no alpha: the colour channels are kept.
        BufferedImage rgb = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.drawImage(source, 0, 0, null);
        g.dispose();

        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        // ImageMagick's default JPEG quality is 92.
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(0.92f);
        IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(rgb), param);
        if (xDpi > 0 && yDpi > 0) {
            String format = "javax_imageio_jpeg_image_1.0";
            Element tree = (Element) metadata.getAsTree(format);
            Element jfif = (Element) tree.getElementsByTagName("app0JFIF").item(0);
            // JFIF units: 1 dots per inch, 2 dots per centimeter.
            jfif.setAttribute("resUnits", perCentimeter ? "2" : "1");
            jfif.setAttribute("Xdensity", Long.toString(Math.round(xDpi)));
            jfif.setAttribute("Ydensity", Long.toString(Math.round(yDpi)));
            metadata.setFromTree(format, tree);
        }
        write(writer, rgb, metadata, param, file);
    }

    private static void write(ImageWriter writer, BufferedImage image, IIOMetadata metadata, ImageWriteParam param, File file) throws IOException {
        ImageOutputStream out = ImageIO.createImageOutputStream(file);
        if (out == null) {
            throw new IOException("cannot open " + file);
        }
        try {
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, metadata), param);
        } finally {
            writer.dispose();
            out.close();
        }
    }

    /**
     * Frees the pixels; the image can't be used afterwards.
     */
    public void destroyImages() {
        image = null;
    }
}
