/*
 * Each button is wired either directly or through entry(), which builds the Intent at click time.
 * The three editing effects get the path that currentVideo() reads from a text file. Close stops
 * both the landscape and the portrait capture service, whichever is running. Settings picks the
 * Pro or the Free preference screen from the "Payed" preference.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.HdVideoFinalizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The main menu. Each button starts one of the screens that nothing else in the app starts.
 */
public class MainFreeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature is refused.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.free_menu);
		// The launchers start the camera services only for the paid version.
		entry(R.id.menu10, MainActivityLandscape.class, false);
		entry(R.id.menu40, MainActivityPoltrate.class, false);
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both services are stopped, since the button cannot know which one runs; stopping
				// one that is not running does nothing.
				stopService(new Intent(MainFreeActivity.this, HWFrameCameraCaptureService.class));
				stopService(new Intent(MainFreeActivity.this, HWFramePoltrateCameraCaptureService.class));
			}
		});
		entry(R.id.menu1, VideoChuser.class, false);
		entry(R.id.menu2, EditorMenu.class, false);
		entry(R.id.menu3, DragnDropActivity.class, false);
		// True: these three edit the last recording and are not started without one.
		entry(R.id.menu4, effect_frame_trim.class, true);
		entry(R.id.menu5, effect_frame_grab.class, true);
		entry(R.id.menu6, effect_frame_gif.class, true);
		entry(R.id.menu7, ExternalStorageSelectMenu.class, false);
		entry(R.id.menu8, HdVideoFinalizer.class, false);
		// Settings: the Pro screen for the paid version, else the Free one.
		findViewById(R.id.menu9).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no stored value the default "FreeVo" leads to the Free screen; only exactly
				// "ProVo" opens the Pro one.
				String payed = PreferenceManager.getDefaultSharedPreferences(MainFreeActivity.this)
						.getString("Payed", "FreeVo");
				startActivity(new Intent(MainFreeActivity.this, payed.equals("ProVo")
						? PreferenceMainSettingHdVideoCamera.class : PreferenceMainSettingHdVideoCameraFree.class));
			}
		});
	}

	/**
	 * Makes the button start the screen. A screen that edits the current video gets it as
	 * "SrcFile"; with no current video it is not started.
	 */
	private void entry(int id, final Class<?> screen, final boolean currentVideo) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainFreeActivity.this, screen);
				if (currentVideo) {
					// Read at each click, so a recording made after onCreate is picked up.
					String path = currentVideo();
					if (path == null) {
						Toast.makeText(MainFreeActivity.this, "撮影データがありません", Toast.LENGTH_LONG).show();
						return;
					}
					intent.putExtra("SrcFile", path);
				}
				startActivity(intent);
			}
		});
	}

	/** The current video: the first line of DCIM/Fake/LastFile.txt, or null when there is none. */
	static String currentVideo() {
		try {
			BufferedReader br = new BufferedReader(new FileReader(new File(
					Environment.getExternalStorageDirectory() + "/DCIM/Fake/LastFile.txt")));
			// Only the first line counts. An empty file gives null here, and a blank first line
			// gives an empty path, which is still passed on.
			String path = br.readLine();
			br.close();
			return path;
		} catch (Exception e) {
			return null;
		}
	}
}
