/*
 * onCreate collects the source, the destination and the size and bitrate settings, then starts
 * ResizeTask. The task runs transcode off the UI thread and passes its percentages to the bar,
 * then opens compleate or shows a failure toast, and finishes either way. Inside transcode the
 * path runs extractor → decoder → scale() → encoder → Sink → muxer. The muxer starts only when the
 * encoder's first format arrives, with the audio track added in the same step. Audio is copied
 * only after the video has finished, because the muxer must be started first.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;

/**
 * Re-encodes SrcFile at the size (zipW x zipH) and bitrate (HDVideoB2, in units of 1024 b/s) that
 * zipper_choser stored, into DstPath or DCIM/Fake/Editor/yyyyMMdd/Resize_yyyyMMdd-HHmmss.mp4, then
 * opens compleate with the result.
 */
public class Resize_progress extends Activity {

	/** Receives the share of the work done, 0 to 100. */
	interface Progress {
		void onProgress(int percent);
	}

	/**
	 * How long each codec buffer request waits: 10 ms.
	 */
	static final long TIMEOUT_US = 10000;

	String SrcPath;
	String DstPath;
	int zipW, zipH, bitRate;

	ProgressBar progressBar;
	TextView percentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the screen awake while the long encode runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.progress2);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		percentText = (TextView) findViewById(R.id.textView1);

		Intent intent = getIntent();
		SrcPath = intent.getStringExtra("SrcFile");
		DstPath = intent.getStringExtra("DstPath");
		if (DstPath == null) {
			DstPath = get_savepath("Resize_");
		}
		// The folders must exist before MediaMuxer opens the file.
		new File(DstPath).getParentFile().mkdirs();

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Each falls back to 0 when zipper_choser stored nothing. HDVideoB2 of 4096 gives
		// 4,194,304 b/s.
		zipW = pref.getInt("zipW", 0);
		zipH = pref.getInt("zipH", 0);
		bitRate = pref.getInt("HDVideoB2", 0) * 1024;

		new ResizeTask().execute();
	}

	/** DCIM/Fake/Editor/yyyyMMdd/&lt;prefix&gt;yyyyMMdd-HHmmss.mp4 (prefix Resize_ here, Trim_ for trim_progress) */
	static String get_savepath(String prefix) {
		Calendar cal = Calendar.getInstance();
		// Calendar months start at 0, so 1 is added; the pattern gives an eight-digit
		// year-month-day folder name.
		String DateStr = String.format("%4d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
		return Environment.getExternalStorageDirectory() + "/DCIM/Fake/Editor/" + DateStr + "/" + prefix
				+ String.format("%s-%02d%02d%02d", DateStr, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND)) + ".mp4";
	}

	class ResizeTask extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Start 0 and end -1 ask for the whole clip.
				transcode(SrcPath, DstPath, zipW, zipH, bitRate, 0, -1, new Progress() {
					@Override
					public void onProgress(int percent) {
						// Called on the worker thread; publishProgress hands the value to
						// onProgressUpdate on the UI thread.
						publishProgress(percent);
					}
				});
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressBar.setProgress(values[0]);
			percentText.setText(values[0] + "%");
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			if (ok) {
				Intent intent = new Intent(Resize_progress.this, compleate.class);
				intent.putExtra("SrcFile", DstPath);
				startActivity(intent);
			} else {
				Toast toast = Toast.makeText(Resize_progress.this, "変換に失敗しました", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			// Finishes in both cases, so Back does not return to this screen.
			finish();
		}
	}

	/**
	 * Re-encodes the video track of src from startUs to endUs (endUs < 0: to the end) at width x
	 * height and bitRate b/s into the mp4 dst, copying the audio samples of that range as they are
	 * and keeping the rotation hint. The decoded YUV 4:2:0 frames (planar or semi-planar, as the
	 * decoder says) are scaled to the target and handed to the AVC encoder as semi-planar.
	 */
	static void transcode(String src, String dst, int width, int height, int bitRate, long startUs, long endUs,
			Progress progress) throws IOException {
		MediaExtractor video = new MediaExtractor();
		// A second extractor lets the audio be read from its own position after the video loop.
		MediaExtractor audio = new MediaExtractor();
		MediaCodec decoder = null;
		MediaCodec encoder = null;
		Sink sink = new Sink();
		try {
			video.setDataSource(src);
			int videoTrack = -1, audioTrack = -1;
			// Only the first video track and the first audio track are used.
			for (int i = 0; i < video.getTrackCount(); i++) {
				String mime = video.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
				if (videoTrack < 0 && mime.startsWith("video/")) {
					videoTrack = i;
				} else if (audioTrack < 0 && mime.startsWith("audio/")) {
					audioTrack = i;
				}
			}
			if (videoTrack < 0) {
				throw new IOException("no video track in " + src);
			}
			MediaFormat inFormat = video.getTrackFormat(videoTrack);
			video.selectTrack(videoTrack);
			// Starts at the keyframe at or before startUs; the frames decoded before startUs are
			// dropped later by the keep test.
			video.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
			long duration = inFormat.containsKey(MediaFormat.KEY_DURATION) ? inFormat.getLong(MediaFormat.KEY_DURATION) : 0;
			// Used only for the percentage. With no duration known it is 0, and the percentage is
			// skipped.
			long stopUs = endUs < 0 ? duration : Math.min(endUs, duration);
			int srcW = inFormat.getInteger(MediaFormat.KEY_WIDTH);
			int srcH = inFormat.getInteger(MediaFormat.KEY_HEIGHT);

			MediaFormat outFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
			outFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
			outFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
			outFormat.setInteger(MediaFormat.KEY_FRAME_RATE,
					inFormat.containsKey(MediaFormat.KEY_FRAME_RATE) ? inFormat.getInteger(MediaFormat.KEY_FRAME_RATE) : 30);
			// A keyframe every second.
			outFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

			// Asked for, as the encoder takes it: a decoder left to choose may report the flexible
			// format, whose bytes may be planar or semi-planar.
			inFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
			decoder = MediaCodec.createDecoderByType(inFormat.getString(MediaFormat.KEY_MIME));
			decoder.configure(inFormat, null, null, 0);
			decoder.start();
			encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
			encoder.configure(outFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			encoder.start();
			MediaFormat fed = encoder.getInputFormat();
			// The encoder may want padded rows or extra rows for alignment; scale() writes into
			// that layout and the buffer is sized from it.
			int stride = fed.containsKey(MediaFormat.KEY_STRIDE) ? fed.getInteger(MediaFormat.KEY_STRIDE) : width;
			int sliceHeight = fed.containsKey(MediaFormat.KEY_SLICE_HEIGHT) ? fed.getInteger(MediaFormat.KEY_SLICE_HEIGHT) : height;

			sink.muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			if (inFormat.containsKey(MediaFormat.KEY_ROTATION)) {
				sink.muxer.setOrientationHint(inFormat.getInteger(MediaFormat.KEY_ROTATION));
			}
			if (audioTrack >= 0) {
				audio.setDataSource(src);
				sink.audioFormat = audio.getTrackFormat(audioTrack);
				audio.selectTrack(audioTrack);
				audio.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
			}

			MediaFormat decoded = inFormat;
			// 4:2:0 means the luma plane plus half as much again for chroma: a 640-wide, 360-row
			// layout needs 230400 + 115200 = 345600 bytes.
			byte[] frame = new byte[stride * sliceHeight * 3 / 2];
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			boolean inputDone = false, decodeDone = false;
			while (!sink.done) {
				if (!inputDone) {
					int in = decoder.dequeueInputBuffer(TIMEOUT_US);
					if (in >= 0) {
						ByteBuffer buf = decoder.getInputBuffer(in);
						buf.clear();
						int size = video.readSampleData(buf, 0);
						long time = video.getSampleTime();
						// At the end of the file, or past endUs, the decoder gets end of stream
						// instead of a sample.
						if (size < 0 || (endUs >= 0 && time > endUs)) {
							decoder.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
							inputDone = true;
						} else {
							decoder.queueInputBuffer(in, 0, size, time, 0);
							video.advance();
						}
					}
				}
				if (!decodeDone) {
					int out = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
					if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						// A new stride, slice height or colour format is kept for scale() to read.
						decoded = decoder.getOutputFormat();
					} else if (out >= 0) {
						long time = info.presentationTimeUs;
						boolean eos = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
						// Drops empty buffers and the pre-roll frames from the keyframe seek.
						boolean keep = info.size > 0 && time >= startUs;
						if (keep) {
							ByteBuffer yuv = decoder.getOutputBuffer(out);
							yuv.limit(info.offset + info.size);
							yuv.position(info.offset);
							scale(yuv, decoded, srcW, srcH, frame, width, height, stride, sliceHeight);
						}
						// The frame is already copied into frame, so the decoder buffer can go
						// back at once.
						decoder.releaseOutputBuffer(out, false);
						// End of stream is passed on even with no frame, so the encoder flushes
						// and Sink can end the loop.
						if (keep || eos) {
							int in;
							// Draining while waiting, because the encoder may hold its inputs
							// until its outputs are taken.
							while ((in = encoder.dequeueInputBuffer(TIMEOUT_US)) < 0) {
								sink.drain(encoder);
							}
							ByteBuffer buf = encoder.getInputBuffer(in);
							buf.clear();
							if (keep) {
								buf.put(frame);
							}
							// Output times start at 0; max keeps pre-roll times from going
							// negative.
							encoder.queueInputBuffer(in, 0, keep ? frame.length : 0, Math.max(0, time - startUs),
									eos ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
						}
						if (keep && stopUs > startUs) {
							// Capped at 99, so 100 arrives only after the audio. From 0 to 10 s, a
							// frame at 2.5 s reports 25.
							progress.onProgress((int) Math.min(99, (time - startUs) * 100 / (stopUs - startUs)));
						}
						decodeDone = eos;
					}
				}
				// Drained every round; only Sink seeing the encoder's end of stream ends the loop.
				sink.drain(encoder);
			}

			if (audioTrack >= 0) {
				// Sized to the track's largest sample when given, else 1 MiB.
				ByteBuffer buf = ByteBuffer.allocate(sink.audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
						? sink.audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1024 * 1024);
				while (true) {
					buf.clear();
					int size = audio.readSampleData(buf, 0);
					long time = audio.getSampleTime();
					if (size < 0 || (endUs >= 0 && time > endUs)) {
						break;
					}
					if (time >= startUs) {
						// Only the sync flag is kept, and times shift by startUs like the video.
						// info is free to reuse now that the decode loop is over.
						info.set(0, size, time - startUs, audio.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC);
						sink.muxer.writeSampleData(sink.audioTrack, buf, info);
					}
					audio.advance();
				}
			}
			progress.onProgress(100);
			// Reached only on success; on a failure only the releases below run.
			sink.muxer.stop();
		} finally {
			video.release();
			audio.release();
			// release() from any state; stop() throws on a codec that never started.
			if (decoder != null) {
				decoder.release();
			}
			if (encoder != null) {
				encoder.release();
			}
			if (sink.muxer != null) {
				// Also runs when the muxer never started.
				sink.muxer.release();
			}
		}
	}

	/** Writes the encoder's output into the muxer, which starts (video and audio track) on the encoder's format. */
	static class Sink {
		MediaMuxer muxer;
		MediaFormat audioFormat;
		/**
		 * -1 until start() runs; the video index then marks the muxer as started.
		 */
		int videoTrack = -1, audioTrack = -1;
		/**
		 * Set only by the encoder's end of stream; it ends transcode's main loop.
		 */
		boolean done;
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

		void drain(MediaCodec encoder) {
			while (true) {
				// Timeout 0: takes what is ready and returns at once when nothing is.
				int out = encoder.dequeueOutputBuffer(info, 0);
				if (out == MediaCodec.INFO_TRY_AGAIN_LATER) {
					return;
				} else if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					start(encoder.getOutputFormat());
				} else if (out >= 0) {
					// Config buffers are skipped because their data reaches the muxer in the
					// format. start() is called here too, in case no format-change signal came; a
					// second call does nothing.
					if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
						start(encoder.getOutputFormat());
						ByteBuffer buf = encoder.getOutputBuffer(out);
						buf.limit(info.offset + info.size);
						buf.position(info.offset);
						muxer.writeSampleData(videoTrack, buf, info);
					}
					encoder.releaseOutputBuffer(out, false);
					if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						done = true;
						return;
					}
				}
			}
		}

		/**
		 * All tracks must be added before muxer.start(), and this happens once, when the video
		 * format is first known.
		 */
		void start(MediaFormat format) {
			if (videoTrack < 0) {
				videoTrack = muxer.addTrack(format);
				if (audioFormat != null) {
					audioTrack = muxer.addTrack(audioFormat);
				}
				muxer.start();
			}
		}
	}

	/**
	 * Scales a decoded YUV 4:2:0 frame (planar, or semi-planar, as its format says; rows of its
	 * stride) to a semi-planar frame of w x h in the encoder's layout (rows of dstStride, chroma
	 * after dstSliceHeight rows), taking the nearest pixel.
	 */
	static void scale(ByteBuffer src, MediaFormat format, int srcW, int srcH, byte[] dst, int w, int h, int dstStride, int dstSliceHeight) {
		// With no stride or slice height given, the source rows are taken as exactly width and
		// height.
		int stride = format.containsKey(MediaFormat.KEY_STRIDE) ? format.getInteger(MediaFormat.KEY_STRIDE) : format.getInteger(MediaFormat.KEY_WIDTH);
		int sliceHeight = format.containsKey(MediaFormat.KEY_SLICE_HEIGHT) ? format.getInteger(MediaFormat.KEY_SLICE_HEIGHT) : format.getInteger(MediaFormat.KEY_HEIGHT);
		// A format that names no colour format is read as planar.
		boolean planar = !format.containsKey(MediaFormat.KEY_COLOR_FORMAT)
				|| format.getInteger(MediaFormat.KEY_COLOR_FORMAT) == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
		int base = src.position();
		// Chroma begins after sliceHeight full rows. In the planar layout V follows a U plane of
		// (stride/2)·(sliceHeight/2).
		int chroma = base + stride * sliceHeight;
		int vPlane = chroma + (stride / 2) * (sliceHeight / 2);
		for (int y = 0; y < h; y++) {
			// Nearest pixel: with srcH 720 and h 360, output row 10 reads source row 20.
			int row = base + (y * srcH / h) * stride;
			for (int x = 0; x < w; x++) {
				dst[y * dstStride + x] = src.get(row + x * srcW / w);
			}
		}
		for (int y = 0; y < h / 2; y++) {
			// Chroma rows use the same ratio as luma, so half-height chroma row y maps to source
			// chroma row y·srcH/h.
			int sy = y * srcH / h;
			for (int x = 0; x < w / 2; x++) {
				int sx = x * srcW / w;
				// Interleaved U then V, after dstSliceHeight luma rows of dstStride each.
				int at = dstStride * dstSliceHeight + y * dstStride + 2 * x;
				if (planar) {
					dst[at] = src.get(chroma + sy * (stride / 2) + sx);
					dst[at + 1] = src.get(vPlane + sy * (stride / 2) + sx);
				} else {
					// Semi-planar source: UV pairs, each chroma row stride bytes long.
					dst[at] = src.get(chroma + sy * stride + 2 * sx);
					dst[at + 1] = src.get(chroma + sy * stride + 2 * sx + 1);
				}
			}
		}
	}
}
