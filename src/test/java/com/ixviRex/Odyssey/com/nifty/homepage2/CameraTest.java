/*
 * Robolectric tests for the floating camera service and the screens, widget and tile around it.
 * Each camera test builds HWFrameCameraCaptureService or its portrait variant, takes its overlay
 * from the shadow window manager, and drives the renderer's GL callbacks by hand. setUp gives the
 * host one back camera, registers shadow H.264 and AAC encoders that copy input to output and
 * record each configured MediaFormat in formats, and stores a 320x240 camera size and a 64x48
 * client size. Recording tests click RecStop, draw a frame, then poll until the encoder stops
 * before checking the file and the formats.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.quicksettings.Tile;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The floating camera: its service, renderer and encoder, the launchers, the widget and the tile. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	private Application app;
	/** The formats that the test's video and audio encoders were configured with. */
	private final List<MediaFormat> formats = Collections.synchronizedList(new ArrayList<MediaFormat>());

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// the launcher has made DCIM/Fake (its TakePicture folder), as on a device
		StartTest.fake("TakePicture").mkdirs();
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Camera id 0 is registered as a back camera and is the only camera the shadow knows.
		ShadowCamera.addCameraInfo(0, back);
		// Passes each input buffer to the output unchanged, so the muxer gets bytes without real
		// encoding; onConfigured captures the format the service asked for, with video first and
		// then audio.
		ShadowMediaCodec.CodecConfig.Codec copy = new ShadowMediaCodec.CodecConfig.Codec() {
			@Override
			public void process(java.nio.ByteBuffer in, java.nio.ByteBuffer out) {
				out.put(in);
			}

			@Override
			public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
				formats.add(format);
			}
		};
		// The two numbers are the shadow codec's input and output buffer sizes.
		ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(64, 64, copy));
		ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(8192, 8192, copy));
		// The 320x240 camera size is what the video encoder is expected to be configured with; the
		// portrait service swaps it to 240x320.
		prefs().putInt("CAMERA_WIDTH", 320).putInt("CAMERA_HEIGHT", 240)
				.putInt("clientWidth", 64).putInt("clientHeight", 48).commit();
	}

	private android.content.SharedPreferences.Editor prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app).edit();
	}

	private static List<View> windows() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// The views added to the window manager, in order; the service's overlay is always the
		// first.
		return ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
	}

	/** Runs the renderer's GL-thread steps that the host can run: the surface, then one frame. */
	private static void surfaceAndFrame(HWFrameCameraCaptureService service) {
		service.mRenderer.onSurfaceCreated(null, null);
		// Idling between the two steps lets anything the surface step posted to the main thread
		// run before the frame is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		service.mRenderer.onDrawFrame(null);
	}

	private static void waitForEncoder() throws InterruptedException {
		// Polls up to 200 times at 50 ms, about 10 s, then fails if the encoder is still
		// recording.
		for (int i = 0; i < 200 && HWFrameCameraCaptureService.sVideoEncoder.isRecording(); i++) {
			Thread.sleep(50);
		}
		assertFalse(HWFrameCameraCaptureService.sVideoEncoder.isRecording());
	}

	@Test
	public void serviceOpensTheCameraWithItsOverlayAndCloseReleasesIt() {
		HWFrameCameraCaptureService service = Robolectric.buildService(HWFrameCameraCaptureService.class).create().get();
		View overlay = windows().get(0);
		assertTrue(overlay.findViewById(R.id.cameraPreviewSurface) instanceof android.opengl.GLSurfaceView);
		Camera camera = service.mCamera;
		surfaceAndFrame(service);
		assertTrue(shadowOf(camera).isPreviewing());

		// The file-list button must start VideoChuser with FromApp naming the service and with
		// NEW_TASK, which a start from a service context needs.
		overlay.findViewById(R.id.fButton).performClick();
		Intent list = shadowOf(app).getNextStartedActivity();
		assertEquals(VideoChuser.class.getName(), list.getComponent().getClassName());
		assertEquals("HWFrameCameraCaptureService", list.getStringExtra("FromApp"));
		assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// Close has to release the camera, remove the overlay and stop the service itself.
		overlay.findViewById(R.id.close).performClick();
		assertTrue(shadowOf(camera).isReleased());
		assertTrue(windows().isEmpty());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void recordWritesANewMp4AtThePrefsSizeAndBitrateAndStopNamesItInLastFile() throws Exception {
		File place = new File(Environment.getExternalStorageDirectory(), "place");
		prefs().putString("save_path", place.getPath()).putString("Internal", "OK").putInt("HDVideoB", 2000).commit();
		HWFrameCameraCaptureService service = Robolectric.buildService(HWFrameCameraCaptureService.class).create().get();
		surfaceAndFrame(service);
		View overlay = windows().get(0);

		overlay.findViewById(R.id.RecStop).performClick();
		// The recording's path is read from the static ffmpeg_link, which is set when recording
		// starts.
		String video = HWFrameCameraCaptureService.ffmpeg_link;
		assertEquals(place.getPath(), new File(video).getParent());
		assertTrue(video.endsWith(".mp4"));
		assertEquals(app.getText(R.string.toggleRecordingOff), ((TextView) overlay.findViewById(R.id.RecStop)).getText());
		// A frame drawn after the click is what gets the encoder recording.
		service.mRenderer.onDrawFrame(null);
		assertTrue(HWFrameCameraCaptureService.sVideoEncoder.isRecording());

		overlay.findViewById(R.id.RecStop).performClick();
		// The second click stops recording, and the next frame passes the stop on to the encoder
		// thread.
		service.mRenderer.onDrawFrame(null);
		waitForEncoder();
		assertTrue(new File(video).exists());
		assertEquals(video, StartTest.firstLine("LastFile.txt"));
		MediaFormat videoFormat = formats.get(0);
		assertEquals(320, videoFormat.getInteger(MediaFormat.KEY_WIDTH));
		assertEquals(240, videoFormat.getInteger(MediaFormat.KEY_HEIGHT));
		// An HDVideoB of 2000 kbps becomes 2,000,000 bits per second, and formats.get(1) is the
		// audio encoder configured after the video one.
		assertEquals(2000 * 1000, videoFormat.getInteger(MediaFormat.KEY_BIT_RATE));
		assertEquals("audio/mp4a-latm", formats.get(1).getString(MediaFormat.KEY_MIME));
	}

	@Test
	public void recordingAgainWhileTheLastFileIsStillFinishingStartsASecondRecording() throws Exception {
		// With MicInput "0", each recording configures only the video encoder, so formats counts
		// recordings. Four clicks make two start–stop pairs, hence 2.
		prefs().putString("MicInput", "0").commit();
		HWFrameCameraCaptureService service = Robolectric.buildService(HWFrameCameraCaptureService.class).create().get();
		surfaceAndFrame(service);
		View rec = windows().get(0).findViewById(R.id.RecStop);
		for (int i = 0; i < 4; i++) {
			rec.performClick();
			service.mRenderer.onDrawFrame(null);
		}
		waitForEncoder();
		assertEquals(2, formats.size());
	}

	/** The host's GL, noting each draw and each read of pixels in order. */
	@Implements(GLES20.class)
	public static class GlCalls extends ShadowGLES20 {
		/**
		 * Static so the shadow's static methods can reach it; the test that uses it clears it
		 * first.
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void glDrawArrays(int mode, int first, int count) {
			calls.add("draw");
		}

		@Implementation
		protected static void glReadPixels(int x, int y, int width, int height, int format, int type, java.nio.Buffer pixels) {
			calls.add("read");
		}
	}

	@Test
	@Config(shadows = GlCalls.class)
	public void shutterMakesTheRendererWriteAJpegOfTheDrawnFrameAndLastFile3() throws Exception {
		GlCalls.calls.clear();
		File pictures = StartTest.fake("TakePicture");
		HWFrameCameraCaptureService service = Robolectric.buildService(HWFrameCameraCaptureService.class).create().get();
		service.mRenderer.onSurfaceCreated(null, null);
		windows().get(0).findViewById(R.id.sButton).performClick();
		// The shutter only raises onTaken; the next drawn frame takes the picture and lowers it.
		assertTrue(HWFrameCameraCaptureService.onTaken);
		service.mRenderer.onDrawFrame(null);
		assertFalse(HWFrameCameraCaptureService.onTaken);
		// the frame is drawn before its pixels are read: the back buffer is undefined until then
		assertEquals("draw", GlCalls.calls.get(0));
		assertTrue(GlCalls.calls.contains("read"));
		File[] jpegs = pictures.listFiles();
		assertEquals(1, jpegs.length);
		// The JPEG name is an 8-digit date, a dash, and a 6-digit time.
		assertTrue(jpegs[0].getName().matches("\\d{8}-\\d{6}\\.jpg"));
		assertEquals(jpegs[0].getPath(), StartTest.firstLine("LastFile3.txt"));
	}

	@Test
	public void filterPrefPicksTheRenderersFilter() throws Exception {
		prefs().putString("FILTER_key", "3").commit();
		HWFrameCameraCaptureService service = Robolectric.buildService(HWFrameCameraCaptureService.class).create().get();
		surfaceAndFrame(service);
		// mCurrentFilter is private, so it is read by reflection; the stored string "3" is
		// expected to arrive as the int 3.
		Field current = CameraSurfaceRenderer.class.getDeclaredField("mCurrentFilter");
		current.setAccessible(true);
		assertEquals(3, current.getInt(service.mRenderer));
	}

	@Test
	public void portraitServiceRecordsUprightInAnUprightWindow() throws Exception {
		prefs().putString("MicInput", "0").commit();
		HWFrameCameraCaptureService service = Robolectric.buildService(HWFramePoltrateCameraCaptureService.class).create().get();
		View overlay = windows().get(0);
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) overlay.getLayoutParams();
		// The portrait service's window is taller than it is wide, and it sets Rotation to 90.
		assertTrue(lp.height > lp.width);
		assertEquals(90, app_params.Rotation);
		surfaceAndFrame(service);
		overlay.findViewById(R.id.RecStop).performClick();
		service.mRenderer.onDrawFrame(null);
		overlay.findViewById(R.id.RecStop).performClick();
		service.mRenderer.onDrawFrame(null);
		waitForEncoder();
		// The configured size is 240x320, the camera's 320x240 turned upright.
		assertEquals(240, formats.get(0).getInteger(MediaFormat.KEY_WIDTH));
		assertEquals(320, formats.get(0).getInteger(MediaFormat.KEY_HEIGHT));
		assertEquals(1, formats.size());

		overlay.findViewById(R.id.fButton).performClick();
		assertEquals("HWFramePoltrateCameraCaptureService", shadowOf(app).getNextStartedActivity().getStringExtra("FromApp"));
	}

	@Test
	public void recordingsGoToThePlaceThatInternalNames() {
		// With no save_path or Internal set, recordings go to DCIM/Fake/<8-digit
		// date>/<date>-<time>.mp4. Each pair of clicks starts and stops one recording, and the
		// path is fixed at the start.
		Robolectric.buildService(HWFrameCameraCaptureService.class).create();
		View rec = windows().get(0).findViewById(R.id.RecStop);
		rec.performClick();
		String fake = Environment.getExternalStorageDirectory() + "/DCIM/Fake/";
		assertTrue(HWFrameCameraCaptureService.ffmpeg_link.matches(
				java.util.regex.Pattern.quote(fake) + "\\d{8}/\\d{8}-\\d{6}\\.mp4"));
		rec.performClick();
		String sd = Environment.getExternalStorageDirectory() + "/sd";
		// With Internal "System", the file goes to the app-specific files folder under the
		// save_path root.
		prefs().putString("save_path", sd).putString("Internal", "System").commit();
		rec.performClick();
		assertEquals(sd + "/Android/data/" + app.getPackageName() + "/files",
				new File(HWFrameCameraCaptureService.ffmpeg_link).getParent());
		rec.performClick();
		// The save-location row 標準保存先(日付フォルダなし): DCIM/Fake itself, no date folder.
		ListView places = (ListView) Robolectric.buildActivity(ExternalStorageSelectMenu.class).setup().get()
				.findViewById(R.id.listview022);
		places.performItemClick(null, 1, 1);
		rec.performClick();
		assertEquals(fake, new File(HWFrameCameraCaptureService.ffmpeg_link).getParent() + "/");
		rec.performClick();
	}

	@Test
	public void launchersWithNoPaidKeyShowThePayedTextAndTheStoreButton() {
		// Without a paid key, each launcher shows the payed text, starts no service, and its
		// button1 opens a market: URI.
		for (Class<? extends Activity> screen : new Class[] {MainActivityLandscape.class, MainActivityPoltrate.class,
				WidgetActivity.class}) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			assertEquals(app.getText(R.string.payed), ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
			assertNull(shadowOf(app).peekNextStartedService());
			activity.findViewById(R.id.button1).performClick();
			Intent store = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market", store.getData().getScheme());
		}
	}

	@Test
	public void widgetTapOpensWidgetActivity() {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		// createWidget inflates the widget layout so its image view can be clicked like a real
		// one.
		int id = shadowOf(manager).createWidget(AppWidgetFrameCamera.class, R.layout.widget_frame_camera);
		shadowOf(manager).getViewFor(id).findViewById(R.id.imageView).performClick();
		assertEquals(WidgetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tileFollowsTheCompanionCameraAndItsClickStopsOrStartsIt() {
		MyTileService tileService = Robolectric.buildService(MyTileService.class).create().get();
		Tile tile = tileService.getQsTile();
		// The tile stays inactive until ActivityManager reports the companion component running;
		// then it turns active with that label.
		tileService.onStartListening();
		assertEquals(Tile.STATE_INACTIVE, tile.getState());

		ComponentName companion = new ComponentName("com.komadoHP2.Odyssey.com.nifty.homepage2",
				"com.komadoHP2.Odyssey.com.nifty.homepage2.HWFrameCamera2CaptureService");
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = companion;
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setServices(Collections.singletonList(running));
		tileService.onStartListening();
		assertEquals(Tile.STATE_ACTIVE, tile.getState());
		assertEquals("HD Silent\n起動中", tile.getLabel().toString());

		// A click while the companion runs stops that component and sets the tile inactive. A
		// click while it is not running starts its launcher activity with AppClass and NEW_TASK
		// and sets the tile active.
		tileService.onClick();
		assertEquals(companion, shadowOf(app).getNextStoppedService().getComponent());
		assertEquals(Tile.STATE_INACTIVE, tile.getState());

		shadowOf(am).setServices(Collections.<ActivityManager.RunningServiceInfo>emptyList());
		tileService.onClick();
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals("com.komadoHP2.Odyssey.com.nifty.homepage2.MainActivity", start.getComponent().getClassName());
		assertTrue(start.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals("SilentVideoCamera", start.getStringExtra("AppClass"));
		assertEquals(Tile.STATE_ACTIVE, tile.getState());

		// with the companion app not installed the tap neither crashes nor shows its camera started
		shadowOf(app).checkActivities(true);
		tileService.onClick();
		assertEquals(Tile.STATE_INACTIVE, tile.getState());
	}

	@Test
	public void mainMenuOpensTheCameraLaunchersAndStopsTheCameras() {
		MainFreeActivity menu = Robolectric.buildActivity(MainFreeActivity.class).setup().get();
		// menu10 opens the landscape launcher and menu40 the portrait one; close stops the
		// landscape service, then the portrait one, in that order.
		menu.findViewById(R.id.menu10).performClick();
		assertEquals(MainActivityLandscape.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.menu40).performClick();
		assertEquals(MainActivityPoltrate.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.close).performClick();
		assertEquals(HWFrameCameraCaptureService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(HWFramePoltrateCameraCaptureService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
