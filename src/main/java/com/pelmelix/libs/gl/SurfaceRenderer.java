/*
 * Implements GLSurfaceView.Renderer by forwarding each frame draw to drawLivePreview and each
 * surface size change to initGlSurface on the preview view; surface creation does nothing here.
 */
package com.pelmelix.libs.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer which does nothing but invoke callbacks on the surface view to draw.
 */
public class SurfaceRenderer implements GLSurfaceView.Renderer {

    final EglSurfaceView owner;

    EglSurfaceView preview;

    public SurfaceRenderer(EglSurfaceView owner, EglSurfaceView preview) {
        super();
        this.owner = owner;
        this.preview = preview;
    }

    public void onDrawFrame(GL10 unused) {
        preview.drawLivePreview();
    }

    public void onSurfaceChanged(GL10 unused, int width, int height) {
        // Runs on every size change, including the first one after the surface is created.
        preview.initGlSurface(width, height);
    }

    public void onSurfaceCreated(GL10 unused, EGLConfig config) {

    }

}
