/*
 * Lists the device's MP4 videos as thumbnails and hands a tapped file to zipper_choser.
 * AsyncReordTask walks the MediaStore video table row by row, loads or makes a 190-pixel thumbnail
 * for each matching path, stores new ones as JPEG files under DCIM/Fake/Cash, and posts each path
 * to draw_handler, which appends it to the list on the UI thread. Static flags coordinate the
 * work: isReordTask keeps a second scan from starting, isCancel stops a running one at its next
 * row, and callback_on decides whether onPause finishes the activity. The chosen path is written
 * to DCIM/Fake/LastFile.txt, which onCreate, the preview tap and the pick-mode exit read back.
 * Rotation and merge helpers build ffmpeg command lines, run them with ProcessBuilder and copy
 * each output line into progress_Str.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.Cache;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Activity that lists device videos as thumbnails and hands the chosen file to zipper_choser. Most
 * state is static, so values such as view_mode and isReordTask outlive this instance and carry
 * over to the next launch in the same process.
 */
public class EditorMenu extends Activity  implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
{
	/**
	 * Set together with ffmpeg_link90 each time a file is chosen; CounterRotationTask reads both
	 * when its background work starts.
	 */
	String ffmpeg_link;//編集元
	/**
	 * Built as DCIM/Fake/ plus a timestamp prefix and the source's file name, so each selection in
	 * a new second yields a new output name; both background tasks register this path in
	 * MediaStore once ffmpeg is done.
	 */
	String ffmpeg_link90;//編集先パス
	/**
	 * Read from the "save_path" preference, with DCIM/Fake as the fallback, whenever a file is
	 * chosen.
	 */
	String save_path;//編集ファイルの保存先
	/**
	 * marge_video writes the rescaled copy here; the name carries a timestamp so runs in different
	 * seconds don't collide.
	 */
	String ffmpeg_temp;//映像結合用変数	
	FileInfo fileparent;

	File outputFilename;
	String outputFilePath;
	String outputFileStringName;
	Uri imageUri;
	ImageView imageView1;	

	ProgressBar wait_progress;
	File wavfile;
	OutputStream ffmpegOutStream;
	/**
	 * First element of every ffmpeg command list, so it must hold the executable path before any
	 * rotation or merge runs.
	 */
	private String mFfmpegInstallPath;//ffmpegの実行パス
	ListView listView;
	TextView tv1,tv2,tv3,tv4;
	TextView title;
	/**
	 * Index picked in the filter dialog; it follows the order in which filterListData adds
	 * entries, starting at 0 for the first.
	 */
	public static int shader_no=0;
	public static int end_sarch=0;
	int minSize;
	ImageButton menu_btn;//メニューボタン
	TextView titleText;
	/**
	 * 1 from a scan's onPreExecute until its onPostExecute. Every place that starts a scan checks
	 * for 0 first, so only one AsyncReordTask fills the shared static lists at a time, even across
	 * activity instances.
	 */
	public static int isReordTask=0;
	public static int FreeVer=1;
	/**
	 * Reset to mode_call at each onCreate and raised to mode_pick for a PICK launch; Back then
	 * asks whether to return the last file instead of just finishing.
	 */
	public static int intent_mode=0;//起動モード メディアPickから呼び出されたかどうか
	public static int mode_call=0;//メディア呼び出されていない状態の平常値
	public static int mode_pick=1;//メディア呼び出された状態
	private LruCache<String, Bitmap> mLruCache;
	public static Intent intentCall;
	public static SurfaceHolder holder;
	/**
	 * Display size in pixels, taken once in onCreate.
	 */
	public static int clientHeight;
	public static int clientWidth;
	public static int set_color=Color.WHITE;
	/**
	 * 1 routes a chosen file's size into src1_* and shows it in imageView1 as Video1_Src; any
	 * other value fills src2_* instead. Tapping the preview sets it back to 1.
	 */
	public static int select_video=1;//動画切り替え変数
	Context context_app;
	public static int data_mode=0;//データ一覧モード　最初はこのモード
	public static int folder_mode=1;//フォルダ一覧モード
	public static int folder_list_mode=2;//選択フォルダ内の一覧モード
	public static String select_dir="";//選択されたディレクトリ
	/**
	 * One of data_mode, folder_mode or folder_list_mode. AsyncReordTask reads it on every row, so
	 * changing it mid-scan changes what the rest of that scan collects.
	 */
	public static int view_mode=data_mode;
	/**
	 * Folder mode collects every matching video path here during the row loop; the pass after the
	 * loop reduces it to one entry per parent directory.
	 */
	public static List<String> VideoFolderList = new ArrayList<String>(); 
	/**
	 * Parent directories already listed in folder mode; a directory found here is not listed
	 * again.
	 */
	public static  HashSet<String> VideoFolderHList=new HashSet<String>();
	/**
	 * Holds the latest line of ffmpeg output; progress_handler slices a fixed character range out
	 * of it.
	 */
	public static String progress_Str="";//プログレスの文字列 書き出し用
	public static long lastOffset=0;
	public static long play_pos=0;
	public static float speed=1;
	private static long ONE_SEC_TO_NANO = TimeUnit.SECONDS.toNanos(1);
	private static long ONE_MILLI_TO_NANO = TimeUnit.MILLISECONDS.toNanos(1);
	public static long mDeltaTimeUs = -1;
	
	String CacheName;
	String DeleteFile;
	
	/**
	 * Checked once per row at the top of the scan loop, so setting it stops a scan after the row
	 * in progress, not at once. Each place that starts a scan clears it first.
	 */
	public static boolean isCancel = false;
	/**
	 * Counts entries already posted to draw_handler in the current scan; onPreExecute resets it to
	 * 0.
	 */
	public static int Background_position = 0;//バックグランド処理で何番まで処理が進んだか
	public static int exit_flag=0;
	public static int total_file_no = 0;
	public static int delete_position = 0;
	public static List<String> thumblist = new ArrayList<String>();
	public static List<String> thumbData = new ArrayList<String>();
	public static List<Bitmap> thumBitmaplist = new ArrayList<Bitmap>();
	public static List<String> thumUri = new ArrayList<String>();
	public static int file_list_no = 0;
	private List<String> folderList = new ArrayList<String>(); 
	public static List<String> TumbnailList= new ArrayList<String>();
	List<String> Info = new ArrayList<String>();	
	String SrcPath;
	public static String delete_file = "";
	public static String copy_file = "";

	public static String copy_name = "";
	public static int orientation_count=0;
	public static int total_orientation = 0;
	public  Dialog filterDialog;
	/**
	 * Code that opens another screen of its own sets this to 1 first; onPause then resets it, so
	 * each 1 covers one pause only.
	 */
	public static int callback_on=0;//0のままonPauseに来たら終了する
	public final int ID_PROGRESS_THUMBNAIL = 1;
	public final int ID_PROGRESS_COPY = 1;
	public final int ID_PROGRESS_DELETE = 2;
	public final int ID_PROGRESS_TRANSFER = 3;

	ProgressBar SaveProgress;
	/**
	 * Same value, 0, as REQ_CODE_PICK_ORIGINAL_FILE, so a pick started from showRescuDialog comes
	 * back through this case in onActivityResult.
	 */
	private static final int REQUEST_FILESELECT = 0;
	
	ArrayAdapter<String> SPadapter;
	public static List<String> MIME = new ArrayList<String>();
	public static int select_mode = 0;
	public static int copy_mode = 0;	
	public static String copy_src="";
	public static String[] recent_backup = new String[50];
	
	public static String[] mime = new String[10];
	public static String[] action = new String[10];
	TextView TitleText;

	
	//この辺からリスト表示に関するもろもろ
	static ArrayAdapter<String> adapter;
	/**
	 * Grown by draw_handler in the same call that adds the path to adapter, so one list position
	 * indexes both; onItemClick and onItemLongClick rely on that.
	 */
	public static List<FileInfo> listFileInfo    = new ArrayList<FileInfo>();  
	/**
	 * Row last tapped or long-pressed; the delete dialog reads it when deletion is confirmed.
	 */
	public static FileInfo fileinfo;
	public static String FolderDir="";
	public static String old_dir="";
	private static final int MENUID_FILE	= Menu.NONE + 0;
	private static final int MENU_ID_MENU1 = Menu.NONE + 2;
	private static final int MENU_ID_MENU2 = Menu.NONE + 3;
	private static final int MENU_ID_MENU3 = Menu.NONE + 4;
	private static final int MENU_ID_MENU4 = Menu.NONE + 5;
	private static final int MENU_ID_MENU5 = Menu.NONE + 6;
	private static final int MENU_ID_MENU6 = Menu.NONE + 7;
	private static final int MENU_ID_MENU7 = Menu.NONE + 8;
	private static final int MENU_ID_MENU8 = Menu.NONE + 9;
    
	public static String target_pict_path="";
	
	/**
	 * Updated only for positions above 0, so tapping the first row keeps the previous value.
	 */
	public static int select_position=0;
	private Handler handler = new Handler();	
	View decor;
	private List<String> dirList = new ArrayList<String>();
	private String m_strInitialDir = "/";

	boolean _abort;
	Thread _thread;
	MediaFormat audio_format;
	ContentResolver contentResolver;
	private long elapsedTime;
	MediaFormat format;
	private int[] fpsBuffer;
	private int fpsCnt;
	private long lastPresentationTimeUs;
	private AudioTrack mAudioTrack;
	Surface mDecoderSurface;
	private boolean mFlushed;
	private FrameLayout mFrameLayout;
	private ByteBuffer[] mInputBuffers;
	private long mLastPresentationTimeUs;
	private MediaCodec mMediaCodec;
	private ByteBuffer[] mOutputBuffers;
	TextureView mTextureView;
	private int maxFps;
	private long nstartTime;
	private long oneCycle;
	private ProgressDialog progressDialog;
	String select_src;
	private long sleepTime;
	private long startMs;
	private long startTime;
	int surface_h;
	int surface_w;
	/**
	 * Latest scan task; replaced each time a scan starts.
	 */
	AsyncReordTask task;
	CounterRotationTask rotationTask;
	MargeVideoTask task3;
	String FromApp = "";
	ArrayList<Map<String,Object>> effectlist = new ArrayList<Map<String,Object>>();
	/**
	 * Values for Video_Sarch: All_Sarch lists every MP4 on the device, Fake_Data only paths
	 * containing DCIM/Fake.
	 */
	int All_Sarch = 0;
	int Fake_Data = 1;
	int Internal_DCIM = 2;
	/**
	 * Instance field, unlike view_mode, so each new activity starts with the whole-device search
	 * and the search dialog switches it.
	 */
	int Video_Sarch = 0;
	boolean rescan = false;//検索モード切替で止めたスキャンの後に再スキャンする
	
	/**
	 * Fills the list in the background: onPreExecute empties the shared lists, doInBackground
	 * walks MediaStore rows and posts one message per listed item to draw_handler, and
	 * onPostExecute refreshes the view and starts any queued rescan.
	 */
	public class AsyncReordTask extends AsyncTask<Void, Void, String>{
		
		Uri uri;
		/**
		 * Taken when the task object is built, on the UI thread, so rows added during the scan are
		 * not reached, and rows removed during it make the last reads fail; those rows fall into
		 * the catch and are skipped.
		 */
		int count = getCount();
		String uri_path=null;
		String path = null;

