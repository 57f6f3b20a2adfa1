/*
 * Tests the launcher, the permission screen and the main menu, and supplies helpers that the other
 * test classes reuse: grantAll, nextStarted, the DCIM/Fake file helpers and menuEntry. Permissions
 * and the overlay setting are set on Robolectric's shadows before an activity is built, because
 * the launcher and the permission screen check them during setup. Files are written under the
 * emulated external storage, where LastFile.txt names the video the main menu treats as current.
 * Each helper opens a fresh activity, and no test depends on another test's state.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The launcher, the permission screen and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The runtime permissions that the launcher tests grant. The overlay permission is not among
	 * them and is set separately through ShadowSettings.
	 */
	static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE};

	/** Grants every permission that the launcher checks, the overlay included. */
	static void grantAll() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(PERMISSIONS);
		ShadowSettings.setCanDrawOverlays(true);
	}

	/**
	 * Robolectric's getNextStartedActivity removes the intent it returns, so a second call gives
	 * the next started intent, or null when there is none.
	 */
	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A file under DCIM/Fake. */
	static File fake(String name) {
		// Resolved against the emulated external storage directory.
		return new File(Environment.getExternalStorageDirectory(), "DCIM/Fake/" + name);
	}

	/** Writes this line as the file under DCIM/Fake (LastFile.txt: the current video). */
	static void writeLine(String name, String line) throws IOException {
		// Creates DCIM/Fake first. Files.write then replaces any earlier content, so the file
		// holds just this line and a newline.
		fake(name).getParentFile().mkdirs();
		Files.write(fake(name).toPath(), (line + "\n").getBytes("UTF-8"));
	}

	static String firstLine(String name) throws IOException {
		// Fails when the file is absent or has no lines; the caller is expected to have written it
		// first.
		return Files.readAllLines(fake(name).toPath()).get(0);
	}

	/** Opens the main menu, presses this entry and returns what it started (null: nothing). */
	static Intent menuEntry(int id) {
		// A new main menu is built on each call, and only the first activity that the click
		// started is returned.
		MainFreeActivity menu = Robolectric.buildActivity(MainFreeActivity.class).setup().get();
		menu.findViewById(id).performClick();
		return nextStarted(menu);
	}

	@Test
	public void launcherWithAPermissionMissingOpensThePermissionScreen() {
		// The overlay is allowed but no runtime permission is granted, so the permission screen is
		// started. The null from the second call shows that nothing else was started after it.
		ShadowSettings.setCanDrawOverlays(true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(permission.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertNull(nextStarted(activity));
	}

	@Test
	public void launcherWithEveryPermissionOpensTheMainMenuAsTheFreeVersion() {
		grantAll();
		// Storage is mounted so the launcher can create DCIM/Fake/TakePicture, which is checked
		// below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(MainFreeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// The launcher records the Free version by storing "FreeVo" under Payed.
		assertEquals("FreeVo", prefs.getString("Payed", null));
		assertTrue(fake("TakePicture").isDirectory());
	}

	@Test
	public void launcherCopiesTheHandOffExtrasIntoPrefs() {
		grantAll();
		// icon_key and CameraFace go in as ints and the rest as strings, and the assertions below
		// read each key back with the same type.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("AppClass", "SilentVideoCamera").putExtra("icon_key", 5).putExtra("FILTER_key", "3")
				.putExtra("save_path", "/x/y").putExtra("Internal", "OK").putExtra("sd_init", "1")
				.putExtra("Capture", "on").putExtra("CameraFace", 1);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Intent next = nextStarted(activity);
		assertEquals(MainFreeActivity.class.getName(), next.getComponent().getClassName());
		// AppClass is passed on through the menu's intent and is not checked in the preferences.
		assertEquals("SilentVideoCamera", next.getStringExtra("AppClass"));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals(5, prefs.getInt("icon_key", 0));
		assertEquals("3", prefs.getString("FILTER_key", null));
		assertEquals("/x/y", prefs.getString("save_path", null));
		assertEquals("OK", prefs.getString("Internal", null));
		assertEquals("on", prefs.getString("Capture", null));
		assertEquals(1, prefs.getInt("CameraFace", 0));
		// clientWidth is stored as a positive int even though no extra supplies it.
		assertTrue(prefs.getInt("clientWidth", 0) > 0);
	}

	@Test
	public void permissionScreenShowsAButtonForEachMissingPermissionAndAsksForIt() {
		// Only CAMERA and the overlay are left missing, so exactly Button01 and Button02 are shown
		// and the other three buttons stay hidden.
		ShadowSettings.setCanDrawOverlays(false);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
		permission activity = Robolectric.buildActivity(permission.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.Button01).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.Button02).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.Button03).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.Button04).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.Button05).getVisibility());

		activity.findViewById(R.id.Button02).performClick();
		assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// A request that the system cancels comes back empty: the screen stays as it was.
		activity.onRequestPermissionsResult(activity.REQUEST_CAMERA, new String[0], new int[0]);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.Button02).getVisibility());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// Grant result 0 is PackageManager.PERMISSION_GRANTED. With the permission also granted on
		// the shadow, the camera button is hidden.
		activity.onRequestPermissionsResult(activity.REQUEST_CAMERA, new String[]{Manifest.permission.CAMERA}, new int[]{0});
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.Button02).getVisibility());

		activity.findViewById(R.id.Button01).performClick();
		Intent overlay = nextStarted(activity);
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
		ShadowSettings.setCanDrawOverlays(true);
		// The result is delivered after the overlay has been allowed, so the overlay button is
		// hidden. With nothing left missing, textView1 switches to the all-granted message.
		shadowOf(activity).receiveResult(overlay, Activity.RESULT_OK, null);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.Button01).getVisibility());
		assertEquals("権限は全て許可されました。無音ビデオカメラが使用出来ます",
				((TextView) activity.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void permissionScreenBackAndItsButtonReturnToTheLauncher() {
		ActivityController<permission> controller = Robolectric.buildActivity(permission.class).setup();
		controller.get().findViewById(R.id.ImageButton03).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());

		permission second = Robolectric.buildActivity(permission.class).setup().get();
		// Back, sent on ACTION_UP, returns to the launcher as ImageButton03 does, and it also
		// finishes this screen.
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), nextStarted(second).getComponent().getClassName());
		assertTrue(second.isFinishing());
	}

	@Test
	public void mainMenuWithNoCurrentVideoStartsNoScreenThatEditsIt() {
		// No LastFile.txt has been written, so menu4 starts nothing and shows a toast instead.
		assertNull(menuEntry(R.id.menu4));
		assertEquals("撮影データがありません", ShadowToast.getTextOfLatestToast());
	}
}
