/*
 * Records video on a thread of its own that runs a Looper. The public methods run on the
 * renderer's thread and only post messages to EncoderHandler; the handle* methods then do the EGL
 * and codec work on the encoder thread. startRecording starts the thread and waits on mReadyFence
 * until run has made the handler. stopRecording posts a stop and then a quit, and when the loop
 * ends, run clears the flags and wakes any waiter. Each frame is drawn from the shared texture
 * onto the VideoEncoderCore's input surface and stamped with its time.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.graphics.SurfaceTexture;
import android.media.MediaRecorder;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Records the preview's texture into an mp4 on a thread of its own. The renderer calls it from the
 * GL thread; the encoder draws the texture with its own EGL context, which shares the preview's.
 */
public class TextureMovieEncoder implements Runnable {
	/**
	 * The message codes; handleMessage throws on any other code.
	 */
	private static final int MSG_START_RECORDING = 0;
	private static final int MSG_STOP_RECORDING = 1;
	private static final int MSG_FRAME_AVAILABLE = 2;
	private static final int MSG_SET_TEXTURE_ID = 3;
	private static final int MSG_UPDATE_SHARED_CONTEXT = 4;
	private static final int MSG_QUIT = 5;

	/**
	 * What to record: the file, the size, the bit rate in bits/s, the preview's EGL context, the
	 * mic setting ("1" records sound) and the audio source (a MediaRecorder.AudioSource number).
	 */
	public static class EncoderConfig {
		final File mOutputFile;
		final int mWidth;
		final int mHeight;
		final int mBitRate;
		final EGLContext mEglContext;
		final String mMicInput;
		final String mMicSelect;

		public EncoderConfig(File outputFile, int width, int height, int bitRate,
				EGLContext sharedEglContext, String micInput, String micSelect) {
			mOutputFile = outputFile;
			mWidth = width;
			mHeight = height;
			mBitRate = bitRate;
			mEglContext = sharedEglContext;
			mMicInput = micInput;
			mMicSelect = micSelect;
		}
	}

	private WindowSurface mInputWindowSurface;
	private EglCore mEglCore;
	private FullFrameRect mFullScreen;
	private int mTextureId;
	private VideoEncoderCore mVideoEncoder;

	/**
	 * volatile so that stopRecording and updateSharedContext can read it without the lock; it is
	 * null while no encoder thread runs.
	 */
	private volatile EncoderHandler mHandler;
	/**
	 * Guards mReady and mRunning. startRecording waits on it both for an old thread to end and for
	 * the new thread to be ready.
	 */
	private final Object mReadyFence = new Object();
	/**
	 * mReady is true while the handler exists and the loop takes messages; mRunning is true from
	 * startRecording until the thread ends.
	 */
	private boolean mReady;
	private boolean mRunning;
	// The last camera time stamp drawn, and what moves the camera's clock onto System.nanoTime's.
	private long mLastFrameNanos;
	private long mClockOffset;

	/** Starts the encoder thread and the recording; returns once the thread takes messages. */
	public void startRecording(EncoderConfig config) {
		EncoderHandler handler;
		synchronized (mReadyFence) {
			// A recording just stopped may still be finishing its file: its thread ends first.
			while (mRunning) {
				try {
					mReadyFence.wait();
				} catch (InterruptedException ie) {
					// keeps waiting
				}
			}
			// mRunning is set before the thread starts, so a second call to startRecording waits
			// instead of starting a second thread.
			mRunning = true;
			new Thread(this, "TextureMovieEncoder").start();
			// run sets mReady and calls notify only after mHandler exists, so the start message
			// below always has a handler to go to.
			while (!mReady) {
				try {
					mReadyFence.wait();
				} catch (InterruptedException ie) {
					// keeps waiting
				}
			}
			handler = mHandler;
		}
		handler.sendMessage(handler.obtainMessage(MSG_START_RECORDING, config));
	}

	/** Finishes the file and ends the thread; the work is done on the encoder thread. */
	public void stopRecording() {
		EncoderHandler handler = mHandler;
		if (handler == null) {
			return;
		}
		// Both messages go into the same queue, so the file is finished before the loop quits, and
		// any frames posted earlier are drawn first.
		handler.sendMessage(handler.obtainMessage(MSG_STOP_RECORDING));
		handler.sendMessage(handler.obtainMessage(MSG_QUIT));
	}

	public boolean isRecording() {
		synchronized (mReadyFence) {
			return mRunning;
		}
	}