		/**
		 * Clears adapter and listFileInfo together so their positions stay aligned for the new
		 * scan, and raises isReordTask before doInBackground starts.
		 */
		@Override
		protected void onPreExecute() {
			listFileInfo.clear();
			adapter.clear();
			thumBitmaplist.clear();
			thumUri.clear();
			Background_position = 0;
			VideoFolderList.clear();
			VideoFolderHList.clear();
			isReordTask = 1;//バックグランド処理が発動されたことを宣言
		}

		/**
		 * Runs on a worker thread; it fills only the static lists and posts to draw_handler,
		 * leaving the adapter to the UI thread.
		 */
		@Override
		protected String doInBackground(Void... params) {
			//バックグラウンド処理
			for(int i = 0; i < count; i++){
				// A cancel takes effect here, between rows; the row already started is finished
				// first.
				if(isCancel==true)break;
				try{
					ContentResolver resolver = getContentResolver();
					// Each row runs a fresh unsorted query of the whole video table and reads row
					// i, so the scan costs one query per row; any failure on a row, such as a null
					// DATA value, lands in the catch below and skips just that row.
					Cursor c = resolver.query(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							null, null, null, null);
					c.moveToPosition(i);

					int dataIndex = c.getColumnIndex(MediaStore.Video.Media.DATA);
					String data_path = c.getString(dataIndex);
					c.close();

					// Matches the four case spellings of .mp4 anywhere in the path, not only at
					// the end, so a path such as /a/b.mp4.tmp also matches.
					if (data_path.indexOf(".mp4")>=0||data_path.indexOf(".MP4")>=0||data_path.indexOf(".Mp4")>=0||data_path.indexOf(".mP4")>=0) {
						// Prefix for the Fake_Data search; a row qualifies there only when its
						// path contains it.
						String fake=Environment.getExternalStorageDirectory()+"/DCIM/Fake";
						path = data_path;
						uri_path = path;
						///////////////////////////////////////////// 端末全体サーチ ////////////////////////////////////////////
						if(Video_Sarch==All_Sarch){
							// Folder mode defers thumbnails: paths are only collected here and
							// grouped after the loop.
							if(view_mode==folder_mode){
								VideoFolderList.add(path);
							}
							else if(view_mode==data_mode){
								File f=new File(path);
								// Thumbnail lookup order: Cache first, then the JPEG file read by
								// getCachedBitmap, which is copied into Cache; only when both miss
								// is a frame decoded from the video and saved to both.
								if (Cache.getImage(path) != null) {
									thumUri.add(uri_path);
									HashSet<String> hs=new HashSet<String>();//URIの重複文字列を削除用
									// Keeps the first copy of each string and drops later ones,
									// but stops before the last index, so the entry just added
									// always stays. Example: [a,b,a] plus a gives [a,b,a,a];
									// indices 0 and 1 are kept, index 2 is removed, and the loop
									// ends with [a,b,a].
									for(int ii=0;ii<thumUri.size()-1;){
										if(hs.contains(thumUri.get(ii))==false){
											hs.add(thumUri.get(ii));
											ii++;
											continue;
										}
										thumUri.remove(ii);//重複入れてしまった場合再取得なし
									}
								}
								else if(getCachedBitmap(path)!=null) {
									thumUri.add(uri_path);
									HashSet<String> hs=new HashSet<String>();//URIの重複文字列を削除用
									for(int ii=0;ii<thumUri.size()-1;){
										if(hs.contains(thumUri.get(ii))==false){
											hs.add(thumUri.get(ii));
											ii++;
											continue;
										}
										thumUri.remove(ii);//重複入れてしまった場合再取得なし
									}
									// Copying the disk hit into Cache lets the next scan stop at
									// the first check.
									Cache.setImage(path, getCachedBitmap(path)); 
								}
								else{
									// createVideoThumbnail returns null for a file it can't read a
									// frame from, which selects the placeholder branch.
									Bitmap bmp = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
									if (bmp == null) {//取得できなかった時用限りなくUnknown用のサムネイル
										Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_highlight_off_white_24dp);
										// extractThumbnail scales and center-crops to a thumb_size
										// square, 190 by 190, so every row gets the same size
										// whatever the source shape.
										Bitmap zoomedBitmap = ThumbnailUtils.extractThumbnail(bitmap,thumb_size, thumb_size); // 縮小、切り取り
										// The mutable ARGB_8888 copy is what both caches keep for
										// a file without a usable frame.
										Bitmap mutableBitmap = zoomedBitmap.copy(Bitmap.Config.ARGB_8888, true);
										Cache.setImage(path, mutableBitmap);
										Log.d("-------------------", path);
										Uri uri=Uri.fromFile(new File(path));
										// The placeholder is saved under the file's hash name too,
										// so later scans find it on disk and don't try the decode
										// again.
										saveCache(path, mutableBitmap);
										thumUri.add(uri_path);
										HashSet<String> hs=new HashSet<String>();//URIの重複文字列を削除用
										for(int ii=0;ii<thumUri.size()-1;){
											if(hs.contains(thumUri.get(ii))==false){
												hs.add(thumUri.get(ii));
												ii++;
												continue;
											}
											thumUri.remove(ii);//重複入れてしまった場合再取得なし
										}
										thumUri.add(uri_path);
									}
									else{
										Bitmap zoomedBitmap = ThumbnailUtils.extractThumbnail(bmp,thumb_size, thumb_size); // 縮小、切り取り
										Cache.setImage(path, zoomedBitmap);
										Log.d("-------------------", path);
										Uri uri=Uri.fromFile(new File(path));
										saveCache(path, zoomedBitmap);
										thumUri.add(uri_path);
										HashSet<String> hs=new HashSet<String>();//URIの重複文字列を削除用
										for(int ii=0;ii<thumUri.size()-1;){
											if(hs.contains(thumUri.get(ii))==false){
												hs.add(thumUri.get(ii));
												ii++;
												continue;
											}
											thumUri.remove(ii);//重複入れてしまった場合再取得なし
										}
									}
								}
								// Incremented only for rows that were listed, so it counts list
								// entries, not MediaStore rows.
								Background_position++;//バックグランドの処理の箇所が先に進んだことを宣言
								Message message = new Message();
								message.what=Background_position;//何件目まで処理が終了しているかを受け渡し
								message.arg1 = Background_position;//何件目まで処理が終了しているかを受け渡し
								message.obj = uri_path;//画像のパスを受け渡し
								// The list may only be changed on the UI thread, so each finished
								// row is handed to draw_handler by message instead of being added
								// here.
								draw_handler.sendMessage(message);//バックグラウンドから画像をUIスレッド前に出す　画像が完成後に行う
							}
							else if(view_mode==folder_list_mode){//フォルダ一覧から選ばれたフォルダ内の一覧
								File f=new File(path);
								// Lists only videos whose direct parent is select_dir, set by a
								// tap in folder mode, so videos in subfolders are left out. This
								// branch checks only Cache before decoding and doesn't write a
								// decoded frame to disk.
								if(select_dir.equals(f.getParent())){
									if(Cache.getImage(path)!=null){
										thumUri.add(uri_path);
									}
									else{
										Bitmap bmp = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
										if (bmp == null) {//取得できなかった時用限りなくUnknown用のサムネイル
											Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_highlight_off_white_24dp);
											Bitmap zoomedBitmap = ThumbnailUtils.extractThumbnail(bitmap,thumb_size, thumb_size); // 縮小、切り取り
											Bitmap mutableBitmap = zoomedBitmap.copy(Bitmap.Config.ARGB_8888, true);
											Cache.setImage(path, mutableBitmap);
											Log.d("-------------------", path);
											Uri uri=Uri.fromFile(new File(path));
											saveCache(path, mutableBitmap);
											thumUri.add(uri_path);
											HashSet<String> hs=new HashSet<String>();//URIの重複文字列を削除用
											for(int ii=0;ii<thumUri.size()-1;){
												if(hs.contains(thumUri.get(ii))==false){
													hs.add(thumUri.get(ii));
													ii++;
													continue;
												}
												thumUri.remove(ii);//重複入れてしまった場合再取得なし
											}
											thumUri.add(uri_path);
										}
										else{
											Bitmap zoomedBitmap = ThumbnailUtils.extractThumbnail(bmp,thumb_size, thumb_size); // 縮小、切り取り
											Cache.setImage(path, zoomedBitmap);
											thumUri.add(uri_path);
										}
									}
									Background_position++;//バックグランドの処理の箇所が先に進んだことを宣言
									Message message = new Message();
									message.what=Background_position;//何件目まで処理が終了しているかを受け渡し
									message.arg1 = Background_position;//何件目まで処理が終了しているかを受け渡し
									message.obj = uri_path;//画像のパスを受け渡し
									draw_handler.sendMessage(message);//バックグラウンドから画像をUIスレッド前に出す　画像が完成後に行う
								}
							}
						}
						//////////////////////////////////////////////////撮影・編集データのみ取得///////////////////////////////////////////
						else if(Video_Sarch==Fake_Data){
							// view_mode isn't consulted in this search, so every mode gets the
							// flat list of files under DCIM/Fake, and the folder pass after the
							// loop finds nothing to group.
							if(data_path.indexOf(fake)>=0){
								File f=new File(path);
								if (Cache.getImage(path) != null) {
									thumUri.add(uri_path);
									HashSet<String> hs=new HashSet<String>();//URIの重複文字列を削除用
									for(int ii=0;ii<thumUri.size()-1;){
										if(hs.contains(thumUri.get(ii))==false){
											hs.add(thumUri.get(ii));
											ii++;
											continue;
										}
										thumUri.remove(ii);//重複入れてしまった場合再取得なし
									}
								}
								else if(getCachedBitmap(path)!=null) {
									thumUri.add(uri_path);
									HashSet<String> hs=new HashSet<String>();//URIの重複文字列を削除用
									for(int ii=0;ii<thumUri.size()-1;){
										if(hs.contains(thumUri.get(ii))==false){
											hs.add(thumUri.get(ii));
											ii++;
											continue;
										}
										thumUri.remove(ii);//重複入れてしまった場合再取得なし
									}
									Cache.setImage(path, getCachedBitmap(path)); 
								}
								else{
									Bitmap bmp = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
									if (bmp == null) {//取得できなかった時用限りなくUnknown用のサムネイル
										Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_highlight_off_white_24dp);
										Bitmap zoomedBitmap = ThumbnailUtils.extractThumbnail(bitmap,thumb_size, thumb_size); // 縮小、切り取り
										Bitmap mutableBitmap = zoomedBitmap.copy(Bitmap.Config.ARGB_8888, true);
										Cache.setImage(path, mutableBitmap);
										Log.d("-------------------", path);
										Uri uri=Uri.fromFile(new File(path));
										saveCache(path, mutableBitmap);
										thumUri.add(uri_path);
										HashSet<String> hs=new HashSet<String>();//URIの重複文字列を削除用
										for(int ii=0;ii<thumUri.size()-1;){
											if(hs.contains(thumUri.get(ii))==false){
												hs.add(thumUri.get(ii));
												ii++;
												continue;
											}
											thumUri.remove(ii);//重複入れてしまった場合再取得なし
										}
										thumUri.add(uri_path);
									}
									else{
										Bitmap zoomedBitmap = ThumbnailUtils.extractThumbnail(bmp,thumb_size, thumb_size); // 縮小、切り取り
										Cache.setImage(path, zoomedBitmap);
										Log.d("-------------------", path);
										Uri uri=Uri.fromFile(new File(path));
										saveCache(path, zoomedBitmap);
										thumUri.add(uri_path);
										HashSet<String> hs=new HashSet<String>();//URIの重複文字列を削除用
										for(int ii=0;ii<thumUri.size()-1;){
											if(hs.contains(thumUri.get(ii))==false){
												hs.add(thumUri.get(ii));
												ii++;
												continue;
											}
											thumUri.remove(ii);//重複入れてしまった場合再取得なし
										}
									}
								}
								Background_position++;//バックグランドの処理の箇所が先に進んだことを宣言
								Message message = new Message();
								message.what=Background_position;//何件目まで処理が終了しているかを受け渡し
								message.arg1 = Background_position;//何件目まで処理が終了しているかを受け渡し
								message.obj = uri_path;//画像のパスを受け渡し
								draw_handler.sendMessage(message);//バックグラウンドから画像をUIスレッド前に出す　画像が完成後に行う
							}
						}
					}
				} catch(Exception e){
				}
			}
			// Folder pass: walks the collected paths in scan order and posts the first video of
			// each new parent directory, so the row shows that video but stands for its folder.
			// Example: /d/a.mp4, /d/b.mp4 and /e/c.mp4 give two rows, a.mp4 and c.mp4.
			if(view_mode==folder_mode){//フォルダモード
				for(int j=0;j<VideoFolderList.size();j++){
					String video_path=VideoFolderList.get(j);
					String Ppath=new File(video_path).getParent();
					if(VideoFolderHList.contains(Ppath)==false){
						VideoFolderHList.add(Ppath);
						Bitmap bmp = ThumbnailUtils.createVideoThumbnail(video_path, MediaStore.Video.Thumbnails.MINI_KIND);
						bmp = ThumbnailUtils.extractThumbnail(bmp,thumb_size, thumb_size);
						thumUri.add(Ppath);
						Background_position++;//バックグランドの処理の箇所が先に進んだことを宣言
						Message message = new Message();
						message.what=Background_position;//何件目まで処理が終了しているかを受け渡し
						message.arg1 = Background_position;//何件目まで処理が終了しているかを受け渡し
						message.obj = video_path;//画像のパスを受け渡し
						draw_handler.sendMessage(message);//バックグラウンドから画像をUIスレッド前に出す　画像が完成後に行う
					}
				}
			}
			return "Thread Samples";
		}
		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread after the loop ends, including after a cancel, so isReordTask
			// drops to 0 for a stopped scan as well.
			adapter.notifyDataSetChanged();
			listView.invalidate();		
			isReordTask = 0;//処理終了
			// A search-mode switch stopped this run, so the scan for the new mode starts now.
			if(rescan&&!isFinishing()){
				rescan=false;
				isCancel=false;
				task = new AsyncReordTask();
				task.execute();}
			else wait_progress.setVisibility(View.INVISIBLE);
		}
	
	}
	
	/**
	 * Search-mode dialog: a choice cancels any running scan and either starts the new one at once
	 * or leaves it to the running task's onPostExecute through rescan.
	 */
	public class ForderFragment extends DialogFragment { 
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	// Item order sets which: 0 is the whole-device search, 1 the DCIM/Fake search.
	CharSequence[] items = {"端末全体サーチ","撮影・編集データサーチ"};    
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());        
	builder.setItems(items, new DialogInterface.OnClickListener() {           
	@Override       public void onClick(DialogInterface dialog, int which) {          // The 'which' argument contains the index position of the selected item

	switch(which){                  
	case 0:                   
		// Raised first so a running scan leaves its loop at its next row check.
		isCancel=true;
		Video_Sarch=All_Sarch;
			wait_progress.setVisibility(View.VISIBLE);
			// A scan in progress stops at its next row, and its onPostExecute starts the rescan.
			if(isReordTask==0){
			isCancel = false;
		 	task = new AsyncReordTask();	//コンテント読み取り
		    task.execute();}                    
			else rescan=true;
	break;                   
	case 1:                                      
		isCancel=true;
		Video_Sarch=Fake_Data;
			wait_progress.setVisibility(View.VISIBLE);
			if(isReordTask==0){
			isCancel = false;
		 	task = new AsyncReordTask();
		    task.execute();}                       		   
			else rescan=true;
	break;                     
	}           
	}       });    
	return builder.create();}
	}

	/**
	 * Repair dialog: the first item opens a video chooser, the second inserts a MediaStore row for
	 * select_src with the MP4 MIME type.
	 */
	public class RescueFragment extends DialogFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	CharSequence[] items = {"破損したMoov Atomを修復","間違ったMime情報をmp4に強制修復"};
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	builder.setItems(items, new DialogInterface.OnClickListener() {
	@Override       public void onClick(DialogInterface dialog, int which) {

	switch(which){
	case 0: {
		isCancel=true;
		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Started from the fragment, so the result is delivered to the fragment rather than to the
		// activity's onActivityResult.
		RescueFragment.this.startActivityForResult
			(Intent.createChooser(intent, "同じ撮影条件の動画を選択"),
					REQ_CODE_PICK_ORIGINAL_FILE);
	break;
	}
	case 1:
		try {
			String format_str="mp4";
			// select_src is the last chosen path; a null there throws in new File and the catch
			// leaves MediaStore untouched.
			File file = new File(select_src);
			Uri uri = Uri.fromFile(file);
			// TITLE and DISPLAY_NAME both take the file name from the last path segment, and DATA
			// holds the absolute path MediaStore matches on.
			ContentValues values = new ContentValues();
			values.put(MediaStore.Video.Media.TITLE, uri.getLastPathSegment());
			values.put(MediaStore.Video.Media.DISPLAY_NAME, uri.getLastPathSegment());
			values.put(MediaStore.Video.Media.MIME_TYPE, mime(format_str));
			values.put(MediaStore.Video.Media.DATA,uri.getPath());
			getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		} catch(Exception e) {
		}
	break;
	}
	}       });
	return builder.create();}
	}

	   public static Uri getContentUriFromRealPath(Context context, String realFilePath,int num) {
	        Uri fileUri = Uri.parse(realFilePath);
	        String uriFilePath = fileUri.getPath();
	        Cursor c = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data=?", new String[]{uriFilePath}, null);
	        if (c.moveToNext()) {
	            // Column 0 of the unprojected row is read as the id; showPickEndDialog passes num
	            // 0, so it is used unchanged.
	            int id = c.getInt(0);
	            id=id+num;
	            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
	            return uri;
	        } else {
	        	 return null;
	        }
	    }
	  
	  /**
	   * Handles the chooser started by showRescuDialog. Both branches set callback_on to 1 and
	   * isCancel to true, so the next onPause doesn't finish the activity and a running scan
	   * stops.
	   */
	  @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	    {
	        super.onActivityResult(requestCode, resultCode, intent);

	        switch (requestCode) 
	        {
	            case REQUEST_FILESELECT:
	                if (resultCode == RESULT_OK && intent != null) {
	                    Uri fileUri = intent.getData();
	                    ContentResolver contentResolver = getContentResolver();
	                    String path=fileUri.toString();
	                    //Check if the path is a file or not. 
	                    if (path.toLowerCase().startsWith("file://")) {
	                        // path is in URI format
	                        path  = (new File(URI.create(path))).getAbsolutePath();
	        				   callback_on=1;//特殊な起動方法をするときコールバックでも起動しないため判定用に持っておく変数
	           				   isCancel=true;//現在動作しているスレッドを停止
	                    }        
	                    	else{
	                    	getRealPathFromURI(fileUri);
	        				   callback_on=1;//特殊な起動方法をするときコールバックでも起動しないため判定用に持っておく変数
	           				   isCancel=true;//現在動作しているスレッドを停止
	                    }            
	                }
	                break;
	                
	        }
	 }
	   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
				end_sarch=0;
		  // The saved fragments are not restored: the search dialogs are inner classes, which the
		  // fragment manager can't make again when the screen is re-made (a rotation).
		  super.onCreate(null);
		  context_app = this;	
		  // Window flags and the no-title feature are requested before setContentView, which the
		  // feature request requires.
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//フルスクリーン表示用
		  requestWindowFeature(Window.FEATURE_NO_TITLE);//タイトルバーを非表示にする。 
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//スリープ防止用
		  setContentView(R.layout.editer_main);
		     // DCIM/MANGA is created on each launch when absent; mkdirs also makes any missing
		     // parents.
		     m_strInitialDir=Environment.getExternalStorageDirectory()+"/DCIM/MANGA/";
		     File fout=new File(m_strInitialDir);
		     if(!fout.exists()){
		    	 fout.mkdirs();
		     }
		  final String state = Environment.getExternalStorageState();
	    	if (state.equals(Environment.MEDIA_MOUNTED)) {
		     // The thumbnail directory is created only when storage is mounted; DiscCache below
		     // still points cacheDir at it either way.
		     File fout1=new File(Environment.getExternalStorageDirectory()+"/DCIM/Fake/Cash");
		     if(!fout1.exists()){
		    	 fout1.mkdirs();
		     }
	    	}		
	      new File(Environment.getExternalStorageDirectory()+"/DCIM/Fake/Cash");
	      // Must run before any scan starts, because saveCache and getCachedBitmap build every
	      // path from the static cacheDir it sets.
	      DiscCache(Environment.getExternalStorageDirectory()+"/DCIM/Fake/Cash");
	      
		    WindowManager windowManager =  getWindowManager();
	        Display display = windowManager.getDefaultDisplay();
	        DisplayMetrics displayMetrics = new DisplayMetrics();
	        display.getMetrics(displayMetrics);
	         
	                  Display d = getWindowManager().getDefaultDisplay();
	                   //現在設定されている解像度を取得
	                   d.getMetrics(displayMetrics);
	                   clientHeight = displayMetrics.heightPixels; //高さを取得
	                   clientWidth = displayMetrics.widthPixels;  //幅を取得
	                  
	                   // The spinner stays visible until a scan finishes; onPostExecute hides it
	                   // unless a rescan follows.
	                   wait_progress=(ProgressBar)findViewById(R.id.progressBar1); 
	        		   wait_progress.setVisibility(View.VISIBLE);           
		
		// Info starts empty; rows arrive only through draw_handler's adapter.add.
		adapter = new AlertListVideoZipperAdapter(this, Info);
		listView = (ListView)findViewById(R.id.listview022);  
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// Counts bytes, matching sizeOf below: 1024 * 512 = 524,288, room for three 144,400-byte
		// thumbnails.
		final int maxSize = 1024 * 512; // 512KB サイズ指定

	    mLruCache = new LruCache<String, Bitmap>(maxSize) {
	        @Override
	        protected int sizeOf(String key, Bitmap value) {  
	            // Size is row bytes times height, so eviction follows memory use, not entry count.
	            return value.getRowBytes() * value.getHeight();  
	        }  
	    };  
		
		 title = (TextView) findViewById(R.id.title);
		
		 imageView1 = (ImageView)findViewById(R.id.imageView3);  
		 // A long press on the preview drops the first selection: it restores the frame image and
		 // nulls Video1_Src, the first source MargeVideoTask merges.
		 imageView1.setOnLongClickListener(new View.OnLongClickListener(){

			@Override
			public boolean onLongClick(View v) {
				   imageView1.setImageResource(R.drawable.video_frame);
				   Video1_Src=null;
				return true;
			}});
		 
		// The preview tap reopens zipper_choser for select_src, but only when LastFile.txt can be
		// read and thmbnail_ok is true; set_path is the only place that sets that flag.
		imageView1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				select_video=1;//選択された動画の切り替え判定トリガー
				try{
				File file = new File( Environment.getExternalStorageDirectory()+"/DCIM/Fake/LastFile.txt"); 
 			    BufferedReader br = new BufferedReader(new FileReader(file));
 			    String str = br.readLine();
                br.close();
                Intent intent = new Intent(EditorMenu.this, zipper_choser.class);
                intent.putExtra("SrcFile", select_src);
                if(thmbnail_ok)startActivity(intent);
				}catch (Exception e){}
				
			}}); 

		menu_btn = (ImageButton) findViewById(R.id.menu);
		 menu_btn.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The menu button opens the search-mode dialog.
			DialogFragment newFragment2 = new ForderFragment();            
			newFragment2.show(getFragmentManager(), "test");     	 	
		}

		});
		 isCancel = false;//処理を続けさせる
		 // Skipped while a scan from an earlier instance still runs, since isReordTask is static;
		 // onResume, which follows onCreate, runs the same check.
		 if(isReordTask==0){
			 task = new AsyncReordTask();	//コンテント読み取り
		     task.execute();}   
		 
		try{   
	    		// Restores the last chosen file; the mp4 test needs the extension after index 0,
	    		// and a missing or empty file leaves the preview as it is.
	    		File file = new File( Environment.getExternalStorageDirectory()+"/DCIM/Fake/LastFile.txt"); 
	    		 BufferedReader br = new BufferedReader(new FileReader(file));
	             String str = br.readLine();
	             br.close();
	             if(str!=null){
	             if (str.indexOf(".mp4")>0||str.indexOf(".Mp4")>0||str.indexOf(".MP4")>0) {set_path(str);}}
	    	}catch (Exception e){}	
		
		try {
			 Intent intent = getIntent();
			 // FromApp stays null when the extra is absent; dispatchKeyEvent's Back handling then
			 // falls into its catch and just finishes.
			 FromApp = intent.getStringExtra("FromApp");
		} catch (Exception e) {

		}
		
		//パブリックアクションで呼び出された時
		try{
			boolean ok=false;
			 Intent intent = getIntent();
			   // Each launch starts in call mode. A null action throws here. The catch then skips
			   // the ACTION_VIEW handling below as well.
			   intent_mode=mode_call;
			   if(getIntent().getAction().equals("android.intent.action.PICK"))
			      {
				   intent_mode=mode_pick;//外部共有呼び出し状態にトリガー
			      }
			
		 // Handles a VIEW intent of type video/mp4: the path is resolved, saved under the lastFile
		 // preference, shown in a toast and passed to zipper_choser, and this screen finishes. A
		 // null type throws here and the catch below skips the whole block.
		 if (!ok && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getType().equals("video/mp4")){	
			 if (intent.getType().equals("video/mp4")) {
		            String direct_path = "";

		            // パス取得
		            if (intent.getData().toString().toLowerCase().startsWith("content://")) {
		                imageUri = Uri.parse(intent.getData().toString());
		              direct_path= getRealPathFromURI(imageUri);
		            }

		            // パス取得
		            else if (intent.getData().toString().toLowerCase().startsWith("file://")) {
		                imageUri = Uri.parse(intent.getData().toString());
		                direct_path= (new File(URI.create(imageUri.toString()))).getAbsolutePath();
		                 }
	              
	                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
	                SharedPreferences.Editor editor = pref.edit();  												
	                editor.putString("lastFile", direct_path);		
	                // commit writes the preference synchronously, before the next screen starts.
	                editor.commit();	
	              
	                Toast.makeText(this, direct_path, Toast.LENGTH_LONG).show();
			        				   // Raised before startActivity so the onPause it causes
			        				   // doesn't call finish on its own.
			        				   callback_on=1;//特殊な起動方法をするときコールバックでも起動しないため判定用に持っておく変数
			        				   isCancel=true;//現在動作しているスレッドを停止	
			        	Intent intent2 = new Intent(this, zipper_choser.class);
			        	intent2.putExtra("SrcFile", direct_path);
			        	startActivity(intent2);	
			        	finish();
	        }
		}
		}
		catch(Exception e){
				     }  
	}	 
	 /**
	  * Back in pick mode opens the return dialog, otherwise it finishes; returning true marks Back
	  * as handled, and every other key goes unhandled.
	  */
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        boolean ret = false;
	        switch (keyCode) 
	        {
	        	 case KeyEvent.KEYCODE_BACK:
	 		        if (intent_mode == mode_pick) { 
			           showPickEndDialog();
	              }         	
	               else{ finish();}
	              
	                ret = true;
	               break;
	            default:
	                break;
	        }
	        
	        return ret;
	    }
	   /**
	    * Shows the warning as a single check item; the neutral button closes without action, and
	    * the positive one opens a video chooser whose result arrives in onActivityResult under
	    * REQUEST_FILESELECT, since both codes are 0.
	    */
	   private void showRescuDialog() {
		   CharSequence[] chkItems = {"注意\n修復する撮影条件と同じデータを選択して下さい。\n\n修復できるのはMoov Atomが破損したファイルだけです"};
	  		final boolean[] chkSts = new boolean[1];//チェックボックスの初期状態を宣言		 
	  		new AlertDialog.Builder(this)
	  		//リストを複数選択可にする
	  		.setMultiChoiceItems(
	  				chkItems, chkSts, new DialogInterface.OnMultiChoiceClickListener() {
	  					public void onClick(DialogInterface dialog, int which, boolean isChecked) {

	  					}}) 
	  					.setNeutralButton("修復しないで終了",new DialogInterface.OnClickListener() {
	  	          @Override
	  	          public void onClick(DialogInterface dialog, int whichButton) {
	  	          }
	  	      }) 
		   //OKボタンの設定
	  			.setPositiveButton("修復する", new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog,int which) {
	            	 Intent intent = new Intent();
	             intent.setType("video/*");
	             intent.setAction(Intent.ACTION_GET_CONTENT);
	             startActivityForResult
	                 (Intent.createChooser(intent, "合成する音源を選択"),
	                         REQ_CODE_PICK_ORIGINAL_FILE);
	   	        }            
	       }).show();
	}	   
	  /**
	   * Ends a PICK launch. The neutral button returns RESULT_CANCELED; the positive one reads the
	   * path from LastFile.txt, looks up its MediaStore content URI and returns it with RESULT_OK.
	   * A failure on that path skips setResult, so the caller gets the default canceled result,
	   * while finish still runs.
	   */
	  private void showPickEndDialog() {
		   CharSequence[] chkItems = {"注意\n編集データを転送しますか？"};
	  		final boolean[] chkSts = new boolean[1];//チェックボックスの初期状態を宣言		 
	  		new AlertDialog.Builder(this)
	  		//リストを複数選択可にする
	  		.setMultiChoiceItems(
	  				chkItems, chkSts, new DialogInterface.OnMultiChoiceClickListener() {
	  					public void onClick(DialogInterface dialog, int which, boolean isChecked) {

	  					}}) 
	  					.setNeutralButton("編集データを転送しないで終了",new DialogInterface.OnClickListener() {
	  	          @Override
	  	          public void onClick(DialogInterface dialog, int whichButton) {
	  	        	  Intent data = new Intent();
	  						setResult(RESULT_CANCELED,data); 
		    	            finish();
	  	          }
	  	      }) 
		   //OKボタンの設定
	  			.setPositiveButton("編集データを転送する", new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog,int which) {
	           	  try{   	 
      	    		File file = new File( Environment.getExternalStorageDirectory()+"/DCIM/Fake/LastFile.txt"); 
      	    		 BufferedReader br = new BufferedReader(new FileReader(file));
      	             String str = br.readLine();
                      br.close();
                     File file_trans = new File(str);                     
                     Uri uri=Uri.fromFile(file_trans);
                     // Offset 0 returns the URI of the row for this exact path; a file unknown to
                     // MediaStore gives null data together with RESULT_OK.
                     Uri uri1=getContentUriFromRealPath(context_app, str,0);
               	  
              	  Intent data = new Intent();
              	  
					data.setData(uri1);
					setResult(RESULT_OK,data);	
      	    	    } catch (Exception e) {}
	                finish();
	   	        }            
	       }).show();
	}
	
	  /**
	   * Back on ACTION_DOWN finishes here, except in pick mode, and still passes the event to
	   * super, which reaches onKeyDown. Every ACTION_UP is consumed and never reaches the framework.
	   */
	  @Override	
	    public boolean dispatchKeyEvent(KeyEvent event) {
	        if (event.getAction() == KeyEvent.ACTION_DOWN) {
	            switch (event.getKeyCode()) {
	                case KeyEvent.KEYCODE_BACK:
	                	// In pick mode onKeyDown first asks whether to hand the edited file back.
	                	if(intent_mode==mode_pick)break;
	                	try{
	                		// Three capture services lead back to MainFreeActivity with NEW_TASK
	                		// and CLEAR_TOP, which clears activities above an existing instance of
	                		// it in its task; any other value just finishes, and a null FromApp
	                		// throws here so the catch finishes instead.
	                		if(FromApp.equals("HWFramePoltrateCameraCaptureService")){
	                			Intent intent = new Intent(EditorMenu.this, MainFreeActivity.class);
		  	  			   		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
		  	  			   				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  	  			   		startActivity(intent);							    			
			    			  finish();
	                		}
	                		else if(FromApp.equals("HWFramePoltrateCamera2CaptureService")){
	                			Intent intent = new Intent(EditorMenu.this, MainFreeActivity.class);
		  	  			   		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
		  	  			   				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  	  			   		startActivity(intent);							    			
			    			  finish();
	                		}	
	                		else if(FromApp.equals("HWFrameCameraCaptureService")){
	                			Intent intent = new Intent(EditorMenu.this, MainFreeActivity.class);
		  	  			   		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
		  	  			   				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  	  			   		startActivity(intent);							    			
			    			  finish();
	                		}
	                		else{
	                			finish();				    			  
	                		}
	                }
	                	catch (Exception e){
	               	finish();
	                	}
	                    break;
	            }
	        } else if (event.getAction() == KeyEvent.ACTION_UP) {
	            return true;
	        }
	        return super.dispatchKeyEvent(event);
	    }
	 
	 @Override
	protected void onDestroy() {
				super.onDestroy();		
				// isCancel is static, so the scan task, which outlives this activity, stops at its
				// next row once the screen is destroyed.
				isCancel=true;	
	}
	 
	 @Override
	 protected void onPause() {
		 super.onPause();
	  // A pause without callback_on set, such as another app coming forward, finishes the
	  // activity. Example: a tap sets callback_on to 1, startActivity pauses this screen, the
	  // check passes without finishing, and the flag returns to 0 for the next pause.
	  if(callback_on==0){ finish();}	    
	
	 callback_on=0;
	 }

	/**
	 * Asks before deleting the long-pressed entry; on confirm it removes DeleteFile's MediaStore
	 * row and starts a fresh scan when none runs, so the list rebuilds without it. The dialog is
	 * shown as a side effect and the method always returns null.
	 */
	private AlertDialog DeleteDialog() {	
		new AlertDialog.Builder(this) // 1.アラートダイアログビルダーのインスタンスを生成
				.setTitle("削除しますか？") // 2.アラートダイアログにタイトルを設定
				.setMessage("") // 3.アラートダイアログのメッセージを設定
				.setPositiveButton("削　　除", // 4.アラートダイアログのYesボタンを設定し、リスナ登録
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								String yesStr = fileinfo.getFile().getAbsolutePath();
								removeThumb(DeleteFile);
									// isCancel is cleared first so the scan started here doesn't
									// stop at its first row; a scan already running is not
									// restarted.
									isCancel=false;
									wait_progress.setVisibility(View.VISIBLE);
									if(isReordTask==0){
										   task = new AsyncReordTask();
										   task.execute();}
							}
						})

				// 5.アラートダイアログのNeutralボタンを設定し、リスナ登録
				.setNeutralButton("キャンセル",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						})
				// 6.アラートダイアログオブジェクトを作成して表示
				.create().show();
		return null;
	}
	 /**
	  * Deletes MediaStore video rows whose DATA equals fname exactly; errors are swallowed, so a
	  * failed delete looks the same as a success to the caller.
	  */
	 private void removeThumb(String fname) {
			//メディアDBからエントリを削除
			ContentResolver cr = getContentResolver();
				String where = MediaStore.Video.Media.DATA+"=?";
				try
				{
		  		String[] selectionArgs = {fname};
		  		cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where,selectionArgs);
				} catch(Exception e) { 	}
			return;
	} 
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may change
	 * the adapter. Both lists grow in the same message, which keeps a list position valid for
	 * adapter and listFileInfo alike.
	 */
	private Handler draw_handler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			int progres=msg.arg1;
			
			// String.valueOf turns a null obj into the text "null" rather than throwing.
			String path = String.valueOf(msg.obj);//キャッシュに依存しない生パス
			 try{
			   adapter.add(path);//リスト表示用クラスのデータ順序によって描画が変わるため　描画のデータが必要
			   File f=new File(path);				   
			   listFileInfo.add(new FileInfo(f.getName(),f));	
			   adapter.notifyDataSetChanged();//バックグランドで画像描画	
			   listView.invalidate();
			   }
			   catch (Exception e){}
		}
	};
	
	/**
	 * Runs after every return to this screen, so the list is rebuilt from MediaStore each time
	 * unless a scan is already running; clearing isCancel also lets a scan told to stop carry on
	 * if it hasn't yet reached its next check.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		isCancel = false;//処理を続けさせる
	
		wait_progress.setVisibility(View.VISIBLE);
		if(isReordTask==0){
		task = new AsyncReordTask();
	    task.execute();}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		try{
			// delete_position and DeleteFile record the target before the dialog opens, because
			// its callback runs later; an invalid position throws and no dialog appears.
			delete_position=position;//削除対象を一旦保存
			fileinfo = listFileInfo.get(position);

			DeleteFile = fileinfo.getFile().getAbsolutePath();
			DeleteDialog() ;

		}catch (Exception e){
			
		}
				// The long press is consumed, so the same touch does not also fire onItemClick.
				return true;
	}

	   /**
	    * Row count of the external video table with no filter; AsyncReordTask uses it as the bound
	    * of its row loop.
	    */
	   public int getCount(){
		   ContentResolver resolver = getContentResolver();
		   Cursor c = resolver.query(
		    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
		    null, null, null, null);
		   int count = c.getCount();
		   c.close();
		   return count;
		  }

	/**
	 * One-time warning: the positive button stores RotateCautionOk as "OK" in the default
	 * preferences, and the neutral button only closes.
	 */
	private void CautionDialog() {
		new AlertDialog.Builder(this)
		.setMessage("Android 4.4は外部ＳＤに動画を保存出来ません")
	// ボタンの設定
		.setNeutralButton("YES", new DialogInterface.OnClickListener() {
	@Override
		public void onClick(DialogInterface dialog, int whichButton) {
	}
	})
	//チェックが表示されている場合、次回表示されないようにする
	.setPositiveButton("以後表示しない",new DialogInterface.OnClickListener() {
	@Override
		public void onClick(DialogInterface dialog, int which) {
	  		        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EditorMenu.this);
	          	 SharedPreferences.Editor editor = sharedPreferences.edit();
	        	 editor.putString("RotateCautionOk","OK");
	        	 editor.commit();
	                     }
	              })
	.show();
		}	
	/**
	 * Runs ffmpeg synchronously on the calling thread, so it belongs on a worker such as
	 * CounterRotationTask. transpose=2 rotates each frame 90 degrees counterclockwise, -r 29 sets
	 * 29 frames per second, and -threads takes the CPU_key preference, 2 by default.
	 */
	public void rotation_counter_cw(String Src,String Dst) {
        Process ffmpegProcess = null;
        List<String> cmd2 = new LinkedList<String>();//ANDROID用FFMPEGコマンドリスト用
        //ここからコンソール用
        SharedPreferences CPUPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String CPU=CPUPreferences.getString("CPU_key","2");
        cmd2.add(mFfmpegInstallPath);
        cmd2.add("-i");
        cmd2.add(Src);
        cmd2.add("-threads");
        cmd2.add(CPU);
        cmd2.add("-qscale");
        cmd2.add("0");          
        cmd2.add("-strict");
       cmd2.add("-2");                       
        cmd2.add("-r");             
       cmd2.add("29");                        
       cmd2.add("-vf");             
      cmd2.add("transpose=2");              
         cmd2.add(Dst);             
           try {
        	   // redirectErrorStream merges stderr into stdout, where ffmpeg prints its progress,
        	   // so the single reader below sees every line.
        	   ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();//ANDROID用FFMPEGコマンド用
               }catch (IOException e) {
             }
           
           ffmpegOutStream = ffmpegProcess.getOutputStream();  	    
     	   BufferedReader reader=new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream()));  
     	   String line;
        	progress_count=0;   	  
     	   try{
     		   // Reads until ffmpeg closes its output when the process ends; each line bumps
     		   // progress_count, replaces progress_Str and posts an empty-bundle message that only
     		   // tells progress_handler to recompute.
     		   while((line = reader.readLine()) != null){
     		   ++progress_count;
     		 progress_Str=line;	
     		Message message = new Message(); 
			 Bundle bundle = new Bundle(); 
			 bundle.putString("hoge", ""); 
			 message.setData(bundle);
			 progress_handler.sendMessage(message);
     		   }}  		   
     	   catch(IOException e){
     	    }
     	   // destroy after end of stream ends the process if it has not exited yet.
     	   if(ffmpegProcess != null) {
     		  ffmpegProcess.destroy();
         }	    
}
	/**
	 * Re-encodes both sources to the same codec, 800x600 size, 29 fps and mono 44.1 kHz AAC audio,
	 * then joins them into Dst with the concat demuxer in stream-copy mode. Stream copy needs
	 * matching stream parameters in both parts.
	 */
	public void marge_video2(String Src1, String Src2, String Dst) {
		
		Process ffmpegProcess = null;
        List<String> cmd2 = new LinkedList<String>();//ANDROID用FFMPEGコマンドリスト用
        
        // One Date stamps every output of this run; Date's getYear counts from 1900 and getMonth
        // from 0, hence the +1900 and +1. The pattern gives year, month, day, a dash, hour,
        // minute, second and an underscore, with each field after the year padded to two digits.
        Date d = new Date();
        String output1 = Environment.getExternalStorageDirectory() + "/DCIM/Fake/Marge1"+String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear()+1900, d.getMonth()+1, d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds())+".mp4";
        String output2 = Environment.getExternalStorageDirectory() + "/DCIM/Fake/Marge2"+String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear()+1900, d.getMonth()+1, d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds())+".mp4";
        
        //ここからコンソール用
        SharedPreferences CPUPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String CPU=CPUPreferences.getString("CPU_key","2");
    	cmd2.add(mFfmpegInstallPath);
		cmd2.add("-i");
		cmd2.add(Src1);
    	// Both sources get the same settings: mpeg4 video at 800x600 and 29 fps, AAC audio at
    	// 128k, 44100 Hz and one channel; -strict -2 lets ffmpeg use an encoder it marks
    	// experimental.
    	cmd2.add("-vcodec");
		cmd2.add("mpeg4");
		cmd2.add("-r");
    	cmd2.add("29");
    	cmd2.add("-s");
    	cmd2.add("800"+"x"+"600");
    	
    	cmd2.add("-acodec");
    	cmd2.add("aac");
    	cmd2.add("-qscale");
    	cmd2.add("0");  
    	cmd2.add("-b:a");
    	cmd2.add("128k"); 
    	
    	cmd2.add("-ar");
    	cmd2.add("44100");
    	cmd2.add("-ac");
    	cmd2.add("1");
    	
    	cmd2.add("-strict");
    	cmd2.add("-2");

		cmd2.add(output1);
		
	   	try {
	   		ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();//ANDROID用FFMPEGコマンド用
	           }catch (IOException e) {
	         }
	       
	       ffmpegOutStream = ffmpegProcess.getOutputStream();  	    
	 	   BufferedReader reader=new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream()));  
	 	   String line;
	 	   progress_count=0;
	 	   try{
	 		   // Draining the output to its end waits for the first encode to finish, so the
	 		   // second one starts only afterwards.
	 		   while((line = reader.readLine()) != null){
	 		   ++progress_count;
	 		 progress_Str=line;
	 		 Log.d("------------", line);
	 		   }}  		   
	 	   catch(IOException e){
	 	    }
	 	   
	 	  // Clearing reuses the list without any argument of the first command.
	 	  cmd2.clear();
			
  	cmd2.add(mFfmpegInstallPath);
	cmd2.add("-i");
	cmd2.add(Src2);
	cmd2.add("-vcodec");
	cmd2.add("mpeg4");
	cmd2.add("-r");
	cmd2.add("29");
	cmd2.add("-s");
	cmd2.add("800"+"x"+"600");
	
	cmd2.add("-acodec");
	cmd2.add("aac");
	cmd2.add("-qscale");
	cmd2.add("0");  
	cmd2.add("-b:a");
	cmd2.add("128k"); 

	cmd2.add("-ar");
	cmd2.add("44100");
	cmd2.add("-ac");
	cmd2.add("1");

	cmd2.add("-strict");
	cmd2.add("-2");

		cmd2.add(output2);
		
	   	try {
	   		ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();//ANDROID用FFMPEGコマンド用
	           }catch (IOException e) {
	         }
	       
	       ffmpegOutStream = ffmpegProcess.getOutputStream();  	    
	 	   BufferedReader reader2=new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream()));  
	 	   progress_count=0;
	 	   try{
	 		   while((line = reader2.readLine()) != null){
	 		   ++progress_count;
	 		 progress_Str=line;
	 		 Log.d("------------", line);
	 		   }}  		   
	 	   catch(IOException e){
	 	    }
	 	   
	 	  // The same stamp without the underscore names the concat list, and the list is opened
	 	  // for appending, so two runs in the same second add to one file.
	 	  String command_date = String.format("%4d%02d%02d-%02d%02d%02d", d.getYear()+1900, d.getMonth()+1, d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds());	 		  
	
			String config=  Environment.getExternalStorageDirectory()+"/DCIM/Marge/"+command_date+".txt";

	        File file = new File(config);
	        // mkdir creates only DCIM/Marge itself and needs DCIM to exist already.
	        file.getParentFile().mkdir();
	        try{
	        FileOutputStream fos = new FileOutputStream(file, true);
	        OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
	        BufferedWriter bw = new BufferedWriter(osw);
	        // Each line takes the concat demuxer's "file path" form, with the path unquoted.
	        String command1 ="file " + output1;
	        String command2 ="file " + output2;
	        bw.write(command1+"\n");
	        bw.write(command2+"\n");
	        bw.flush();
	        bw.close();
	        }
	        catch(Exception e) {			            
	        	
	        }   	
	        
	        // A fixed five-second pause sits between writing the list and running concat.
	        try { Thread.sleep(5000); }
            catch(InterruptedException e) { }
	    	
	    	cmd2.clear();
	      	cmd2.add(mFfmpegInstallPath);
	    	// The concat demuxer reads the list and -c copy joins the streams without re-encoding,
	    	// so both parts must match in codec and size, as the two encodes above make them.
	    	cmd2.add("-f");
	    	cmd2.add("concat");
	    	cmd2.add("-i");
	    	cmd2.add(config);
	    	cmd2.add("-c");
	    	cmd2.add("copy");
	    	cmd2.add(Dst);

	       	try {
	       		ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();//ANDROID用FFMPEGコマンド用
	               }catch (IOException e) {
	             }
	           
	           ffmpegOutStream = ffmpegProcess.getOutputStream();  	    
	     	   BufferedReader reader3=new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream()));  
	     	   String line3;
	     	   progress_count=0;
	     	   try{
	     		   while((line3 = reader3.readLine()) != null){
	     		   ++progress_count;
	     		 progress_Str=line3;
	     		 Log.d("------------", line3);
	     		   }}  		   
	     	   catch(IOException e){
	     	    }
	     	   if(ffmpegProcess != null) {
	     		  ffmpegProcess.destroy();
	         }	    
}
	/**
	 * Scales the wider source to the width and height of the narrower one, then lists the narrower
	 * source and the scaled copy for concat.
	 */
	public void marge_video(String Src1,String Src2,String Dst) {
		ffmpeg_temp=ffmpeg_temp;
        ////////////////////解像度の小さい方に合わせる//////////////////////
        float src1_aspect = src1_width /src1_height;
        float src2_aspect = src2_width /src2_height;
        String base_file="";
        Date d = new Date();
        ffmpeg_temp = Environment.getExternalStorageDirectory() + "/DCIM/Fake/temp"+String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear()+1900, d.getMonth()+1, d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds())+".mp4";
        // Takes the smaller width as the target: when Src1 is wider, Src2 is the base and its size
        // goes into sr_width and sr_height; on equal widths Src1 becomes the base.
        if(src1_width>src2_width){
        	sr_width=String.valueOf(src2_width);
        	sr_height=String.valueOf(src2_height);
        	if(src1_aspect!=src2_aspect){
        		 int cut_w=src1_width-src2_width;
        		 int cut_h=src1_height-src2_height;
        		 int cut_width=cut_w/2;
        		 int cut_height=cut_h/2;
        	}
        	base_file = Src2;//基準とするファイル
        }
        else{
          sr_width=String.valueOf(src1_width);
        	sr_height=String.valueOf(src1_height);
        	if(src1_aspect!=src2_aspect){
        		 int cut_w=src2_width-src1_width;
        		 int cut_h=src2_height-src1_height;
        		 int cut_width=cut_w/2;
        		 int cut_height=cut_h/2;
        	}
        	base_file = Src1;
        }
       
        Process ffmpegProcess = null;
        List<String> cmd2 = new LinkedList<String>();//ANDROID用FFMPEGコマンドリスト用
        
        //ここからコンソール用
        SharedPreferences CPUPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String CPU=CPUPreferences.getString("CPU_key","2");

    	cmd2.add(mFfmpegInstallPath);
		cmd2.add("-i");
		// The input is the wider file, or Src2 on equal widths, and -s scales it to the base's
		// size so both concat parts share one frame size.
		cmd2.add(src1_width>src2_width ? Src1 : Src2);
		cmd2.add("-r");
    	cmd2.add("29");
    	
    	cmd2.add("-q:v");
    	cmd2.add("4k");  
    
    	cmd2.add("-strict");
    	cmd2.add("-2");
    	
    	cmd2.add("-s");
    	
    	cmd2.add(sr_width+"x"+sr_height);
        Log.d("----size--------",sr_width+"x"+sr_height);
		cmd2.add(ffmpeg_temp);
		Log.d("----output--------",ffmpeg_temp);
	   	try {
	   		ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();//ANDROID用FFMPEGコマンド用
	           }catch (IOException e) {
	         }
	       
	       ffmpegOutStream = ffmpegProcess.getOutputStream();  	    
	 	   BufferedReader reader=new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream()));  
	 	   String line;
	 	   progress_count=0;
	 	   try{
	 		   while((line = reader.readLine()) != null){
	 		   ++progress_count;
	 		 progress_Str=line;
	 		 Log.d("------------", line);
	 			Message message = new Message(); 
				 Bundle bundle = new Bundle(); 
				 bundle.putString("hoge", ""); 
				 message.setData(bundle);
				progress_handler.sendMessage(message);
	 		   }}  		   
	 	   catch(IOException e){
	 	    }
	 		   
	    	   String command_date = String.format("%4d%02d%02d-%02d%02d%02d", d.getYear()+1900, d.getMonth()+1, d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds());	 		  
	    		   String config=  Environment.getExternalStorageDirectory()+"/DCIM/Marge/"+command_date+".txt";

			        File file = new File(config);
			        file.getParentFile().mkdir();
			        try{
			        FileOutputStream fos = new FileOutputStream(file, true);
			        OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
			        BufferedWriter bw = new BufferedWriter(osw);
			        // The base file is listed first, so it plays first in the joined result
			        // whichever argument it came in as.
			        String command1 ="file " + base_file;
			        String command2 ="file " + ffmpeg_temp;
			        bw.write(command1+"\n");
			        bw.write(command2+"\n");
			        bw.flush();
			        bw.close();
			        }
			        catch(Exception e) {			            
			        	
			        }   	
			        
			        try { Thread.sleep(5000); }
		            catch(InterruptedException e) { }
		   
		            // The joined result goes to DCIM/Fake with a Marge prefix and this run's
		            // timestamp.
		            String output = Environment.getExternalStorageDirectory() + "/DCIM/Fake/Marge"+String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear()+1900, d.getMonth()+1, d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds())+".mp4";
		    	    cmd2.clear();
		      	    // This command names base_file and ffmpeg_temp as inputs 0 and 1 and the
		      	    // concat list as input 2.
		      	    cmd2.add(mFfmpegInstallPath);
		      	    cmd2.add("-i");
		      	    cmd2.add(base_file);
		      	    cmd2.add("-i");
		      	   cmd2.add(ffmpeg_temp);
		      	    
		      	    cmd2.add("-r");
		        	cmd2.add("29");
		        	
		        	cmd2.add("-q:v");
		        	cmd2.add("4k");  
		        
		        	cmd2.add("-strict");
		        	cmd2.add("-2");
		    	
		      	    cmd2.add("-f");
		      	    cmd2.add("concat");
		      	    cmd2.add("-i");
		      	  cmd2.add(config);
		      	  cmd2.add("-c");
		      	    cmd2.add("copy");         	    
		      	    cmd2.add(output);
		         	try {
		         		ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();//ANDROID用FFMPEGコマンド用
		                 }catch (IOException e) {
		               }
		             
		             ffmpegOutStream = ffmpegProcess.getOutputStream();  	    
		       	   BufferedReader reader2=new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream()));  
		        	progress_count=0;   	  
		       	   try{
		       		   while((line = reader2.readLine()) != null){
		       		   ++progress_count;
		       		 progress_Str=line;
		       		 Log.d("------------", line);
		       		   }}  		   
		       	   catch(IOException e){
		       	    }
		     
		     	   if(ffmpegProcess != null) {
		     		  ffmpegProcess.destroy();
		         }	    
	        }

	/**
	 * Looks the extension up in the platform MIME table: "mp4" gives video/mp4, and an unknown
	 * extension gives null.
	 */
	public String mime(String str){ 
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton(); 
		return mimeTypeMap.getMimeTypeFromExtension(str);
	} 

	/**
	 * Runs on the UI thread once per ffmpeg output line; frame holds the chosen file's duration in
	 * milliseconds, and 0 skips the work, which also avoids a division by zero.
	 */
	private Handler progress_handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(frame!=0){
				// Example: frame 10000 and progress_count 100 give 0.01, times 1000 is 10, divided
				// by 20 is 0.5, times 1000 is 500.
				int progressP = (int)(((float)progress_count / frame) * 1000/20*1000);
				
				String cut_str = ":";
				String Anser = "";
				try{
					// Only lines containing a colon are sliced; the fixed range 47 to 55 throws on
					// shorter lines, and the catch then leaves Anser empty.
					if(progress_Str.indexOf(cut_str)!=-1){
					Anser=progress_Str.substring(47,47+8); 
					Log.d("-----------", progress_Str);
					}}
					catch (Exception e){}			
				String progress_text = dul_time+"-->"+Anser;
			}
			
		}
	};
	 /**
	  * Plain message box whose only button just closes it.
	  */
	 private void showDialog(String msg)
	 {   	
	   AlertDialog.Builder ad =
	    new AlertDialog.Builder(this);

	     // メッセージをセット
	   ad.setMessage(msg);

	     // ボタンを表示
	     ad.setNeutralButton("YES",
	      new DialogInterface.OnClickListener(){

	     @Override
	        public void onClick(DialogInterface dialog,
	          int whichButton) {
	      }
	     });

	     // ダイアログ表示
	     ad.show();
	   }

	
