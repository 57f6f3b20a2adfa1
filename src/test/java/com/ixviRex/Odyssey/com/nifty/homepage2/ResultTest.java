/*
 * Tests for the screens that show a finished video or audio file (compleate, compleateAudio), for
 * the share screen, and for the export to an SD folder (save_external_sd). The helpers create
 * files under DCIM/Fake with metadata the host's retriever knows, launch screens with an optional
 * SrcFile extra, and make the host's resolver record MediaStore inserts. Folder is a documents
 * provider backed by a temporary directory through its static root; the SD export test sets root
 * before the screen copies into it. Share is reached by reflection, because the buttons show the
 * message held in NEED_PAID instead of sharing.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/** The result screens, the share screen and the SD export. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	/**
	 * The exact message the alert must show when the share or copy button is pressed without the
	 * paid key.
	 */
	static final String NEED_PAID = "有料版完全無音ビデオカメラが必要です";

	/** A file under DCIM/Fake holding these bytes. */
	static File fakeFile(String name, byte[] bytes) throws IOException {
		File file = StartTest.fake(name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writing through try-with-resources closes the stream before the file is read or
			// copied.
			out.write(bytes);
		}
		return file;
	}

	/** A video the host's metadata retriever knows: 3725 s, 64x48, a frame in the middle. */
	static String video(String name) throws IOException {
		String path = fakeFile(name, new byte[]{1}).getPath();
		DataSource source = DataSource.toDataSource(path);
		// 3725000 ms is 3725 s, which is 1 h 2 min 5 s; this gives the "01:02:05" expected on the
		// compleate screen.
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
		// The frame sits at the clip's midpoint, 3725000 ms × 1000 / 2, in microseconds.
		ShadowMediaMetadataRetriever.addFrame(source, 3725000L * 1000 / 2, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		return path;
	}

	/**
	 * The app targets SDK 23, whose MediaStore takes rows by their file path (_data); the host's
	 * MediaStore refuses that as SDK 29 and later do. Here the host's resolver records the rows.
	 */
	static void legacyMediaStore() {
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
	}

	static <T extends Activity> T start(Class<T> screen, String src) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// A null src leaves the extra out, which is how the no-video case is started.
		if (src != null) {
			intent.putExtra("SrcFile", src);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void compleateShowsTheVideoRegistersAndPlaysIt() throws IOException {
		legacyMediaStore();
		String path = video("Append_1.mp4");
		compleate screen = start(compleate.class, path);
		assertEquals(path, text(screen, R.id.title));
		// Size, duration and codec label are joined with two spaces after the size.
		assertEquals("64X48  01:02:05 mpeg4", text(screen, R.id.path));
		Bitmap thumb = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.view2)).getDrawable()).getBitmap();
		assertEquals(200, thumb.getWidth());
		// Opening the screen must also record the video as the first line of LastFile.txt.
		assertEquals(path, StartTest.firstLine("LastFile.txt"));

		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList("_id"));
		// A row with _id 7 is served for the video query; pressing the picture must still insert a
		// row whose DATA is the path, then start a view of the file Uri typed video/mp4.
		row.setResults(new Object[][]{{7}});
		shadowOf(screen.getContentResolver()).setCursor(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
		screen.findViewById(R.id.ImageView01).performClick();
		assertEquals(path, shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues()
				.getAsString(MediaStore.Video.Media.DATA));
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(new File(path)), play.getData());
		assertEquals("video/mp4", play.getType());
	}

	/** Runs the screen's share, which lies behind the paid check, and returns what it sends. */
	static Intent shared(Activity screen) throws Exception {
		// getDeclaredMethod only finds a share declared on the screen's own class, so each screen
		// passed in must declare it; setAccessible lets it run even if it is private.
		java.lang.reflect.Method share = screen.getClass().getDeclaredMethod("share");
		share.setAccessible(true);
		share.invoke(screen);
		// The started activity is a chooser; the intent it wraps, under EXTRA_INTENT, is what gets
		// sent.
		return shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static RoboCursor noRows() {
		RoboCursor none = new RoboCursor();
		none.setColumnNames(Arrays.asList("_id"));
		// A cursor with an _id column and zero rows, so any lookup by path finds nothing.
		none.setResults(new Object[0][]);
		return none;
	}

	@Test
	public void shareOfAFileWithNoMediaRowRegistersItAndSendsIt() throws Exception {
		legacyMediaStore();
		String path = video("Append_3.mp4");
		compleate screen = start(compleate.class, path);
		shadowOf(screen.getContentResolver()).setCursor(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, noRows());
		Intent send = shared(screen);
		assertEquals("video/mp4", send.getType());
		// With no matching row, the video is first inserted and then sent through a MediaStore
		// Uri.
		assertEquals(MediaStore.AUTHORITY, ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
		assertEquals(path, shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues()
				.getAsString(MediaStore.Video.Media.DATA));

		String music = fakeFile("Music_2.m4a", new byte[]{2}).getPath();
		compleateAudio audio = start(compleateAudio.class, music);
		shadowOf(audio.getContentResolver()).setCursor(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, noRows());
		shadowOf(audio.getContentResolver()).setCursor(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, noRows());
		assertNull(compleateAudio.getVideoContentUriFromFilePath(audio, music));
		send = shared(audio);
		assertEquals("audio/*", send.getType());
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString()
				.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
	}

	@Test
	public void compleateSharesAndCopiesOnlyWithThePaidKey() throws IOException {
		compleate screen = start(compleate.class, video("Append_2.mp4"));
		screen.findViewById(R.id.share).performClick();
		assertEquals(NEED_PAID, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Clearing the latest dialog ensures the second assertion sees the dialog raised by the
		// sdcard button, not the one left by share.
		ShadowAlertDialog.reset();
		screen.findViewById(R.id.sdcard).performClick();
		assertEquals(NEED_PAID, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Neither button may start any activity without the key.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void compleateWithNoVideoShowsAndOffersNothing() {
		compleate screen = start(compleate.class, null);
		assertEquals("", text(screen, R.id.title));
		for (int id : new int[]{R.id.ImageView01, R.id.share, R.id.sdcard}) {
			// Without a video, the three buttons get no listeners at all.
			assertFalse(screen.findViewById(id).hasOnClickListeners());
		}
	}

	@Test
	public void compleateAudioShowsTheMusicPictureAndPlaysIt() throws IOException {
		String path = fakeFile("Music_1.m4a", new byte[]{2}).getPath();
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
		compleateAudio screen = start(compleateAudio.class, path);
		assertEquals("Grab Music Compleate", text(screen, R.id.title));
		assertEquals(path, text(screen, R.id.path));
		// The picture is the fixed august_march drawable, not a frame from the file.
		assertEquals(R.drawable.august_march, shadowOf(((ImageView) screen.findViewById(R.id.view2)).getDrawable()).getCreatedFromResId());

		screen.findViewById(R.id.ImageView01).performClick();
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// The view intent is typed audio/mp3 and its Uri path ends with the file's path.
		assertEquals("audio/mp3", play.getType());
		assertTrue(play.getData().getPath().endsWith(path));
	}

	/** A documents provider over one folder, the SD card SD-1: the folder the SD export is given. */
	public static class Folder extends DocumentsProvider {
		/**
		 * Set by the test before the export runs; openDocument resolves every document inside it.
		 */
		static File root;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor queryRoots(String[] projection) {
			// The roots, the document and the children are all empty cursors; the export only
			// needs createDocument and openDocument.
			return new MatrixCursor(new String[]{DocumentsContract.Root.COLUMN_ROOT_ID});
		}

		@Override
		public Cursor queryDocument(String documentId, String[] projection) {
			return new MatrixCursor(new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID});
		}

		@Override
		public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
			return new MatrixCursor(new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID});
		}

		@Override
		public boolean isChildDocument(String parentDocumentId, String documentId) {
			// Accepting every id lets documents created under the picked tree pass the platform's
			// check that a document belongs to that tree.
			return true;
		}

		@Override
		public String createDocument(String parentDocumentId, String mimeType, String displayName) {
			// Each id is "SD-1:" plus the display name; openDocument strips that prefix again to
			// find the file.
			return "SD-1:" + displayName;
		}

		@Override
		public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws java.io.FileNotFoundException {
			File file = new File(root, documentId.substring("SD-1:".length()));
			// If root does not exist, opening fails with FileNotFoundException; the failure case
			// relies on this.
			return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
		}
	}

	@Test
	public void sdExportCopiesTheCurrentVideoIntoThePickedFolder() throws IOException {
		byte[] bytes = {5, 6, 7, 8};
		File video = fakeFile("V_1.mp4", bytes);
		StartTest.writeLine("LastFile.txt", video.getPath());
		Folder.root = Files.createTempDirectory("sd").toFile();
		ProviderInfo info = new ProviderInfo();
		info.authority = "sd.docs";
		info.exported = true;
		info.grantUriPermissions = true;
		// The platform's DocumentsProvider refuses to attach unless the provider is exported,
		// grants Uri permissions, and both its read and write permissions are MANAGE_DOCUMENTS.
		info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
		Robolectric.buildContentProvider(Folder.class).create(info);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		legacyMediaStore();

		save_external_sd screen = Robolectric.buildActivity(save_external_sd.class).setup().get();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
		// Returns a tree Uri for the "root" document of the sd.docs provider as the folder the
		// user picked.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(DocumentsContract.buildTreeDocumentUri("sd.docs", "root")));
		shadowOf(Looper.getMainLooper()).idle();

		File[] copies = Folder.root.listFiles();
		assertEquals(1, copies.length);
		// The copy is named copy_, then an 8-digit and a 6-digit stamp, then the source name.
		assertTrue(copies[0].getName().matches("copy_\\d{8}-\\d{6}V_1\\.mp4"));
		assertArrayEquals(bytes, Files.readAllBytes(copies[0].toPath()));
		assertEquals(1, shadowOf(screen.getContentResolver()).getInsertStatements().size());
		// The registered path is /storage/SD-1/ plus the copy's name, built from the SD-1 part of
		// the document id.
		assertEquals("/storage/SD-1/" + copies[0].getName(), shadowOf(screen.getContentResolver()).getInsertStatements()
				.get(0).getContentValues().getAsString(MediaStore.Video.Media.DATA));
		assertEquals("外部SDにコピーしました", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());

		// A destination that can't be opened: the failure is said, and nothing is registered.
		Folder.root = new File(Folder.root, "gone");
		save_external_sd failing = Robolectric.buildActivity(save_external_sd.class).setup().get();
		shadowOf(failing).receiveResult(shadowOf(failing).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(DocumentsContract.buildTreeDocumentUri("sd.docs", "root")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("転送に失敗しました"));
		// The count stays at the 1 left by the first copy, so the failed copy registered nothing.
		assertEquals(1, shadowOf(failing.getContentResolver()).getInsertStatements().size());
	}

	@Test
	public void sdExportWithNoCurrentVideoSaysSoAndCloses() {
		save_external_sd screen = Robolectric.buildActivity(save_external_sd.class).setup().get();
		// Runs with no LastFile.txt written, so there is no current video; the screen shows a
		// toast and closes.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(DocumentsContract.buildTreeDocumentUri("sd.docs", "root")));
		assertEquals("撮影データがありません", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void shareSendsTheCurrentVideoThroughAChooserAndCloses() throws IOException {
		legacyMediaStore();
		File video = fakeFile("V_2.mp4", new byte[]{3});
		StartTest.writeLine("LastFile.txt", video.getPath());
		shareActivity screen = Robolectric.buildActivity(shareActivity.class).setup().get();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/mp4", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The video is inserted into MediaStore and sent as a MediaStore video Uri, through an
		// ACTION_CHOOSER that wraps an ACTION_SEND.
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getAuthority(), stream.getAuthority());
		assertEquals(video.getPath(), shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues()
				.getAsString(MediaStore.Video.Media.DATA));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void shareWithNoCurrentVideoSaysSoAndCloses() {
		shareActivity screen = Robolectric.buildActivity(shareActivity.class).setup().get();
		// With no current video, nothing is started; the screen shows a toast and closes.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("撮影データがありません", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}
