/*
 * Draws a scan frame: a border rectangle centered on (centerX, centerY) with size scaledWidth x
 * scaledHeight, a maskColor fill over everything outside it, evenly spaced grid lines inside it
 * and thick marks at its four corners. configure sets the center, base size and both colors, and
 * setCenterAndScale later moves or resizes the frame and triggers a redraw. onDraw draws the
 * border, then the mask, grid and corners in that order. Each step recomputes the top-left corner
 * from getZeroX and getZeroY, so all of them follow the same center and size.
 */
package com.pelmelix.apps.pocketscan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a frame with a grid and corner marks, and masks the area around it.
 */
public class CanvasDrawerView extends View {
    private static final String TAG = CanvasDrawerView.class.getSimpleName();

    /**
     * Base frame size passed to configure; it is only stored and returned by getters, since
     * drawing reads the scaled size instead.
     */
    int initWidth = 0;
    int initHeight = 0;

    /**
     * Frame center in view pixels; together with the scaled size it fixes the frame's top-left
     * corner.
     */
    double centerX = 0;
    double centerY = 0;

    /**
     * Current frame size in pixels that every drawing step uses; configure seeds it from the base
     * size.
     */
    float scaledWidth;
    float scaledHeight;

    /**
     * Number of interior lines per direction, which splits the frame into gridLines + 1 equal
     * bands.
     */
    int gridLines = 4;
    int gridLinesWidth = 2;

    int color;
    int maskColor;

    int strokeWidth = 6;

    /**
     * Length of each corner arm and thickness of its stroke.
     */
    int cornerSize = 40;
    int cornerWidth = 15;

    public CanvasDrawerView(Context context) {
        super(context);
    }

    public CanvasDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public void configure(double centerX, double centerY,int initWidth, int initHeight, int color, int maskColor) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.initHeight = initHeight;
        this.initWidth = initWidth;

        scaledWidth = initWidth;
        scaledHeight = initHeight;

        this.color = color;

