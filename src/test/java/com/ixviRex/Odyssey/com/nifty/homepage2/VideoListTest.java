/*
 * Robolectric tests that drive the VideoChuser activity against MediaStoreTable, a fake MediaStore
 * video table registered under the "media" authority. setUp resets VideoChuser's static fields and
 * the table's static rows, then seeds two mp4 rows with metadata and one mp3 row. Each test builds
 * the activity through open, which drains the main looper so that scan results reach the adapter,
 * and then reads the listed paths back through listed. AsyncTasks run inline on the calling
 * thread, except in the mid-scan test, which queues them so it can act between scans.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The video list: MediaStore's mp4 rows, the current video, the search scope, delete, VIEW and Back. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	/**
	 * The host's MediaStore video table as the app's target (SDK 23) has it: rows by their "_data"
	 * path, found and deleted by it. Also used by JoinTest.
	 */
	public static class MediaStoreTable extends ContentProvider {
		/**
		 * Static, so every provider instance and every test shares it. A row's _id is its index
		 * plus one: after setUp, other is 1, fake is 2 and the mp3 is 3.
		 */
		static final List<String> rows = new ArrayList<String>();
		/** Runs at each query (a test's moment inside a scan); null: nothing. */
		static Runnable onQuery;

		@Override public boolean onCreate() { return true; }

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// This runs before the cursor is filled, so anything the hook changes, such as a scope
			// picked in the dialog, happens before this query's rows are read.
			if (onQuery != null) onQuery.run();
			MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data"});
			for (int i = 0; i < rows.size(); i++) {
				// The selection string is ignored. Null args return every row, and otherwise only
				// rows equal to args[0] are returned. Because ids depend on position, removing an
				// earlier row renumbers the rows after it.
				if (args == null || rows.get(i).equals(args[0])) c.addRow(new Object[] {i + 1, rows.get(i)});
			}
			return c;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// The path is read from args[0]. Only the first equal row is removed, and the result
			// is 1 or 0 depending on whether it was found.
			return rows.remove(args[0]) ? 1 : 0;
		}

		@Override public String getType(Uri uri) { return null; }
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values.getAsString("_data"));
			// The new row is last, so its _id as query numbers it (index plus one) equals the new
			// size. For example, a fourth row becomes .../4.
			return Uri.withAppendedPath(uri, "" + rows.size());
		}
		@Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
	}

	String fake;
	String other;

	@Before
	public void setUp() {
		// AsyncTasks run inline, so a scan has finished by the time setup() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Static fields outlive a single test, so each test starts from these values.
		VideoChuser.isReordTask = 0;
		VideoChuser.isCancel = false;
		VideoChuser.callback_on = 0;
		VideoChuser.view_mode = VideoChuser.data_mode;
		MediaStoreTable.rows.clear();
		MediaStoreTable.onQuery = null;
		// MediaStore content URIs use the "media" authority, so the app's MediaStore queries and
		// deletes reach MediaStoreTable.
		Robolectric.setupContentProvider(MediaStoreTable.class, "media");
		fake = Environment.getExternalStorageDirectory() + "/DCIM/Fake/clip.mp4";
		other = Environment.getExternalStorageDirectory() + "/Movies/trip.mp4";
		// The insertion order fixes the list order and the ids (other is 1, fake is 2). The mp3
		// row checks that only mp4 paths are listed.
		MediaStoreTable.rows.add(other);
		MediaStoreTable.rows.add(fake);
		MediaStoreTable.rows.add(Environment.getExternalStorageDirectory() + "/Music/song.mp3");
		for (String path : new String[] {fake, other}) {
			// Only the two mp4 paths get a duration and a 320x240 size from the shadow retriever.
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
		}
	}

	static VideoChuser open(Intent intent) {
		VideoChuser list = Robolectric.buildActivity(VideoChuser.class, intent).setup().get();
		// Work the activity posted to the main thread runs here, so the adapter is filled before
		// the test reads it.
		ShadowLooper.idleMainLooper();
		return list;
	}

	static List<String> listed(VideoChuser list) {
		ListView view = (ListView) list.findViewById(R.id.listview022);
		List<String> paths = new ArrayList<String>();
		// Each adapter item is a path String, in the order of the list.
		for (int i = 0; i < view.getAdapter().getCount(); i++) paths.add((String) view.getAdapter().getItem(i));
		return paths;
	}

	@Test
	public void listsTheMp4RowsAndATapMakesThatVideoCurrentForTheMainMenu() throws Exception {
		Intent start = StartTest.menuEntry(R.id.menu1);
		assertEquals(VideoChuser.class.getName(), start.getComponent().getClassName());

		VideoChuser list = open(start);
		// The mp3 row is left out, and the rows keep the provider's order.
		assertEquals(java.util.Arrays.asList(other, fake), listed(list));
		ListView view = (ListView) list.findViewById(R.id.listview022);
		// Position 0 is other, so tapping it closes the list and stores other as the current video
		// that the menu4 entry then carries as SrcFile.
		view.performItemClick(null, 0, 0);
		assertTrue(list.isFinishing());
		assertEquals(other, StartTest.firstLine("LastFile.txt"));

		assertEquals(other, StartTest.menuEntry(R.id.menu4).getStringExtra("SrcFile"));
	}

	@Test
	public void menuNarrowsTheListToDcimFakeAndALongPressOffersDeletingTheRow() throws Exception {
		VideoChuser list = open(new Intent(RuntimeEnvironment.getApplication(), VideoChuser.class));
		list.findViewById(R.id.menu).performClick();
		ShadowLooper.idleMainLooper();
		// Item 1 of the scope dialog is the DCIM/Fake scope, which leaves only fake.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowLooper.idleMainLooper();
		assertEquals(java.util.Collections.singletonList(fake), listed(list));

		// A real long press: down, held past the long-press time, up. The row becomes current and
		// the delete question stays up; the release must not also tap the row and close the list.
		ListView view = (ListView) list.findViewById(R.id.listview022);
		View row = view.getChildAt(0);
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling for twice the long-press timeout while the finger is down lets the long-press
		// callback fire before ACTION_UP arrives.
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, java.util.concurrent.TimeUnit.MILLISECONDS);
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
		assertFalse(list.isFinishing());
		assertEquals(fake, StartTest.firstLine("LastFile.txt"));
		// Confirming the question deletes fake from the provider. The list is then empty, since
		// fake was the only row in that scope.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(MediaStoreTable.rows.contains(fake));
		assertTrue(listed(list).isEmpty());
	}

	@Test
	public void aScopeChosenMidScanReplacesItTheScreenSurvivesARotationAndListsEveryFolder() {
		List<Runnable> scans = new ArrayList<Runnable>();
		// Scans are queued here instead of run, so the test decides when each one runs.
		ShadowPausedAsyncTask.overrideExecutor(scans::add);
		VideoChuser list = open(new Intent(RuntimeEnvironment.getApplication(), VideoChuser.class));
		list.findViewById(R.id.menu).performClick();
		ShadowLooper.idleMainLooper();
		android.app.AlertDialog scope = ShadowAlertDialog.getLatestAlertDialog();
		// DCIM/Fake only is chosen while the scan reads its second row.
		int[] queries = {0};
		// The counter lives in an array because the lambda can only capture an effectively final
		// variable. On the second query, scope item 1 is picked while that scan is still running.
		MediaStoreTable.onQuery = () -> {
			if (++queries[0] == 2) shadowOf(scope).clickOnItem(1);
		};
		// Queued scans run in order, including any queued during a run, until none are left. The
		// result of only fake shows that the scope picked mid-scan replaces the earlier one.
		while (!scans.isEmpty()) {
			scans.remove(0).run();
			ShadowLooper.idleMainLooper();
		}
		assertEquals(java.util.Collections.singletonList(fake), listed(list));

		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The screen is re-made (a rotation) while the scope dialog is up.
		org.robolectric.android.controller.ActivityController<VideoChuser> turned = Robolectric.buildActivity(VideoChuser.class).setup();
		turned.get().findViewById(R.id.menu).performClick();
		ShadowLooper.idleMainLooper();
		// The activity is re-made while its scope dialog is showing. It must come back with the
		// default scope and list both videos.
		turned.recreate();
		ShadowLooper.idleMainLooper();
		assertEquals(java.util.Arrays.asList(other, fake), listed(turned.get()));

		// In folder_mode, the list shows the same two videos in the same order.
		VideoChuser.view_mode = VideoChuser.folder_mode;
		assertEquals(java.util.Arrays.asList(other, fake), listed(open(new Intent(RuntimeEnvironment.getApplication(), VideoChuser.class))));
	}

	@Test
	public void backInAPickLaunchAsksAndReturnsTheCurrentVideo() throws Exception {
		StartTest.writeLine("LastFile.txt", fake);
		VideoChuser pick = open(new Intent(Intent.ACTION_PICK).setClass(RuntimeEnvironment.getApplication(), VideoChuser.class));
		// In an ACTION_PICK launch, Back shows a confirmation instead of finishing.
		pick.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(pick.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(pick.isFinishing());
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(pick).getResultCode());
		// fake is the provider's second row, so its _id is 2 and the result is the external video
		// content URI with "2" appended.
		assertEquals(Uri.withAppendedPath(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "2"),
				shadowOf(pick).getResultIntent().getData());

		VideoChuser plain = open(new Intent(RuntimeEnvironment.getApplication(), VideoChuser.class));
		plain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Without ACTION_PICK, Back finishes the activity straight away.
		assertTrue(plain.isFinishing());
	}

	@Test
	public void aViewIntentOpensTheResizeScreenAndBackFromTheCameraReturnsToTheMainMenu() {
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(fake)), "video/mp4");
		view.setClass(RuntimeEnvironment.getApplication(), VideoChuser.class);
		VideoChuser list = open(view);
		// A VIEW intent forwards its file path as SrcFile to zipper_choser and closes the list.
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(zipper_choser.class.getName(), next.getComponent().getClassName());
		assertEquals(fake, next.getStringExtra("SrcFile"));
		assertTrue(list.isFinishing());

		VideoChuser fromCamera = open(new Intent(RuntimeEnvironment.getApplication(), VideoChuser.class)
				.putExtra("FromApp", "HWFrameCameraCaptureService"));
		// With the FromApp extra set, Back starts MainFreeActivity with CLEAR_TOP and NEW_TASK,
		// and nothing else, as its flags.
		fromCamera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(fromCamera).getNextStartedActivity();
		assertEquals(MainFreeActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, back.getFlags());
		assertTrue(fromCamera.isFinishing());
	}
}
