/*
 * Wraps one EGLSurface that an EglCore makes over a Surface, and hands makeCurrent, swapBuffers
 * and setPresentationTime on to that EglCore together with the surface. release frees the EGL
 * surface and drops the reference to it.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * The EGL window surface that draws into a Surface (the video encoder's input) with an EglCore's
 * context. The Surface stays its owner's.
 */
public class WindowSurface {
	private final EglCore mEglCore;
	private EGLSurface mEGLSurface;

	public WindowSurface(EglCore eglCore, Surface surface) {
		mEglCore = eglCore;
		mEGLSurface = eglCore.createWindowSurface(surface);
	}

	public void makeCurrent() {
		mEglCore.makeCurrent(mEGLSurface);
	}

	public boolean swapBuffers() {
		return mEglCore.swapBuffers(mEGLSurface);
	}

	public void setPresentationTime(long nsecs) {
		mEglCore.setPresentationTime(mEGLSurface, nsecs);
	}

	public void release() {
		mEglCore.releaseSurface(mEGLSurface);
		mEGLSurface = null;
	}
}