//キャッシュ用

public void DiscCache(String CacheDir)
	{
	   // Sets the shared cacheDir; mkdir creates only the last path element, so its parent must
	   // already exist.
	   cacheDir = new File(CacheDir);

	   // ディレクトリを作っておく
	   if (!cacheDir.exists())
	   {
	     cacheDir.mkdir();
	   }
	}
	/**
	 * Turns a path into a file name: the absolute value of String.hashCode in decimal. Paths with
	 * equal hashes share one cache file, and Integer.MIN_VALUE stays negative under Math.abs,
	 * giving a name that starts with a minus sign.
	 */
	private String getKeyHashString(String data)	
{
	  return String.valueOf(Math.abs(data.hashCode()));

	}
/**
 * Writes the bitmap to cacheDir under the key's hash plus .jpg; keys containing .png are encoded
 * as PNG and the rest as JPEG, though the name always ends in .jpg and BitmapFactory decodes
 * either by content. Quality 100 applies to JPEG; PNG ignores it.
 */
public void saveCache(String key, Bitmap bitmap)
{
  if (key.contains(".png"))
  {
    mCompressFormat = Bitmap.CompressFormat.PNG;
  }
  else
  {
    mCompressFormat = Bitmap.CompressFormat.JPEG;
  }

  try
  {
    // ファイルのオープン
    String File_name=createFilePath(cacheDir, getKeyHashString(key)+".jpg");  
    Log.d("-----------------", File_name);
	// A failed open or write is only printed, so the caller gets no signal and the next scan
	// simply decodes the frame again.
	OutputStream out = new BufferedOutputStream(new FileOutputStream(File_name) ,IO_BUFFER_SIZE);

  // ファイル書き込み
       bitmap.compress(mCompressFormat, mCompressQuality, out);
       out.close();
  }
  catch (FileNotFoundException e)
  {
    e.printStackTrace();
  }
  catch (IOException e)
  {
    e.printStackTrace();
  }

}
/**
 * Static, set by DiscCache in onCreate; every cache path is built from it.
 */
