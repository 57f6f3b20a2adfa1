/*
 * Robolectric tests for DragnDropActivity, the join screen. Each test writes real tiny mp4 files
 * with mp4parser into DCIM/Fake/clips and registers their metadata, a frame and an audio track
 * with the media shadows. It names the first clip in LastFile.txt and opens the screen. AsyncTasks
 * run inline and the main looper is idled after each gesture, so results are visible at once. A
 * join is checked by reading the output back with MovieCreator and listing each sample's first
 * byte, which is the tag of the clip it came from.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.AudioSampleEntry;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The join (story) screen: DragnDropActivity with its strip, list, menus and mp4parser join. */
@RunWith(RobolectricTestRunner.class)
public class JoinTest {

	File fake;
	File clips;
	ActivityController<DragnDropActivity> controller;
	DragnDropActivity act;

	/** A track of two tiny samples whose bytes all hold the clip's tag. */
	static class TinyTrack extends AbstractTrack {
		final String handler;
		final SampleDescriptionBox stsd = new SampleDescriptionBox();
		final TrackMetaData meta = new TrackMetaData();
		final List<Sample> samples = new ArrayList<Sample>();

		TinyTrack(String handler, int w, int h, int tag) {
			super(handler);
			this.handler = handler;
			if (handler.equals("vide")) {
				VisualSampleEntry e = new VisualSampleEntry("avc1");
				e.setWidth(w);
				e.setHeight(h);
				// Index 1 is the first data reference entry, the one the builder writes.
				e.setDataReferenceIndex(1);
				stsd.addBox(e);
				meta.setWidth(w);
				meta.setHeight(h);
			} else {
				AudioSampleEntry e = new AudioSampleEntry("mp4a");
				e.setChannelCount(1);
				e.setSampleSize(16);
				e.setSampleRate(8000);
				e.setDataReferenceIndex(1);
				stsd.addBox(e);
				meta.setVolume(1);
			}
			meta.setTimescale(1000);
			for (int i = 0; i < 2; i++) {
				byte[] b = new byte[4];
				// The tag is cast to a byte, which is enough for tags 1 to 3.
				Arrays.fill(b, (byte) tag);
				samples.add(new SampleImpl(ByteBuffer.wrap(b)));
			}
		}

		public SampleDescriptionBox getSampleDescriptionBox() { return stsd; }
		/**
		 * Two samples of 500 units at a timescale of 1000 make 1 s, matching the duration given to
		 * the retriever.
		 */
		public long[] getSampleDurations() { return new long[] {500, 500}; }
		public TrackMetaData getTrackMetaData() { return meta; }
		public String getHandler() { return handler; }
		public List<Sample> getSamples() { return samples; }
		public void close() { }
	}

