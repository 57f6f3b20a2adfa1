/*
 * A foreground service that owns the camera and a floating overlay window. onCreate opens the
 * camera that faces as CameraFace asks, fills the static fields from the prefs and the display,
 * builds the overlay and goes to the foreground. The renderer sends its SurfaceTexture through
 * CameraHandler, and handleSetSurfaceTexture then points the camera preview at it and starts the
 * preview. Each new camera frame asks the GLSurfaceView to render. The overlay's buttons request
 * recordings and photos, and the renderer carries them out. closeCamera, called from the close
 * button and from onDestroy, takes all of this down again.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The floating camera: a system overlay window with the camera's live preview (GLSurfaceView and
 * CameraSurfaceRenderer), a record/stop control, a shutter, the video list and a close control.
 * The statics are what the renderer reads; the service fills them from the prefs.
 */
public class HWFrameCameraCaptureService extends Service {

	/** The mp4 that the next recording writes. */
	static String ffmpeg_link = "";
	static int surface_compleate;
	/** A photo request, which the renderer carries out on its next frame. */
	static boolean onTaken;
	static int clientWidth, clientHeight, initial_rotation, initial_portrait, preview_size_w, preview_size_h,
			aspect_reset_On, imageWidth, imageHeight, HDVideoB, cameraViewStart;
	static float syukusyou_rate, view_aspect, real_aspect, now_aspect, max_aspect;
	static boolean previeStart;
	static String MicInput, MicSelect;

	/**
	 * Static, so every instance of the service shares one encoder, and it outlives any single
	 * instance.
	 */
	static final TextureMovieEncoder sVideoEncoder = new TextureMovieEncoder();

	Camera mCamera;
	CameraHandler mCameraHandler;
	GLSurfaceView mGLView;
	CameraSurfaceRenderer mRenderer;
	View mOverlay;
	/**
	 * Follows the record button's state; closeCamera reads it to end a recording that is still
	 * running.
	 */
	boolean mRecordingEnabled;
	private WindowManager mWindowManager;
	private Button mRecButton;

	/** Hands the preview's SurfaceTexture (message 0, from the GL thread) to the camera. */
	static class CameraHandler extends Handler {
		/**
		 * A weak reference, so a message still queued after the service has gone does not keep the
		 * service alive; such a message is dropped.
		 */
		private final WeakReference<HWFrameCameraCaptureService> mWeakService;

		CameraHandler(HWFrameCameraCaptureService service) {
			// Runs on the main looper, so the camera calls in handleSetSurfaceTexture happen on
			// the main thread even though the renderer posts from its GL thread.
			super(Looper.getMainLooper());
			mWeakService = new WeakReference<HWFrameCameraCaptureService>(service);
		}

		@Override
		public void handleMessage(Message msg) {
			HWFrameCameraCaptureService service = mWeakService.get();
			if (service != null && msg.what == 0) {
				service.handleSetSurfaceTexture((SurfaceTexture) msg.obj);
			}
		}
	}

