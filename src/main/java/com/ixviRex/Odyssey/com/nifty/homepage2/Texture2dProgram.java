/*
 * Compiles and links one of three shader programs that sample an external OES texture and draw a
 * strip of vertices with it. The constructor builds the program and looks up its attribute and
 * uniform locations, and it throws if any location is missing. setKernel and setTexSize only fill
 * Java arrays, which draw uploads on every call for the filter type. createTextureObject makes a
 * texture to sample, and release deletes the program. Every call needs the same GL context to be
 * current.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

/**
 * A GL shader program that draws the camera's external (OES) texture: plain, black-and-white, or
 * through a 3x3 filter kernel. It must be made and used on a thread with a current GL context.
 */
public class Texture2dProgram {
	private static final String TAG = "Texture2dProgram";

	/**
	 * TEXTURE_EXT draws the texture as it is, TEXTURE_EXT_BW draws it grey, and TEXTURE_EXT_FILT
	 * runs the 3x3 kernel over it.
	 */
	public enum ProgramType {
		TEXTURE_EXT, TEXTURE_EXT_BW, TEXTURE_EXT_FILT
	}

	/**
	 * Positions pass through unchanged, and texture coordinates are multiplied by uTexMatrix,
	 * which is the 16-float matrix the caller hands to draw.
	 */
	private static final String VERTEX_SHADER =
			"uniform mat4 uTexMatrix;\n" +
			"attribute vec4 aPosition;\n" +
			"attribute vec4 aTextureCoord;\n" +
			"varying vec2 vTextureCoord;\n" +
			"void main() {\n" +
			"    gl_Position = aPosition;\n" +
			"    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
			"}\n";

	/**
	 * The prefix shared by every fragment shader: the extension line comes first, because
	 * samplerExternalOES can't be declared without it.
	 */
	private static final String HEADER =
			"#extension GL_OES_EGL_image_external : require\n" +
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform samplerExternalOES sTexture;\n";

	private static final String FRAGMENT_SHADER_EXT = HEADER +
			"void main() {\n" +
			"    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
			"}\n";

	/**
	 * Replaces each pixel with one weighted sum of its red, green and blue, written to all three
	 * channels with alpha 1.
	 */
	private static final String FRAGMENT_SHADER_EXT_BW = HEADER +
			"void main() {\n" +
			"    vec4 c = texture2D(sTexture, vTextureCoord);\n" +
			"    float y = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n" +
			"    gl_FragColor = vec4(y, y, y, 1.0);\n" +
			"}\n";

	/**
	 * Adds up nine samples around the pixel, each shifted by its uTexOffset and weighted by its
	 * uKernel entry, then adds uColorAdjust to each channel and forces alpha to 1.
	 */
	private static final String FRAGMENT_SHADER_EXT_FILT = HEADER +
			"uniform float uKernel[9];\n" +
			"uniform vec2 uTexOffset[9];\n" +
			"uniform float uColorAdjust;\n" +
			"void main() {\n" +
			"    vec4 sum = vec4(0.0);\n" +
			"    for (int i = 0; i < 9; i++) {\n" +
			"        sum += texture2D(sTexture, vTextureCoord + uTexOffset[i]) * uKernel[i];\n" +
			"    }\n" +
			"    gl_FragColor = vec4(sum.rgb + uColorAdjust, 1.0);\n" +
			"}\n";

	private int mProgramHandle;
	private final int muTexMatrixLoc;
	private final int maPositionLoc;
	private final int maTextureCoordLoc;
	/**
	 * These stay -1 for the types without the filter; draw checks muKernelLoc >= 0 to decide
	 * whether to upload the kernel uniforms.
	 */
	private int muKernelLoc = -1;
	private int muTexOffsetLoc = -1;
	private int muColorAdjustLoc = -1;

	private final float[] mKernel = new float[9];
	/**
	 * Nine x,y pairs in texture-coordinate units, one pair for each kernel tap.
	 */
	private final float[] mTexOffset = new float[18];
	private float mColorAdjust;

