/*
 * Shows a finished video whose path arrives in the SrcFile intent extra. onCreate records the path
 * in LastFile.txt on external storage, reads the video's duration and size to fill the title and
 * info lines, and shows a 200 x 200 thumbnail. The Done button opens the video through a
 * MediaStore content URI. The share and SD card buttons act only when a package with a fixed name
 * is installed; otherwise they show a purchase dialog. Two static helpers map a file path to a
 * MediaStore video URI: one inserts a row for an unindexed file, the other only looks one up.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2.finalizer;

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

import com.ixviRex.Odyssey.com.nifty.homepage2.R;
import com.ixviRex.Odyssey.com.nifty.homepage2.save_external_sd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

public class compleate  extends Activity {
	String SrcPath = "";
	int clientWidth = 0;
    int clientHeight = 0;
    int app_ok = 0;
	TextView Tittle,infomation;
	ImageView thumbLarge,Done,share,sdcard;
	Context context_app;
	/**
	 * Both stay 0 when the metadata can't be read.
	 */
	int srcWidth,srcHeight;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen
		context_app = this.getApplicationContext();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before setContentView, so it follows the flag changes but comes ahead of the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.compleate);
        WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        d = getWindowManager().getDefaultDisplay(); 
        d.getMetrics(metrics); 
        clientHeight = metrics.heightPixels;
        clientWidth = metrics.widthPixels;	// スクリーンの幅を取得
        Intent intent = getIntent();
     	 SrcPath = intent.getStringExtra("SrcFile");
     	 // Runs before the null check, so a missing SrcFile extra still writes a line, the text
     	 // null.
     	 wrightLastFile(SrcPath);
        Tittle = (TextView)findViewById(R.id.title);
        infomation = (TextView)findViewById(R.id.path);
        thumbLarge = (ImageView)findViewById(R.id.view2);
        Done = (ImageView)findViewById(R.id.ImageView01);
        // This block also encloses every button listener below, so with no path the layout is
        // shown but its buttons do nothing.
        if (SrcPath != null) {
		try {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(SrcPath);
			// Duration metadata is in milliseconds and is cut to whole seconds; a missing key
			// makes parseLong throw, which lands in the catch.
			long duration = Long.parseLong(retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000L;
			 int src1_width = Integer.parseInt(retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			 int src1_height = Integer.parseInt(retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			 retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			 retriever.release();
			 srcWidth = src1_width;
			 srcHeight = src1_height;
			String width = String.valueOf(src1_width);
			String height = String.valueOf(src1_height);
			// Example: 3725 s gives h = 1, m = 2 and s = 5, shown as 01:02:05. Each part under 10
			// gets a leading zero, and hours of 100 or more print in full.
			long h = duration / 3600;
			long m = (duration - h * 3600) / 60;
			long s = duration - (h * 3600 + m * 60);
			String hs, ms, ss;

			if (h < 10 && h > 0)
				hs = "0" + String.valueOf(h);
			else if (h == 0)
				hs = "00";
			else
				hs = String.valueOf(h);

			if (m < 10 && m > 0)
				ms = "0" + String.valueOf(m);
			else if (m == 0)
				ms = "00";
			else
				ms = String.valueOf(m);

			if (s < 10 && s > 0)
				ss = "0" + String.valueOf(s);
			else if (s == 0)
				ss = "00";
			else
				ss = String.valueOf(s);

			String dul_time = hs + ":" + ms + ":" + ss;

			Tittle.setText(SrcPath);
			// The mpeg4 label is fixed text, not read from the file.
			infomation.setText(width + "X" + height +"  "+ dul_time + " mpeg4");
			Bitmap bitmap1 = ThumbnailUtils.createVideoThumbnail(SrcPath,MediaStore.Images.Thumbnails.MINI_KIND);
			ThumbnailUtils.extractThumbnail(bitmap1, 40, 40);
			// Scales the frame to a 200 x 200 thumbnail; a null result, as when no frame could be
			// taken, falls back to the CD icon.
			Bitmap bit_t = ThumbnailUtils.extractThumbnail(bitmap1, 200, 200);
			if (bit_t == null){thumbLarge.setImageResource(R.drawable.icon_cd);}
			else   thumbLarge.setImageBitmap(bit_t);
		} catch (Exception e) {
			// Unreadable metadata still shows the path, with the CD icon as for a missing frame.
			Tittle.setText(SrcPath);
			thumbLarge.setImageResource(R.drawable.icon_cd);
		}
        float rasio  = (float)srcWidth / (float)srcHeight;
        float view_X = clientWidth / rasio;
        float view_Y = view_X *  srcHeight;
	    Log.d("-----------------",String.valueOf(clientWidth) + "  "+String.valueOf(clientHeight));
        Done.setOnClickListener(new View.OnClickListener() {
        	
			public void onClick(View v) {
					try { 
									  // open the video in a viewer app
									  Intent intent = new Intent(Intent.ACTION_VIEW);
									  File file = new File(SrcPath);
									  // Uses the helper that inserts a MediaStore row when the
									  // file isn't indexed yet; any failure to build or launch the
									  // intent is ignored.
									  Uri uri = getVideoContentUri(context_app, SrcPath);
									  intent.setData(uri);
									  startActivity(intent);
									
								                 }
					 catch (Exception e) {};
			}  //public void onClick(View v) 
		});              //Done.setOnClickListener(new OnClickListener()
        
        
        // 有料版がインストールされているか確認
    PackageManager pm = this.getPackageManager();
    // app_ok becomes 1 if any installed package matches the fixed name, and it gates both the
    // share and SD card buttons.
    List<ApplicationInfo> list = pm.getInstalledApplications(0);
    
    app_ok = 0;
    for (ApplicationInfo info : list) {
        if ( info.packageName.equals("com.komado.Odyssey.com.nifty.homepage2") ) {
        	app_ok = 1;
        }
    }
    share = (ImageView)findViewById(R.id.share);
    share.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			 
			if(app_ok == 1){ share();}
			else {  
				showDialog("有料版完全無音ビデオカメラが必要です");}
		}
    	});
    sdcard = (ImageView)findViewById(R.id.sdcard);
    sdcard.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if(app_ok == 1){ 
			    // Starts save_external_sd with no extras, so this intent passes it no path.
			    Intent intent_sd = new Intent(compleate.this,save_external_sd.class);
		        startActivity(intent_sd); 
				}
			else {  
				showDialog("有料版完全無音ビデオカメラが必要です");
				}
		}
    	});
	}
}  //public void onCreate(Bundle

 public static Uri getVideoContentUri(Context context, String filePath) {
	  Uri uri = null;
	  File ff = new File(filePath);
	  
	  Cursor cursor = context.getContentResolver().query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
	   new String[] { MediaStore.Video.Media._ID },
	   MediaStore.Video.Media.DATA + "=? ",new String[] { filePath }, null);
	  
	  if (cursor != null && cursor.moveToFirst()) {
		int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
		Uri baseUri = Uri.parse("content://media/external/video/media");
		uri = Uri.withAppendedPath(baseUri, "" + id);
	} else if (ff.exists()) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, filePath);
		uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	}
	  if (cursor != null) cursor.close();
	  return uri;}

 /**
  * Deletes any old file only when storage is mounted, then opens it for append, so normally the
  * file holds just this one path line. mkdir creates only the last folder, so a missing DCIM makes
  * opening the stream fail; every exception is swallowed.
  */
 public void wrightLastFile(String path){
 		try{
 		String fileLast = Environment.getExternalStorageDirectory() +"/DCIM/Fake/LastFile.txt";
 		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
 			File fout = new File(fileLast);
 			if(fout.exists()){fout.delete();}}
         // ファイル・ストリームを作成する
         File file = new File(fileLast);
         file.getParentFile().mkdir();
         FileOutputStream fos =  new FileOutputStream(file,true); //true で追記
         OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
         BufferedWriter bw = new BufferedWriter(osw);
         bw.write(path+"\n");
         bw.flush();
         bw.close();
         fos.close();
 		}catch (Exception e)
     	   {}}

