/*
 * Layout listener that reads its view's size on each global layout pass. When both sides are
 * positive, it stores them and calls the callback, which can read them through the getters.
 */
package com.pelmelix.apps.pocketscan.touch;

import android.view.View;
import android.view.ViewTreeObserver;

import com.pelmelix.apps.pocketscan.activity.ImageEditFragment;

public class ViewSizeWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    View view;
    ImageEditFragment overlay;
    int width=0;
    int height=0;
    private ViewSizeListener callback;
    private static final String TAG = ViewSizeWatcher.class.getSimpleName();

    public ViewSizeWatcher(View imageView, ImageEditFragment overlay, ViewSizeListener callback) {
        view = imageView;
        this.overlay = overlay;
        this.callback = callback;
    }



    @Override
    public void onGlobalLayout() {
        int width = view.getWidth();
        int height = view.getHeight();
        // Passes with a zero side, such as before the first measure, are skipped and keep the old
        // size. The callback can fire again on later layouts.
        if(width>0 && height >0) {
            this.width = width;
            this.height = height;
            callback.onSizeKnown(this);
        }
    }


    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
