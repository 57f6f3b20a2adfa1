/*
 * Queries the MediaStore's external video table for file paths, keeps only those ending in .mp4 in
 * any letter case, and shows them in a list. Tapping a row starts compleate with that path as
 * SrcFile, and the option button starts finalizeOption. Info is both the adapter's data and the
 * lookup for a tapped position, so the two stay in step because Info is filled once, in onCreate,
 * before the adapter is built over it.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2.finalizer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixviRex.Odyssey.com.nifty.homepage2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's mp4 videos. A tap opens the finished screen (compleate) with the video as
 * "SrcFile"; the option button opens finalizeOption.
 */
public class HdVideoFinalizer extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Screen size in pixels, written on every onCreate; being static, it holds the values from the
	 * most recently created instance.
	 */
	public static int clientHeight;
	public static int clientWidth;
	public static int data_mode=0;//データ一覧モード
	public static int folder_mode=1;//フォルダ一覧モード
	public static int folder_list_mode=2;//選択フォルダ内の一覧モード
	/**
	 * Reset to data_mode in onCreate, so a mode left by an earlier instance does not carry over.
	 */
	public static int view_mode=data_mode;
	List<String> Info = new ArrayList<String>();
	AlertListHdVideoFileAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView, so this must
		// stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hd_video_selecter);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		clientHeight = displayMetrics.heightPixels;
		clientWidth = displayMetrics.widthPixels;
		view_mode = data_mode;

		// MediaStoreの動画からmp4だけを一覧にする
		Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATA }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				String path = c.getString(0);
				// Rows with a null path are skipped, and lower-casing lets "clip.MP4" match as
				// well as "clip.mp4".
				if (path != null && path.toLowerCase().endsWith(".mp4")) Info.add(path);
			}
			c.close();
		}
		adapter = new AlertListHdVideoFileAdapter(this, Info);
		ListView listView = (ListView) findViewById(R.id.listview022);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		findViewById(R.id.finalizeoption).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(HdVideoFinalizer.this, finalizeOption.class));
			}
		});
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, compleate.class);
		// The position indexes Info directly, because the adapter was built over this same list.
		intent.putExtra("SrcFile", Info.get(position));
		startActivity(intent);
	}
}