private void share() {	
	
	// Uses the lookup-only helper, so unlike the Done button, a video not yet in MediaStore makes
	// share return without doing anything.
	String videoUri =  getVideoContentUriFromFilePath(this, SrcPath);
	if (videoUri == null) return;
	// Sends the content URI as a video/mp4 stream through a chooser, and an
	// ActivityNotFoundException is ignored.
	Intent videoShareIntent = new Intent(Intent.ACTION_SEND); 
	videoShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Title");
	videoShareIntent.setType("video/mp4");
	videoShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(videoUri));
	try {
		startActivity(Intent.createChooser(videoShareIntent, "Upload video via:"));
	} catch (ActivityNotFoundException ex) {
	}
	
}

public static String getVideoContentUriFromFilePath(Context ctx, String filePath) {
    /**   Returns the MediaStore content URI of a video file, e.g.
     *     content://media/external/video/media/724
     */
    ContentResolver contentResolver = ctx.getContentResolver();
 
    String videoUriStr = null;
 
    Log.d("first log", "Loading file " + filePath);
 
    Uri videosUri = MediaStore.Video.Media.getContentUri("external");
 
    Log.d("second log", "videosUri = " + videosUri.toString());
 
    String[] projection = {MediaStore.Video.VideoColumns._ID};
 
    // LIKE treats any % or _ in the path as a wildcard, and only the first matching row is read.
    Cursor cursor = contentResolver.query(videosUri, projection, MediaStore.Video.VideoColumns.DATA + " LIKE ?", new String[] { filePath }, null);
    if (cursor == null) return null;
    if (!cursor.moveToFirst()) {
        cursor.close();
        return null;  // No match
    }
 
    int columnIndex = cursor.getColumnIndex(projection[0]);
    long videoId = cursor.getLong(columnIndex);
 
    Log.d("third log", "Video ID is "+videoId);
 
    cursor.close();
 
    // The ID is returned as a URI string built on the external video collection, not as a Uri.
    if (videoId != -1) {
        videoUriStr = videosUri.toString() + "/" + videoId;
        return videoUriStr;
    }
 
    return null;  // No match
}

/**
 * The neutral button opens the store page for the fixed package name and shows a toast if starting
 * that activity throws. The positive button only closes the dialog.
 */
private void showDialog(String msg) {
	new AlertDialog.Builder(this)
			.setMessage(msg)
                  
			.setNeutralButton("購入する",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							try {
								// 有料版Link
								String package_name = "com.komado.Odyssey.com.nifty.homepage2";
								Uri uri = Uri.parse("market://details?id="
										+ package_name);
								Intent it = new Intent(Intent.ACTION_VIEW, uri);
								startActivity(it);
							} catch (Exception e) {
								Toast.makeText(compleate.this, "ネットワークに接続してません", Toast.LENGTH_SHORT).show();
							}
						}
					}).setPositiveButton("キャンセル",
                    new DialogInterface.OnClickListener() {
                  	public void onClick(DialogInterface dialog, int which) {
                  		}
                    }).show();
}
}