        this.maskColor = maskColor;
    }

    /**
     * scaleX and scaleY are stored directly as the frame's width and height, not multiplied by the
     * base size; invalidate schedules onDraw so the new frame appears.
     */
    public void setCenterAndScale(double centerX, double centerY, float scaleX, float scaleY) {
        this.centerX = centerX;
        this.centerY = centerY;

        this.scaledWidth = scaleX;
        this.scaledHeight = scaleY;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int zeroX = getZeroX();
        int zeroY = getZeroY();

        Paint paintL = new Paint();
        paintL.setColor(color);
        paintL.setStrokeWidth(strokeWidth);
        canvas.drawLine(zeroX, zeroY, zeroX, zeroY + scaledHeight, paintL);

        Paint paintR = new Paint();
        paintR.setColor(color);
        paintR.setStrokeWidth(strokeWidth);
        canvas.drawLine(zeroX + scaledWidth, zeroY, zeroX + scaledWidth, zeroY + scaledHeight, paintR);

        Paint paintU = new Paint();
        paintU.setColor(color);
        paintU.setStrokeWidth(strokeWidth);
        canvas.drawLine(zeroX, zeroY, zeroX + scaledWidth, zeroY, paintU);

        Paint paintD = new Paint();
        paintD.setColor(color);
        paintD.setStrokeWidth(strokeWidth);
        canvas.drawLine(zeroX, zeroY + scaledHeight, zeroX + scaledWidth, zeroY + scaledHeight, paintD);

        // The mask comes after the border, so it paints over the outer half of each border stroke,
        // because strokes are centered on their line.
        drawMask(canvas);

        drawGrid(canvas);

        drawCorners(canvas);


    }

    /**
     * The four rectangles cover the view outside the frame without overlapping: the left and right
     * strips span the full height, and the top and bottom pieces fill only the frame's column
     * between them.
     */
    void drawMask(Canvas canvas){
        int zeroX = getZeroX();
        int zeroY = getZeroY();

        Paint maskPaint = new Paint();
        maskPaint.setColor(maskColor);

        // left rect
        canvas.drawRect(0,0,zeroX, getHeight(),maskPaint);
        //right rect
        canvas.drawRect(zeroX + scaledWidth, 0,getWidth(), getHeight(),maskPaint);
        //top rect
        canvas.drawRect(zeroX,0,zeroX + scaledWidth, zeroY,maskPaint);

        //bottom rect
        canvas.drawRect(zeroX,zeroY + scaledHeight,zeroX + scaledWidth, getHeight(),maskPaint);

    }

    /**
     * Each corner gets two arms of length cornerSize running along the frame edges. The arms start
     * cornerWidth/2 past the corner (integer division, 7 for the default 15), so the thick strokes
     * overlap into a filled corner.
     */
    void drawCorners(Canvas canvas){
        int zeroX = getZeroX();
        int zeroY = getZeroY();

        Paint cornerPaint = new Paint();
        cornerPaint.setColor(color);
        cornerPaint.setStrokeWidth(cornerWidth);

        //left_top|_
        canvas.drawLine(zeroX, zeroY-(cornerWidth/2),zeroX,zeroY+cornerSize, cornerPaint);
        canvas.drawLine(zeroX- (cornerWidth/2),zeroY,zeroX+cornerSize,zeroY, cornerPaint);

        //right_top _|
        canvas.drawLine(zeroX + scaledWidth, zeroY-(cornerWidth/2),zeroX + scaledWidth,zeroY+cornerSize, cornerPaint);
        canvas.drawLine(zeroX + scaledWidth-cornerSize,zeroY,zeroX +scaledWidth + (cornerWidth/2),zeroY, cornerPaint);

        //left-bottom |
        canvas.drawLine(zeroX, zeroY + scaledHeight-cornerSize,zeroX,zeroY + scaledHeight + (cornerWidth/2), cornerPaint);
        canvas.drawLine(zeroX- (cornerWidth/2), zeroY + scaledHeight ,zeroX+cornerSize,zeroY + scaledHeight, cornerPaint);

        //right-bottom |
        canvas.drawLine(zeroX + scaledWidth, zeroY + scaledHeight-cornerSize,zeroX + scaledWidth,zeroY + scaledHeight + (cornerWidth/2), cornerPaint);
        canvas.drawLine(zeroX + scaledWidth-cornerSize,zeroY + scaledHeight,zeroX +scaledWidth + (cornerWidth/2),zeroY + scaledHeight, cornerPaint);

    }

    /**
     * Lines are spaced scaledWidth/(gridLines + 1) apart, starting one step in from the frame
     * edge. With gridLines 0 the first position lands on the far edge and nothing is drawn.
     */
    void drawGrid(Canvas canvas){

        int zeroX = getZeroX();
        int zeroY = getZeroY();

        Paint gridPaintVer = new Paint();
        gridPaintVer.setColor(color);
        gridPaintVer.setStrokeWidth(gridLinesWidth);

        Paint gridPaintHor = new Paint();
        gridPaintHor.setColor(color);
        gridPaintHor.setStrokeWidth(gridLinesWidth);


        //grid vertical lines

        int xPos = zeroX + (int)(scaledWidth/(gridLines + 1));
        // The -1 keeps a line from landing on the right border. For example, with width 500 and 4
        // grid lines, lines fall at 100, 200, 300 and 400 from the left edge.
        while( xPos < zeroX + scaledWidth - 1){
            //draw vertical line
            canvas.drawLine(xPos, zeroY, xPos, zeroY+ scaledHeight, gridPaintVer);

            // xPos is an int, so the compound addition truncates the fractional step each time it
            // advances.
            xPos += scaledWidth/(gridLines+1);
        }

        //grid horizontal lines
        int yPos = zeroY + (int)(scaledHeight/(gridLines + 1));
        // Horizontal lines use the same stepping as the vertical ones, applied to the height.
        while( yPos < zeroY + scaledHeight - 1  ){
            //draw horizontal line
            canvas.drawLine(zeroX,yPos, zeroX + scaledWidth, yPos, gridPaintHor);

            yPos += scaledHeight/(gridLines+1);
        }
    }


    /**
     * Left edge of the frame is centerX minus half the width, rounded; for example, center 300 and
     * width 500 give 50.
     */
    public int getZeroX() {
        return (int) Math.round(centerX - (scaledWidth )/2);
    }

    public int getZeroY() {
        return (int) Math.round(centerY - (scaledHeight )/2);
    }


    public float getScaledWidth() {
        return scaledWidth;
    }

    public float getScaledHeight() {
        return scaledHeight;
    }

    public int getInitWidth() {
        return initWidth;
    }

    public void setInitWidth(int initWidth) {
        this.initWidth = initWidth;
    }

    public int getInitHeight() {
        return initHeight;
    }

    public void setInitHeight(int initHeight) {
        this.initHeight = initHeight;
    }

    public int getGridLines() {
        return gridLines;
    }

    /**
     * These setters do not call invalidate, so new values show only on the next redraw, such as
     * after setCenterAndScale.
     */
    public void setGridLines(int gridLines) {
        this.gridLines = gridLines;
    }

    public int getGridLinesWidth() {
        return gridLinesWidth;
    }

    public void setGridLinesWidth(int gridLinesWidth) {
        this.gridLinesWidth = gridLinesWidth;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }




    public int getCornerSize() {
        return cornerSize;
    }

    public void setCornerSize(int cornerSize) {
        this.cornerSize = cornerSize;
    }

    public int getCornerWidth() {
        return cornerWidth;
    }

    public void setCornerWidth(int cornerWidth) {
        this.cornerWidth = cornerWidth;
    }
}
