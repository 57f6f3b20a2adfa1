/*
 * Encodes frames drawn onto a MediaCodec input surface, and with audio also encodes microphone
 * sound on a thread of its own, into one mp4 through a shared MediaMuxer. The caller drains the
 * video with drainEncoder on its own thread, while the audio thread drains itself. Both reach the
 * muxer only through the synchronized addTrack and writeSample, which drop samples until every
 * wanted track has been added. release stops the audio first, then the video codec, then the
 * muxer.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * H.264 through MediaCodec's input surface, and with audio the microphone through AAC, both into
 * one MediaMuxer mp4. The muxer starts when every track has its format.
 */
public class VideoEncoderCore {
	private static final String TAG = "VideoEncoderCore";
	private static final String MIME_TYPE = "video/avc";
	private static final int FRAME_RATE = 30;
	private static final int IFRAME_INTERVAL = 1;
	private static final String AUDIO_MIME_TYPE = "audio/mp4a-latm";
	private static final int SAMPLE_RATE = 44100;
	private static final int AUDIO_BIT_RATE = 128000;
	private static final int TIMEOUT_USEC = 10000;
	// Waits of TIMEOUT_USEC for an end of stream before the encoder is given up on.
	private static final int MAX_EOS_WAITS = 100;

	/** While true no samples are written to the file (set when the recording is switched off). */
	public static volatile boolean muxer_add_stop = false;

	private final Surface mInputSurface;
	private final MediaMuxer mMuxer;
	private final MediaCodec mEncoder;
	private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
	/**
	 * Stays -1 until the video codec reports its format; writeSample drops everything before the
	 * muxer starts in any case.
	 */
	private int mTrackIndex = -1;
	/**
	 * 2 with audio and 1 without. The muxer takes tracks only before it starts, so it starts when
	 * this many have been added.
	 */
	private final int mTracksWanted;
	private int mTracksAdded;
	private boolean mMuxerStarted;

	private MediaCodec mAudioEncoder;
	private AudioRecord mAudioRecord;
	private Thread mAudioThread;
	private volatile boolean mAudioRun;

