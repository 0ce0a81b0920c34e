package com.pelmelix.apps.pocketscan.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with pinch zoom (ScaleListener, snapping back with ZoomAnimation) and drag while
 * zoomed in. The image is drawn through a matrix that starts fitted to the centre of the view.
 */
public class TouchImageView extends ImageView {

    /**
     * Told on every pinch step.
     */
    public interface OnZoomListener {
        void onZoom();
    }

    // A pinch may go this far past the limits; ScaleListener then animates back into them.
    private static final float SUPER_MIN_MULTIPLIER = 0.75f;
    private static final float SUPER_MAX_MULTIPLIER = 1.25f;

    // 1 is the image fitted into the view.
    float normalizedScale = 1f;
    float minScale = 1f;
    float maxScale = 3f;
    private float superMinScale = SUPER_MIN_MULTIPLIER * minScale;
    private float superMaxScale = SUPER_MAX_MULTIPLIER * maxScale;

    int viewWidth;
    int viewHeight;

    OnZoomListener zoomListener;

    private TouchState state = TouchState.NONE;
    private Matrix matrix;
    private float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    void setState(TouchState state) {
        this.state = state;
    }

    /**
     * Scales by deltaScale around the focus point, keeping normalizedScale within the limits (the
     * wider "super" limits while a pinch is in progress).
     */
    void scaleImage(float deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
        float lowerScale = stretchImageToSuper ? superMinScale : minScale;
        float upperScale = stretchImageToSuper ? superMaxScale : maxScale;

        float origScale = normalizedScale;
        normalizedScale *= deltaScale;
        if (normalizedScale > upperScale) {
            normalizedScale = upperScale;
            deltaScale = upperScale / origScale;
        } else if (normalizedScale < lowerScale) {
            normalizedScale = lowerScale;
            deltaScale = lowerScale / origScale;
        }

        matrix.postScale(deltaScale, deltaScale, focusX, focusY);
        fixTranslation();
        setImageMatrix(matrix);
    }

    void compatPostOnAnimation(Runnable runnable) {
        postOnAnimation(runnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);

        if (state == TouchState.NONE || state == TouchState.DRAG) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    setState(TouchState.DRAG);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (state == TouchState.DRAG) {
                        // Panning only makes sense while the image is larger than the view.
                        if (normalizedScale > 1f) {
                            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                            fixTranslation();
                            setImageMatrix(matrix);
                        }
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    setState(TouchState.NONE);
                    break;
            }
        }
        return true;
    }

    /**
     * Scales the image to fit inside the view and centres it; normalizedScale goes back to 1.
     */
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);

        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - scale * drawableWidth) / 2, (viewHeight - scale * drawableHeight) / 2);
        normalizedScale = 1f;
        setImageMatrix(matrix);
    }

    /**
     * Keeps the image inside the view: an image smaller than the view is centred, a larger one
     * may not leave a gap at any edge.
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        matrix.getValues(values);
        float fixX = fixTrans(values[Matrix.MTRANS_X], viewWidth, drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X]);
        float fixY = fixTrans(values[Matrix.MTRANS_Y], viewHeight, drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y]);
        matrix.postTranslate(fixX, fixY);
    }

    private float fixTrans(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2 - trans;
        }
        float minTrans = viewSize - contentSize;
        if (trans < minTrans) {
            return minTrans - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        return 0;
    }
}