static File cacheDir;
private static final int IO_BUFFER_SIZE = 1024;
private static final String DISK_CACHE_SUBDIR = "thumbnails";
private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10;
private static final long MAX_PRESENTATION_TIMESTAMP_SHIFT_US = 100000L;
private static final int MEDIA_CODEC_ERROR = -1000;
private static final long TIMEOUT_US = 1L;
private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
private int mCompressQuality = 100;
/**
 * Filled from the chosen file's metadata in onItemClick and set_path, with select_video picking
 * the pair; marge_video compares both pairs, so each needs a value before it runs.
 */
int src1_width=0;
int src2_width=0;
int src1_height=0;
int src2_height=0;
/**
 * Edge length in pixels of the square list thumbnails; one costs 190 * 4 * 190 = 144,400 bytes in
 * ARGB_8888.
 */
int thumb_size =190;
String sr_width="";
String sr_height="";
/**
 * First merge input; set when a file is chosen with select_video at 1, and cleared by a long press
 * on the preview.
 */
String Video1_Src="";
String Video2_Src="";
/**
 * Duration as hh:mm:ss, built when a file is chosen; progress_handler puts it before the time
 * sliced from ffmpeg's output.
 */
String dul_time="";
/**
 * Merges Video1_Src and Video2_Src into ffmpeg_link90 on a worker thread, then registers the
 * output in MediaStore on the UI thread, so the next scan can list it.
 */
