/*
 * Chooses an EGL framebuffer configuration in two passes. A broad query with a fixed minimum spec
 * counts and fetches the candidate configs. A filter then keeps the first candidate whose depth
 * and stencil sizes reach the requested minimums and whose red, green, blue and alpha sizes equal
 * the requested values exactly. All attribute reads share one scratch buffer.
 */
package com.pelmelix.libs.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

    /**
     * Value for EGL_RENDERABLE_TYPE in configSpec; configSpec asks for at least 4 bits of red,
     * green and blue, and EGL_NONE ends the list.
     */
    private static int es2RenderableBit = 0x0004;

    // @formatter:off
    private static int[] configSpec = new int[]{
            EGL10.EGL_RED_SIZE, 4,
            EGL10.EGL_GREEN_SIZE, 4,
            EGL10.EGL_BLUE_SIZE, 4,
            EGL10.EGL_RENDERABLE_TYPE,
            es2RenderableBit,
            EGL10.EGL_NONE
    };
    // @formatter:on

    protected int redSize;

    protected int greenSize;

    protected int blueSize;

    protected int alphaSize;

    protected int depthSize;

    protected int stencilSize;

    /**
     * Reused by every getConfigAttrib call, so each value must be read before the next call
     * overwrites it.
     */
    private final int[] attribValue = new int[1];

    /**
     * Sizes are in bits; EglSurfaceView passes 8, 8, 8, 8, 0, 0.
     */
    public EglConfigChooser(int r, int g, int b, int alpha, int depth, int stencil) {
        redSize = r;
        greenSize = g;
        blueSize = b;
        alphaSize = alpha;
        depthSize = depth;
        stencilSize = stencil;
    }

    /*
     * Get an EGL config that support OpenGL ES 2.0 for this device.
     */
    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] configCount = new int[1];
        // This first call passes a null array only to learn how many configs match.
        egl.eglChooseConfig(display, configSpec, null, 0, configCount);
        int countValue = configCount[0];
        if (countValue <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        /* Allocate then read the array of configs that satisfy configSpec */
        EGLConfig[] configArray = new EGLConfig[countValue];
        egl.eglChooseConfig(display, configSpec, configArray, countValue, configCount);
        return chooseMatchingConfig(egl, display, configArray);
    }

    /**
     * Returns null if no config passes; with 8, 8, 8, 8, 0, 0 requested, a config with 8/8/8
     * colour bits and 0 alpha is skipped, while 8/8/8/8 with depth 16 is accepted because depth
     * only needs to be at least 0.
     */
    public EGLConfig chooseMatchingConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
            int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
            if ((d >= depthSize) && (s >= stencilSize)) {
                int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
                if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                    return config;
                }
            }
        }
        return null;
    }

    private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {

        // If the query fails, the default is returned, and every caller here passes 0.
        if (egl.eglGetConfigAttrib(display, config, attribute, attribValue)) {
            return attribValue[0];
        }
        return defaultValue;
    }

}