	/** Writes a 1 s mp4 (2 video + 2 audio samples, bytes = tag) and describes it to the media shadows. */
	File clip(String name, int w, int h, int tag) throws Exception {
		File f = new File(clips, name);
		Movie movie = new Movie();
		movie.addTrack(new TinyTrack("vide", w, h, tag));
		movie.addTrack(new TinyTrack("soun", w, h, tag));
		FileOutputStream fos = new FileOutputStream(f);
		// Writes the whole container through the file's channel before the stream is closed.
		new DefaultMp4Builder().build(movie).writeContainer(fos.getChannel());
		fos.close();
		String p = f.getAbsolutePath();
		// The shadows do not parse the file, so the duration, bitrate, size and a frame at 500000
		// µs are given by hand.
		ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_BITRATE, "1000000");
		ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + w);
		ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + h);
		ShadowMediaMetadataRetriever.addFrame(p, 500000, Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
		MediaFormat audio = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1);
		audio.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
		// The extractor sees one 8 kHz mono audio track at 64 kbps, holding 4 bytes.
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(p), audio, new byte[4]);
		return f;
	}

	@Before
	public void setUp() throws Exception {
		// Runs AsyncTask background work synchronously on the calling thread, so joins and
		// thumbnails finish before the next assertion.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Reports external storage as mounted, so the screen uses the DCIM/Fake paths.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		fake = new File(Environment.getExternalStorageDirectory(), "DCIM/Fake");
		clips = new File(fake, "clips");
		clips.mkdirs();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			// Takes the screen through pause, stop and destroy after each test that opened one.
			controller.pause().stop().destroy();
		}
	}

	/** Makes the clips, names the first as the current video and opens the join screen. */
	List<String> open(int[][] sizes) throws Exception {
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < sizes.length; i++) {
			// Clip i gets tag i + 1 and the name c(i + 1).mp4, so tags 1, 2 and 3 mark c1, c2 and
			// c3.
			paths.add(clip("c" + (i + 1) + ".mp4", sizes[i][0], sizes[i][1], i + 1).getAbsolutePath());
		}
		StartTest.writeLine("LastFile.txt", paths.get(0));
		controller = Robolectric.buildActivity(DragnDropActivity.class).setup();
		act = controller.get();
		idle();
		return paths;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	MyHorizontalLayout strip() {
		return (MyHorizontalLayout) act.findViewById(R.id.mygallery);
	}

	void tapStrip(String path) {
		// The child is found through itemList because the strip's order need not match the order
		// the paths were made in.
		strip().getChildAt(strip().itemList.indexOf(path)).performClick();
		idle();
	}

	static final int[][] THREE_LANDSCAPE = {{160, 120}, {160, 120}, {160, 120}};

	/** Taps the clip in the list and picks an item of the menu that opens. */
	void editClip(int position, int item) {
		// The clip menu's items are 0 adjust, 1 play and 2 remove.
		DragnDropActivity.mListView.performItemClick(null, position, position);
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	void storyMenu(int item) {
		// The story menu's items are 0 save, 1 load, 2 clear and 3 back up.
		act.findViewById(R.id.new_doc).performClick();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	void saveStory(String name) {
		storyMenu(0);
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(input).getView()).setText(name);
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	void drag(int from, int to) {
		DragnDropListView list = DragnDropActivity.mListView;
		View a = list.getChildAt(from);
		View b = list.getChildAt(to);
		float x = a.getWidth() / 2f;
		long t = SystemClock.uptimeMillis();
		// Presses at the centre of row from, holds for 1 s of clock time so the long press can
		// start the drag, then moves to the centre of row to and lifts there.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, a.getTop() + a.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, b.getTop() + b.getHeight() / 2f, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, b.getTop() + b.getHeight() / 2f, 0));
		idle();
	}

	/** Presses Join and returns the file that compleate was opened with. */
	File join() {
		act.findViewById(R.id.done).performClick();
		idle();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(compleate.class.getName(), next.getComponent().getClassName());
		return new File(next.getStringExtra("SrcFile"));
	}

	/** The tags of the samples of the track with this handler, in order. */
	static List<Integer> tags(File mp4, String handler) throws Exception {
		List<Integer> out = new ArrayList<Integer>();
		for (Track t : MovieCreator.build(mp4.getAbsolutePath()).getTracks()) {
			if (t.getHandler().equals(handler)) {
				for (Sample s : t.getSamples()) {
					// Every byte of a sample is its clip's tag, so the first byte is enough.
					out.add((int) s.asByteBuffer().get(0));
				}
			}
		}
		return out;
	}

	@Test
	public void stripShowsTheFolderClipsAndTapAndAddPutThemInTheList() throws Exception {
		List<String> p = open(new int[][] {{160, 120}, {160, 120}, {160, 120}});
		assertEquals(3, strip().getChildCount());
		assertTrue(strip().getChildAt(0) instanceof SelectableRoundedImageView);
		// containsAll rather than equals, because the strip's order is not fixed.
		assertTrue(p.containsAll(strip().itemList));

		tapStrip(p.get(1));
		assertEquals(Arrays.asList(p.get(1)), DragnDropActivity.dirList);
		assertEquals(1, DragnDropActivity.mListView.getChildCount());

		act.findViewById(R.id.ImageButton01).performClick();
		Intent chooser = shadowOf(act).getNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("video/*", pick.getType());
		shadowOf(act).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(p.get(2)))));
		idle();
		assertEquals(Arrays.asList(p.get(1), p.get(2)), DragnDropActivity.dirList);

		// Two clips and no paid key: Add shows the purchase dialog instead of the picker.
		act.findViewById(R.id.ImageButton01).performClick();
		assertNull(shadowOf(act).getNextStartedActivityForResult());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("ご購入"));
	}

	@Test
	public void dragReordersTheListAndTheJoin() throws Exception {
		List<String> p = open(THREE_LANDSCAPE);
		for (String s : p) {
			tapStrip(s);
		}
		drag(0, 1);
		assertEquals(Arrays.asList(p.get(1), p.get(0), p.get(2)), DragnDropActivity.dirList);
		// Each clip gives two samples, so after the drag swaps the first two the video tags read
		// 2, 2, 1, 1, 3, 3.
		assertEquals(Arrays.asList(2, 2, 1, 1, 3, 3), tags(join(), "vide"));
	}

	@Test
	public void joinWritesEveryClipsSamplesInListOrderAndOpensTheResult() throws Exception {
		List<String> p = open(THREE_LANDSCAPE);
		tapStrip(p.get(2));
		tapStrip(p.get(0));
		tapStrip(p.get(1));
		File out = join();
		assertTrue(out.exists());
		// The result is written as Append_<date>-<time>.mp4 in a dated Editor folder.
		assertTrue(out.getPath(), out.getPath().matches(
				".*/DCIM/Fake/Editor/\\d{8}/Append_\\d{8}-\\d{6}\\.mp4"));
		assertEquals(Arrays.asList(3, 3, 1, 1, 2, 2), tags(out, "vide"));
		assertEquals(Arrays.asList(3, 3, 1, 1, 2, 2), tags(out, "soun"));
	}

	@Test
	public void joinWithAnUnreadableClipSaysSoAndOpensNoResult() throws Exception {
		List<String> p = open(THREE_LANDSCAPE);
		for (String s : p) {
			tapStrip(s);
		}
		// The clip is deleted after it is listed, so the join fails with an alert and starts
		// nothing.
		assertTrue(new File(p.get(1)).delete());
		act.findViewById(R.id.done).performClick();
		idle();
		assertNull(shadowOf(act).getNextStartedActivity());
		assertEquals("結合できませんでした", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** A clip of the other orientation anywhere in the list, not only last, refuses the join. */
	@Test
	@Config(qualifiers = "h1000dp")
	public void clipsOfMixedOrientationAreRefusedAndNothingIsWritten() throws Exception {
		// The h1000dp qualifier gives the test a screen 1000 dp tall.
		List<String> p = open(new int[][] {{160, 120}, {120, 160}, {160, 120}});
		for (String s : p) {
			tapStrip(s);
		}
		act.findViewById(R.id.done).performClick();
		idle();
		assertEquals("動画の縦横の向きが異なるため結合できません",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(act).getNextStartedActivity());
		// The refusal comes before the Editor folder is made.
		assertFalse(new File(fake, "Editor").exists());
	}

	@Test
	public void storyIsSavedLoadedClearedAndBackedUp() throws Exception {
		List<String> p = open(new int[][] {{160, 120}, {160, 120}});
		tapStrip(p.get(1));
		saveStory("trip");
		tapStrip(p.get(0));
		// Saving under the same name again replaces the story's paths.
		saveStory("trip");
		// The story file holds the list's paths, one per line, in list order.
		File story = new File(fake, "Project/trip");
		assertEquals(Arrays.asList(p.get(1), p.get(0)), Files.readAllLines(story.toPath()));

		storyMenu(2);
		assertTrue(DragnDropActivity.dirList.isEmpty());

		storyMenu(1);
		// Row 0 of the story list loads that story back into dirList.
		act.ProjectListView.performItemClick(null, 0, 0);
		idle();
		assertEquals(Arrays.asList(p.get(1), p.get(0)), DragnDropActivity.dirList);

		storyMenu(3);
		File[] backups = new File(fake, "Project/BackUp").listFiles();
		assertEquals(1, backups.length);
		assertTrue(backups[0].getName().matches("Project\\d{8}-\\d{6}"));
		// The backup folder is named Project<date>-<time> and holds copies named 0.mp4, 1.mp4 and
		// so on in list order. The first is byte-for-byte the first clip.
		assertTrue(Arrays.equals(Files.readAllBytes(new File(p.get(1)).toPath()),
				Files.readAllBytes(new File(backups[0], "0.mp4").toPath())));
		assertTrue(new File(backups[0], "1.mp4").exists());
	}

	@Test
	public void storyNameWithASymbolIsRefused() throws Exception {
		List<String> p = open(new int[][] {{160, 120}});
		tapStrip(p.get(0));
		// Each name with one of these symbols is refused with the toast.
		for (String name : new String[] {"a/b", "a*b", "a?b", "a:b", "a|b", "a<b", "a>b"}) {
			saveStory(name);
			assertEquals("記号はファイル名に使えません\n\n", ShadowToast.getTextOfLatestToast());
		}
		String[] written = new File(fake, "Project").list();
		// list() returns null when the Project folder was never made, which counts as nothing
		// written.
		assertEquals(0, written == null ? 0 : written.length);
	}

	@Test
	public void clipMenuAdjustsPlaysAndRemoves() throws Exception {
		List<String> p = open(new int[][] {{160, 120}, {160, 120}});
		tapStrip(p.get(0));
		tapStrip(p.get(1));

		editClip(1, 0);
		Intent adjust = shadowOf(act).getNextStartedActivity();
		assertEquals(zipper_choser.class.getName(), adjust.getComponent().getClassName());
		assertEquals(p.get(1), adjust.getStringExtra("SrcFile"));
		assertEquals(1, adjust.getIntExtra("Position", -1));
		String dst = adjust.getStringExtra("DstPath");
		assertTrue(dst, dst.matches(".*/DCIM/Fake/Editor/\\d{8}/Resize_\\d{8}-\\d{6}\\.mp4"));
		// Adjust puts the Resize_ DstPath into the list at once, before anything is written there.
		assertEquals(dst, DragnDropActivity.dirList.get(1));
		// Back from adjust with no video at DstPath: the original clip is put back.
		controller.pause().resume();
		idle();
		// Coming back with no video at DstPath puts the original clip back in the list.
		assertEquals(Arrays.asList(p.get(0), p.get(1)), DragnDropActivity.dirList);

		VideoListTest.MediaStoreTable.rows.clear();
		// The MediaStore provider is replaced with VideoListTest's table, emptied first, before
		// play is chosen.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new VideoListTest.MediaStoreTable());
		editClip(0, 1);
		Intent play = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(new File(p.get(0))), play.getData());

		editClip(0, 2);
		assertEquals(Arrays.asList(p.get(1)), DragnDropActivity.dirList);
		// Removing clip 0 leaves one path in dirList and an item_count of 1.
		assertEquals(1, DragnDropActivity.item_count);
	}

	@Test
	public void reopenedScreenStartsWithNoClips() throws Exception {
		List<String> p = open(new int[][] {{160, 120}, {160, 120}});
		tapStrip(p.get(0));
		tapStrip(p.get(1));
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(DragnDropActivity.class).setup();
		act = controller.get();
		idle();
		act.findViewById(R.id.ImageButton01).performClick();
		// With two clips still counted, Add would show the purchase dialog, so reaching the picker
		// shows the new screen started with none.
		assertNotNull(shadowOf(act).getNextStartedActivityForResult());
	}

	/** An empty LastFile.txt opens the screen with an empty strip; Cancel with no FromApp closes it. */
	@Test
	public void emptyLastFileOpensTheScreenAndCancelClosesIt() throws Exception {
		Files.write(new File(fake, "LastFile.txt").toPath(), new byte[0]);
		controller = Robolectric.buildActivity(DragnDropActivity.class).setup();
		act = controller.get();
		idle();
		assertEquals(0, strip().getChildCount());
		// With no FromApp extra, BackButton1 finishes the screen.
		act.findViewById(R.id.BackButton1).performClick();
		assertTrue(act.isFinishing());
	}

	/** Strip thumbnails still queued when the screen goes are dropped. */
	@Test
	public void thumbnailsQueuedAtDestroyAreDropped() throws Exception {
		clip("c1.mp4", 160, 120, 1);
		StartTest.writeLine("LastFile.txt", new File(clips, "c1.mp4").getAbsolutePath());
		// Destroyed right after create and before the looper runs, so the queued thumbnail work
		// must be dropped without a crash.
		Robolectric.buildActivity(DragnDropActivity.class).create().destroy();
		idle();
	}

	/** The story menu open while the screen is re-created (a rotation) closes instead of crashing. */
	@Test
	public void storyMenuOpenAcrossARecreateIsDropped() throws Exception {
		open(new int[][] {{160, 120}});
		act.findViewById(R.id.new_doc).performClick();
		idle();
		controller.recreate();
		act = controller.get();
		idle();
		// No fragment tagged "test" survives the recreate.
		assertNull(act.getFragmentManager().findFragmentByTag("test"));
	}

	@Test
	public void mainMenuJoinOpensTheJoinScreen() {
		// Main menu entry menu3 opens the join screen.
		assertEquals(DragnDropActivity.class.getName(), StartTest.menuEntry(R.id.menu3).getComponent().getClassName());
	}
}