	public VideoEncoderCore(int width, int height, int bitRate, File outputFile, boolean withAudio,
			int audioSource) throws IOException {
		MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
		mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
		// With COLOR_FormatSurface and createInputSurface, frames come from GL drawing on the
		// surface rather than from input buffers; the surface is made after configure and before
		// start.
		mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		mInputSurface = mEncoder.createInputSurface();
		mEncoder.start();
		mMuxer = new MediaMuxer(outputFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
		mTracksWanted = withAudio ? 2 : 1;
		if (withAudio) {
			startAudio(audioSource);
		}
	}

	public Surface getInputSurface() {
		return mInputSurface;
	}

	/** Stops the audio, the encoder and the muxer, which finishes the file. */
	public void release() {
		// The audio goes first: clearing mAudioRun makes audioLoop queue its end of stream and
		// leave, and join waits for its last samples to reach the muxer before the muxer stops.
		if (mAudioThread != null) {
			mAudioRun = false;
			try {
				mAudioThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			mAudioThread = null;
		}
		mEncoder.stop();
		mEncoder.release();
		if (mInputSurface != null) {
			mInputSurface.release();
		}
		// Takes the same lock as addTrack and writeSample, so no sample can be written while the
		// muxer stops.
		synchronized (this) {
			if (mMuxerStarted) {
				try {
					mMuxer.stop();
				} catch (IllegalStateException e) {
					// A muxer that got no sample can't stop; the file stays empty.
					Log.w(TAG, "muxer stop failed", e);
				}
				mMuxerStarted = false;
			}
			mMuxer.release();
		}
	}

	/**
	 * Writes what the video encoder has ready to the muxer. With endOfStream it ends the input and
	 * waits for the encoder's last buffer.
	 */
	public void drainEncoder(boolean endOfStream) {
		if (endOfStream) {
			mEncoder.signalEndOfInputStream();
		}
		// Empty waits are counted only when ending the stream; a normal drain leaves at the first
		// one. 100 waits of 10 ms each give about one second without output before giving up.
		int waits = 0;
		while (true) {
			int status = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
			if (status == MediaCodec.INFO_TRY_AGAIN_LATER) {
				if (!endOfStream || ++waits > MAX_EOS_WAITS) {
					break;
				}
			} else if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				mTrackIndex = addTrack(mEncoder.getOutputFormat());
			} else if (status >= 0) {
				waits = 0;
				if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					// The muxer takes the codec config from the format, not as a sample.
					mBufferInfo.size = 0;
				}
				// writeSample drops the sample if the muxer has not started yet, for example while
				// the audio format is still unknown.
				writeSample(mTrackIndex, mEncoder.getOutputBuffer(status), mBufferInfo);
				mEncoder.releaseOutputBuffer(status, false);
				if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					break;
				}
			}
		}
	}

	private synchronized int addTrack(MediaFormat format) {
		int index = mMuxer.addTrack(format);
		// With audio, the first format to arrive, video or audio, only adds its track; the second
		// one starts the muxer.
		if (++mTracksAdded == mTracksWanted) {
			mMuxer.start();
			mMuxerStarted = true;
		}
		return index;
	}

	private synchronized void writeSample(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
		// Samples from before the start are dropped rather than kept, so the file begins with the
		// first sample after every track was added.
		if (!mMuxerStarted || muxer_add_stop || info.size == 0 || data == null) {
			return;
		}
		// Narrows the buffer to this sample's bytes, since the muxer reads from the position up to
		// the limit.
		data.position(info.offset);
		data.limit(info.offset + info.size);
		mMuxer.writeSampleData(track, data, info);
	}

	private void startAudio(int audioSource) throws IOException {
		// At least 4096 bytes, then doubled: a minimum of 3000 becomes 8192. The same size caps
		// the encoder's input buffers.
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), 4096) * 2;
		mAudioRecord = new AudioRecord(audioSource, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		MediaFormat format = MediaFormat.createAudioFormat(AUDIO_MIME_TYPE, SAMPLE_RATE, 1);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		format.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
		format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
		mAudioEncoder = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE);
		mAudioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		mAudioEncoder.start();
		// The recorder starts before the thread, so the first read finds data.
		mAudioRecord.startRecording();
		mAudioRun = true;
		mAudioThread = new Thread(new Runnable() {
			@Override
			public void run() {
				audioLoop();
			}
		}, "AudioEncoder");
		mAudioThread.start();
	}

	/** Feeds the microphone's PCM to the AAC encoder until asked to stop, then ends its stream. */
	private void audioLoop() {
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		// Each read takes at most 4096 bytes, which is 2048 mono 16-bit samples, or about 46 ms at
		// 44100 Hz.
		byte[] pcm = new byte[4096];
		int track = -1;
		boolean inputEnded = false;
		int waits = 0;
		while (true) {
			if (!inputEnded) {
				int in = mAudioEncoder.dequeueInputBuffer(TIMEOUT_USEC);
				if (in >= 0) {
					ByteBuffer buf = mAudioEncoder.getInputBuffer(in);
					buf.clear();
					// Once mAudioRun is false, the next input buffer is queued empty with the
					// end-of-stream flag, and no more input is taken after it.
					inputEnded = !mAudioRun;
					int n = inputEnded ? 0 : mAudioRecord.read(pcm, 0, Math.min(pcm.length, buf.remaining()));
					// A negative error code from read counts as zero bytes, so an empty buffer is
					// queued instead of failing.
					n = Math.max(n, 0);
					buf.put(pcm, 0, n);
					// Time stamps are System.nanoTime in microseconds, the clock
					// TextureMovieEncoder moves the video frames onto.
					mAudioEncoder.queueInputBuffer(in, 0, n, System.nanoTime() / 1000,
							inputEnded ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
				}
			}
			int status = mAudioEncoder.dequeueOutputBuffer(info, TIMEOUT_USEC);
			if (status == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
				track = addTrack(mAudioEncoder.getOutputFormat());
			} else if (status >= 0) {
				waits = 0;
				if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					info.size = 0;
				}
				writeSample(track, mAudioEncoder.getOutputBuffer(status), info);
				mAudioEncoder.releaseOutputBuffer(status, false);
				if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
					break;
				}
			} else if (status == MediaCodec.INFO_TRY_AGAIN_LATER && inputEnded && ++waits > MAX_EOS_WAITS) {
				break;
			}
		}
		// The recorder and the codec are released on this thread, after its last write.
		mAudioRecord.stop();
		mAudioRecord.release();
		mAudioEncoder.stop();
		mAudioEncoder.release();
	}
}
