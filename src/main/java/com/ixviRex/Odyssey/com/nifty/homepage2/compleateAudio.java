/*
 * Shows a finished-recording screen for a media file whose path arrives as the "SrcFile" intent
 * extra. onCreate saves that path to a text file on external storage, reads the file's duration
 * and frame size with MediaMetadataRetriever, and fills in the title, the info line and a
 * thumbnail. If reading fails, a fixed image and heading are shown instead. The share and sdcard
 * buttons work only when one specific package is installed, which app_ok records once in onCreate;
 * otherwise showDialog offers a store link. Static helpers turn a file path into a MediaStore
 * content URI, finding the row or adding it.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public class compleateAudio extends Activity{

	Context context_app;
	int clientWidth = 0;
	int clientHeight = 0;
	
	/**
	 * These stay 0 unless both the width and height metadata parse successfully.
	 */
	int srcWidth;
	int srcHeight;

	ImageView thumbLarge;
	String SrcPath = "";
	TextView Tittle;
	TextView infomation;

	ImageView Done;

	///////////////////
	ImageView share;
	ImageView sdcard;
	/**
	 * Set to 1 when the checked package is found among installed applications, otherwise 0. It is
	 * computed once in onCreate, and the share and sdcard listeners read it when tapped.
	 */
	int app_ok = 0;
	//////////////////

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context_app = getApplicationContext();

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, which is why it comes ahead of the
		// layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


		setContentView(R.layout.compleate);


		//----------------------
		//ディスプレイサイズ取得
		//----------------------
		WindowManager wm = getWindowManager();
		Display disp = wm.getDefaultDisplay();

		///dpi情報を使えるようにする！/////////////////////////////////////////////////////////////
		DisplayMetrics metrics = new DisplayMetrics();
		disp.getMetrics(metrics);
		//端末のwxhを取得します
		Display d = getWindowManager().getDefaultDisplay();
		d.getMetrics(metrics);
		clientHeight = metrics.heightPixels;
		// clientWidth and clientHeight hold the default display's size in raw pixels.
		clientWidth  = metrics.widthPixels;

		Intent intent = getIntent();
		SrcPath = intent.getStringExtra("SrcFile");
		Tittle = (TextView) findViewById(R.id.title);
		infomation = (TextView) findViewById(R.id.path);

		////////////

		thumbLarge = (ImageView) findViewById(R.id.view2);
		Done = (ImageView) findViewById(R.id.ImageView01);
		
		// The metadata, thumbnail and every button listener are set up only inside this block.
		// With no "SrcFile" extra, the screen shows the bare layout and the buttons have no
		// listeners.
		if(SrcPath != null){
		wrightLastFile(SrcPath);

		try{


			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			mmr.setDataSource(SrcPath);
			// The duration metadata is in milliseconds, and integer division truncates it to whole
			// seconds, so 3725999 ms becomes 3725. A missing key makes extractMetadata return
			// null, so the parse throws and control jumps to the catch block. A file without a
			// video width takes this path.
			long duration = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;

			int src1_width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			int src1_height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);

			srcWidth = src1_width;
			srcHeight = src1_height;
			String width = String.valueOf(src1_width);
			String height = String.valueOf(src1_height);

			//時
			long jikan = duration / 3600;
			//分
			long hun = (duration - (jikan * 3600)) / 60;
			//秒
			long seconds = duration - (( jikan * 3600) + (hun * 60));

			// The duration is split into hours, minutes and seconds. For example, 3725 s gives
			// 3725/3600 = 1 hour, (3725-3600)/60 = 2 minutes and 3725-3600-120 = 5 seconds.
			String jikan_ = "";
			String jikan_2 = "";
			String jikan_3 = "";

			// Values from 1 to 9 get a leading zero, 0 becomes "00", and anything else prints as
			// is. So 3725 s displays as "01:02:05", and 100 hours would show three hour digits.
			if (jikan < 10 && jikan > 0 ){
				jikan_ = "0"  + String.valueOf(jikan);
			} else if (jikan == 0) {
				jikan_ = "00";
			} else {
				jikan_ = String.valueOf(jikan);
			}

			if (hun < 10 && hun > 0 ){
				jikan_2 = "0"  + String.valueOf(hun);
			} else if (hun == 0) {
				jikan_2 = "00";
			} else {
				jikan_2 = String.valueOf(hun);
			}

			if (seconds < 10 && seconds > 0 ){
				jikan_3 = "0"  + String.valueOf(seconds);
			} else if (seconds == 0) {
				jikan_3 = "00";
			} else {
				jikan_3 = String.valueOf(seconds);
			}


			//文字列方成
			String dul_time = jikan_  + ":" + jikan_2 + ":" + jikan_3 ;

			Tittle.setText(SrcPath);

			// This produces text such as "1280X720  01:02:05 mpeg4"; the trailing "mpeg4" is a
			// fixed label, not read from the file.
			infomation.setText(width  + "X" + height + "  "
			+ dul_time  + " " + "mpeg4");

			Bitmap  bitmap = ThumbnailUtils.createVideoThumbnail(SrcPath,MediaStore.Video.Thumbnails.MINI_KIND);

			ThumbnailUtils.extractThumbnail(bitmap, 40, 40);
			// extractThumbnail returns a centred 200x200 crop. When no frame could be taken from
			// the file, the result is null and the CD icon is used instead.
			Bitmap bitmap_Big = ThumbnailUtils.extractThumbnail(bitmap, 200,200 );

			if (bitmap_Big == null){
				//サムネイル取得失敗音楽アイコンに差し替え
				thumbLarge.setImageResource(R.drawable.icon_cd);
			} else {
				thumbLarge.setImageBitmap(bitmap_Big);
			}

		} catch (Exception e){
			// Any exception in the block above lands here: a failed parse, an unreadable path, or
			// a thumbnail error. The path is moved into the info line under a fixed heading.
			thumbLarge.setImageResource(R.drawable.august_march);
			Tittle.setText("Grab Music Compleate");
			infomation.setText(SrcPath);
		}

		////////////////
		float rasio = (float) srcWidth /  srcHeight;


		float view_Y = 0;

		float view_X = clientWidth / rasio;
		view_Y = view_X * srcHeight;


		Log.d("-----------------" ,String.valueOf(clientWidth) + "  " + String.valueOf(clientHeight) );
		////////////////


		Done.setOnClickListener(new  View.OnClickListener() {
			public void onClick(View v) {
				try {
					Intent it = new Intent(Intent.ACTION_VIEW);
					Uri uri  = Uri.parse("file:///" + SrcPath);
					it.setDataAndType(uri, "audio/mp3");
					startActivity(it);
				} catch (Exception e) {

				}
			}
		});

		//-----------------------------------------
		//アプリのパッケージコード程を取得し
		//存在チェックを行う。
		//-----------------------------------------
		PackageManager pm = getPackageManager();
		// app_ok becomes 1 only on an exact package-name match among the applications this call
		// returns.
		List<ApplicationInfo> list = pm.getInstalledApplications(0);


		app_ok = 0;
		for (ApplicationInfo info : list) {
	    	if (info.packageName.equals(
	    		"com.komado.Odyssey.com.nifty.homepage2")) {
					app_ok = 1;
					//存在
			}
		}
		
		share = (ImageView) findViewById(R.id.share);
		
		share.setOnClickListener(new  View.OnClickListener() {
			public void onClick(View v) {
				// The share and sdcard buttons use the same gate: run the action when app_ok is 1,
				// otherwise show the purchase dialog.
				if (app_ok == 1){
					//友達に紹介
					share();
				} else {
			        //alerD
			    	String msg = "有料版完全無音ビデオカメラが必要です";
			        showDialog(msg);
				}
			}

		});

		sdcard = (ImageView) findViewById(R.id.sdcard);
		
		sdcard.setOnClickListener(new  View.OnClickListener() {
			public void onClick(View v) {
				if (app_ok == 1){
					////////////////
					//ＳＤカードに書き出す
					////////////////
					Intent sdcard;
				    // save_external_sd is started without any extras, so SrcPath is not passed to
				    // it.
				    sdcard = new Intent(compleateAudio.this,  save_external_sd.class);
				    startActivity(sdcard);
				
				} else {
			        //alerD
			    	String msg = "有料版完全無音ビデオカメラが必要です";
			        showDialog(msg);
				}
			}

		});
		
		
		}
	}
	
	/**
	 * Queries the video table for a row whose DATA column equals filePath exactly. On a match, it
	 * returns the base video URI with that row's _ID appended. With no match and a file that
	 * exists on disk, it inserts a row holding only DATA and returns the insert result. Otherwise
	 * it returns null. The cursor is closed whichever branch ran.
	 */
	public static Uri getVideoContentUri(Context context, String filePath) {
		Uri uri = null;

	    File ff = new File(filePath);

	    Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Video.Media._ID }, MediaStore.Video.Media.DATA + "=? ",
	            new String[] { filePath }, null);
	    if (cursor != null && cursor.moveToFirst()) {
	        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
	        Uri baseUri = Uri.parse("content://media/external/video/media");
	        uri = Uri.withAppendedPath(baseUri, "" + id);
	    } else if (ff.exists()) {
	        ContentValues values = new ContentValues();
	        values.put(MediaStore.Video.Media.DATA, filePath);
	        uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	    }
	    if (cursor != null) {
	        cursor.close();
	    }
	    return uri;
	}
	
	/**
	 * Same lookup-or-insert rule as getVideoContentUri, but against the audio media table.
	 */
	public static Uri getVoiceContentUri(Context context, String filePath) {
		Uri uri = null;
		File ff = new File(filePath);
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Media._ID }, MediaStore.Audio.Media.DATA + "=? ", new String[] { filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
			Uri baseUri = Uri.parse("content://media/external/audio/media");
			uri = Uri.withAppendedPath(baseUri, "" + id);
		} else if (ff.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.Media.DATA, filePath);
			uri = context.getContentResolver().insert(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (cursor != null) {
			cursor.close();
		}
		return uri;
	}
	
	/**
	 * Stores the given path as the only line of LastFile.txt under DCIM/Fake on external storage.
	 * Any exception, such as unwritable storage or a missing parent directory, is silently
	 * ignored.
	 */
	public static void wrightLastFile(String path) {
		try{

			String fname = "LastFile.txt";
			String config = Environment.getExternalStorageDirectory() +  "/DCIM/Fake/" + fname;
			// The old file is deleted only when storage reports MEDIA_MOUNTED. Otherwise, the
			// append below adds a line to whatever is already there.
			if (Environment.getExternalStorageState().equals(
			            Environment.MEDIA_MOUNTED)) {
			  File fout = new File(config);
			  if (fout.exists()) {
			    fout.delete();
			  }
			}
			// ここで書き込み先のテキストファイルが存在しなければ作る
			File file2 = new File(config);
			// mkdir creates only the last directory level, so if DCIM itself is missing the stream
			// below throws into the catch.
			file2.getParentFile().mkdir();
			// Append mode is used, but because the old file was just deleted, the result normally
			// holds one path followed by a newline.
			FileOutputStream fos = new FileOutputStream(file2, true);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
			BufferedWriter bw = new BufferedWriter(osw);
			bw.write(path + "\n");
			bw.flush();
			bw.close();
			fos.close();
			} catch (Exception e){
		}
		
	}
	
	
	//////////////////
	//動画の共有
	//////////////////

	 private void share(){

		// The audio table's content URI (registered first if missing) is used for the share
		// intent in place of the raw file path.
		Uri audioUri = getVoiceContentUri(this,SrcPath);
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Title");
		intent.setType("audio/*");
		intent.putExtra(android.content.Intent.EXTRA_STREAM,audioUri);

		try {
		startActivity(Intent.createChooser(intent, "Upload video via:"));
		} catch (ActivityNotFoundException e) {

		}
	}

	/**
	 * Returns a content URI string for the video at filePath, built from the media table base URI
	 * plus the row id, or null when no row's DATA equals the path.
	 */
	public static String getVideoContentUriFromFilePath(Context ctx, String filePath) {
		//filePathは動画ファイルのパス。例：/sdcard/dcim/..../abc.mp4
		ContentResolver contentResolver = ctx.getContentResolver();

		String videoUriStr = null;

		Log.d("first log", "Loading file " + filePath);

		// videosUri = content://media/external/video/media (or something like that)
		Uri videosUri = MediaStore.Video.Media.getContentUri("external");
		Log.d("second log", "videosUri = " + videosUri.toString());

		// mediaProjection = { MediaStore.Video.Media._ID }
		String[] mediaProjection = { MediaStore.Video.Media._ID };

		Cursor cursor = null;
		cursor = contentResolver.query(videosUri,
		                               mediaProjection, 
		                               MediaStore.Video.Media.DATA + " = ?", 
		                               new String[] { filePath }, 
		                               null);

		// A missing row leaves found false, and -1 stands in for "no id". The cursor is
		// dereferenced without a null check.
		boolean found = cursor.moveToFirst();

		// We now have the ID of the video
		int idIndex = cursor.getColumnIndex(mediaProjection[0]);
		long videoId = found ? cursor.getLong(idIndex) : -1;

		Log.d("third log", "Video ID is " + videoId);
		cursor.close();

		if(videoId != -1){
		// A found id such as 42 gives the table URI's string followed by "/42".
		videoUriStr = videosUri.toString() + "/" + videoId;
		}

		return videoUriStr;
		}
	
	////////////////
	//dialog
	////////////////

	private void showDialog(String msg) {
		// The neutral button opens the store details page for the checked package through a
		// market: URI. The positive button only dismisses the dialog.
		new AlertDialog.Builder(this)
			.setMessage(msg)
			.setNeutralButton("購入する", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try{
					//購入画面へ遷移
				    String packageName = "com.komado.Odyssey.com.nifty.homepage2";
				    Uri uri = Uri.parse("market://details?id=" + packageName);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					} catch (Exception e) {
						// This toast appears whenever the store intent fails to start, for example
						// when no app handles market: URIs.
						Toast.makeText(
								compleateAudio.this,
								"ネットワークに接続してません",
								Toast.LENGTH_SHORT)
								.show();
					}
				}
			})
			.setPositiveButton("キャンセル", new DialogInterface.OnClickListener() {				
				// Tapping a dialog button already dismisses the dialog, so no further action is
				// needed here.
				public void onClick(DialogInterface dialog, int which) {
					// 何もしない
				}
			})
			.show();
		}
	
	
	
	
}
