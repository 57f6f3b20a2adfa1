/*
 * Draws a texture onto a quad that fills the viewport, through a Texture2dProgram that this object
 * owns: release and changeProgram both delete the program it holds. The quad's vertex and texture
 * coordinates are static direct buffers shared by all instances. drawFrame passes on the caller's
 * texture matrix, first multiplied by a turn about the texture's centre whenever
 * app_params.Rotation is not 0.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole viewport with a Texture2dProgram. The picture is turned by
 * app_params.Rotation degrees (the portrait camera sets 90).
 */
public class FullFrameRect {
	/**
	 * A triangle strip that covers clip space; its four corners match RECTANGLE_TEX in the same
	 * order.
	 */
	private static final float[] RECTANGLE = {
			-1.0f, -1.0f,
			 1.0f, -1.0f,
			-1.0f,  1.0f,
			 1.0f,  1.0f };
	private static final float[] RECTANGLE_TEX = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f };
	private static final FloatBuffer VERTEX_BUF = floatBuffer(RECTANGLE);
	private static final FloatBuffer TEX_BUF = floatBuffer(RECTANGLE_TEX);

	private Texture2dProgram mProgram;
	private final float[] mRotated = new float[16];
	private final float[] mTurn = new float[16];

	public FullFrameRect(Texture2dProgram program) {
		mProgram = program;
	}

	/** With doEglCleanup the program is deleted; without, its context is already gone. */
	public void release(boolean doEglCleanup) {
		if (mProgram != null) {
			if (doEglCleanup) {
				mProgram.release();
			}
			mProgram = null;
		}
	}

	public Texture2dProgram getProgram() {
		return mProgram;
	}

	/** The old program is deleted: this must run on the thread of its GL context. */
	public void changeProgram(Texture2dProgram program) {
		mProgram.release();
		mProgram = program;
	}

	public int createTextureObject() {
		return mProgram.createTextureObject();
	}

	public void drawFrame(int textureId, float[] texMatrix) {
		float[] m = texMatrix;
		if (app_params.Rotation != 0) {
			// Turns the texture coordinates about the texture's centre.
			Matrix.setIdentityM(mTurn, 0);
			Matrix.translateM(mTurn, 0, 0.5f, 0.5f, 0f);
			Matrix.rotateM(mTurn, 0, app_params.Rotation, 0f, 0f, 1f);
			Matrix.translateM(mTurn, 0, -0.5f, -0.5f, 0f);
			// The turn is applied to the coordinates first and texMatrix after it. At 90 degrees,
			// the corner (0,0) moves to (1,0) and the centre (0.5,0.5) stays in place.
			Matrix.multiplyMM(mRotated, 0, texMatrix, 0, mTurn, 0);
			m = mRotated;
		}
		mProgram.draw(m, VERTEX_BUF, TEX_BUF, RECTANGLE.length / 2, textureId);
	}

	private static FloatBuffer floatBuffer(float[] values) {
		// Direct buffers in native byte order are what GL reads vertex data from; the position is
		// set back to 0 so the draw starts at the first value.
		FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(values).position(0);
		return fb;
	}
}
