/*
 * Reports the view's real pixel size to one registered listener. onSizeChanged forwards each later
 * nonzero size. Registering on a view that is already laid out delivers the current size at once,
 * so a listener set late still gets it.
 */
package com.pelmelix.apps.pocketscan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * This class extends Imageview and adds listener which notifies upon image actual size change.
 */
public class ImageViewWithCallback extends ImageView {
    public ImageViewWithCallback(Context context) {
        super(context);
    }

    public ImageViewWithCallback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWithCallback(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private ImageSizeListener sizeChangedListener = null;

    @Override
    protected void onSizeChanged ( int w, int h, int oldw, int oldh ){
        // A zero width or height means the view has no usable size yet, so it is not reported.
        if (w != 0 && h != 0){
            // width and height have meaning
            if(sizeChangedListener!=null){
                sizeChangedListener.onImageSizeChanged(this, w, h);
            }
        }
    }

    public void setOnImageViewSizeChanged( ImageSizeListener listener){
        sizeChangedListener= listener;
        if (getWidth() != 0 && getHeight() != 0) {
            listener.onImageSizeChanged(this, getWidth(), getHeight());
        }
    }
}
