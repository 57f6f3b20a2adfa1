/*
 * Robolectric tests for effect_frame_gif, the GIF screen. Before each test, a 12 s 320x240 clip
 * under DCIM/Fake is registered with the metadata retriever and media player shadows. controller
 * and open build the screen with that clip as SrcFile. Helpers advance the paused main looper,
 * click or read rows of the latest list dialog, and fling the effect sheet's cover-flow pager
 * until it settles.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixviRex.Odyssey.com.nifty.homepage2.coverflow.CoverFlowContainer;
import com.ixviRex.Odyssey.com.nifty.homepage2.coverflow.VelocityViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The GIF screen: its main-menu entry, its player and range, its options and its effect sheet. */
@RunWith(RobolectricTestRunner.class)
public class GifScreenTest {
	String clip;

	/** A 12 s 320x240 clip that the retriever and the player know. */
	@Before
	public void clip() {
		clip = StartTest.fake("clip.mp4").getPath();
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
		// MediaInfo takes a 12000 ms duration and a 0 ms preparation delay, so the player is ready
		// at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(12000, 0));
	}

	ActivityController<effect_frame_gif> controller() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), effect_frame_gif.class).putExtra("SrcFile", clip);
		// setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(effect_frame_gif.class, intent).setup();
	}

	effect_frame_gif open() {
		return controller().get();
	}

	static void idle(long ms) {
		// Advances the paused looper's clock by ms, running every message that falls due, such as
		// the player's timers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Clicks a row of the list dialog shown last. */
	static void pickRow(int row) {
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		// The row serves as both position and id, and idle(0) runs whatever the click posted.
		list.performItemClick(null, row, row);
		idle(0);
	}

	@Test
	public void mainMenuGifOpensTheGifScreenWithTheCurrentVideo() throws Exception {
		StartTest.writeLine("LastFile.txt", clip);
		// The menu entry is expected to carry LastFile.txt's first line as SrcFile.
		Intent next = StartTest.menuEntry(R.id.menu6);
		assertEquals(effect_frame_gif.class.getName(), next.getComponent().getClassName());
		assertEquals(clip, next.getStringExtra("SrcFile"));
	}

	@Test
	public void gifScreenWithNoVideoSaysSoAndCloses() {
		effect_frame_gif gif = Robolectric.buildActivity(effect_frame_gif.class).setup().get();
		// Opened without SrcFile, the screen shows this toast and finishes.
		assertEquals("ファイルが選択されてません", ShadowToast.getTextOfLatestToast());
		assertTrue(gif.isFinishing());
	}

	@Test
	public void gifScreenPlaysTheClipAndDoneStartsTheGifWithTheRange() {
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Records each player's shadow so its state can be checked after the screen is destroyed.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
		ActivityController<effect_frame_gif> controller = controller();
		effect_frame_gif gif = controller.get();
		RangeBar bar = gif.findViewById(R.id.rangeSelectBar1);
		// For this 12 s clip, the bar's right thumb starts at index 10.
		assertEquals(10, bar.getRightIndex());
		// After 2.5 s of clock time, playback has passed 2000 ms.
		idle(2500);
		AlphaMovieView player = gif.findViewById(R.id.videoView1);
		assertTrue(player.getCurrentPosition() >= 2000);

		// A marks the current second as the start; the player pauses there.
		gif.findViewById(R.id.imageView1).performClick();
		// The press at about 2.5 s marks whole second 2, shows the play button, and seeks the
		// paused player to 2000 ms.
		idle(0);
		assertEquals(2, bar.getLeftIndex());
		assertEquals(View.VISIBLE, gif.findViewById(R.id.Playbtn).getVisibility());
		assertEquals(2000, player.getCurrentPosition());

		// A range of 2 to 3 is refused with an alert and starts nothing, while 2 to 8 is accepted.
		bar.setThumbIndices(2, 3);
		gif.findViewById(R.id.TextView01).performClick();
		assertEquals("開始時間と終了時間が近すぎます", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(shadowOf(gif).getNextStartedActivity());

		bar.setThumbIndices(2, 8);
		gif.findViewById(R.id.TextView01).performClick();
		Intent next = shadowOf(gif).getNextStartedActivity();
		assertEquals(effect_frame_gif_progress.class.getName(), next.getComponent().getClassName());
		assertEquals(clip, next.getStringExtra("SrcFile"));
		assertEquals(2, next.getIntExtra("StartPosition", -1));
		assertEquals(8, next.getIntExtra("EndPosition", -1));
		// The source size comes from the retriever's metadata for the clip.
		assertEquals(320, next.getIntExtra("SrcWidth", -1));
		assertEquals(240, next.getIntExtra("SrcHeight", -1));
		assertTrue(gif.isFinishing());
		// The screen closes with its player paused: the player is freed all the same, and its
		// position timer ends.
		controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		PhotosTest.assertCancelled(gif.mTimer);
	}

	/** The text of a row of the list dialog shown last. */
	static String row(int row) {
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		// Each adapter row is a map, and its item_text is the visible text, with the marker for
		// the value in use.
		return (String) ((Map<?, ?>) list.getAdapter().getItem(row)).get("item_text");
	}

	@Test
	public void optionsStoreCropWidthQualityAndSpeedAndMarkTheOneInUse() {
		effect_frame_gif gif = open();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(gif);
		gif.findViewById(R.id.TextView011).performClick();
		pickRow(0);
		// The first row of the crop list stores GifClop as 1.
		assertEquals(1, prefs.getInt("GifClop", 0));

		// Nothing stored yet: the list marks 480, the width the GIF takes then.
		gif.findViewById(R.id.TextView03).performClick();
		assertTrue(row(3).startsWith("○ :480"));
		// Row 4 of the width list stores 640.
		pickRow(4);
		assertEquals(640, prefs.getInt("GifWidth", 0));

		gif.findViewById(R.id.TextView04).performClick();
		pickRow(2);
		// Row 2 of the speed list stores delayMs as 50.
		assertEquals(50, prefs.getInt("delayMs", 0));

		gif.findViewById(R.id.TextView02).performClick();
		pickRow(1);
		// After row 1, the latest list marks row 1. After row 0 stores
		// ENCODING_TYPE_NORMAL_LOW_MEMORY, the same path shows row 0 marked.
		assertTrue(row(1).startsWith("○ :"));
		pickRow(0);
		assertEquals("ENCODING_TYPE_NORMAL_LOW_MEMORY", prefs.getString("ENCODING_TYPE", null));
		gif.findViewById(R.id.TextView02).performClick();
		pickRow(1);
		assertEquals("○ :標準", row(0));
	}

	/** Flings the cover-flow from right to left and lets it come to rest. */
	static void flingAndSettle(ViewPager pager) {
		long t = SystemClock.uptimeMillis();
		int w = pager.getWidth();
		// Starts 2 px from the right edge and makes four moves of w/8, 10 ms apart, then lifts at
		// 50 ms. With w = 800 the moves reach 698, 598, 498 and 398, and the up event is at 398: a
		// fast leftward fling.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 2, 10, 0));
		for (int i = 1; i <= 4; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w - 2 - i * w / 8, 10, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, w - 2 - w / 2, 10, 0));
		// mScrolling is static and stays true while the pager settles.
		assertTrue(VelocityViewPager.mScrolling);
		for (int i = 0; i < 20; i++) {
			idle(50);
			// No frames are drawn on the host, so computeScroll is called by hand after each 50 ms
			// step, about 1 s in all, to run the scroller.
			pager.computeScroll();
		}
		assertFalse(VelocityViewPager.mScrolling);
	}

	static ViewPager openSheet(effect_frame_gif gif) {
		gif.findViewById(R.id.TextView022).performClick();
		idle(100);
		// The sheet is the latest dialog, and its CoverFlowContainer holds the pager.
		return ((CoverFlowContainer) ShadowDialog.getLatestDialog().findViewById(R.id.pager_container)).getViewPager();
	}

	@Test
	public void effectCategoryFillsTheFlowAndSettlingStoresItsShader() {
		effect_frame_gif gif = open();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(gif);
		ViewPager pager = openSheet(gif);
		ShadowDialog.getLatestDialog().findViewById(R.id.textView12).performClick();
		idle(100);
		// The category opened by textView12 fills the flow with 13 samples.
		assertEquals(13, pager.getAdapter().getCount());
		flingAndSettle(pager);
		// The fling carries the flow past several samples; the colours' fifth is ir_cam, shader 4.
		assertEquals(4, pager.getCurrentItem());
		assertEquals(4, prefs.getInt("shader_no", -1));

		// Opened again, the sheet shows the HDR samples, and a sample applies its HDR shader.
		ShadowDialog.getLatestDialog().dismiss();
		pager = openSheet(gif);
		assertEquals(4, pager.getAdapter().getCount());
		flingAndSettle(pager);
		assertEquals(3, pager.getCurrentItem());
		// The HDR sample at item 3 stores shader number 31.
		assertEquals(31, prefs.getInt("shader_no", -1));
	}
}
