package com.pelmelix.libs.gl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;

/**
 * Abstract GLSurfaceView that installs the context factory, the config chooser and a renderer that
 * forwards to three subclass hooks. Subclasses set up on each surface size change, draw each
 * frame, and clean up just before the context is destroyed. Both constructors run the same setup,
 * and the screen stays on while the view is shown.
 */
public abstract class EglSurfaceView extends GLSurfaceView {

    private static final boolean DEBUG = false;

    static final String TAG = EglSurfaceView.class.getSimpleName();

    public EglSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupEgl();
    }

    public EglSurfaceView(Context context) {
        super(context);
        setupEgl();
    }

    /**
     * The factory and chooser must be set before setRenderer, because GLSurfaceView throws
     * IllegalStateException if they are set afterwards.
     */
    private void setupEgl() {
        setEGLContextFactory(new EglContextFactory(this));
        // Requires exactly 8 bits per RGBA channel, with no depth or stencil minimum.
        this.setEGLConfigChooser(
                new EglConfigChooser(8, 8, 8, 8, 0, 0));
        setRenderer(new SurfaceRenderer(this, this));
        setKeepScreenOn(true);
    }

    protected abstract void initGlSurface(int width, int height);

    protected abstract void drawLivePreview();

    protected abstract void cleanupGlContext();

    /**
     * Drains the EGL error queue, logging each code until eglGetError returns EGL_SUCCESS.
     */
    static void checkEglError(String prompt, EGL10 egl) {
        int error;
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

}