	/** The portrait camera answers true. */
	boolean portrait() {
		// onCreate and showOverlay read this to choose the rotation, the image shape and the
		// window shape; this class always answers landscape.
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int face = prefs.getInt("CameraFace", Camera.CameraInfo.CAMERA_FACING_BACK);
		int recWidth = prefs.getInt("CAMERA_WIDTH", 640);
		int recHeight = prefs.getInt("CAMERA_HEIGHT", 480);
		// The prefs may give the size either way round; taking the long and short sides makes it
		// landscape, so 480x640 becomes 640 by 480.
		int recLong = Math.max(recWidth, recHeight);
		int recShort = Math.min(recWidth, recHeight);
		// The statics are the running camera's: a second one that can't open the camera leaves them.
		if (!openCamera(face, recLong, recShort)) {
			Toast.makeText(this, "カメラを開けません", Toast.LENGTH_LONG).show();
			stopSelf();
			return;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		clientWidth = prefs.getInt("clientWidth", dm.widthPixels);
		clientHeight = prefs.getInt("clientHeight", dm.heightPixels);
		int longSide = Math.max(clientWidth, clientHeight);
		int shortSide = Math.min(clientWidth, clientHeight);
		// Long side over short side, whatever way the display is turned: 1080x1920 gives
		// 1920/1080, about 1.78.
		real_aspect = (float) longSide / (float) shortSide;
		now_aspect = real_aspect;
		max_aspect = real_aspect;
		syukusyou_rate = 0.5f;
		initial_portrait = portrait() ? 1 : 0;
		initial_rotation = initial_portrait;
		app_params.Rotation = portrait() ? 90 : 0;
		// The image follows the window's orientation: landscape keeps the long side as the width,
		// and portrait swaps the sides, so 640x480 becomes 480x640.
		imageWidth = portrait() ? recShort : recLong;
		imageHeight = portrait() ? recLong : recShort;
		HDVideoB = prefs.getInt("HDVideoB", 6500);
		MicInput = prefs.getString("MicInput", "1");
		MicSelect = prefs.getString("MicSelect", "1");
		app_params.camera_face = face;
		app_params.aspect_reset = prefs.getString(
				face == Camera.CameraInfo.CAMERA_FACING_FRONT ? "AspectFlont" : "AspectBack", "0");
		cameraViewStart = 0;
		previeStart = false;
		surface_compleate = 0;
		onTaken = false;
		showOverlay(longSide, shortSide);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(getText(R.string.app_name))
				.build();
		// The service stays in the foreground, under notification id 1, while the overlay is
		// shown.
		startForeground(1, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// If the process is killed, the system does not restart the service, so the camera is not
		// opened again without a new request.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		closeCamera();
		super.onDestroy();
	}

	/** Opens the camera that faces as asked, with the preview size nearest the recording's (landscape). */
	private boolean openCamera(int face, int recLong, int recShort) {
		try {
			Camera.CameraInfo info = new Camera.CameraInfo();
			// The loop stops at the first camera with the wanted facing; if none has it,
			// Camera.open() opens the first back-facing camera.
			for (int i = 0; i < Camera.getNumberOfCameras() && mCamera == null; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == face) {
					mCamera = Camera.open(i);
				}
			}
			if (mCamera == null) {
				mCamera = Camera.open();
			}
		} catch (RuntimeException e) {
			// Camera.open throws when the camera can't be opened, for example when it is in use;
			// onCreate then gets false and stops the service.
			mCamera = null;
		}
		if (mCamera == null) {
			return false;
		}
		Camera.Parameters parms = mCamera.getParameters();
		Camera.Size best = null;
		// An exact match with the recording size wins; otherwise the largest size listed is kept.
		// With 1280x720 wanted and only 1920x1080 and 640x480 offered, 1920x1080 is chosen.
		for (Camera.Size size : parms.getSupportedPreviewSizes()) {
			if (size.width == recLong && size.height == recShort) {
				best = size;
				break;
			}
			if (best == null || size.width * size.height > best.width * best.height) {
				best = size;
			}
		}
		if (best != null) {
			parms.setPreviewSize(best.width, best.height);
			mCamera.setParameters(parms);
		}
		// The size is read back from the camera, so the statics hold the size it really uses, even
		// when no size was set.
		Camera.Size preview = mCamera.getParameters().getPreviewSize();
		preview_size_w = preview.width;
		preview_size_h = preview.height;
		return true;
	}

	private void showOverlay(int longSide, int shortSide) {
		mOverlay = LayoutInflater.from(this).inflate(R.layout.video_overlay, null);
		// Made before the renderer, which gets it so it can post its SurfaceTexture back here.
		mCameraHandler = new CameraHandler(this);
		mGLView = (GLSurfaceView) mOverlay.findViewById(R.id.cameraPreviewSurface);
		mGLView.setEGLContextClientVersion(2);
		mRenderer = new CameraSurfaceRenderer(mCameraHandler, sVideoEncoder, new File(ffmpeg_link));
		// After the renderer is made: its constructor sets the filter back to 0.
		CameraSurfaceRenderer.changeFilterMode(Integer.parseInt(
				PreferenceManager.getDefaultSharedPreferences(this).getString("FILTER_key", "0")));
		mGLView.setRenderer(mRenderer);
		// A frame is drawn only on requestRender, which the frame-available listener and the
		// shutter button call.
		mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		mRenderer.setCameraPreviewSize(preview_size_w, preview_size_h);

		mRecButton = (Button) mOverlay.findViewById(R.id.RecStop);
		mRecButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeRecording(!mRecordingEnabled);
			}
		});
		mOverlay.findViewById(R.id.sButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read on the GL thread; requestRender asks for a frame so the request
				// is picked up even if the camera sends no new frame.
				onTaken = true;
				mGLView.requestRender();
			}
		});
		mOverlay.findViewById(R.id.fButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HWFrameCameraCaptureService.this, VideoChuser.class);
				intent.putExtra("FromApp", HWFrameCameraCaptureService.this.getClass().getSimpleName());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		mOverlay.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCamera();
				stopSelf();
			}
		});

		// Overlays need TYPE_APPLICATION_OVERLAY from API 26 on; older versions use
		// TYPE_SYSTEM_ALERT.
		int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		// The window is the display scaled by syukusyou_rate, so a 1920x1080 display at 0.5 gives
		// a 960x540 landscape window.
		int w = (int) ((portrait() ? shortSide : longSide) * syukusyou_rate);
		int h = (int) ((portrait() ? longSide : shortSide) * syukusyou_rate);
		// Not focusable, so key input still goes to the app underneath; the screen stays on while
		// the window is shown.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(w, h, type,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mWindowManager.addView(mOverlay, lp);
	}

	void handleSetSurfaceTexture(SurfaceTexture st) {
		if (mCamera == null) {
			return;
		}
		// A frame sent before the window closed may arrive after closeCamera has let go of mGLView.
		final GLSurfaceView view = mGLView;
		// Each camera frame on this texture asks for one render, which matches
		// RENDERMODE_WHEN_DIRTY.
		st.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
			@Override
			public void onFrameAvailable(SurfaceTexture surfaceTexture) {
				view.requestRender();
			}
		});
		try {
			mCamera.setPreviewTexture(st);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}
		// The preview starts only after the texture is set, so the first frames already land on
		// it.
		mCamera.startPreview();
	}

	/** Record on: a new file under the save place. Off: its path goes to DCIM/Fake/LastFile.txt. */
	void changeRecording(boolean on) {
		mRecordingEnabled = on;
		if (on) {
			ffmpeg_link = newVideoPath();
		} else {
			// ffmpeg_link still holds the path of the recording that is ending; only the next
			// switch to on replaces it.
			compleateAudio.wrightLastFile(ffmpeg_link);
		}
		mRenderer.changeRecordingState(on);
		mRecButton.setText(on ? R.string.toggleRecordingOff : R.string.toggleRecordingOn);
	}

	/** "System": the app's folder under save_path; "OK": save_path; "NG2": DCIM/Fake; else DCIM/Fake/<date>. */
	String newVideoPath() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String defult_path = Environment.getExternalStorageDirectory() + "/DCIM/Fake";
		String save_path = prefs.getString("save_path", defult_path);
		String internal = prefs.getString("Internal", "NG");
		// The same moment names both the day folder and the file (yyyyMMdd and yyyyMMdd-HHmmss),
		// so the two always agree, even across midnight.
		Date now = new Date();
		File dir;
		if (internal.equals("System")) {
			dir = new File(save_path + "/Android/data/" + getPackageName() + "/files");
		} else if (internal.equals("OK")) {
			dir = new File(save_path);
		} else if (internal.equals("NG2")) {
			dir = new File(defult_path);
		} else {
			dir = new File(defult_path + "/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
		}
		// mkdirs creates any missing parent folders and does nothing when the folder already
		// exists.
		dir.mkdirs();
		return new File(dir, new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(now) + ".mp4").getPath();
	}

	/** Ends a recording, takes the window down and releases the camera. */
	void closeCamera() {
		// A running recording is ended through changeRecording, so its path is still recorded and
		// the button text is reset.
		if (mRecordingEnabled) {
			changeRecording(false);
		}
		if (mGLView != null) {
			final CameraSurfaceRenderer renderer = mRenderer;
			// Queued before onPause, so notifyPausing runs on the GL thread, where the renderer's
			// GL objects live, before that thread pauses.
			mGLView.queueEvent(new Runnable() {
				@Override
				public void run() {
					renderer.notifyPausing();
				}
			});
			mGLView.onPause();
			// After the GL thread's last frame, which may still have started a recording: no frame
			// comes to the renderer again to stop it.
			if (sVideoEncoder.isRecording()) {
				sVideoEncoder.stopRecording();
			}
			// With the field null, a second closeCamera skips this part, as when onDestroy follows
			// the close button's stopSelf; the overlay and camera parts are guarded the same way.
			mGLView = null;
		}
		if (mOverlay != null) {
			mWindowManager.removeView(mOverlay);
			mOverlay = null;
		}
		if (mCamera != null) {
			// The preview is stopped before the camera is released, and the field is then set to
			// null so a second call does nothing.
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
}