	/** After the preview's EGL context was made again. */
	public void updateSharedContext(EGLContext sharedContext) {
		EncoderHandler handler = mHandler;
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(MSG_UPDATE_SHARED_CONTEXT, sharedContext));
		}
	}

	/** A new frame is in the texture: the encoder draws it with its time stamp. */
	public void frameAvailable(SurfaceTexture st) {
		EncoderHandler handler;
		synchronized (mReadyFence) {
			if (!mReady) {
				return;
			}
			handler = mHandler;
		}
		// A new array for every frame, because the message carries it to another thread while the
		// next frame may already be coming in.
		float[] transform = new float[16];
		st.getTransformMatrix(transform);
		long timestamp = st.getTimestamp();
		if (timestamp == 0) {
			// No camera frame has reached the texture yet.
			return;
		}
		// The 64-bit time stamp is split into two ints, the high 32 bits in arg1 and the low 32 in
		// arg2; the handler joins them again.
		handler.sendMessage(handler.obtainMessage(MSG_FRAME_AVAILABLE,
				(int) (timestamp >> 32), (int) timestamp, transform));
	}

	public void setTextureId(int id) {
		EncoderHandler handler;
		synchronized (mReadyFence) {
			if (!mReady) {
				return;
			}
			handler = mHandler;
		}
		// The id reaches mTextureId on the encoder thread, so it takes effect in order with the
		// frames around it.
		handler.sendMessage(handler.obtainMessage(MSG_SET_TEXTURE_ID, id, 0, null));
	}

	@Override
	public void run() {
		Looper.prepare();
		synchronized (mReadyFence) {
			// The handler is made after Looper.prepare on this thread, so its messages are handled
			// here.
			mHandler = new EncoderHandler(this);
			mReady = true;
			mReadyFence.notify();
		}
		Looper.loop();
		synchronized (mReadyFence) {
			// Once the loop has quit, both flags drop and mHandler goes null. Later frameAvailable
			// and setTextureId calls then return early, and a waiting startRecording can go on.
			mReady = mRunning = false;
			mHandler = null;
			mReadyFence.notifyAll();
		}
	}

	private static class EncoderHandler extends Handler {
		private final WeakReference<TextureMovieEncoder> mWeakEncoder;

		EncoderHandler(TextureMovieEncoder encoder) {
			// A weak reference, so a queued message does not keep the encoder reachable; messages
			// that arrive after it is collected are dropped.
			mWeakEncoder = new WeakReference<TextureMovieEncoder>(encoder);
		}

		@Override
		public void handleMessage(Message msg) {
			TextureMovieEncoder encoder = mWeakEncoder.get();
			if (encoder == null) {
				return;
			}
			switch (msg.what) {
			case MSG_START_RECORDING:
				encoder.handleStartRecording((EncoderConfig) msg.obj);
				break;
			case MSG_STOP_RECORDING:
				encoder.handleStopRecording();
				break;
			case MSG_FRAME_AVAILABLE:
				// Masking arg2 keeps its sign from filling the high half: arg1 = 1 and arg2 = -1
				// give 0x1FFFFFFFF.
				long timestamp = (((long) msg.arg1) << 32) | (((long) msg.arg2) & 0xffffffffL);
				encoder.handleFrameAvailable((float[]) msg.obj, timestamp);
				break;
			case MSG_SET_TEXTURE_ID:
				encoder.mTextureId = msg.arg1;
				break;
			case MSG_UPDATE_SHARED_CONTEXT:
				encoder.handleUpdateSharedContext((EGLContext) msg.obj);
				break;
			case MSG_QUIT:
				Looper.myLooper().quit();
				break;
			default:
				throw new RuntimeException("Unhandled msg what=" + msg.what);
			}
		}
	}

	private void handleStartRecording(EncoderConfig config) {
		try {
			// Sound is recorded only when the mic setting is exactly "1"; a source string that
			// does not parse falls back to the microphone.
			boolean withAudio = "1".equals(config.mMicInput);
			int source = MediaRecorder.AudioSource.MIC;
			try {
				source = Integer.parseInt(config.mMicSelect);
			} catch (NumberFormatException e) {
				// the microphone
			}
			mVideoEncoder = new VideoEncoderCore(config.mWidth, config.mHeight, config.mBitRate,
					config.mOutputFile, withAudio, source);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}
		// The new EGL context shares config.mEglContext, so the preview's texture can be sampled
		// here. The surface is made current before FullFrameRect builds its GL program, which
		// needs a current context.
		mEglCore = new EglCore(config.mEglContext);
		mInputWindowSurface = new WindowSurface(mEglCore, mVideoEncoder.getInputSurface());
		mInputWindowSurface.makeCurrent();
		mFullScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
		// Zero means no frame has been drawn yet; handleFrameAvailable uses this to set the clock
		// offset on the first frame.
		mLastFrameNanos = 0;
	}

	private void handleFrameAvailable(float[] transform, long timestampNanos) {
		// A redraw with no new camera frame (the shutter) brings the last time stamp again.
		if (mVideoEncoder == null || timestampNanos <= mLastFrameNanos) {
			return;
		}
		if (mLastFrameNanos == 0) {
			// The camera's clock need not be the one the audio's time stamps (System.nanoTime) use.
			mClockOffset = System.nanoTime() - timestampNanos;
		}
		mLastFrameNanos = timestampNanos;
		// Hands the encoder's finished output to the muxer without waiting, before the new frame
		// is drawn.
		mVideoEncoder.drainEncoder(false);
		mFullScreen.drawFrame(mTextureId, transform);
		// For example, a first camera stamp of 5,000,000,000 ns taken when nanoTime is
		// 9,000,000,000 gives an offset of 4,000,000,000, so every frame is stamped on the
		// nanoTime clock that the audio uses.
		mInputWindowSurface.setPresentationTime(timestampNanos + mClockOffset);
		mInputWindowSurface.swapBuffers();
	}

	private void handleStopRecording() {
		if (mVideoEncoder == null) {
			return;
		}
		// Ends the stream and drains the last buffers before release, so the muxer receives every
		// frame.
		mVideoEncoder.drainEncoder(true);
		mVideoEncoder.release();
		mVideoEncoder = null;
		mInputWindowSurface.release();
		mInputWindowSurface = null;
		mFullScreen.release(true);
		mFullScreen = null;
		mEglCore.release();
		mEglCore = null;
	}

	/**
	 * Tears down the surface, the drawing program and the EGL context, in that order, and builds
	 * them again on the new shared context. The same VideoEncoderCore and its input surface are
	 * kept, so the recording goes on into the same file.
	 */
	private void handleUpdateSharedContext(EGLContext newSharedContext) {
		mInputWindowSurface.release();
		mFullScreen.release(false);
		mEglCore.release();
		mEglCore = new EglCore(newSharedContext);
		mInputWindowSurface = new WindowSurface(mEglCore, mVideoEncoder.getInputSurface());
		mInputWindowSurface.makeCurrent();
		mFullScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
	}
}

