/*
 * Tests the save location screen, the HD finalizer's list of videos, its options screen with the
 * quality knob, and its result screen. Before each test, emulated storage is mounted and DCIM/Fake
 * is created, and its path is kept in the fake field because the screens list and store paths
 * under it. ResizeTest.row and known register the videos that the finalizer lists and describes,
 * and StartTest's helpers open menu entries and read LastFile.txt. Dialog text is always read from
 * the newest AlertDialog, so each check must follow the click that raises it.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.Cache;
import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.HdVideoFinalizer;
import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.RotaryKnobViewSecond;
import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.compleate;
import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.finalizeOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** The save location screen, the HD finalizer, its options and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	/**
	 * Absolute path of DCIM/Fake on the emulated storage, set again before each test.
	 */
	String fake;

	@Before
	public void mounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		fake = Environment.getExternalStorageDirectory() + "/DCIM/Fake";
		new File(fake).mkdirs();
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Reads the newest AlertDialog's message. After ShadowAlertDialog.reset, dialogs shown earlier
	 * are no longer returned.
	 */
	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void mainMenuOpensTheSaveLocationAndTheHdFinalizer() {
		// menu7 opens the save location screen and menu8 opens the HD finalizer.
		assertEquals(ExternalStorageSelectMenu.class.getName(), StartTest.menuEntry(R.id.menu7).getComponent().getClassName());
		assertEquals(HdVideoFinalizer.class.getName(), StartTest.menuEntry(R.id.menu8).getComponent().getClassName());
	}

	@Test
	public void saveLocationListsItsPlacesStoresTheTappedOneAndTheLauncherProbesThere() {
		ExternalStorageSelectMenu screen = Robolectric.buildActivity(ExternalStorageSelectMenu.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listview022);
		// By default there are two rows; row 1 is the standard location without date folders.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("標準保存先(日付フォルダなし)", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.albumart)).getDrawable());

		list.performItemClick(null, 1, 1);
		// Row 1 stores the DCIM/Fake path with Internal set to "NG2", and the dialog names that
		// path.
		assertEquals(fake, prefs().getString("save_path", null));
		assertEquals("NG2", prefs().getString("Internal", null));
		assertEquals(fake + "に保存します", dialogMessage());

		list.performItemClick(null, 0, 0);
		// Row 0 switches Internal to "NG", and its dialog names the date folder under the same
		// path. save_path is not checked for this row.
		assertEquals("NG", prefs().getString("Internal", null));
		assertEquals(fake + "/日付フォルダに保存します", dialogMessage());

		StartTest.grantAll();
		// With every permission granted, the launcher creates "test" inside DCIM/Fake, the
		// location stored by the taps above.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(new File(fake + "/test").exists());
	}

	@Test
	public void saveLocationRefusesARowWithNoPath() {
		ExternalStorageSelectMenu screen = Robolectric.buildActivity(ExternalStorageSelectMenu.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listview022);
		// Position 2 is past the two default rows. The screen refuses it with a dialog and stores
		// no path, and imageButton1 then finishes the screen.
		list.performItemClick(null, 2, 2);
		assertEquals("選択出来ません", dialogMessage());
		assertNull(prefs().getString("save_path", null));
		screen.findViewById(R.id.imageButton1).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void saveLocationOnKitKatListsEachScannedPathOnceAndStoresIt() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is a static field, so it is set by reflection and restored in finally, which
		// also runs when an assertion fails.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
		try {
			ExternalStorageSelectMenu screen = Robolectric.buildActivity(ExternalStorageSelectMenu.class).setup().get();
			ListView list = (ListView) screen.findViewById(R.id.listview022);
			int last = list.getAdapter().getCount() - 1;
			// The last row's index equals the last index of ExternalPathInfo, so the list has one
			// row for each scanned path. Tapping that row stores the path with Internal set to
			// "System".
			assertEquals(screen.ExternalPathInfo.size() - 1, last);
			list.performItemClick(null, last, last);
			assertEquals(screen.ExternalPathInfo.get(last), prefs().getString("save_path", null));
			assertEquals("System", prefs().getString("Internal", null));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void hdFinalizerListsTheVideosWithThumbnailsAndOpensTheResultAndItsOptions() throws Exception {
		String mp4 = ResizeTest.row("DCIM/Fake/", "a.mp4");
		ResizeTest.row("DCIM/Fake/", "b.3gp");
		// Only the mp4 is registered as known, with 65000, and only one row is listed.
		ResizeTest.known(mp4, 65000);
		// Running AsyncTasks inline makes the thumbnail task finish within getView. Idling the
		// main looper then runs whatever that task posted.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		HdVideoFinalizer screen = Robolectric.buildActivity(HdVideoFinalizer.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listview022);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(new File(mp4).getName(), ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals(mp4, ((TextView) row.findViewById(R.id.path)).getText().toString());
		Bitmap thumb = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.albumart)).getDrawable()).getBitmap();
		assertNotNull(thumb);
		// The bitmap on the row is the same object that Cache holds for the path.
		assertEquals(Cache.getImage(mp4), thumb);

		// A row click opens compleate with the row's path as SrcFile. The finalizeoption button
		// opens finalizeOption.
		list.performItemClick(row, 0, 0);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(compleate.class.getName(), open.getComponent().getClassName());
		assertEquals(mp4, open.getStringExtra("SrcFile"));
		screen.findViewById(R.id.finalizeoption).performClick();
		assertEquals(finalizeOption.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	static void turnKnobTo(RotaryKnobViewSecond knob, float x, float y) {
		touch(knob, MotionEvent.ACTION_MOVE, x, y);
	}

	static void touch(View view, int action, float x, float y) {
		// Down time and event time are the same instant, and meta state is 0.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void knobReportsSmallStepsFromWhereTheFingerWentDown() {
		// A 100 by 100 layout puts the centre at (50, 50).
		RotaryKnobViewSecond knob = new RotaryKnobViewSecond(RuntimeEnvironment.getApplication(), null);
		knob.layout(0, 0, 100, 100);
		float[] delta = new float[1];
		knob.setKnobListener((d, a) -> delta[0] = d);
		// Right of the centre, from just above the zero direction to just below it.
		touch(knob, MotionEvent.ACTION_DOWN, 100, 45);
		turnKnobTo(knob, 100, 45);
		assertEquals(0, delta[0], 0.1);
		turnKnobTo(knob, 100, 55);
		// From (100, 45) to (100, 55) the angle goes from atan2(-5, 50), about -5.7 degrees, to
		// atan2(5, 50), about +5.7 degrees. The delta is therefore the 11.4 degrees turned since
		// the finger went down.
		assertEquals(11.4, delta[0], 0.1);
		touch(knob, MotionEvent.ACTION_UP, 100, 55);
		// A new touch straight below the centre, then a small turn.
		touch(knob, MotionEvent.ACTION_DOWN, 50, 100);
		turnKnobTo(knob, 45, 100);
		// From straight below the centre (90 degrees) to (45, 100), which is atan2(50, -5), about
		// 95.7 degrees, the turn is 5.7 degrees.
		assertEquals(5.7, delta[0], 0.1);
	}

	@Test
	public void finalizeOptionSwitchesModeTogglesTheBlockFilterAndStoresTheQuality() {
		finalizeOption screen = Robolectric.buildActivity(finalizeOption.class).setup().get();
		View knob = screen.findViewById(R.id.RotaryKnobView01);
		View filterOn = screen.findViewById(R.id.Button01), filterOff = screen.findViewById(R.id.button1);
		// The screen opens in the mode that shows the quality knob.
		assertEquals(View.VISIBLE, knob.getVisibility());

		// Button03 stores encode_mode 1 and hides both the knob and Button01. Button02 stores 0
		// and shows the knob again.
		screen.findViewById(R.id.Button03).performClick();
		assertEquals(1, prefs().getInt("encode_mode", -1));
		assertEquals(View.INVISIBLE, knob.getVisibility());
		assertEquals(View.INVISIBLE, filterOn.getVisibility());
		screen.findViewById(R.id.Button02).performClick();
		assertEquals(0, prefs().getInt("encode_mode", -1));
		assertEquals(View.VISIBLE, knob.getVisibility());

		filterOn.performClick();
		// Clicking Button01 stores "OFF" and shows button1. Clicking button1 stores "ON" and shows
		// Button01 again.
		assertEquals("OFF", prefs().getString("block_noize", null));
		assertEquals(View.VISIBLE, filterOff.getVisibility());
		filterOff.performClick();
		assertEquals("ON", prefs().getString("block_noize", null));
		assertEquals(View.VISIBLE, filterOn.getVisibility());

		// The knob's top is the best quality; just left of it, the lowest.
		RotaryKnobViewSecond jog = (RotaryKnobViewSecond) knob;
		turnKnobTo(jog, jog.getWidth() / 2f, 0);
		assertEquals(10, prefs().getInt("Video_quality", 0));
		turnKnobTo(jog, jog.getWidth() / 2f - 1, 0);
		// One pixel left of the top, the stored quality goes from 10 down to 1, so the scale wraps
		// at the top.
		assertEquals(1, prefs().getInt("Video_quality", 0));
		// Touched where loading puts it, each quality is saved as itself.
		float cx = jog.getWidth() / 2f, cy = jog.getHeight() / 2f;
		for (int q = 1; q <= 10; q++) {
			// q = 10 gives -90 degrees, the top, and each step down turns 36 degrees further. For
			// example, q = 1 gives 234 degrees, which is up and to the left because y grows
			// downward. The touch lands on the view's edge, cx and cy away from the centre.
			double theta = Math.toRadians((10 - q) * 36 - 90);
			turnKnobTo(jog, cx + cx * (float) Math.cos(theta), cy + cy * (float) Math.sin(theta));
			assertEquals(q, prefs().getInt("Video_quality", 0));
		}
	}

	@Test
	public void finalizerResultWritesLastFileShowsAndPlaysTheVideoAndAsksForThePaidVersion() throws Exception {
		String mp4 = ResizeTest.row("DCIM/Fake/", "c.mp4");
		// Registered with 65000, which the screen shows as 00:01:05 in the line checked below.
		ResizeTest.known(mp4, 65000);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), compleate.class).putExtra("SrcFile", mp4);
		compleate screen = Robolectric.buildActivity(compleate.class, intent).setup().get();
		// Opening the result screen writes the source path as the first line of LastFile.txt,
		// which makes it the current video.
		assertEquals(mp4, StartTest.firstLine("LastFile.txt"));
		assertEquals(mp4, ((TextView) screen.findViewById(R.id.title)).getText().toString());
		assertEquals("320X240  00:01:05 mpeg4", ((TextView) screen.findViewById(R.id.path)).getText().toString());
		assertTrue(((ImageView) screen.findViewById(R.id.view2)).getDrawable() instanceof BitmapDrawable);

		screen.findViewById(R.id.ImageView01).performClick();
		// ImageView01 starts an ACTION_VIEW intent that carries data.
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertNotNull(play.getData());

		screen.findViewById(R.id.share).performClick();
		assertEquals("有料版完全無音ビデオカメラが必要です", dialogMessage());
		// Reset clears the recorded dialogs, so the next check reads the dialog that sdcard raised
		// and not the one from share. Neither button starts an activity.
		ShadowAlertDialog.reset();
		screen.findViewById(R.id.sdcard).performClick();
		assertEquals("有料版完全無音ビデオカメラが必要です", dialogMessage());
		assertNull(shadowOf(screen).peekNextStartedActivity());
	}
}