public  class MargeVideoTask extends AsyncTask<Void, Void, String>{

	@Override
	protected void onPreExecute() {
}
	@Override
	protected String doInBackground(Void... params) {
		marge_video2(Video1_Src,Video2_Src,ffmpeg_link90);	
            return "Thread Samples";                 
	}
	@Override
	protected void onPostExecute(String result) {
		// タグ付きのURIをメディアDBに登録
String format_str="mp4";
		 File file = new File(ffmpeg_link90);			
			Uri uri = Uri.fromFile(file);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Video.Media.TITLE, uri.getLastPathSegment());
			values.put(MediaStore.Video.Media.DISPLAY_NAME, uri.getLastPathSegment());
			values.put(MediaStore.Video.Media.MIME_TYPE, mime(format_str));
			values.put(MediaStore.Video.Media.DATA,uri.getPath());		
				getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);   
	}
	
}

/**
 * Rotates ffmpeg_link into ffmpeg_link90 off the UI thread and registers the result the same way;
 * both paths are read when doInBackground runs, so a new selection made before then changes the
 * files used.
 */
public  class CounterRotationTask extends AsyncTask<Void, Void, String>{

	@Override
	protected void onPreExecute() {
}
	@Override
	protected String doInBackground(Void... params) {
		rotation_counter_cw(ffmpeg_link,ffmpeg_link90);	
            return "Thread Samples";                 
	}
	@Override
	protected void onPostExecute(String result) {
		// タグ付きのURIをメディアDBに登録
String format_str="mp4";
		 File file = new File(ffmpeg_link90);			
			Uri uri = Uri.fromFile(file);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Video.Media.TITLE, uri.getLastPathSegment());
			values.put(MediaStore.Video.Media.DISPLAY_NAME, uri.getLastPathSegment());
			values.put(MediaStore.Video.Media.MIME_TYPE, mime(format_str));
			values.put(MediaStore.Video.Media.DATA,uri.getPath());		
				getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);   
	}
	
}
/**
 * Returns the decoded cache file for this path, or null when no file exists or decoding fails; the
 * key is reduced to its hash name exactly as saveCache does, so the two always agree on the file.
 */