	public Texture2dProgram(ProgramType programType) {
		String fragment;
		switch (programType) {
		case TEXTURE_EXT_BW:
			fragment = FRAGMENT_SHADER_EXT_BW;
			break;
		case TEXTURE_EXT_FILT:
			fragment = FRAGMENT_SHADER_EXT_FILT;
			break;
		default:
			fragment = FRAGMENT_SHADER_EXT;
			break;
		}
		mProgramHandle = createProgram(VERTEX_SHADER, fragment);
		maPositionLoc = location(GLES20.glGetAttribLocation(mProgramHandle, "aPosition"), "aPosition");
		maTextureCoordLoc = location(GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord"), "aTextureCoord");
		muTexMatrixLoc = location(GLES20.glGetUniformLocation(mProgramHandle, "uTexMatrix"), "uTexMatrix");
		if (programType == ProgramType.TEXTURE_EXT_FILT) {
			muKernelLoc = location(GLES20.glGetUniformLocation(mProgramHandle, "uKernel"), "uKernel");
			muTexOffsetLoc = location(GLES20.glGetUniformLocation(mProgramHandle, "uTexOffset"), "uTexOffset");
			muColorAdjustLoc = location(GLES20.glGetUniformLocation(mProgramHandle, "uColorAdjust"), "uColorAdjust");
			// Until setKernel is called the filter passes the picture through unchanged.
			mKernel[4] = 1f;
			// Gives a default step of 1/256 of the texture until the caller passes the real size.
			setTexSize(256, 256);
		}
	}

	public void release() {
		GLES20.glDeleteProgram(mProgramHandle);
		mProgramHandle = -1;
	}

	/** A 3x3 kernel, row by row, and a value added to each colour channel afterwards. */
	public void setKernel(float[] values, float colorAdj) {
		// Exactly nine weights are needed, because the shader reads uKernel[0] through uKernel[8].
		if (values.length != 9) {
			throw new IllegalArgumentException("Kernel size is " + values.length + " vs. 9");
		}
		System.arraycopy(values, 0, mKernel, 0, 9);
		mColorAdjust = colorAdj;
	}

	/** The texture size in pixels, which sets the kernel's step to one pixel. */
	public void setTexSize(int width, int height) {
		// Each tap steps one texel: for a 640x480 texture, rw is 1/640 = 0.0015625 and rh is
		// 1/480.
		float rw = 1.0f / width;
		float rh = 1.0f / height;
		int k = 0;
		// Fills the taps row by row from the top. k=0 is (-rw, +rh), the middle tap at k=4 is (0,
		// 0), and k=8 is (+rw, -rh); the top row, row -1, gets +rh in texture y.
		for (int row = -1; row <= 1; row++) {
			for (int col = -1; col <= 1; col++) {
				mTexOffset[k++] = col * rw;
				mTexOffset[k++] = -row * rh;
			}
		}
	}

	/**
	 * Generates one texture name, binds it to the external OES target with nearest-pixel
	 * shrinking, linear enlarging and clamped edges, and returns it still bound.
	 */
	public int createTextureObject() {
		int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		checkGlError("glGenTextures");
		int texId = textures[0];
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		checkGlError("glTexParameter");
		return texId;
	}

	/** Draws a triangle strip of vertexCount points with 2 floats per position and per texture coordinate. */
	public void draw(float[] texMatrix, FloatBuffer vertexBuffer, FloatBuffer texBuffer, int vertexCount, int textureId) {
		// Binds the program and texture unit 0, then unbinds the texture and program at the end,
		// leaving the context with neither for other drawing.
		GLES20.glUseProgram(mProgramHandle);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
		GLES20.glUniformMatrix4fv(muTexMatrixLoc, 1, false, texMatrix, 0);
		GLES20.glEnableVertexAttribArray(maPositionLoc);
		// A stride of 8 bytes is two 4-byte floats per vertex, so both buffers must hold tightly
		// packed x,y pairs; a quad drawn as a strip needs a vertexCount of 4.
		GLES20.glVertexAttribPointer(maPositionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
		GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
		GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
		// Only the filter program has these uniforms. They are sent on every draw, so changes from
		// setKernel or setTexSize show up in the next frame.
		if (muKernelLoc >= 0) {
			GLES20.glUniform1fv(muKernelLoc, 9, mKernel, 0);
			GLES20.glUniform2fv(muTexOffsetLoc, 9, mTexOffset, 0);
			GLES20.glUniform1f(muColorAdjustLoc, mColorAdjust);
		}
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
		checkGlError("glDrawArrays");
		GLES20.glDisableVertexAttribArray(maPositionLoc);
		GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
		GLES20.glUseProgram(0);
	}

	/**
	 * Reads one pending GL error and throws with its code in hex and the name of the operation.
	 */
	static void checkGlError(String op) {
		int error = GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR) {
			throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
		}
	}

	/**
	 * GL returns -1 for a name the linked program lacks, and that includes a uniform the compiler
	 * dropped as unused.
	 */
	private static int location(int loc, String name) {
		if (loc < 0) {
			throw new RuntimeException("Unable to locate '" + name + "' in program");
		}
		return loc;
	}

	private static int loadShader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		checkGlError("glCreateShader type=" + type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		// The compiler's log is read before the shader is deleted, because the log goes with it.
		if (compiled[0] == 0) {
			Log.e(TAG, "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
			GLES20.glDeleteShader(shader);
			throw new RuntimeException("Could not compile shader " + type);
		}
		return shader;
	}

	private static int createProgram(String vertexSource, String fragmentSource) {
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
		int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		int program = GLES20.glCreateProgram();
		checkGlError("glCreateProgram");
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, pixelShader);
		GLES20.glLinkProgram(program);
		// The shaders go when the program is deleted.
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(pixelShader);
		int[] linkStatus = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
		// If the link fails, the program is deleted before the exception, so the constructor never
		// keeps a half-built handle.
		if (linkStatus[0] != GLES20.GL_TRUE) {
			Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
			GLES20.glDeleteProgram(program);
			throw new RuntimeException("Could not link program");
		}
		return program;
	}
}
