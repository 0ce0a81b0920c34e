// Stand-in for fakeawt.Rectangle of the ImageMagick for Android binding (not served):
// the crop rectangle handed to MagickImage.cropImage.
package fakeawt;

public class Rectangle {
    public int x;
    public int y;
    public int width;
    public int height;

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