public Bitmap getCachedBitmap(String key)
{
  // ファイルの存在チェック
  Bitmap bitmap = null;
  String crp_name=getKeyHashString(key)+".jpg";
	  key=getKeyHashString(key)+".jpg";
  String existingFile = createFilePath(cacheDir, key);
  if (new File(existingFile).exists())
  {
    // 読み取り用ファイルのオープン
    BitmapFactory.Options imageOptions = new BitmapFactory.Options();
    imageOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
	try {
		bitmap = BitmapFactory.decodeFile(existingFile, imageOptions);	
	} catch (Exception e) {
	}

    bitmap = BitmapFactory.decodeFile(existingFile, imageOptions);
  }
  
  return bitmap;

}

/**
 * Joins directory and key with the platform separator; nothing is created on disk.
 */
public static String createFilePath(File cacheDir, String key)
{
  return cacheDir.getAbsolutePath() + File.separator + key;
}


/**
 * Deletes every file under cacheDir, descending into subfolders; the folders themselves stay.
 */
public void clearCache()
{
  clearFiles(cacheDir.listFiles());
}

private void clearFiles(File[] files) {
	for(int i = 0; i<files.length; i++){
		File f = files[i];
		if(f.isFile()){
			f.delete();
		}else if(f.isDirectory()){
			clearFiles(f.listFiles());
		}
	}
}
/**
 * Picks the app's external cache when storage is mounted or not removable, else its internal
 * cache, and appends uniqueName; the returned folder is not created here.
 */
