/*
 * Reads the current video path from MainFreeActivity.currentVideo and looks up its content Uri
 * through compleate.getVideoContentUri. It then offers that Uri to a share chooser as video/mp4.
 * With no path or no Uri it shows a centred toast instead, and it finishes in every case, so it
 * never stays on screen.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

/**
 * Shares the current video (the first line of DCIM/Fake/LastFile.txt) as compleate's share does,
 * then closes.
 */
public class shareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String path = MainFreeActivity.currentVideo();
		// 登録済みならその行、なければ登録した行
		Uri videoUri = path == null ? null : compleate.getVideoContentUri(this, path);
		// The ternary on the line above short-circuits on a null path, so getVideoContentUri is
		// never called with null.
		if (videoUri == null) {
			Toast toast = Toast.makeText(this, "撮影データがありません", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Title");
			intent.setType("video/mp4");
			intent.putExtra(Intent.EXTRA_STREAM, videoUri);
			try {
				// A device with no app that can take the chooser throws ActivityNotFoundException.
				// It is caught so that finish still runs.
				startActivity(Intent.createChooser(intent, "Upload video via:"));
			} catch (ActivityNotFoundException ex) {
			}
		}
		finish();
	}
}
