package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/** The resize: the video picker, the size settings and the re-encode. */
@RunWith(RobolectricTestRunner.class)
public class ResizeTest {

	/** The format the encoder was configured with. */
	MediaFormat encoded;

	/**
	 * A 4x4 clip of two video samples and two audio samples. The host's decoder turns a sample v
	 * into a planar frame (Y all v, U all 100, V all 200); its encoder hands the frame on as it is.
	 */
	@Before
	public void clip() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1, 24, (in, out) -> {
			if (in.hasRemaining()) {
				byte v = in.get();
				for (int i = 0; i < 24; i++) {
					out.put(i < 16 ? v : i < 20 ? (byte) 100 : (byte) 200);
				}
			}
		}));
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(24, 24,
				new ShadowMediaCodec.CodecConfig.Codec() {
					@Override
					public void process(ByteBuffer in, ByteBuffer out) {
						out.put(in);
					}

					@Override
					public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
						encoded = format;
					}
				}));
	}

	static String source(String name) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Fake/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[]{1});
		DataSource source = DataSource.toDataSource(file.getPath());
		MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 4, 4);
		video.setLong(MediaFormat.KEY_DURATION, 2000000);
		ShadowMediaExtractor.addTrack(source, video, new byte[]{10, 20});
		MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
		audio.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 2);
		ShadowMediaExtractor.addTrack(source, audio, new byte[]{1, 2, 3, 4});
		return file.getPath();
	}

	/** Both frames at 2x2 (semi-planar), then the audio samples as they were. */
	static final byte[] MUXED = {10, 10, 10, 10, 100, (byte) 200, 20, 20, 20, 20, 100, (byte) 200, 1, 2, 3, 4};

	@Test
	public void resizeReencodesAtTheStoredSizeAndBitrateAndOpensTheResult() throws IOException {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("zipW", 2).putInt("zipH", 2).putInt("HDVideoB2", 3).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Resize_progress.class)
				.putExtra("SrcFile", source("V_1.mp4"));
		Resize_progress screen = Robolectric.buildActivity(Resize_progress.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, encoded.getInteger(MediaFormat.KEY_WIDTH));
		assertEquals(2, encoded.getInteger(MediaFormat.KEY_HEIGHT));
		assertEquals(3 * 1024, encoded.getInteger(MediaFormat.KEY_BIT_RATE));
		assertEquals("100%", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		Intent result = shadowOf(screen).getNextStartedActivity();
		assertEquals(compleate.class.getName(), result.getComponent().getClassName());
		String out = result.getStringExtra("SrcFile");
		assertTrue(out, out.matches(".*/DCIM/Fake/Editor/\\d{8}/Resize_\\d{8}-\\d{6}\\.mp4"));
		assertArrayEquals(MUXED, Files.readAllBytes(new File(out).toPath()));
		assertTrue(screen.isFinishing());
	}
}
