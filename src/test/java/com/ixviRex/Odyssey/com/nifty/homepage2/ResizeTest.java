/*
 * Tests that drive the resize path through EditorMenu's video list, zipper_choser's size settings,
 * Resize_progress's re-encode and the compleate screen that receives the result. Before every
 * test, setUp installs fake AVC codecs through codecs() and makes AsyncTasks run inline. source(),
 * known() and row() give the host's extractor, metadata retriever and MediaStore a clip, so the
 * screens have something real to read. The static encoded field is written by the fake encoder
 * when the app configures it and is read back by the assertions. Tests that change EditorMenu's
 * static modes set them back in finally blocks, so later screens start in the default mode.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.Cache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The resize: the video picker, the size settings and the re-encode. */
@RunWith(RobolectricTestRunner.class)
public class ResizeTest {

	/** The format the encoder was configured with. */
	static MediaFormat encoded;

	/**
	 * The host's codecs: the decoder turns a sample v into a 4x4 frame (Y all v, U all 100, V all
	 * 200), semi-planar when asked for it, else planar under the flexible format, as a device's
	 * decoder may; the encoder hands the frame on as it is.
	 */
	static void codecs() {
		// Background work of each AsyncTask runs at once on the thread that executes it, so one
		// idle() of the main looper completes a whole task; tests that need another order override
		// this again after setUp.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Input buffers of 1 byte and outputs of 24: a 4x4 YUV420 frame is 16 Y bytes plus 4 U and
		// 4 V bytes, 24 in all.
		ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(1, 24,
				new ShadowMediaCodec.CodecConfig.Codec() {
					// Chosen at configure time and read on every process call, so the layout
					// follows the format the app asked for.
					boolean semiPlanar;

					@Override
					public void process(ByteBuffer in, ByteBuffer out) {
						// An empty input, such as the end-of-stream buffer, produces no output
						// bytes.
						if (in.hasRemaining()) {
							byte v = in.get();
							for (int i = 0; i < 24; i++) {
								// Bytes 0 to 15 are Y, all equal to the sample; semi-planar fills
								// bytes 16 to 23 as 100, 200, 100, 200 and so on, interleaved,
								// while planar gives 100 for bytes 16 to 19 and 200 for bytes 20
								// to 23.
								out.put(i < 16 ? v : semiPlanar ? (i % 2 == 0 ? (byte) 100 : (byte) 200) : i < 20 ? (byte) 100 : (byte) 200);
							}
						}
					}

					@Override
					public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
						// Only an explicit request for COLOR_FormatYUV420SemiPlanar gets the
						// interleaved layout.
						semiPlanar = format.containsKey(MediaFormat.KEY_COLOR_FORMAT)
								&& format.getInteger(MediaFormat.KEY_COLOR_FORMAT) == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
						if (!semiPlanar) {
							// Otherwise the format reports the flexible colour format while the
							// bytes come out planar, so the app must copy the planes correctly in
							// that case too.
							format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
						}
					}
				}));
		// The encoder copies its input unchanged, so each muxed video sample holds exactly the
		// bytes the app fed the encoder.
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(24, 24,
				new ShadowMediaCodec.CodecConfig.Codec() {
					@Override
					public void process(ByteBuffer in, ByteBuffer out) {
						out.put(in);
					}

					@Override
					public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
						// The last configured format is kept for the width, height and bit-rate
						// assertions.
						encoded = format;
					}
				}));
	}

	@Before
	public void setUp() {
		codecs();
	}

	/**
	 * A 4x4 clip under DCIM/Fake for the host's extractor: a video track of these samples (one byte
	 * each) and an AAC track of these bytes in samples of audioSampleSize.
	 */
	static String source(String name, long durationUs, byte[] videoSamples, byte[] audioBytes, int audioSampleSize)
			throws IOException {
		File file = StartTest.fake(name);
		file.getParentFile().mkdirs();
		// The file only needs to exist; the extractor's tracks come from the registrations keyed
		// on this path below.
		Files.write(file.toPath(), new byte[]{1});
		DataSource source = DataSource.toDataSource(file.getPath());
		MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 4, 4);
		// The duration is in microseconds.
		video.setLong(MediaFormat.KEY_DURATION, durationUs);
		ShadowMediaExtractor.addTrack(source, video, videoSamples);
		MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
		// With the default source, 4 audio bytes in samples of 2 become the samples {1, 2} and {3,
		// 4}.
		audio.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, audioSampleSize);
		ShadowMediaExtractor.addTrack(source, audio, audioBytes);
		return file.getPath();
	}

	/** A 2 s clip of two video samples and two audio samples. */
	static String source(String name) throws IOException {
		// 2000000 µs is 2 s, with video samples 10 and 20.
		return source(name, 2000000, new byte[]{10, 20}, new byte[]{1, 2, 3, 4}, 2);
	}

	/** Both frames at 2x2 (semi-planar), then the audio samples as they were. */
	static final byte[] MUXED = {10, 10, 10, 10, 100, (byte) 200, 20, 20, 20, 20, 100, (byte) 200, 1, 2, 3, 4};

	@Test
	public void resizeReencodesAtTheStoredSizeAndBitrateAndOpensTheResult() throws IOException {
		// HDVideoB2 is counted in units of 1024 b/s, so 3 becomes the 3072 expected below.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("zipW", 2).putInt("zipH", 2).putInt("HDVideoB2", 3).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Resize_progress.class)
				.putExtra("SrcFile", source("V_1.mp4"));
		Resize_progress screen = Robolectric.buildActivity(Resize_progress.class, intent).setup().get();
		// Runs what the inline task posted back to the main thread, including the progress text
		// and the hand-off.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, encoded.getInteger(MediaFormat.KEY_WIDTH));
		assertEquals(2, encoded.getInteger(MediaFormat.KEY_HEIGHT));
		assertEquals(3 * 1024, encoded.getInteger(MediaFormat.KEY_BIT_RATE));
		assertEquals("100%", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		Intent result = shadowOf(screen).getNextStartedActivity();
		assertEquals(compleate.class.getName(), result.getComponent().getClassName());
		String out = result.getStringExtra("SrcFile");
		// The result goes into a folder named with 8 digits under DCIM/Fake/Editor, and its file
		// name carries an 8-digit and a 6-digit stamp.
		assertTrue(out, out.matches(".*/DCIM/Fake/Editor/\\d{8}/Resize_\\d{8}-\\d{6}\\.mp4"));
		assertArrayEquals(MUXED, Files.readAllBytes(new File(out).toPath()));
		assertTrue(screen.isFinishing());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A MediaStore row of the host's MediaStore; returns the path the host gives it. */
	static String row(String folder, String name) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Video.Media.RELATIVE_PATH, folder);
		// The host's MediaStore fills the DATA column from the relative path and the display name,
		// so the path returned below is the one the app will list.
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
			c.moveToFirst();
			return c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA));
		}
	}

	/** A file that the host's metadata retriever knows: 320x240, ms long, 800000 b/s, a frame in its middle. */
	static void known(String path, long ms) throws IOException {
		new File(path).getParentFile().mkdirs();
		Files.write(new File(path).toPath(), new byte[]{1});
		DataSource source = DataSource.toDataSource(path);
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000");
		// The frame sits at half the duration in microseconds; for 2000 ms that is 1000000 µs.
		ShadowMediaMetadataRetriever.addFrame(source, ms * 1000 / 2, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
	}

	static EditorMenu editorMenu() {
		// setup() runs create, start and resume; idle() then finishes the scan the menu started.
		EditorMenu menu = Robolectric.buildActivity(EditorMenu.class).setup().get();
		idle();
		return menu;
	}

	static ListView list(EditorMenu menu) {
		return (ListView) menu.findViewById(R.id.listview022);
	}

	@Test
	public void editorMenuListsTheMp4VideosWithThumbnailsAndATapOpensTheChooser() throws IOException {
		// Of the three rows, the .3gp row must not appear in the list, and the DCIM/Fake row must
		// come before the Movies row.
		String fake = row("DCIM/Fake/", "a.mp4");
		known(fake, 2000);
		String other = row("Movies/", "b.mp4");
		row("Movies/", "c.3gp");
		EditorMenu menu = editorMenu();
		ListView list = list(menu);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(fake, list.getAdapter().getItem(0));
		assertEquals(other, list.getAdapter().getItem(1));
		// The 320-wide frame is cached as a thumbnail 190 pixels wide.
		assertEquals(190, Cache.getImage(fake).getWidth());

		// A row whose thumbnail isn't cached yet gets it from ImageTask.
		Cache.setImage(fake, null);
		// Because the cache was cleared, getView has to load the thumbnail again, and idle() lets
		// that load finish.
		View item = list.getAdapter().getView(0, null, list);
		idle();
		assertEquals(fake, ((TextView) item.findViewById(R.id.path)).getText().toString());
		Bitmap thumb = ((BitmapDrawable) ((ImageView) item.findViewById(R.id.albumart)).getDrawable()).getBitmap();
		assertEquals(190, thumb.getWidth());
		assertEquals(thumb, Cache.getImage(fake));

		// The tap must open the chooser and also record the path as MainFreeActivity's current
		// video.
		list.performItemClick(item, 0, 0);
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(zipper_choser.class.getName(), chooser.getComponent().getClassName());
		assertEquals(fake, chooser.getStringExtra("SrcFile"));
		assertEquals(fake, MainFreeActivity.currentVideo());
	}

	@Test
	public void editorMenuSwitchesToTheRecordedVideosAndOffersDeletingARow() {
		// The host's MediaStore deletes only by row id; the app's (SDK 23) deletes by path too.
		ResultTest.legacyMediaStore();
		String fake = Environment.getExternalStorageDirectory() + "/DCIM/Fake/a.mp4";
		RoboCursor rows = new RoboCursor();
		rows.setColumnNames(Arrays.asList(MediaStore.Video.Media.DATA));
		// Two rows, one under DCIM/Fake and one under Movies; switching to the second option of
		// the scope dialog must leave only the DCIM/Fake row.
		rows.setResults(new Object[][]{{fake}, {Environment.getExternalStorageDirectory() + "/Movies/b.mp4"}});
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, rows);
		EditorMenu menu = editorMenu();
		assertEquals(2, list(menu).getAdapter().getCount());
		menu.findViewById(R.id.menu).performClick();
		idle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		idle();
		ListView list = list(menu);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(fake, list.getAdapter().getItem(0));

		// The long press must be consumed (return true) and raise a confirmation dialog;
		// confirming it deletes by path, with DATA=? and the path as the only argument.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		ShadowContentResolver.DeleteStatement delete = shadowOf(menu.getContentResolver()).getDeleteStatements().get(0);
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, delete.getUri());
		assertEquals(MediaStore.Video.Media.DATA + "=?", delete.getWhere());
		assertArrayEquals(new String[]{fake}, delete.getSelectionArgs());
	}

	@Test
	public void editorMenuFolderModeListsTheFolderAndATapListsItsVideosOnly() throws IOException {
		String video = row("Movies/", "b.mp4");
		// LastFile.txt is set to the listed video before the menu opens in folder mode.
		StartTest.writeLine("LastFile.txt", video);
		// Each scan runs when the test says, as a device's runs after the tap that started it.
		List<Runnable> scans = new ArrayList<>();
		// Queued tasks run only when the test removes and runs them, so each scan's result can be
		// checked step by step.
		ShadowPausedAsyncTask.overrideExecutor(scans::add);
		EditorMenu.view_mode = EditorMenu.folder_mode;
		try {
			EditorMenu menu = editorMenu();
			// The first scan lists folders; the single video gives a single folder.
			scans.remove(0).run();
			idle();
			ListView list = list(menu);
			assertEquals(1, list.getAdapter().getCount());
			// A tap on the folder lists its videos and opens nothing.
			list.performItemClick(null, 0, 0);
			scans.remove(0).run();
			idle();
			assertEquals(1, list.getAdapter().getCount());
			assertEquals(video, list.getAdapter().getItem(0));
			assertNull(shadowOf(menu).getNextStartedActivity());
		} finally {
			// view_mode is static and outlives this activity, so it is put back even when an
			// assertion fails.
			EditorMenu.view_mode = EditorMenu.data_mode;
		}
	}

	@Test
	public void editorMenuSearchModeSwitchedDuringAScanRescansInTheNewMode() throws Exception {
		ResultTest.legacyMediaStore();
		String fake = Environment.getExternalStorageDirectory() + "/DCIM/Fake/a.mp4";
		CountDownLatch atSecondRow = new CountDownLatch(1);
		CountDownLatch go = new CountDownLatch(1);
		// The first scan, on its own thread, waits at its second row while the recorded videos are chosen.
		RoboCursor rows = new RoboCursor() {
			@Override
			public boolean moveToPosition(int position) {
				// Only the scan's worker thread blocks; main-thread moves pass straight through.
				// Once go has been counted down, await returns at once, so the rescan does not
				// block either.
				if (position == 1 && Looper.myLooper() != Looper.getMainLooper()) {
					atSecondRow.countDown();
					try {
						go.await();
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
				}
				return super.moveToPosition(position);
			}
		};
		rows.setColumnNames(Arrays.asList(MediaStore.Video.Media.DATA));
		// Row 0 is under Movies and row 1 under DCIM/Fake, so the first scan stops before reaching
		// the only recorded video.
		rows.setResults(new Object[][]{{Environment.getExternalStorageDirectory() + "/Movies/b.mp4"}, {fake}});
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, rows);
		// Each task gets its own thread, so the first scan can be held while the main thread
		// switches the mode.
		ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(r).start());
		EditorMenu menu = editorMenu();
		// Waits up to 20 s until the scan is parked at its second row.
		assertTrue(atSecondRow.await(20, TimeUnit.SECONDS));
		try {
			menu.findViewById(R.id.menu).performClick();
			idle();
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		} finally {
			// Releasing the scan in finally keeps its thread from waiting forever if the click
			// throws.
			go.countDown();
		}
		// Polls for at most 500 × 10 ms = 5 s until no scan is running, idling the main looper so
		// that finished scans can post their rows.
		for (int i = 0; i < 500 && EditorMenu.isReordTask != 0; i++) {
			Thread.sleep(10);
			idle();
		}
		ListView list = list(menu);
		// Only the DCIM/Fake row survives, so the rescan in the new mode, not the stale first
		// scan, sets the list.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(fake, list.getAdapter().getItem(0));
	}

	@Test
	public void editorMenuBackInPickModeAsksAndHandsTheVideoBack() throws IOException {
		String video = row("DCIM/Fake/", "a.mp4");
		StartTest.writeLine("LastFile.txt", video);
		try {
			EditorMenu menu = Robolectric.buildActivity(EditorMenu.class, new Intent(Intent.ACTION_PICK)).setup().get();
			idle();
			// In pick mode, Back must not close the screen but ask first; confirming must return
			// RESULT_OK with a data Uri.
			menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertFalse(menu.isFinishing());
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertTrue(menu.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
			assertTrue(shadowOf(menu).getResultIntent().getData() != null);
			// A plain launch after the pick launch just closes on Back.
			EditorMenu plain = editorMenu();
			plain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(plain.isFinishing());
		} finally {
			// intent_mode is static; it is set back to mode_call even if an assertion fails.
			EditorMenu.intent_mode = EditorMenu.mode_call;
		}
	}

	@Test
	public void editorMenuIsRemadeWithItsScopeDialogUp() {
		org.robolectric.android.controller.ActivityController<EditorMenu> menu = Robolectric.buildActivity(EditorMenu.class).setup();
		idle();
		menu.get().findViewById(R.id.menu).performClick();
		idle();
		// Recreates the activity while the dialog opened by the menu button is still showing.
		menu.recreate();
		idle();
		assertNull(menu.get().getFragmentManager().findFragmentByTag("test"));
	}

	@Test
	public void editorMenuOpensTheChooserForAViewedVideo() {
		String path = new File(Environment.getExternalStorageDirectory(), "DCIM/x.mp4").getPath();
		// A file Uri typed video/mp4; the menu must pass on its path and close.
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), "video/mp4");
		EditorMenu menu = Robolectric.buildActivity(EditorMenu.class, view).setup().get();
		idle();
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(zipper_choser.class.getName(), chooser.getComponent().getClassName());
		assertEquals(path, chooser.getStringExtra("SrcFile"));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void mainMenuOpensTheResizeScreen() {
		assertEquals(EditorMenu.class.getName(), StartTest.menuEntry(R.id.menu2).getComponent().getClassName());
	}

	static zipper_choser chooser(Intent intent) {
		return Robolectric.buildActivity(zipper_choser.class, intent).setup().get();
	}

	@Test
	public void chooserStoresSizeAndBitrateForEachMode() throws IOException {
		String path = StartTest.fake("c.mp4").getPath();
		known(path, 2000);
		zipper_choser screen = chooser(new Intent(RuntimeEnvironment.getApplication(), zipper_choser.class).putExtra("SrcFile", path));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
		SeekBar bar = (SeekBar) screen.findViewById(R.id.seekBar1);
		// Untouched: the source size and bitrate.
		assertEquals(320, prefs.getInt("zipW", 0));
		assertEquals(240, prefs.getInt("zipH", 0));
		// 800000 / 1024 gives 781 with integer division.
		assertEquals(800000 / 1024, prefs.getInt("HDVideoB2", 0));

		screen.findViewById(R.id.RadioButton01).performClick();
		bar.setProgress(55);
		// Fifty-five percent of 320x240 would be 176x132, and the stored size is 170x130.
		assertEquals(170, prefs.getInt("zipW", 0));
		assertEquals(130, prefs.getInt("zipH", 0));
		// 800000 × 0.55 / 1024 is 429.6…, cast down to 429.
		assertEquals((int) (800000 * 0.55f / 1024), prefs.getInt("HDVideoB2", 0));

		screen.findViewById(R.id.radioButton2).performClick();
		// At progress 2 the width stays 170; at progress 1 all three values go back to the
		// source's 320, 240 and 781.
		bar.setProgress(2);
		assertEquals(170, prefs.getInt("zipW", 0));
		bar.setProgress(1);
		assertEquals(320, prefs.getInt("zipW", 0));
		assertEquals(240, prefs.getInt("zipH", 0));
		assertEquals(800000 / 1024, prefs.getInt("HDVideoB2", 0));

		screen.findViewById(R.id.RadioButton02).performClick();
		bar.setProgress(300000);
		// In this mode the bar value is the bitrate in b/s, stored as 300000 / 1024 = 292.
		assertEquals(300000 / 1024, prefs.getInt("HDVideoB2", 0));
	}

	@Test
	public void chooserDoneResizesIntoTheJoinScreensPath() throws IOException {
		String src = source("V_2.mp4");
		String dst = StartTest.fake("Editor/20240101/Resize_20240101-000000.mp4").getPath();
		zipper_choser screen = chooser(new Intent(RuntimeEnvironment.getApplication(), zipper_choser.class)
				.putExtra("SrcFile", src).putExtra("DstPath", dst));
		// Written after setup because setup itself stores the source's size, which would overwrite
		// values written before it.
		PreferenceManager.getDefaultSharedPreferences(screen).edit().putInt("zipW", 2).putInt("zipH", 2).commit();
		screen.findViewById(R.id.done).performClick();
		Intent resize = shadowOf(screen).getNextStartedActivity();
		assertEquals(src, resize.getStringExtra("SrcFile"));
		Resize_progress progress = Robolectric.buildActivity(Resize_progress.class, resize).setup().get();
		idle();
		// The output must go to the given DstPath exactly, rather than to a new Editor folder.
		assertEquals(dst, shadowOf(progress).getNextStartedActivity().getStringExtra("SrcFile"));
		assertArrayEquals(MUXED, Files.readAllBytes(new File(dst).toPath()));
	}
}
