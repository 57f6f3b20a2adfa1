/*
 * Trims and re-encodes a video. It reads the source path and the start and end seconds from the
 * intent, builds a Trim_ output path through Resize_progress.get_savepath, creates its folder, and
 * starts TrimTask. On a background thread the task reads the source size and the bitrate and scale
 * preferences, then hands everything to Resize_progress.transcode. It forwards transcode's
 * percentages to the circular bar and the text on the UI thread. On success it opens compleate
 * with the output file, on failure it shows a toast, and in both cases the screen finishes.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * Cuts SrcFile from StartPosition to EndPosition (seconds, from effect_frame_trim) and re-encodes
 * it at HDVideoB kbps and pict_rate % of its size into DCIM/Fake/Editor/yyyyMMdd/, showing the
 * progress, then opens compleate with the new file.
 */
public class trim_progress extends Activity {

	String SrcPath;
	int start_pos;
	int end_pos;
	String OutputFilePath = "";

	private HoloCircularProgressBar mHoloCircularProgressBar;
	TextView progressText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.progress);

		Intent intent = getIntent();
		this.SrcPath = intent.getStringExtra("SrcFile");
		// Both positions default to 0 when the extra is missing, so a bare intent asks transcode
		// for the range from 0 to 0 seconds.
		this.start_pos = intent.getIntExtra("StartPosition", 0);
		this.end_pos = intent.getIntExtra("EndPosition", 0);

		mHoloCircularProgressBar = (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar);
		mHoloCircularProgressBar.setProgressColor(Color.rgb(29, 238, 222));
		mHoloCircularProgressBar.setProgressBackgroundColor(Color.WHITE);
		mHoloCircularProgressBar.setMarkerEnabled(false);
		mHoloCircularProgressBar.setThumbEnabled(false);
		mHoloCircularProgressBar.setProgress(0f);
		progressText = (TextView) findViewById(R.id.textView1);
		progressText.setText("0%");

		OutputFilePath = Resize_progress.get_savepath("Trim_");
		// The dated folder is made here, before the task starts, so the output file can be created
		// in it.
		new File(OutputFilePath).getParentFile().mkdirs();

		new TrimTask().execute();

		ImageButton back = (ImageButton) findViewById(R.id.imageButton1);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				trim_progress.this.finish();
			}
		});
	}

	class TrimTask extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(trim_progress.this);
			// The preference holds kbps and the encoder takes bits per second: the default 6500
			// becomes 6,500,000.
			int bitRate = sp.getInt("HDVideoB", 6500) * 1000;
			// The scale is stored as a string percentage, for example "75" for three quarters of
			// the source size.
			int rate = Integer.parseInt(sp.getString("pict_rate", "100"));
			try {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(SrcPath);
				// extractMetadata gives a string; if it is missing, parseInt throws a
				// RuntimeException, which the catch below turns into a false result.
				int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
				int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
				// Below, each side is scaled by rate percent and rounded down to even. For
				// example, 1366 wide at 50 gives 683, which becomes 682. Seconds become
				// microseconds through a long multiply, so a 3000 s end (3,000,000,000 µs) does
				// not overflow int.
				retriever.release();
				// Encoders take even sizes only.
				Resize_progress.transcode(SrcPath, OutputFilePath, width * rate / 100 / 2 * 2, height * rate / 100 / 2 * 2,
						bitRate, start_pos * 1000000L, end_pos * 1000000L, new Resize_progress.Progress() {
							public void onProgress(int percent) {
								// publishProgress hands the percentage to onProgressUpdate on the
								// UI thread.
								publishProgress(percent);
							}
						});
				return true;
			} catch (IOException | RuntimeException e) {
				// Any I/O or runtime failure from reading metadata or transcoding ends as false,
				// which onPostExecute reports with a toast.
				return false;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// The bar takes a fraction, so 40 becomes 0.4f, while the text shows "40%".
			mHoloCircularProgressBar.setProgress(progress[0] / 100f);
			progressText.setText(progress[0] + "%");
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// Forces the display to 100% before leaving, even if the last published value was
				// lower.
				onProgressUpdate(100);
				Intent intent = new Intent(trim_progress.this, compleate.class);
				intent.putExtra("SrcFile", OutputFilePath);
				startActivity(intent);
			} else {
				Toast.makeText(trim_progress.this, "変換できませんでした", Toast.LENGTH_LONG).show();
			}
			// Runs in both branches, so the progress screen is never left behind once the task
			// ends.
			trim_progress.this.finish();
		}
	}
}