public static File getCacheDir(Context context, String uniqueName)
{
  String cachePath;
  
  if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
  {
    cachePath = context.getExternalCacheDir().getPath();
  }
  else
  {
    cachePath = context.getCacheDir().getPath();
  }
  
  return new File(cachePath + File.separator + uniqueName);
}

/**
 * Chosen file's duration in milliseconds; progress_handler divides by it.
 */
long frame=0;
/**
 * Reset before each ffmpeg run and bumped once per output line.
 */
long progress_count=0;//プログレス用変数
int play_start=0;
private boolean seeked = false;
private static final String TAG = "DecodeActivity";
public long old_period=0;
private static  String SAMPLE;

int offset_count =0;
private long diff = 0;
private long lastSeekedTo = 0;
private long lastCorrectPresentationTimeUs = 0;
long trans_pos = 0;
float pitch = 1.0f;
int sampleRate = 44100;
float rate = 1.0f;
int maxSize = 0;
int chanel = 2;
long data_length = 0;
int audio_track = 1;
int video_track = 1;
int track_write = 0;
int hid_start = 0;
long audio_position = 0;
long offset = 0;
long VideoNowPosition = 0;
int srcWidth = 800;
int srcHeight = 480;
long videoTimeUs = 0;
long decode_pause = 0;
long decode_offset_starttime = 0;
long decode_offset_endtime = 0;
int shooting = 0;
int roop = 0;
int seek_ontime_start = 0;
long beforepos = 0;
long realTimeUs = -1;
long click_stop_time = 0;
long start_stop_offset = 0;
long repeat_a = 0;
long repeat_b = 0;
int repeate = 0;
int convert_end = 0;
int audio_wait_timer = 0;
long stop_positionUs = 0;
long seek_start = 0;
long seek_offset = 0;
long convert_length = 0;
int seek_pos = 0;
long buffer_total = 0;
int audio_init = 0;
int start_pos = 0;
int old_start_pos = 0;
int audio_seeked = 0;

/**
 * Same value as REQUEST_FILESELECT, so both pickers share one request code.
 */
int REQ_CODE_PICK_ORIGINAL_FILE = 0;

/**
 * True only when set_path obtained a thumbnail; it gates the preview tap.
 */
boolean thmbnail_ok=false;

