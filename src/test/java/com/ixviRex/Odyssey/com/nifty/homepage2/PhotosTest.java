/*
 * Robolectric tests that drive the frame-grab screen, its progress screen, the GIF progress
 * screen, GifMaker and GifPlayer against an empty clip.mp4. Its width, height, duration, rotation,
 * track and frames are registered with the shadow retriever and extractor under the file's path.
 * setUp makes the folder and makes background tasks run inline. videoOf and framesEvery must fill
 * the shadows before an activity is built. Results are read back from the folders made under
 * DCIM/Fake, from LastFile3.txt through StartTest's helpers, from dialogs and started intents, and
 * from gifInfo's walk of the written GIF.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/** Photos from a video (the grab screen and its progress screen), the GIF encoding and the GIF player. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

	/**
	 * Folder holding the video; the tests expect the FrameGrab and Gif output folders to be made
	 * inside it.
	 */
	File fake;
	String video;
	/**
	 * Default preferences that the screens read: BurstShot, pict_rate, Rotate180_key, GifWidth,
	 * GifClop and delayMs.
	 */
	SharedPreferences prefs;

	@Before
	public void setUp() throws IOException {
		// Marked mounted before the external directory is used, so the folder and file below can
		// be made.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		fake = new File(Environment.getExternalStorageDirectory(), "DCIM/Fake");
		fake.mkdirs();
		video = new File(fake, "clip.mp4").getPath();
		// The file only has to exist; its bytes are never read, since the shadows answer by path.
		new FileOutputStream(video).close();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The progress screens' background work runs at once, in order.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** The host's stand-ins hold a video of width x height, seconds long, turned by rotation. */
	void videoOf(int width, int height, int seconds, int rotation) {
		// The shadows key all data by this DataSource, so it must match the path the screens open.
		DataSource ds = DataSource.toDataSource(video);
		ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
		ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
		// Duration is given in milliseconds, e.g. 15 s becomes "15000".
		ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + seconds * 1000);
		ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "" + rotation);
		// One video track with no sample bytes; the tests expect a source with only an audio track
		// to be turned away.
		ShadowMediaExtractor.addTrack(ds, MediaFormat.createVideoFormat("video/avc", width, height), new byte[0]);
	}

	/** An upright frame (as the retriever gives it): the left half red, the right half blue. */
	static Bitmap halves(int width, int height) {
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// For width 30, columns 0..14 are red and 15..29 blue.
				frame.setPixel(x, y, x < width / 2 ? Color.RED : Color.BLUE);
			}
		}
		return frame;
	}

	/**
	 * Registers the same frame at every time from fromUs to toUs inclusive, in microseconds: a
	 * step of 100000 over 1 s..2 s gives 11 frames, a step of 200000 gives 6.
	 */
	void framesEvery(long stepUs, long fromUs, long toUs, Bitmap frame) {
		for (long t = fromUs; t <= toUs; t += stepUs) {
			ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video), t, frame);
		}
	}

	/**
	 * Builds the extras the grab screen sends; SrcWidth and SrcHeight are always the stored 40x30,
	 * whatever videoOf was given.
	 */
	Intent range(int start, int end) {
		return new Intent().putExtra("SrcFile", video).putExtra("StartPosition", start).putExtra("EndPosition", end)
				.putExtra("SrcWidth", 40).putExtra("SrcHeight", 30);
	}

	static File onlyChild(File dir) {
		File[] children = dir.listFiles();
		// Exactly one entry, so each run must make a single output folder.
		assertEquals(1, children.length);
		return children[0];
	}

	/** Walks a GIF's blocks: {width, height, images, delay of the first image in 1/100 s}. */
	static int[] gifInfo(File gif) throws IOException {
		byte[] d = Files.readAllBytes(gif.toPath());
		// Checks the 6-byte header before any offsets are trusted.
		assertEquals("GIF89a", new String(d, 0, 6, "US-ASCII"));
		// Width and height are little-endian at bytes 6..9; the image count starts at 0 and the
		// delay at -1, meaning not yet seen.
		int[] info = {(d[6] & 0xff) | (d[7] & 0xff) << 8, (d[8] & 0xff) | (d[9] & 0xff) << 8, 0, -1};
		// 6 header bytes plus the 7-byte screen descriptor make 13; if bit 0x80 of the packed byte
		// is set, a global colour table of 3 * 2^(N+1) bytes follows, e.g. N = 7 gives 768 bytes
		// and the first block at 781.
		int p = 13 + ((d[10] & 0x80) != 0 ? 3 * (2 << (d[10] & 7)) : 0);
		// 0x3b is the trailer that ends the stream.
		while (d[p] != 0x3b) {
			if (d[p] == 0x21) {
				// Only the first graphic control extension is read; its delay sits at offsets 4..5
				// after the block size byte at p + 2.
				if ((d[p + 1] & 0xff) == 0xf9 && info[3] < 0) {
					info[3] = (d[p + 4] & 0xff) | (d[p + 5] & 0xff) << 8;
				}
				// Skips the introducer and label; the sub-block loop below then skips the 4-byte
				// body and its terminator.
				p += 2;
			} else {
				// Any block that is not an extension is taken to be an image descriptor.
				info[2]++;
				int flags = d[p + 9] & 0xff;
				// 10 descriptor bytes with the packed byte at offset 9, an optional local colour
				// table sized as above, then the LZW minimum code size byte.
				p += 10 + ((flags & 0x80) != 0 ? 3 * (2 << (flags & 7)) : 0) + 1;
			}
			// Data sub-blocks are a length byte followed by that many bytes, until a zero length.
			while (d[p] != 0) {
				p += (d[p] & 0xff) + 1;
			}
			// Steps past the zero terminator to the next block.
			p++;
		}
		return info;
	}

	@Test
	public void mainMenuOpensTheGrabScreenWithTheCurrentVideo() throws IOException {
		// The test writes the current path to LastFile.txt and expects the menu entry to pass that
		// same path as SrcFile.
		StartTest.writeLine("LastFile.txt", video);
		Intent started = StartTest.menuEntry(R.id.menu5);
		assertEquals(effect_frame_grab.class.getName(), started.getComponent().getClassName());
		assertEquals(video, started.getStringExtra("SrcFile"));
	}

	@Test
	public void grabScreenWithNoVideoSaysSoAndCloses() {
		// Built with no SrcFile extra at all.
		effect_frame_grab grab = Robolectric.buildActivity(effect_frame_grab.class).setup().get();
		assertEquals("ファイルが選択されてません", ShadowToast.getTextOfLatestToast());
		assertTrue(grab.isFinishing());
	}

	@Test
	public void grabScreenStoresTheRateAndStartsTheProgressForARangeOfTwoToTenSeconds() {
		// Under 20 s: the bar still starts at 0..duration-2.
		videoOf(40, 30, 15, 0);
		ActivityController<effect_frame_grab> controller = Robolectric.buildActivity(effect_frame_grab.class,
				new Intent().putExtra("SrcFile", video)).setup();
		effect_frame_grab grab = controller.get();
		RangeBar bar = (RangeBar) grab.findViewById(R.id.rangeSelectBar1);
		assertEquals(0, bar.getLeftIndex());
		// A 15 s video gives a right index of 13.
		assertEquals(13, bar.getRightIndex());

		grab.findViewById(R.id.TextView02).performClick();
		ListView rows = (ListView) ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.listView1);
		// Row 2 of the rate list dialog is stored as BurstShot 2.
		shadowOf(rows).performItemClick(2);
		assertEquals(2, prefs.getInt("BurstShot", 0));

		// A 3 s range, inside 2..10 s, goes straight to the progress screen with no question.
		bar.setThumbIndices(3, 6);
		grab.findViewById(R.id.TextView01).performClick();
		Intent started = shadowOf(grab).getNextStartedActivity();
		assertEquals(effect_frame_progress.class.getName(), started.getComponent().getClassName());
		assertEquals(video, started.getStringExtra("SrcFile"));
		assertEquals(3, started.getIntExtra("StartPosition", -1));
		assertEquals(6, started.getIntExtra("EndPosition", -1));
		assertEquals(40, started.getIntExtra("SrcWidth", -1));
		assertEquals(30, started.getIntExtra("SrcHeight", -1));
		assertTrue(grab.isFinishing());
		// The screen's position timer ends with it.
		controller.destroy();
		// The timer must be cancelled once the activity is destroyed.
		assertCancelled(grab.mTimer);
	}

	static void assertCancelled(Timer timer) {
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so a
		// fresh task proves the cancel.
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}

	@Test
	public void grabScreenRefusesOneSecondAndAsksBeforeMoreThanTen() {
		videoOf(30, 40, 20, 0);
		effect_frame_grab grab = Robolectric.buildActivity(effect_frame_grab.class,
				new Intent().putExtra("SrcFile", video)).setup().get();
		RangeBar bar = (RangeBar) grab.findViewById(R.id.rangeSelectBar1);

		// A 1 s range is refused.
		bar.setThumbIndices(4, 5);
		grab.findViewById(R.id.TextView01).performClick();
		assertEquals("開始時間と終了時間が近すぎます", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(grab).getNextStartedActivity());

		// A 12 s range, over ten, asks first and starts nothing until answered.
		bar.setThumbIndices(2, 14);
		grab.findViewById(R.id.TextView01).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("動画再生時間が長い場合は変換に時間がかかります", shadowOf(ask).getMessage());
		assertNull(shadowOf(grab).getNextStartedActivity());
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The button's click is dispatched as a main-looper message, so the looper must idle
		// before the start shows up.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(grab).getNextStartedActivity();
		assertEquals(effect_frame_progress.class.getName(), started.getComponent().getClassName());
		assertEquals(14, started.getIntExtra("EndPosition", -1));
	}

	@Test
	public void progressWritesTheRangesFramesAtTheRateSizeAndFlipThenOpensThem() throws IOException {
		// Stored 40x30 and turned by 90: the retriever gives upright 30x40 frames.
		videoOf(40, 30, 20, 90);
		// Rotation 90 turns the stored 40x30 into upright 30x40 frames, every 0.1 s from 1.0 s to
		// 2.0 s: 11 frames.
		framesEvery(100000, 1000000, 2000000, halves(30, 40));
		prefs.edit().putInt("BurstShot", 1).putString("pict_rate", "50").putString("Rotate180_key", "1").commit();

		effect_frame_progress progress = Robolectric.buildActivity(effect_frame_progress.class, range(1, 3)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		File folder = onlyChild(new File(fake, "FrameGrab"));
		// Folder named by date and time, eight digits, a dash, six digits.
		assertTrue(folder.getName().matches("\\d{8}-\\d{6}"));
		String[] names = folder.list();
		// One JPEG for each of the 11 registered frames.
		assertEquals(11, names.length);
		for (int i = 1; i <= 11; i++) {
			Bitmap jpeg = BitmapFactory.decodeFile(new File(folder, String.format("%07d.jpg", i)).getPath());
			// pict_rate 50 halves 30x40 to 15x20.
			assertEquals(15, jpeg.getWidth());
			assertEquals(20, jpeg.getHeight());
			// Turned by 180: the blue half is on the left.
			assertTrue(Color.blue(jpeg.getPixel(2, 10)) > 200 && Color.red(jpeg.getPixel(2, 10)) < 60);
			// Thresholds leave room for JPEG loss.
			assertTrue(Color.red(jpeg.getPixel(12, 10)) > 200 && Color.blue(jpeg.getPixel(12, 10)) < 60);
		}
		assertEquals("100%", ((TextView) progress.findViewById(R.id.textView1)).getText().toString());
		assertEquals("写真を保存しました", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		Intent view = choose(progress, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		// With 11 files the view intent opens the tenth.
		assertEquals(new File(folder, "0000010.jpg").getPath(), view.getData().getPath());
		assertTrue(progress.isFinishing());
	}

	@Test
	public void progressOfAShortRangeOpensItsLastFrame() {
		videoOf(40, 30, 20, 0);
		// Default preferences, frames every 0.2 s from 1 s to 2 s: six frames.
		framesEvery(200000, 1000000, 2000000, halves(40, 30));

		effect_frame_progress progress = Robolectric.buildActivity(effect_frame_progress.class, range(1, 3)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		File folder = onlyChild(new File(fake, "FrameGrab"));
		assertEquals(6, folder.list().length);
		// With six files the view intent opens the sixth, the last.
		assertEquals(new File(folder, "0000006.jpg").getPath(), choose(progress, DialogInterface.BUTTON_POSITIVE).getData().getPath());
	}

	@Test
	public void progressScreensTakeARangePastTheThirtySixthMinute() throws IOException {
		videoOf(40, 30, 2400, 0);
		// 2200 s is 2,200,000,000 µs, above Integer.MAX_VALUE, so the positions must be handled as
		// longs; six frames at 0.2 s.
		framesEvery(200000, 2200000000L, 2201000000L, halves(40, 30));
		// GifWidth 40 keeps the full frame width.
		prefs.edit().putInt("GifWidth", 40).commit();

		Robolectric.buildActivity(effect_frame_progress.class, range(2200, 2202)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, onlyChild(new File(fake, "FrameGrab")).list().length);

		Robolectric.buildActivity(effect_frame_gif_progress.class, range(2200, 2202)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// The GIF written for the same range holds the same six images.
		assertEquals(6, gifInfo(new File(StartTest.firstLine("LastFile3.txt")))[2]);
	}

	@Test
	public void progressScreensOfAnUnreadableFileOrOneWithoutVideoOrFramesCloseAndSaveNothing() {
		String missing = new File(fake, "missing.mp4").getPath();
		// The video gets only an audio track, so both sources in the loop lack video: one is
		// missing, the other has no video track.
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(video),
				MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[0]);
		for (String source : new String[]{missing, video}) {
			Intent intent = range(1, 3).putExtra("SrcFile", source);
			// The screen finishes during setup.
			assertTrue(Robolectric.buildActivity(effect_frame_progress.class, intent).setup().get().isFinishing());
			shadowOf(Looper.getMainLooper()).idle();
			// No result dialog is shown.
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertTrue(Robolectric.buildActivity(effect_frame_gif_progress.class, intent).setup().get().isFinishing());
		}
		// A video whose frames can't be taken: no GIF is begun.
		ShadowMediaExtractor.reset();
		videoOf(40, 30, 20, 0);
		assertTrue(Robolectric.buildActivity(effect_frame_gif_progress.class, range(1, 3)).setup().get().isFinishing());
		// No LastFile3.txt is made in the video's folder.
		assertFalse(new File(fake, "LastFile3.txt").exists());
	}

	/** Presses a button of the dialog that the progress screen ends with; returns what it starts. */
	static Intent choose(effect_frame_progress progress, int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The click is handled through a main-looper message, so the looper idles before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(progress).getNextStartedActivity();
	}

	@Test
	public void gifProgressEncodesTheRangeAtTheGifWidthCroppedAndRecordsItsPath() throws IOException {
		videoOf(40, 30, 20, 0);
		framesEvery(200000, 1000000, 2000000, halves(40, 30));
		// Grabbed at 50% (20x15), which GifWidth 20 keeps: the host's bitmaps drawn through a scaling
		// Matrix hold no pixels.
		prefs.edit().putString("pict_rate", "50").putInt("GifWidth", 20).putInt("GifClop", 2).putInt("delayMs", 50).commit();

		effect_frame_gif_progress progress = Robolectric.buildActivity(effect_frame_gif_progress.class, range(1, 3)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		File folder = onlyChild(new File(fake, "Gif"));
		// The GIF is named HP_ plus its dated folder's name.
		File gif = new File(folder, "HP_" + folder.getName() + ".gif");
		assertEquals(gif.getPath(), StartTest.firstLine("LastFile3.txt"));
		int[] info = gifInfo(gif);
		// The middle half of the width.
		assertEquals(10, info[0]);
		// 50% of 40x30 gives 20x15, which GifWidth 20 keeps.
		assertEquals(15, info[1]);
		assertEquals(6, info[2]);
		// delayMs 50 is stored as 5 hundredths of a second.
		assertEquals(5, info[3]);
		assertTrue(progress.isFinishing());
	}

	@Test
	public void gifMakerFromTheProgressDialogEncodesTheGrabbedPicturesAndOpensThePlayer() throws IOException {
		videoOf(40, 30, 20, 0);
		framesEvery(200000, 1000000, 2000000, halves(40, 30));
		// GifClop 1 keeps the full 40x30; delayMs 200 becomes a delay of 20.
		prefs.edit().putInt("GifClop", 1).putInt("delayMs", 200).commit();
		effect_frame_progress progress = Robolectric.buildActivity(effect_frame_progress.class, range(1, 3)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button of the result dialog opens GifMaker.
		Intent started = choose(progress, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(GifMaker.class.getName(), started.getComponent().getClassName());
		assertTrue(progress.isFinishing());

		GifMaker maker = Robolectric.buildActivity(GifMaker.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		File gif = new File(StartTest.firstLine("LastFile3.txt"));
		// The maker writes its GIF under the Gif folder beside the video and records its path.
		assertTrue(gif.getPath().startsWith(new File(fake, "Gif").getPath()));
		int[] info = gifInfo(gif);
		assertEquals(40, info[0]);
		assertEquals(30, info[1]);
		// Of the six grabbed pictures, the first and the last two are left out.
		assertEquals(3, info[2]);
		assertEquals(20, info[3]);
		Intent play = shadowOf(maker).getNextStartedActivity();
		assertEquals(GifPlayer.class.getName(), play.getComponent().getClassName());
		// The player shows a grabbed picture: red on the left, blue on the right.
		ImageView view = (ImageView) Robolectric.buildActivity(GifPlayer.class, play).setup().get().findViewById(R.id.gifView);
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Rotate180_key is not set, so red stays on the left.
		assertTrue(Color.red(shown.getPixel(2, 15)) > 200 && Color.blue(shown.getPixel(2, 15)) < 60);
		assertTrue(Color.blue(shown.getPixel(37, 15)) > 200 && Color.red(shown.getPixel(37, 15)) < 60);
	}

	@Test
	public void gifPlayerPlaysTheLastGifAndStepsThroughItsFrames() throws IOException {
		File gif = new File(fake, "three.gif");
		GifEncoder encoder = new GifEncoder();
		// A 4x4 GIF of three solid frames, red, green and blue, each with a 100 ms delay.
		encoder.init(4, 4, gif.getPath(), GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
		for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
			Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
			frame.eraseColor(color);
			encoder.encodeFrame(frame, 100);
		}
		encoder.close();
		// The player is built with no intent and reads its file from LastFile3.txt.
		StartTest.writeLine("LastFile3.txt", gif.getPath());

		GifPlayer player = Robolectric.buildActivity(GifPlayer.class).setup().get();
		ImageView view = (ImageView) player.findViewById(R.id.gifView);
		assertEquals(Color.RED, shown(view));
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		// After one 100 ms delay the second frame shows.
		assertEquals(Color.GREEN, shown(view));

		player.findViewById(R.id.btnStop).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
		// Stop pauses: 300 ms later the frame has not moved.
		assertEquals(Color.GREEN, shown(view));
		player.findViewById(R.id.btnNextFrame).performClick();
		assertEquals(Color.BLUE, shown(view));
		player.findViewById(R.id.btnNextFrame).performClick();
		// Next from the last frame wraps round to the first.
		assertEquals(Color.RED, shown(view));
		player.findViewById(R.id.btnPrevFrame).performClick();
		assertEquals(Color.BLUE, shown(view));

		player.findViewById(R.id.btnStop).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		// A second Stop resumes play; 100 ms later it wraps from blue to red.
		assertEquals(Color.RED, shown(view));
	}

	static int shown(ImageView view) {
		// One pixel stands for the solid frame.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
	}
}
