/*
 * Tests the trim screen effect_frame_trim with its RangeBar, jog knob and options dialogs, the
 * entry to it on the main menu, and trim_progress, which re-encodes the chosen range. clip
 * registers a landscape video with the shadow retriever, and open starts the screen on it. touch,
 * jog and tickX turn positions on the bar and knobs into touch events, and pickRow clicks a row of
 * the newest dialog's list. The options store their values in the default shared preferences,
 * which trim_progress later reads. The trim_progress test uses ResizeTest's codec setup and source
 * file, along with the TimedExtractor shadow.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** The trim screen (effect_frame_trim) with its RangeBar, trim_progress, and the entry in the main menu. */
@RunWith(RobolectricTestRunner.class)
public class TrimTest {

	/** A landscape clip of this many seconds with a frame at each second, known to the host's retriever. */
	static String clip(int seconds) {
		// Always the same path, DCIM/Fake/clip.mp4, so each call registers that data source again.
		// The steps here write no file; the clip exists only as metadata and frames in the shadow
		// retriever.
		String path = StartTest.fake("clip.mp4").getPath();
		DataSource ds = DataSource.toDataSource(path);
		ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "36");
		// The duration is given in milliseconds as a string: 20 seconds becomes "20000".
		ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, seconds * 1000 + "");
		ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_BITRATE, "1000000");
		// A frame at every whole second from 0 to seconds inclusive, keyed in microseconds, so a
		// 20-second clip gets 21 frames.
		for (int s = 0; s <= seconds; s++) {
			ShadowMediaMetadataRetriever.addFrame(ds, s * 1000000L, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
		}
		return path;
	}

	static effect_frame_trim open(int seconds) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), effect_frame_trim.class)
				.putExtra("SrcFile", clip(seconds));
		return Robolectric.buildActivity(effect_frame_trim.class, intent).setup().get();
	}

	static void touch(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		// y is the view's vertical middle, so only x decides the spot. The event is recycled after
		// dispatch.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A touch on a knob, 40 px from its centre at this angle (0 right, 90 below). */
	static void jog(View knob, int action, double degrees) {
		// y grows downward, so 270 degrees is straight above the centre and 280 is 10 degrees
		// clockwise from there.
		double rad = Math.toRadians(degrees);
		long t = SystemClock.uptimeMillis();
		knob.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
				(float) (knob.getWidth() / 2f + 40 * Math.cos(rad)), (float) (knob.getHeight() / 2f + 40 * Math.sin(rad)), 0));
	}

	/** The x of a tick (a second) on the bar. */
	static float tickX(RangeBar bar, float second, int ticks) {
		// Ticks span the bar's width less half a thumb at each end. For example, second 5 of 20
		// ticks lies at half + (width - 2 * half) * 5 / 19. The seek_thumb_normal width has to
		// match the thumb the bar draws.
		float half = bar.getResources().getDrawable(R.drawable.seek_thumb_normal).getIntrinsicWidth() / 2f;
		return half + (bar.getWidth() - 2 * half) * second / (ticks - 1);
	}

	static void pickRow(int row) {
		// Clicks with a null view on listView1 in the newest dialog, so it acts on whichever
		// dialog opened last.
		ListView lv = (ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.listView1);
		lv.performItemClick(null, row, row);
	}

	@Test
	public void mainMenuTrimOpensTheTrimScreenWithTheCurrentVideo() throws Exception {
		// The first line of LastFile.txt is the current video, and menu4 passes it on as SrcFile.
		StartTest.writeLine("LastFile.txt", "/sdcard/DCIM/Fake/a.mp4");
		Intent next = StartTest.menuEntry(R.id.menu4);
		assertEquals(effect_frame_trim.class.getName(), next.getComponent().getClassName());
		assertEquals("/sdcard/DCIM/Fake/a.mp4", next.getStringExtra("SrcFile"));
	}

	@Test
	public void thumbnailsRangeBarJogAndMarksMoveTheRangeAndThePlayhead() {
		effect_frame_trim a = open(20);
		for (int id : new int[] {R.id.Thumb1, R.id.Thumb8}) {
			assertTrue(((ImageView) a.findViewById(id)).getDrawable() instanceof BitmapDrawable);
		}
		RangeBar bar = (RangeBar) a.findViewById(R.id.rangeSelectBar1);
		VideoView video = (VideoView) a.findViewById(R.id.videoView1);
		assertEquals(0, bar.getLeftIndex());
		// A 20-second clip opens with the range 0 to 18, one short of the last of its 20 ticks.
		assertEquals(18, bar.getRightIndex());
		assertTrue(bar.getWidth() > 0);

		// dragging the left thumb pauses and seeks to its second
		touch(bar, MotionEvent.ACTION_DOWN, tickX(bar, 0, 20));
		touch(bar, MotionEvent.ACTION_MOVE, tickX(bar, 5, 20));
		touch(bar, MotionEvent.ACTION_UP, tickX(bar, 5, 20));
		assertEquals(5, bar.getLeftIndex());
		assertEquals(5000, video.getCurrentPosition());
		// The drag moves the left index to 5 and the playhead to 5000 ms, and playback is left
		// paused, which shows Playbtn.
		assertEquals(View.VISIBLE, a.findViewById(R.id.Playbtn).getVisibility());

		// a tap inside the range seeks there
		touch(bar, MotionEvent.ACTION_DOWN, tickX(bar, 10.5f, 20));
		touch(bar, MotionEvent.ACTION_UP, tickX(bar, 10.5f, 20));
		// A point halfway between ticks seeks to 10500 ms, within 20 ms, so a tap seeks to the
		// exact spot and not to a whole second.
		assertEquals(10500, video.getCurrentPosition(), 20);

		// the jog knob: 10 degrees clockwise from the top is 100 ms on
		View jog = a.findViewById(R.id.jogView);
		int pos = video.getCurrentPosition();
		jog(jog, MotionEvent.ACTION_DOWN, 270);
		jog(jog, MotionEvent.ACTION_MOVE, 280);
		// A turn of 10 degrees moves the playhead 100 ms, which is 10 ms per degree. The time
		// label shows only whole seconds.
		assertEquals(pos + 100, video.getCurrentPosition(), 2);
		assertEquals("00:00:10", ((TextView) a.findViewById(R.id.textView1)).getText().toString());
		// a new drag steps from where the finger lands, and across the zero line on the right by 10 degrees
		jog(jog, MotionEvent.ACTION_UP, 280);
		jog(jog, MotionEvent.ACTION_DOWN, 350);
		jog(jog, MotionEvent.ACTION_MOVE, 355);
		jog(jog, MotionEvent.ACTION_MOVE, 5);
		// The second drag adds 5 degrees (350 to 355) and then 10 degrees across zero (355 to 5):
		// 15 degrees is 150 ms, so the playhead ends 100 + 150 = 250 ms past pos.
		assertEquals(pos + 250, video.getCurrentPosition(), 2);

		// B, then A mark the playhead's second
		video.seekTo(14200);
		a.findViewById(R.id.ImageView01).performClick();
		assertEquals(14, bar.getRightIndex());
		// ImageView01 at 14200 ms sets the right index to second 14 and moves the playhead to
		// 13990.
		assertEquals(13990, video.getCurrentPosition());
		video.seekTo(8700);
		a.findViewById(R.id.imageView1).performClick();
		assertEquals(8, bar.getLeftIndex());
		// imageView1 at 8700 ms sets the left index to second 8 and seeks to 8000, the start of
		// that second.
		assertEquals(8000, video.getCurrentPosition());
	}

	@Test
	public void optionsStoreTheBitrateAndTheSize() {
		effect_frame_trim a = open(20);
		a.findViewById(R.id.TextView02).performClick();
		pickRow(0);
		Dialog bitrate = ShadowDialog.getLatestDialog();
		((SeekBar) bitrate.getWindow().findViewById(R.id.seekbar)).setProgress(9000);
		// close_button stores the bar's 9000 as an int under HDVideoB.
		bitrate.getWindow().findViewById(R.id.close_button).performClick();
		a.findViewById(R.id.TextView02).performClick();
		// Row 1 and then row 2 of the newest dialog's list end with "25" stored as pict_rate.
		pickRow(1);
		pickRow(2);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(a);
		assertEquals(9000, sp.getInt("HDVideoB", 0));
		assertEquals("25", sp.getString("pict_rate", null));

		// a clip without bitrate metadata opens the bitrate dialog too
		DataSource bare = DataSource.toDataSource(StartTest.fake("bare.mp4").getPath());
		ShadowMediaMetadataRetriever.addMetadata(bare, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(bare, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "36");
		ShadowMediaMetadataRetriever.addMetadata(bare, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
		effect_frame_trim b = Robolectric.buildActivity(effect_frame_trim.class,
				new Intent(a, effect_frame_trim.class).putExtra("SrcFile", StartTest.fake("bare.mp4").getPath())).setup().get();
		b.findViewById(R.id.TextView02).performClick();
		pickRow(0);
		assertTrue(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.seekbar) != null);
	}

	@Test
	public void closingTheScreenStopsItsTimer() {
		ActivityController<effect_frame_trim> screen = Robolectric.buildActivity(effect_frame_trim.class,
				new Intent(RuntimeEnvironment.getApplication(), effect_frame_trim.class).putExtra("SrcFile", clip(20))).setup();
		// The timer is fetched by reflection before teardown. Timer.schedule throws
		// IllegalStateException once a timer is cancelled, so the assertion shows that destroying
		// the screen cancelled it.
		Timer timer = ReflectionHelpers.getField(screen.get(), "mTimer");
		screen.pause().stop().destroy();
		assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() { public void run() {} }, 0));
	}

	/** The knobs that no screen lays out, and the screens' knob: a touch before any listener, then a drag across the zero line. */
	@Test
	public void knobsTakeATouchBeforeTheirListenerAndStepFromWhereADragStarts() {
		Context c = RuntimeEnvironment.getApplication();
		RotaryKnobView3 three = new RotaryKnobView3(c, null);
		RotaryKnobView4 four = new RotaryKnobView4(c, null);
		List<Long> steps = new ArrayList<>();
		for (View knob : new View[] {three, four, new RotaryKnobViewFX(c, null)}) {
			// A 100 by 100 layout puts the centre at (50, 50) and keeps the 40 px touch inside the
			// view. A down and an up with no listener set yet must not throw.
			knob.layout(0, 0, 100, 100);
			jog(knob, MotionEvent.ACTION_DOWN, 90);
			jog(knob, MotionEvent.ACTION_UP, 90);
		}
		three.setKnobListener(new RotaryKnobView3.RotaryKnobListener() {
			public void onKnobChanged(float delta, float angle) { steps.add((long) Math.round(delta)); }
			public void onKnobStart() {}
			public void onKnobStop() {}
		});
		four.setKnobListener(new RotaryKnobView4.RotaryKnobListener() {
			public void onKnobChanged(float delta, float angle) { steps.add((long) Math.round(delta)); }
			public void onKnobStart() {}
			public void onKnobStop() {}
		});
		for (View knob : new View[] {three, four}) {
			jog(knob, MotionEvent.ACTION_DOWN, 350);
			jog(knob, MotionEvent.ACTION_MOVE, 355);
			jog(knob, MotionEvent.ACTION_MOVE, 5);
		}
		// On each knob, 350 to 355 reports 5 and 355 to 5 reports 10. The deltas are rounded and
		// collected three then four, giving 5, 10, 5, 10.
		assertEquals(List.of(5L, 10L, 5L, 10L), steps);
	}

	@Test
	public void doneRefusesARangeOfOneSecondElseAsksThenStartsTrimProgress() {
		effect_frame_trim a = open(20);
		RangeBar bar = (RangeBar) a.findViewById(R.id.rangeSelectBar1);
		// With the right index at 18, a left index of 17 leaves one second. That is refused with a
		// dialog, and no activity is started.
		bar.setRangeLeft(17);
		a.findViewById(R.id.TextView01).performClick();
		assertEquals("開始時間と終了時間が近すぎます", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		bar.setRangeLeft(3);
		a.findViewById(R.id.TextView01).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().contains("時間がかかります"));
		// The neutral button of the confirm dialog starts the trim, and idling runs the work that
		// the click posted.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(trim_progress.class.getName(), next.getComponent().getClassName());
		// clip(20) returns the same path again, which is the one the screen was opened with.
		assertEquals(clip(20), next.getStringExtra("SrcFile"));
		assertEquals(3, next.getIntExtra("StartPosition", -1));
		assertEquals(18, next.getIntExtra("EndPosition", -1));
		// The range indices 3 and 18 are passed as int extras, and the trim screen finishes once
		// trim_progress has been started.
		assertTrue(a.isFinishing());
	}

	@Test
	public void aClipOfTenSecondsOrLessStartsWithTheSameRangeAsALongerOne() {
		effect_frame_trim a = open(8);
		RangeBar bar = (RangeBar) a.findViewById(R.id.rangeSelectBar1);
		assertEquals(0, bar.getLeftIndex());
		// An 8-second clip opens with 0 to 6, two below its tick count, the same offset as 0 to 18
		// for 20 seconds.
		assertEquals(6, bar.getRightIndex());
		// the screen knows the right thumb's place: a tap inside the range seeks there, not to the right end
		touch(bar, MotionEvent.ACTION_DOWN, tickX(bar, 3, 8));
		// The tap at second 3 of 8 seeks to 3000 ms, which shows the screen placed the right thumb
		// at 6 and not at the bar's end.
		assertEquals(3000, ((VideoView) a.findViewById(R.id.videoView1)).getCurrentPosition(), 20);
	}

	/** The host's extractor, whose samples (one byte each) lie one second apart. */
	@Implements(MediaExtractor.class)
	public static class TimedExtractor extends ShadowMediaExtractor {
		@Implementation
		protected long getSampleTime() {
			// Private fields of ShadowMediaExtractor, read by reflection. The time is the count of
			// samples already read on the selected track times 1,000,000 µs, so the sample read
			// n-th, counting from 0, is at n seconds.
			int track = ReflectionHelpers.getField(this, "selectedTrackIndex");
			int[] read = ReflectionHelpers.getField(this, "trackSampleReadPositions");
			return read[track] * 1000000L;
		}
	}

	@Test
	@Config(shadows = TimedExtractor.class)
	public void trimProgressReencodesOnlyTheRangeAtTheStoredBitrateAndSizeAndOpensTheResult() throws Exception {
		ResizeTest.codecs();
		String src = ResizeTest.source("five.mp4", 5000000, new byte[] {10, 20, 30, 40, 50}, new byte[] {1, 2, 3, 4, 5}, 1);
		DataSource ds = DataSource.toDataSource(src);
		ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "4");
		ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "4");
		// With HDVideoB at 3 the encoder gets a bit rate of 3000, and with pict_rate "50" the 4 by
		// 4 source is encoded at 2 by 2; both are checked below.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("HDVideoB", 3).putString("pict_rate", "50").commit();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), trim_progress.class)
				.putExtra("SrcFile", src).putExtra("StartPosition", 1).putExtra("EndPosition", 3);
		trim_progress screen = Robolectric.buildActivity(trim_progress.class, intent).setup().get();
		// Idling the main looper runs the re-encode to completion before the results are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, ResizeTest.encoded.getInteger(MediaFormat.KEY_WIDTH));
		assertEquals(2, ResizeTest.encoded.getInteger(MediaFormat.KEY_HEIGHT));
		assertEquals(3000, ResizeTest.encoded.getInteger(MediaFormat.KEY_BIT_RATE));
		assertEquals("100%", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		Intent result = shadowOf(screen).getNextStartedActivity();
		assertEquals(compleate.class.getName(), result.getComponent().getClassName());
		String out = result.getStringExtra("SrcFile");
		// The output goes under DCIM/Fake/Editor, in a folder of eight digits, named Trim_
		// followed by eight digits, a dash and six digits.
		assertTrue(out, out.matches(".*/DCIM/Fake/Editor/\\d{8}/Trim_\\d{8}-\\d{6}\\.mp4"));
		// seconds 1 to 3 of the video at 2x2 (semi-planar), then those of the audio
		byte[] muxed = {20, 20, 20, 20, 100, (byte) 200, 30, 30, 30, 30, 100, (byte) 200, 40, 40, 40, 40, 100, (byte) 200, 2, 3, 4};
		// Seconds 1 to 3 take the second to fourth samples: video values 20, 30 and 40, each
		// filling the four luma bytes of a 2 by 2 frame, and audio bytes 2, 3 and 4. The samples
		// at seconds 0 and 4 are dropped.
		assertArrayEquals(muxed, Files.readAllBytes(new File(out).toPath()));
		assertTrue(screen.isFinishing());
	}
}
