/*
 * Creates and destroys the EGL rendering context for an EglSurfaceView, logging pending EGL errors
 * before and after creation. On destruction, the view's cleanupGlContext runs first so it can
 * release its GL resources while the context still exists.
 */
package com.pelmelix.libs.gl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class EglContextFactory implements GLSurfaceView.EGLContextFactory {

	EglSurfaceView surfaceView;

	public EglContextFactory(EglSurfaceView surfaceView) {
		this.surfaceView = surfaceView;
	}

	private static int contextClientVersion = 0x3098;

	@Override
	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
		Log.d(EglSurfaceView.TAG, " : Creating OpenGL ES 2.0 context");
		EglSurfaceView.checkEglError("Before eglCreateContext", egl);
		// Key-value attribute list holding contextClientVersion set to 2, ended by EGL_NONE.
		int[] attrib_list = { contextClientVersion, 2, EGL10.EGL_NONE };
		// EGL_NO_CONTEXT means the new context shares objects with no other context.
		EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
		EglSurfaceView.checkEglError("After eglCreateContext", egl);
		return context;
	}

	@Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		Log.d(EglSurfaceView.TAG, " : Destroy OpenGL ES 2.0 context");
		// Must come before eglDestroyContext, since the cleanup needs a live context.
		surfaceView.cleanupGlContext();
		egl.eglDestroyContext(display, context);
	}
}