/**
 * Handles a tap. In folder mode it only opens the folder's contents. Otherwise an MP4 row is read
 * for size and duration, becomes the current selection and is written to LastFile.txt; then, for
 * any row in these modes, the path in select_src goes to zipper_choser.
 */
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	try{    
		exit_flag =0;
 	 //タッチされたアイテム（ファイル）のリストを参照
        fileinfo = listFileInfo.get(position);
    
		if(position>0)select_position=position;
		
		// In folder mode a tap switches to that folder's contents and opens nothing.
		if(view_mode==folder_mode){
					view_mode=folder_list_mode;
			 		select_dir=fileinfo.getFile().getParent();
			 		// If a scan is already running, no new one starts; the running one reads the
			 		// new view_mode for its remaining rows.
			 		if(isReordTask==0){
						   task = new AsyncReordTask();
						   task.execute(); }	
			 		return;
		}
	      else if(view_mode==data_mode||view_mode==folder_list_mode){
			String primaryStorageAbsPath = fileinfo.getFile().getAbsolutePath();        
	        File file = new File(primaryStorageAbsPath);	        
	        if(file.isDirectory()){}
	        else if((primaryStorageAbsPath.indexOf(".mp4")>=0||primaryStorageAbsPath.indexOf(".MP4")>=0||primaryStorageAbsPath.indexOf(".Mp4")>=0)){
	        
			 String compere=primaryStorageAbsPath;
					 select_src=compere;
				     title.setText(select_src);
				     callback_on=1;
				     MediaMetadataRetriever retriever=new MediaMetadataRetriever();
				     //動画ファイル（パス）をセット
				     retriever.setDataSource(compere);
				     // Duration arrives in milliseconds and is cut to whole seconds; a missing
				     // value throws in parseLong and the outer catch drops the whole tap.
				     long duration=Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				     duration = duration / 1000;
				     if(select_video==1){
				     src1_width =Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
				     src1_height =Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
				     }
				     else{
				     src2_width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
				     src2_height =Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
				     }
				     String hs="";
				     String ms="";
				     String ss="";
				     try{
				     // Example: 3725 seconds gives h 1, m 2, s 5, padded to 01:02:05; zero becomes
				     // 00 and values of 10 or more are used as they are.
				     long h = duration / 3600;
				     long m = (duration - h * 3600) / 60;
				     long s = duration - (h * 3600 + m * 60);

				     if(h<10&&h>0) hs = "0" + String.valueOf(h);
				     else if(h==0){hs ="00";}
				     else hs = String.valueOf(h);
				     if(m<10&&m>0) ms = "0" + String.valueOf(m);
				     else if(m==0){ms ="00";}
				     else ms = String.valueOf(m);
				     if(s<10&&s>0) ss = "0" + String.valueOf(s);
				     else if(s==0){ss ="00";}
				     else ss = String.valueOf(s);
				     }
				     catch (Exception e){
				     }
				     dul_time=hs +":"+ms+":"+ss;
				     frame = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				     ffmpeg_link=compere;
				     String defult_path =  Environment.getExternalStorageDirectory() + "/DCIM/Fake" ;
				     SharedPreferences SavePreferences = PreferenceManager.getDefaultSharedPreferences(this);
				     save_path =SavePreferences.getString("save_path",defult_path);
				     Date d = new Date();
				     File f=new File(ffmpeg_link);
				     // Output name: DCIM/Fake/, then the timestamp prefix, then the source name,
				     // so choosing /x/clip.mp4 gives a path ending in the stamp followed by
				     // clip.mp4.
				     ffmpeg_link90 = Environment.getExternalStorageDirectory() + "/DCIM/Fake/"+String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear()+1900, d.getMonth()+1, d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds())+f.getName();
				     Log.d("-------------------------", ffmpeg_link+"\n   "+ffmpeg_link90);
				     // The thumbnail cached by the scan is reused when present; otherwise one
				     // frame is decoded from the video.
				     Bitmap bmp = Cache.getImage(ffmpeg_link);
				     if (bmp == null) {
				     bmp= ThumbnailUtils.createVideoThumbnail(ffmpeg_link, MediaStore.Video.Thumbnails.MINI_KIND);
				     }
				     if(select_video==1){
				     imageView1.setImageBitmap(bmp);	
				     Video1_Src=ffmpeg_link;	
				     }
				     //選択したファイルをLastFile.txtに書き出す
				     try {
				    	 String config = Environment.getExternalStorageDirectory()+"/DCIM/Fake/LastFile.txt";
				    	 String status = Environment.getExternalStorageState();
				    	 if (status.equals(Environment.MEDIA_MOUNTED)) {
				    		 File fout = new File(config);
				    		 // With storage mounted the file is deleted and then opened for
				    		 // appending, so it ends up holding just this one path line, which is
				    		 // what the readers take as the first line.
				    		 if(fout.exists()){
				    			 fout.delete();
				    		 }
				    	 }
				    	 File file2 = new File(config);
				    	 file2.getParentFile().mkdir();
				    	 FileOutputStream fos = new FileOutputStream(file2, true);
				    	 OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
				    	 BufferedWriter bw = new BufferedWriter(osw);
				    	 String command1 = ffmpeg_link;
				    	 bw.write(command1+"\n");
				    	 bw.flush();
				    	 bw.close();
				    	 fos.close();
				     } catch (Exception e) {
				     }
					}
		}

				 // Raised before startActivity so the resulting onPause doesn't finish this
				 // screen; isCancel stops the scan while zipper_choser is in front.
				 callback_on=1;//特殊な起動方法をするときコールバックでも起動しないため判定用に持っておく変数
				   isCancel=true;//現在動作しているスレッドを停止
 				   
 				   File file = new File( Environment.getExternalStorageDirectory()+"/DCIM/Fake/LastFile.txt"); 
 	    		   // Reading LastFile.txt acts as a gate: if it can't be opened, the catch skips
 	    		   // the launch.
 	    		   BufferedReader br = new BufferedReader(new FileReader(file));
 	    		   String str = br.readLine();
                   br.close();
		 			Intent intent = new Intent(EditorMenu.this, zipper_choser.class);
		 			intent.putExtra("SrcFile", select_src);
   				startActivity(intent);      	
   				}catch (Exception e) {	}  
}

 /**
  * Restores a selection from a path: MP4 paths get the same metadata, thumbnail and output-name
  * setup as a tap, plus thmbnail_ok; FLV, MPEG and MPG paths get only the output name and a
  * placeholder image; anything else finishes the activity. Exceptions from the metadata reads
  * reach the caller.
  */
 private void set_path(String Path){
	 
	 	String compere=Path;
	 	select_src=compere;
		title.setText(select_src);
		if(select_src!=null&&select_src.indexOf(".mp4")<=0&&select_src.indexOf(".Mp4")<=0){
			select_src.indexOf(".MP4");
		}
			// indexOf > 0 needs the extension after the first character of the path.
			if(compere.indexOf(".mp4")>0||compere.indexOf(".Mp4")>0||compere.indexOf(".MP4")>0){
					    	 MediaMetadataRetriever retriever=new MediaMetadataRetriever();
							    //動画ファイル（パス）をセット
							    retriever.setDataSource(compere);
							    long duration=Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
							    //MP4ファイルの各種情報の取得方法
							    duration = duration / 1000;
							    if(select_video==1){
							    src1_width =Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
							    src1_height =Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
							    }
							    else{
							    src2_width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
							    src2_height =Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
							    }
							    String hs="";
							    String ms="";
							    String ss="";
							    try{
								    
							    long h = duration / 3600;
								long m = (duration - h * 3600) / 60;
								long s = duration - (h * 3600 + m * 60);
							
								if(h<10&&h>0) hs = "0" + String.valueOf(h);
								else if(h==0){hs ="00";}
								else hs = String.valueOf(h);
								if(m<10&&m>0) ms = "0" + String.valueOf(m);
								else if(m==0){ms ="00";}
								else ms = String.valueOf(m);
								if(s<10&&s>0) ss = "0" + String.valueOf(s);
								else if(s==0){ss ="00";}
								else ss = String.valueOf(s);
							    }
							    catch (Exception e){
							    
							    }
							    dul_time=hs +":"+ms+":"+ss;
							    frame = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
							    ffmpeg_link=compere;
							    String defult_path =  Environment.getExternalStorageDirectory() + "/DCIM/Fake" ;
		  						SharedPreferences SavePreferences = PreferenceManager.getDefaultSharedPreferences(this);
		  	        	        save_path =SavePreferences.getString("save_path",defult_path);
		  	        	        Date d = new Date();
		  	        	        File f=new File(ffmpeg_link);
		  	        	        ffmpeg_link90 = Environment.getExternalStorageDirectory() + "/DCIM/Fake/"+String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear()+1900, d.getMonth()+1, d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds())+f.getName();
		  	        	        Log.d("-------------------------", ffmpeg_link+"\n   "+ffmpeg_link90);
		  	        	        Bitmap bmp = Cache.getImage(ffmpeg_link);
		  	        	    
		  	        	        if (bmp == null) {
		  	        	        bmp= ThumbnailUtils.createVideoThumbnail(ffmpeg_link, MediaStore.Video.Thumbnails.MINI_KIND);
		  	        	        }
		  	        	        if(select_video==1){
		  	        	        imageView1.setImageBitmap(bmp);	
		  	        	        
		  	        	        Video1_Src=ffmpeg_link;	
		  	        	        }
		  	        	        // thmbnail_ok follows whether any thumbnail was found, from Cache
		  	        	        // or from the video.
		  	        	        if(bmp==null){
		  	        	        	thmbnail_ok = false;
		  	        	        }
		  	        	        else{
		  	        	        	thmbnail_ok = true;	
		  	        	        }
				}
			else if(compere.indexOf(".flv")>0||compere.indexOf(".Flv")>0||compere.indexOf(".FLV")>0
					||compere.indexOf(".mpeg")>0||compere.indexOf(".Mpeg")>0||compere.indexOf(".MPEG")>0
					||compere.indexOf(".mpg")>0||compere.indexOf(".Mpg")>0||compere.indexOf(".MPG")>0){
							    // These formats skip MediaMetadataRetriever, so dul_time, frame
							    // and the src sizes keep their earlier values.
							    ffmpeg_link=compere;
							    String defult_path =  Environment.getExternalStorageDirectory() + "/DCIM/Fake" ;
		  						SharedPreferences SavePreferences = PreferenceManager.getDefaultSharedPreferences(this);
		  	        	        save_path =SavePreferences.getString("save_path",defult_path);
		  	        	        Date d = new Date();
		  	        	        File f=new File(ffmpeg_link);
		  	        	        ffmpeg_link90 = Environment.getExternalStorageDirectory() + "/DCIM/Fake/"+String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear()+1900, d.getMonth()+1, d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds())+f.getName();
		  	        	        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.no_image);
		  	        	        imageView1.setImageBitmap(bmp);
		  	        	        title.setText("外部共有で呼び出されたファイルは\n"+select_src);
			}
			else{
				finish();
			}
 }
	 /**
	  * Reads the _data column of the first row for a content URI; an empty result throws at
	  * getString, and managedQuery ties the cursor to this activity's lifecycle.
	  */
	 public String getRealPathFromURI(Uri contentUri) {
			String[] media = {MediaStore.Images.Media.DATA};
	        Cursor cursor = managedQuery(contentUri, media, null, null, null);
		        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		        cursor.moveToFirst();
	        return cursor.getString(index);
	    }
/**
 * Builds the filter picker as an overlay window sized from the display and fills it from
 * filterListData each time it opens; picking a row stores its index in shader_no.
 */
private void filterDialog() 
{
    View v = View.inflate(this, R.layout.dialog_custom, null); //XMLからのViewインフレート方法
    // Builderの設定
    AlertDialog.Builder b = new AlertDialog.Builder(this);

    //フィルターダイアログを閉じる
    b.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				// The list is cleared on every dismiss because filterListData appends, and would
				// otherwise double the entries on the next open.
				filter_list.clear();//フィルター一覧のリストを消去
			}
	       });

  b.setView(v);                                       
  filterDialog = b.create();
  // Overlay windows use TYPE_APPLICATION_OVERLAY from Android O on and TYPE_SYSTEM_ALERT before;
  // both need the overlay permission.
  if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
     filterDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
 } else {
     filterDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
 }
  filterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  filterDialog.show();

  WindowManager.LayoutParams lp = filterDialog.getWindow().getAttributes();
  WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
  Display display = wm.getDefaultDisplay();
  // Portrait screens get 90% of the width and landscape screens 50%; a 1080-pixel-wide portrait
  // display gives 972.
  if(display.getHeight()>display.getWidth()){
   lp.width = (int) ((display.getWidth()) * 0.9) ; 
  }
  else{
	   lp.width = (int) ((display.getWidth()) * 0.5) ; 	  
  }
  lp.x = 0; // 表示x位置
  lp.y = 0; // 表示y位置
  // With LEFT and TOP gravity, x and y of 0 pin the dialog to the top-left corner.
  lp.gravity = Gravity.LEFT | Gravity.TOP;
  filterDialog.getWindow().setAttributes(lp);
  /*
   * 閉じるボタンを押下した時の処理
   */
  Button btn = (Button) filterDialog.getWindow().findViewById(R.id.close_button);
  btn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
    	  filter_list.clear();
          filterDialog.dismiss();
      }
  });
  // Filled after show(); the adapter set just below reads the complete list.
  filterListData();
  ListView lv = (ListView)filterDialog.getWindow().findViewById(R.id.listView1);

  SimpleAdapter adapter = new SimpleAdapter(this, filter_list, R.layout.item_main,
          new String[]{"item_text", "item_img"}, new int[]{R.id.title, R.id.albumart});
  lv.setAdapter(adapter);
  lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	  
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
	        shader_no=pos;
	  filterDialog.dismiss();
	  }});
}

ArrayList<Map<String,Object>> filter_list = new ArrayList<Map<String,Object>>();

/**
 * Appends 40 named entries; their order defines the index stored in shader_no, from 0 for the
 * first to 39 for the last.
 */
private void filterListData(){

		filter_add_data("ノーマル");
		filter_add_data("イラスト");		
		filter_add_data("白黒漫画");
		filter_add_data("暗視カメラ");
		filter_add_data("赤外線カメラ");			
		filter_add_data("モザイク");
		filter_add_data("ｈｄｒ強");
		filter_add_data("キュートｈｄｒ");
		filter_add_data("セクシー");
		filter_add_data("ビビッド");
		filter_add_data("ソフトシネマ");
		filter_add_data("プロモーション");
		filter_add_data("ビンテージ");
		filter_add_data("９０ｓ");
		filter_add_data("映画みたいに");
		filter_add_data("白黒フィルム");
		filter_add_data("RED");
		filter_add_data("BLUE");
		filter_add_data("YELLOW");
		filter_add_data("クレヨン");
		filter_add_data("ノイジーな白黒");
		filter_add_data("ブリーチ");
		filter_add_data("S字カーブ");
		filter_add_data("鼻でかわんこ");
		filter_add_data("クラッシュ");
		filter_add_data("ミラー");
		filter_add_data("渦");
		filter_add_data("ストレッチ");
		filter_add_data("ブラックホール");
		filter_add_data("丸い水平線");
		filter_add_data("デント");
		filter_add_data("Lomo 白");
		filter_add_data("Lomo ピンク");
		filter_add_data("キュート");
		filter_add_data("Lomo");
		filter_add_data("WATER");
		filter_add_data("SEPIA");
		filter_add_data("マルチ");
		filter_add_data("ニュース");
		filter_add_data("ラプラシアン");
}
/**
 * Each entry maps item_text to its name and img to the launcher icon.
 */
private void filter_add_data(String st){
	
    Map<String,Object> data = new HashMap<String,Object>();
    data.put("item_text", st);
    data.put("img", R.drawable.ic_launcher);
    filter_list.add(data);
    
}
}
