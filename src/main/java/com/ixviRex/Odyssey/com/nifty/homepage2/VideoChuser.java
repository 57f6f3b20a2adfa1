/*
 * Lists the device's MP4 videos with square thumbnails, and passes the one the user taps to the
 * rest of the app through the one-line file DCIM/Fake/LastFile.txt before closing. A background
 * AsyncReordTask walks the MediaStore video table row by row and fills the in-memory Cache and a
 * JPEG disk cache. It posts each accepted path to draw_handler, which appends it to the adapter
 * and to listFileInfo on the UI thread. The static flags isReordTask and isCancel coordinate the
 * scans started from onCreate, onResume, the delete dialog, the folder view and the search-scope
 * dialog, so a new scan starts only when none is running. The activity also answers PICK and VIEW
 * intents and opens edit and join menus that start other activities. It holds helpers that run an
 * external ffmpeg binary to rotate or join videos and register the output with the MediaStore.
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
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Handles both list listeners itself: a tap picks a video or opens a folder, and a long press
 * offers to delete the entry.
 */
public class VideoChuser extends Activity implements OnItemClickListener,
		OnItemLongClickListener {
	private FrameLayout mFrameLayout;
	public Dialog editDialog;
	public Dialog joinDialog;
	public Dialog filterDialog;
	private static final String TAG = "DecodeActivity";
	public static Intent intentCall;
	public static SurfaceHolder holder;
	public static int clientWidth;
	public static int clientHeight;
	public static int shader_no = 0;
	public static int end_sarch = 0;
	public static int isReordTask = 0;
	public static int FreeVer = 1;
	// Video Picker Data //
	public static int intent_mode = 0;
	/**
	 * intent_mode holds mode_call or mode_pick; onCreate sets mode_pick for a PICK launch, and
	 * Back then shows the dialog that returns a result instead of closing at once.
	 */
	public static int mode_call = 0;
	public static int mode_pick = 1;
	public static int set_color = Color.WHITE;
	// import select mode//
	public static int select_video = 1;
	/**
	 * The three list views: data_mode lists each video, folder_mode lists one entry per parent
	 * folder, and folder_list_mode lists the videos whose parent equals select_dir; tapping an
	 * entry in folder_mode switches to folder_list_mode.
	 */
	public static int data_mode = 0;
	public static int folder_mode = 1;
	public static int folder_list_mode = 2;
	public static String select_dir = "";
	public static int view_mode = data_mode;
	/**
	 * Filled only by a folder_mode scan with every matching video path; the folder pass after the
	 * row loop reads it.
	 */
	public static List<String> VideoFolderList = new ArrayList<String>();
	/**
	 * Parent folders already posted in folder_mode, so each folder yields one list entry even when
	 * it holds many videos.
	 */
	public static HashSet<String> VideoFolderHList = new HashSet<String>();
	/**
	 * Last line read from a running ffmpeg process; progress_handler looks for a colon in it and
	 * cuts a time field out of it.
	 */
	public static String progress_Str = "";

	public static long lastOffset = 0;
	public static long play_pos = 0;
	// --------------------configuration parameters-------------------//
	public static float speed = 1.0f;
	private long oneCycle;
	private long startTime;
	private long nstartTime;
	private static long ONE_SEC_TO_NANO = TimeUnit.SECONDS.toNanos(1);
	private static long ONE_MILLI_TO_NANO = TimeUnit.MILLISECONDS.toNanos(1);
	public static long mDeltaTimeUs = -1;
	private long sleepTime;
	private long lastPresentationTimeUs;
	// maximum difference between video presentation time and audio playing
	// position, in microseconds
	// 100ms delay should not affect normal player operation
	private static final long MAX_PRESENTATION_TIMESTAMP_SHIFT_US = 100000;
	// if codec returns this value from dequeueOutputBuffer or
	// dequeueInputBuffer, it means error
	private static final int MEDIA_CODEC_ERROR = -1000;
	// FPS limit
	private int fpsCnt;
	private int[] fpsBuffer;
	private int maxFps;
	/**
	 * Checked by the scan before each MediaStore row. Setting it true (onDestroy, item click,
	 * scope change) ends a running scan after its current row, and each start point sets it back
	 * to false before executing a new scan.
	 */
	public static boolean isCancel = false;
	/**
	 * Number of entries the current scan has posted to draw_handler; onPreExecute resets it to 0.
	 */
	public static int Background_position = 0;
	/**
	 * Row maps for the SimpleAdapter in the edit and join dialogs; they are cleared on dismiss and
	 * before each fill so reopening a dialog does not double its rows.
	 */
	ArrayList<Map<String, Object>> edit_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> join_list = new ArrayList<Map<String, Object>>();
	String editSrc = "";
	String FromApp = "";
	ImageButton menu_btn;
	TextureView mTextureView;
	String SrcPath;
	String DeleteFile;
	/**
	 * Executable path placed first in every command list the ffmpeg helpers build.
	 */
	private String mFfmpegInstallPath;
	private String m_strInitialDir = "/";
	OutputStream ffmpegOutStream;
	private ProgressDialog progressDialog;
	public static int exit_flag = 0;
	public static int total_file_no = 0;
	public static int delete_position = 0;
	Uri imageUri;
	int minSize;

	AsyncReordTask task;
	ListView listView;
	/**
	 * Bitmap cache measured in bytes through sizeOf, with its limit set in onCreate.
	 */
	private LruCache<String, Bitmap> mLruCache;
	/**
	 * Buffer size for the stream that writes each disk-cache JPEG.
	 */
	private static final int IO_BUFFER_SIZE = 1024;
	TextView title;
	ImageView imageView1;
	ProgressBar wait_progress;
	private static final String DISK_CACHE_SUBDIR = "thumbnails";
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB
	public static List<String> thumblist = new ArrayList<String>();
	public static List<String> thumbData = new ArrayList<String>();
	public static List<Bitmap> thumBitmaplist = new ArrayList<Bitmap>();
	/**
	 * Thumbnail paths gathered by the current scan, cleared in onPreExecute and thinned of
	 * duplicates after most additions.
	 */
	public static List<String> thumUri = new ArrayList<String>();
	public static int file_list_no = 0;
	public static List<String> TumbnailList = new ArrayList<String>();
	public static String delete_file = "";
	// adds each found video to the list
	private Handler draw_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final int arg1 = msg.arg1;
			final String path = String.valueOf(msg.obj);
			try {
				adapter.add(path);
				File f = new File(path);
				// listFileInfo must grow in step with the adapter, because onItemClick and
				// onItemLongClick look up the tapped row by its list position in it; a failure
				// while adding is swallowed so one bad path does not stop the list.
				listFileInfo.add(new FileInfo(f.getName(), f));
				adapter.notifyDataSetChanged();
				listView.invalidate();
			} catch (Exception e) {

			}
		}
	};
	// reads the ffmpeg progress line
	private Handler progress_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (frame != 0) {
				// Example: progress_count 100 and frame 10000 give 100/10000 = 0.01, times 1000 =
				// 10, over 20 = 0.5, times 1000 = 500, so f is 500.
				float f = (int) ((float) progress_count / frame * 1000.0f
						/ 20.0f * 1000.0f);
				String cut_str = ":";
				String Anser = "";
				try {
					if (progress_Str.indexOf(cut_str) != -1) {
						// Takes the 8 characters at offsets 47 to 54; a line shorter than 55
						// characters throws, and the catch leaves Anser empty.
						Anser = progress_Str.substring(47, 55);
						Log.d("-----------", progress_Str);
					}
				} catch (Exception e) {
				}
				String time_str = dul_time + "-->" + Anser;
			}
		}
	};
	public static String copy_file = "";
	public static String copy_name = "";
	public static int orientation_count = 0;
	public static int total_orientation = 0;
	public static int callback_on = 0;
	// intent parameters//
	public static List<String> MIME = new ArrayList<String>();
	public static int select_mode = 0;
	public static int copy_mode = 0;
	public static String copy_src = "";
	public static String[] recent_backup = new String[50];
	public static String[] mime = new String[10];
	public static String[] action = new String[10];

	/**
	 * Builds a borderless list dialog of image filters, and tapping a row stores its index in
	 * shader_no. The dialog is shown first and its window attributes changed after, because those
	 * attributes apply to the window once it exists.
	 */
	private void filterDialog() {
		// ----ダイアログ作成-----//
		View v = View.inflate(this, R.layout.dialog_custom, null);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				filter_list.clear();
			}
		});
		b.setView(v);
		filterDialog = b.create();
		filterDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		filterDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		filterDialog.show();
		// 画面サイズを取得--//
		WindowManager.LayoutParams lp = filterDialog.getWindow()
				.getAttributes();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Portrait screens get 90% of the width and landscape 50%; for example a 1080 by 1920
		// portrait display gives 972 pixels and a 1920 by 1080 landscape one gives 960, with the
		// dialog pinned to the top-left corner.
		if (display.getHeight() > display.getWidth()) {
			lp.width = (int) (display.getWidth() * 0.90);
		} else {
			lp.width = (int) (display.getWidth() * 0.50);
		}
		lp.x = 0;
		lp.y = 0;
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		filterDialog.getWindow().setAttributes(lp);
		Button btn = (Button) filterDialog.getWindow().findViewById(
				R.id.close_button);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				filter_list.clear();
				filterDialog.dismiss();
			}
		});

		// filter_list is cleared on close and on dismiss, so each showing refills it once from
		// filterListData.
		filterListData();
		ListView lv = (ListView) filterDialog.getWindow().findViewById(
				R.id.listView1);
		SimpleAdapter adapter = new SimpleAdapter(this, filter_list,
				R.layout.item_main, new String[] { "item_text", "item_img" },
				new int[] { R.id.title, R.id.albumart });
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The row index is the filter number, so the order of calls in filterListData
				// defines what each shader_no means.
				shader_no = pos;
				filterDialog.dismiss();
			}
		});
	}

	ArrayList<Map<String, Object>> filter_list = new ArrayList<Map<String, Object>>();

	/**
	 * Each call appends one row in this order; inserting or moving a label shifts the shader_no of
	 * every label after it.
	 */
	private void filterListData() {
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

	private void filter_add_data(String st) {
		Map<String, Object> data;
		data = new HashMap<String, Object>();
		data.put("item_text", st);
		data.put("img", R.drawable.ic_launcher);
		filter_list.add(data);
	}

	/**
	 * Loads a chosen file into the preview. For an MP4 path it reads duration and size with
	 * MediaMetadataRetriever, formats dul_time, stores frame and ffmpeg_link, and builds a
	 * timestamped output path in ffmpeg_link90. It then shows a cached or freshly grabbed
	 * thumbnail. FLV and MPEG paths get the placeholder image and a notice in the title, and any
	 * other path finishes the activity.
	 */
	private void set_path(String Path) {
		String compere = Path;
		select_src = compere;
		title.setText(select_src);
		// The test uses indexOf > 0 with three listed spellings, so the extension may sit anywhere
		// after the first character, and other mixes such as .mP4 do not match here.
		if ((select_src.indexOf(".mp4") > 0)
				|| (select_src.indexOf(".Mp4") > 0)
				|| (select_src.indexOf(".MP4") > 0)) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(compere); // videoPath is path of media
												// file.
			// The duration in milliseconds
			long durationMs = Long
					.parseLong(retriever
							.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			// Whole seconds, truncated: 3725999 ms gives 3725.
			long duration = durationMs / 1000;
			if (select_video == 1) {
				src1_width = Integer
						.parseInt(retriever
								.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
				src1_height = Integer
						.parseInt(retriever
								.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			} else {
				src2_width = Integer
						.parseInt(retriever
								.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
				src2_height = Integer
						.parseInt(retriever
								.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			}
			long h, m, s;
			String hs = "";
			String ms = "";
			String ss = "";
			try {
				// Example: 3725 s gives h = 1, m = (3725 - 3600) / 60 = 2 and s = 3725 - 3720 = 5,
				// and the branches below pad these to "01:02:05"; values of 10 and above print
				// unchanged.
				h = duration / 3600;
				m = (duration - (h * 3600)) / 60;
				s = duration - (h * 3600 + m * 60);
				if ((h < 10) && (h > 0)) {
					hs = "0" + String.valueOf(h);
				} else {
					if (h == 0) {
						hs = "00";
					} else {
						hs = String.valueOf(h);
					}
				}
				if ((m < 10) && (m > 0)) {
					ms = "0" + String.valueOf(m);
				} else {
					if (m == 0) {
						ms = "00";
					} else {
						ms = String.valueOf(m);
					}
				}
				if ((s < 10) && (s > 0)) {
					ss = "0" + String.valueOf(s);
				} else {
					if (s == 0) {
						ss = "00";
					} else {
						ss = String.valueOf(s);
					}
				}
			} catch (Exception e) {
			}
			dul_time = hs + ":" + ms + ":" + ss;
			// frame keeps the duration in milliseconds, which progress_handler uses as its
			// divisor.
			frame = durationMs;
			ffmpeg_link = compere;
			String defult_path = Environment.getExternalStorageDirectory()
					+ "/DCIM/Fake";
			SharedPreferences SavePreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			// save_path comes from the save_path preference, defaulting to DCIM/Fake; the output
			// path below is built from the fixed DCIM/Fake folder.
			save_path = SavePreferences.getString("save_path", defult_path);
			Date d = new java.util.Date();
			File f = new File(ffmpeg_link);
			// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1; a source
			// clip.mp4 becomes DCIM/Fake/<yyyyMMdd>-<HHmmss>_clip.mp4.
			ffmpeg_link90 = Environment.getExternalStorageDirectory()
					+ "/DCIM/Fake/"
					+ String.format("%4d%02d%02d-%02d%02d%02d_",
							d.getYear() + 1900, d.getMonth() + 1,
							d.getDate(), d.getHours(), d.getMinutes(),
							d.getSeconds()) + f.getName();
			Log.d("-------------------------", ffmpeg_link
					+ "\n" + "   " + ffmpeg_link90);
			Bitmap bitmap = null;
			// The in-memory Cache is tried first; only a miss grabs a MINI_KIND frame from the
			// video itself.
			bitmap = Cache.getImage(ffmpeg_link);
			// ------------ not cashed--------//
			if (bitmap == null) {
				bitmap = ThumbnailUtils.createVideoThumbnail(ffmpeg_link,
						MediaStore.Video.Thumbnails.MINI_KIND);
			}
			if (select_video == 1) {
				imageView1.setImageBitmap(bitmap);
				Video1_Src = ffmpeg_link;
			}
			// thmbnail_ok records whether either source produced a bitmap.
			if (bitmap == null) {
				thmbnail_ok = false;
			} else {
				thmbnail_ok = true;
			}
		} else if ((select_src.indexOf(".flv") > 0)
				|| (select_src.indexOf(".Flv") > 0)
				|| (select_src.indexOf(".FLV") > 0)
				|| (select_src.indexOf(".mpeg") > 0)
				|| (select_src.indexOf(".Mpeg") > 0)
				|| (select_src.indexOf(".MPEG") > 0)
				|| (select_src.indexOf(".mpg") > 0)
				|| (select_src.indexOf(".Mpg") > 0)
				|| (select_src.indexOf(".MPG") > 0)) {
			// other formats get no thumbnail, only the placeholder image
			ffmpeg_link = compere;
			String defult_path = Environment.getExternalStorageDirectory()
					+ "/DCIM/Fake";
			SharedPreferences SavePreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			save_path = SavePreferences.getString("save_path", defult_path);
			Date d = new java.util.Date();
			File f = new File(ffmpeg_link);
			ffmpeg_link90 = Environment.getExternalStorageDirectory()
					+ "/DCIM/Fake/"
					+ String.format("%4d%02d%02d-%02d%02d%02d_",
							d.getYear() + 1900, d.getMonth() + 1,
							d.getDate(), d.getHours(), d.getMinutes(),
							d.getSeconds()) + f.getName();
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.no_image);
			imageView1.setImageBitmap(bitmap);
			title.setText("外部共有で呼び出されたファイルは\n" + select_src);
		} else {
			// A path with none of the listed extensions closes the chooser.
			finish();
		}
	}

	/**
	 * Resolves a content URI to a file path through its DATA column, which the Audio constant
	 * names the same as the video table's. managedQuery ties the cursor to the activity's
	 * lifecycle, and a cursor with no rows makes getString throw.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String[] media = { MediaStore.Audio.Media.DATA };
		Cursor cursor = managedQuery(contentUri, media, null, null, null);
		int index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(index);
	}

	long audio_position = 0;
	long offset = 0;
	long VideoNowPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The saved fragments are not restored: the search dialogs are inner classes, which the
		// fragment manager can't make again when the screen is re-made (a rotation).
		super.onCreate(null);
		end_sarch = 0;
		context_app = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// ステータスバー非表示
		setContentView(R.layout.editer_main);

		// DCIM/MANGA is created if it is missing.
		m_strInitialDir = Environment.getExternalStorageDirectory()
				+ "/DCIM/MANGA/";
		File fout = new File(m_strInitialDir);
		if (!fout.exists()) {
			fout.mkdirs();
		}
		// make dirs-----------------------------------------------------//
		String status = Environment.getExternalStorageState();
		// The disk-cache folder DCIM/Fake/Cash is created only while external storage is mounted.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File fout1 = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/Fake/Cash");
			if (!fout1.exists()) {
				fout1.mkdirs();
			}
		}
		File cashfile = new File(
				Environment.getExternalStorageDirectory()
						+ "/DCIM/Fake/Cash");
		// DiscCache sets the static cacheDir that saveCache and getCachedBitmap build file names
		// from, so it must run before the first scan starts below.
		DiscCache(Environment.getExternalStorageDirectory()
						+ "/DCIM/Fake/Cash");
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		display = getWindowManager().getDefaultDisplay();
		display.getMetrics(displayMetrics);
		// Screen size in pixels, stored in static fields.
		clientHeight = displayMetrics.heightPixels;
		clientWidth = displayMetrics.widthPixels;
		// -----------InitView---------------//
		wait_progress = (ProgressBar) findViewById(R.id.progressBar1);
		wait_progress.setVisibility(View.VISIBLE);
		// The adapter must exist before any scan, because onPreExecute clears it and draw_handler
		// adds to it; it is static, so a new instance replaces the previous one's adapter.
		adapter = new AlertListVideoZipperAdapter(this, Info);
		listView = (ListView) findViewById(R.id.listview022);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// -------------setthumbnail---------//
		final int cacheSize = 1024 * 512;
		// The 512 KB limit is counted in bytes through sizeOf; a 190 by 190 ARGB_8888 bitmap takes
		// 190 * 4 * 190 = 144400 bytes, so three fit.
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {

				// The cache size will be measured in bytes rather than number
				// of items.

				return value.getRowBytes() * value.getHeight();
			}
		};

		title = (TextView) findViewById(R.id.title);
		imageView1 = (ImageView) findViewById(R.id.imageView3);
		// A long press clears the preview and Video1_Src; returning true stops the tap listener
		// from also firing.
		imageView1.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				imageView1.setImageResource(R.drawable.video_frame);
				Video1_Src = null;
				return true;
			}
		});
		// Tapping the preview rewrites LastFile.txt with its own first line and finishes. If the
		// file cannot be read, the outer catch skips finish and the activity stays open.
		imageView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				select_video = 1;
				try {
					File file = new File(
							Environment.getExternalStorageDirectory()
									+ "/DCIM/Fake/LastFile.txt");
					BufferedReader br = null;
					br = new BufferedReader(new FileReader(file));
					String str = br.readLine();
					br.close();
					try {
						String config = Environment.getExternalStorageDirectory()
								+ "/DCIM/Fake/LastFile.txt";
						String status = Environment.getExternalStorageState();
						if (status.equals(Environment.MEDIA_MOUNTED)) {
							File fout = new File(config);
							if (fout.exists()) {
								fout.delete();
							}
						}
						File file2 = new File(config);
						// mkdir creates only the last folder level, so this works only when the
						// storage root exists.
						file2.getParentFile().mkdir(); // 親ディレクトリを作成
						FileOutputStream fos = new FileOutputStream(file2, true);
						OutputStreamWriter osw = new OutputStreamWriter(fos,
								"UTF-8");
						BufferedWriter bw = new BufferedWriter(osw);
						String command1 = str;
						bw.write(command1 + "\n");
						bw.flush();
						bw.close();
						fos.close();
					} catch (Exception e) {
					}
					finish();
				} catch (Exception e) {
				}
			}
		});

		menu_btn = (ImageButton) findViewById(R.id.menu);
		menu_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFragment newFragment2 = new ForderFragment();
				newFragment2.show(getFragmentManager(), "test");
			}
		});
		// isCancel is static and onDestroy sets it true, so it is cleared here; otherwise a flag
		// left by an earlier instance would stop this scan at its first row.
		isCancel = false;
		// サムネイル取得
		if (isReordTask == 0) {
			task = new AsyncReordTask();
			task.execute();
		}
		// Restores the preview of the last chosen MP4 from LastFile.txt; a missing file is
		// ignored.
		try {
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/Fake/LastFile.txt");
			BufferedReader br = null;
			br = new BufferedReader(new FileReader(file));
			String str = br.readLine();
			br.close();
			if (str != null) {
				if ((str.indexOf(".mp4") > 0) || (str.indexOf(".Mp4") > 0)
						|| (str.indexOf(".MP4") > 0)) {
					set_path(str);
				}
			}
		} catch (Exception e) {
		}
		try {
			Intent intent = getIntent();
			FromApp = intent.getStringExtra("FromApp");
		} catch (Exception e) {
		}
		// A PICK launch switches Back to the dialog that returns a result. A null action throws
		// here and leaves intent_mode at mode_call.
		intent_mode = mode_call;
		try {
			Intent intent = getIntent();
			if (getIntent().getAction().equals("android.intent.action.PICK")) {
				intent_mode = mode_pick;
			}
		} catch (Exception e) {
		}
		// ----------------------------------//
		try {
			int app_ok = 0;
			Intent intent = getIntent();
			if (app_ok == 0
					&& Intent.ACTION_VIEW.equals(intent.getAction())
					&& intent.getType().equals("video/mp4")
					&& intent.getType().equals("video/mp4")) {
				String str = "";
				if (intent.getData().toString().toLowerCase()
						.startsWith("content://")) {
					imageUri = Uri.parse(intent.getData()
							.toString());
					str = getRealPathFromURI(imageUri);
				} else if (intent.getData().toString().toLowerCase()
						.startsWith("file://")) {
					imageUri = Uri.parse(intent.getData()
							.toString());
					File file = new File(URI.create(imageUri
							.toString()));
					str = file.getAbsolutePath();
				}
				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(VideoChuser.this)
						.edit();
				editor.putString("lastFile", str);
				editor.commit();
				Toast.makeText(VideoChuser.this, str,
						Toast.LENGTH_LONG).show();
				// callback_on lets the next onPause pass without finishing; isCancel stops the
				// scan started above.
				callback_on = 1;
				isCancel = true;
				Intent intent2 = new Intent(this,
						zipper_choser.class);
				intent2.putExtra("SrcFile", str);
				startActivity(intent2);
				finish();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// ダイアログ表示
			if (VideoChuser.intent_mode == VideoChuser.mode_pick) {
				showPickEndDialog();
			} else {
				finish();
			}
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * The checkbox row only carries a notice and its listener does nothing. The neutral button
	 * returns RESULT_CANCELED. The positive button reads LastFile.txt, looks up the file's
	 * MediaStore content URI and returns it with RESULT_OK. If the lookup throws, the activity
	 * finishes without setting a result.
	 */
	private void showPickEndDialog() {
		final CharSequence[] chkItems = new CharSequence[] { "注意\n編集データを転送しますか？" };
		final boolean[] chkSts = new boolean[] { false };
		new AlertDialog.Builder(this)
				.setMultiChoiceItems(chkItems, chkSts,
						new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
							}
						})
				.setNeutralButton("編集データを転送しないで終了",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								setResult(RESULT_CANCELED, new Intent());
								finish();
							}
						})
				.setPositiveButton("編集データを転送する",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									File file = new File(
											Environment.getExternalStorageDirectory()
													+ "/DCIM/Fake/LastFile.txt");
									BufferedReader br = null;
									br = new BufferedReader(new FileReader(file));
									String str = br.readLine();
									br.close();
									File file1 = new File(str);
									Uri uri = Uri.fromFile(file1);
									Uri uri1 = getContentUriFromRealPath(
											VideoChuser.this, str, 0);
									Intent data = new Intent();
									data.setData(uri1);
									setResult(RESULT_OK, data);
								} catch (Exception e) {
								}
								finish();
							}
						}).show();
	}

	/**
	 * onActivity Result
	 * 
	 * @param requestCode
	 *            requestCode
	 * @param resultCode
	 *            resultCode
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				if (intent != null) {
					String str = "";
					Uri originalFileUri = intent.getData();
					ContentResolver resolver = getContentResolver();
					String uriString = originalFileUri.toString();
					if (uriString.toLowerCase().startsWith("file://")) {
						File file = new File(URI.create(uriString));
						str = file.getAbsolutePath();
					} else {
						originalFileUri = intent.getData();
						str = getRealPathFromURI(originalFileUri);
					}
					callback_on = 1;
					isCancel = true;
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The positive button opens a chooser for any video, under request code
	 * REQ_CODE_PICK_ORIGINAL_FILE, which onActivityResult handles as case 0.
	 */
	private void showRescuDialog() {
		final CharSequence[] chkItems = new CharSequence[] { "注意\n修復する撮影条件と同じデータを選択して下さい。\n\n修復できるのはMoov Atomが破損したファイルだけです" };
		final boolean[] chkSts = new boolean[] { false };
		new AlertDialog.Builder(this)
				.setMultiChoiceItems(chkItems, chkSts,
						new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog,
									int which, boolean isChecked) {
							}
						})
				.setNeutralButton("修復しないで終了",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						})
				.setPositiveButton("修復する",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setType("video/*");
								intent.setAction(Intent.ACTION_GET_CONTENT);
								startActivityForResult(Intent.createChooser(
										intent, "合成する音源を選択"),
										REQ_CODE_PICK_ORIGINAL_FILE);
							}
						}).show();
	}

	/**
	 * Equals the case 0 that onActivityResult handles.
	 */
	int REQ_CODE_PICK_ORIGINAL_FILE = 0;
	/**
	 * Scope values for Video_Sarch: All_Sarch scans every MP4 in the table, and Fake_Data keeps
	 * only paths containing DCIM/Fake; Video_Sarch starts at All_Sarch.
	 */
	int All_Sarch = 0;
	int Fake_Data = 1;
	int Internal_DCIM = 2;
	int Video_Sarch = 0;
	/**
	 * Set when a search scope is chosen while a scan runs; that scan's onPostExecute then starts
	 * the scan of the new scope.
	 */
	boolean Sarch_pending = false;

	/**
	 * Queries the external video table for the row whose DATA equals the path and reads column 0
	 * of the first match as its id. It adds num and appends the result to the content URI, so id
	 * 57 with num 0 gives .../video/media/57. It returns null when no row matches.
	 */
	public static Uri getContentUriFromRealPath(Context context,
			String realFilePath, int num) {
		int id = 0;
		// A plain absolute path parses to a URI whose getPath is the same path, so the query
		// compares the file path as given.
		Uri filePathUri = Uri.parse(realFilePath);
		String uriFilePath = filePathUri.getPath();
		String selection = MediaStore.Video.Media.DATA + "=?";
		Cursor c = context.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection,
				new String[] { String.valueOf(uriFilePath) }, null);
		if (c.moveToNext()) {
			id = c.getInt(0);
			id = id + num;
			return ContentUris.withAppendedId(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
		}
		return null;

	}

	/*コントロール関係-----**--------------------------------------------------------------------*/
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled here on key-down, before onKeyDown. The three capture services return to
		// MainFreeActivity on a cleared task, and any other caller just closes. When FromApp is
		// null, the call throws, and the catch closes the activity. In pick mode Back goes on to
		// onKeyDown, whose dialog returns the result.
		if (event.getAction() == KeyEvent.ACTION_DOWN && intent_mode != mode_pick) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				try {
					if (FromApp.equals("HWFramePoltrateCameraCaptureService")) {
						Intent intent2 = new Intent(this, MainFreeActivity.class);
						intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent2);
						finish();
					} else {
						if (FromApp
								.equals("HWFramePoltrateCamera2CaptureService")) {
							Intent intent2 = new Intent(this, MainFreeActivity.class);
							intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent2);
							finish();
						} else {
							if (FromApp.equals("HWFrameCameraCaptureService")) {
								Intent intent2 = new Intent(this,
										MainFreeActivity.class);
								intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent2);
								finish();
							} else {
								finish();
							}
						}
					}
				} catch (Exception e) {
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
		// Stops a running scan at its next row; the flag is static, which is why onCreate and
		// onResume reset it.
		isCancel = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unless callback_on was set just before leaving, any pause closes the activity; the flag
		// is then cleared, so it covers one pause only.
		if (callback_on == 0) {
			finish();
		}
		callback_on = 0;
	}

	/**
	 * Records the row and its file, writes that path to LastFile.txt as the single line, and opens
	 * the delete dialog; any exception, such as a position past the end of listFileInfo, is
	 * swallowed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		try {
			delete_position = position;
			fileinfo = listFileInfo.get(position);
			DeleteFile = fileinfo.getFile().getAbsolutePath();
			try {
				String config = Environment.getExternalStorageDirectory()
						+ "/DCIM/Fake/LastFile.txt";
				String status = Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					File fout = new File(config);
					if (fout.exists()) {
						fout.delete();
					}
				}
				File file2 = new File(config);
				file2.getParentFile().mkdir(); // 親ディレクトリを作成
				FileOutputStream fos = new FileOutputStream(file2, true);
				OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
				BufferedWriter bw = new BufferedWriter(osw);
				String command1 = DeleteFile;
				bw.write(command1 + "\n");
				bw.flush();
				bw.close();
				fos.close();
			} catch (Exception e) {
			}
			DeleteDialog();
		} catch (Exception e) {
		}
		// The long press is consumed, so the same touch does not also fire onItemClick.
		return true;
	}

	/**
	 * On confirm, removes the MediaStore rows whose DATA equals DeleteFile and starts a fresh scan
	 * so the list is rebuilt without them; the dialog is created and shown here, and the method
	 * returns null.
	 */
	private AlertDialog DeleteDialog() {
		new AlertDialog.Builder(this)
				.setTitle("削除しますか？")
				.setMessage("")
				.setPositiveButton("削　　除",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								String ng = fileinfo.getFile().getAbsolutePath();
								removeThumb(DeleteFile);
								isCancel = false;
								wait_progress.setVisibility(View.VISIBLE);
								if (isReordTask == 0) {
									task = new AsyncReordTask();
									task.execute();
								}
							}
						})
				.setNeutralButton("キャンセル",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create().show();
		return null;
	}

	public static FileInfo fileinfo;
	public final int ID_PROGRESS_THUMBNAIL = 1;
	private List<String> folderList = new ArrayList<String>();
	List<String> Info = new ArrayList<String>();
	public final int ID_PROGRESS_COPY = 1;
	public final int ID_PROGRESS_DELETE = 2;
	public final int ID_PROGRESS_TRANSFER = 3;
	static ArrayAdapter<String> adapter;

	/**
	 * Shows the edit menu with animationSource as its window animation. Row 0 opens EditorMenu and
	 * row 1 opens DragnDropActivity. Row 2 plays the last file, row 3 grabs a frame from it, row 4
	 * opens shareActivity and row 5 opens save_external_sd. Each row number follows the order of
	 * editListData.
	 */
	private void editDialog(int animationSource) {
		// ----ダイアログ作成-----//
		View v = View.inflate(this, R.layout.exporse_dialog_custom, null);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				edit_list.clear();
			}
		});
		b.setView(v);
		editDialog = b.create();
		editDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		editDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		editDialog.getWindow().getAttributes().windowAnimations = animationSource;
		editDialog.show();
		// 画面サイズを取得--//
		WindowManager.LayoutParams lp = editDialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if (display.getHeight() > display.getWidth()) {
			lp.width = (int) (display.getWidth() * 0.90);
		} else {
			lp.width = (int) (display.getWidth() * 0.50);
		}
		lp.x = 0;
		lp.y = 0;
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		editDialog.getWindow().setAttributes(lp);
		Button btn = (Button) editDialog.getWindow().findViewById(
				R.id.close_button);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				edit_list.clear();
				editDialog.dismiss();
			}
		});
		edit_list.clear();
		editListData();
		ListView lv = (ListView) editDialog.getWindow().findViewById(
				R.id.listView1);
		SimpleAdapter adapter = new SimpleAdapter(this, edit_list,
				R.layout.item_main, new String[] { "item_text", "item_img" },
				new int[] { R.id.title, R.id.albumart });
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				String Pathstr = "";
				if (pos == 0) {
					// video resize//
					Intent intent = new Intent(VideoChuser.this, EditorMenu.class);
					startActivity(intent);
					editDialog.dismiss();
				} else {
					if (pos == 1) {
						// ---------show joint panel------------------//
						PackageManager pm = getPackageManager();
						List<ApplicationInfo> appList = pm
								.getInstalledApplications(0);
						int app_ok = 1;
						// With app_ok set to 1 just above, row 1 saves effect_panel_on = 0 and
						// opens DragnDropActivity.
						if (app_ok == 1) {
							SharedPreferences.Editor editor = PreferenceManager
									.getDefaultSharedPreferences(
											VideoChuser.this).edit();
							editor.putInt("effect_panel_on", 0);
							editor.commit();
							Intent intent = new Intent(VideoChuser.this,
									DragnDropActivity.class);
							startActivity(intent);
							editDialog.dismiss();
						} else {
							editDialog.dismiss();
							joinDialog();
						}
					} else {
						if (pos == 2) {
							// Row 2 reads the path from LastFile.txt and inserts a MediaStore row
							// for it with title, name, MIME type, path and DATE_TAKEN set to now;
							// an insert failure is ignored.
							String s = Environment.getExternalStorageDirectory()
									+ "/DCIM/Fake/LastFile.txt";
							try {
								File file = new File(
										Environment.getExternalStorageDirectory()
												+ "/DCIM/Fake/LastFile.txt");
								BufferedReader br = null;
								br = new BufferedReader(new FileReader(file));
								Pathstr = br.readLine();
								br.close();
							} catch (Exception e) {
								System.out.println(e);
							}
							try {
								File file = new File(Pathstr);
								Uri uri = android.net.Uri.fromFile(file);
								ContentValues values = new ContentValues();
								values.put(MediaStore.MediaColumns.TITLE,
										uri.getLastPathSegment());
								values.put(
										MediaStore.MediaColumns.DISPLAY_NAME,
										uri.getLastPathSegment());
								values.put(MediaStore.MediaColumns.MIME_TYPE,
										mime("mpeg4"));
								values.put(MediaStore.MediaColumns.DATA,
										uri.getPath());
								values.put(MediaStore.Video.Media.DATE_TAKEN,
										System.currentTimeMillis());
								ContentResolver contentResolver = getContentResolver();
								Uri uritem = contentResolver
										.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
												values);
							} catch (Exception e) {
							}
							try {
								// The query confirms the row exists: with no match, moveToFirst
								// returns false and getInt throws, which shows the toast instead
								// of starting the player.
								Cursor c = getContentResolver().query(
										MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
										null, MediaStore.MediaColumns.DATA
												+ " = ?",
										new String[] { Pathstr }, null);
								c.moveToFirst();
								String s1 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
										+ "/"
										+ c.getInt(c.getColumnIndex("_id"));
								Intent intent = new Intent();
								intent.setType("video/mp4");
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(Uri.fromFile(new File(Pathstr)));
								startActivity(intent);
							} catch (Exception e) {
								Toast toast = Toast
										.makeText(
												VideoChuser.this,
												"動画データのデータベースがありません",
												Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.LEFT
										| Gravity.CENTER_VERTICAL, 0, 0);
								toast.show();
							}
							editDialog.dismiss();
						} else {
							if (pos == 3) {
								// Row 3 passes the path in LastFile.txt to effect_frame_grab as
								// SrcFile; if the file cannot be read, Pathstr stays empty.
								String s = Environment.getExternalStorageDirectory()
										+ "/DCIM/Fake/LastFile.txt";
								try {
									File file = new File(
											Environment.getExternalStorageDirectory()
													+ "/DCIM/Fake/LastFile.txt");
									BufferedReader br = null;
									br = new BufferedReader(new FileReader(file));
									Pathstr = br.readLine();
									br.close();
								} catch (Exception e) {
									System.out.println(e);
								}
								Intent intent = new Intent(VideoChuser.this,
										effect_frame_grab.class);
								intent.putExtra("SrcFile", Pathstr);
								editDialog.dismiss();
								startActivity(intent);
							} else {
								if (pos == 4) {
									editDialog.dismiss();
									Intent intent2 = new Intent(VideoChuser.this,
											shareActivity.class);
									startActivity(intent2);
								} else {
									if (pos == 5) {
										editDialog.dismiss();
										Intent intent2 = new Intent(VideoChuser.this,
												save_external_sd.class);
										startActivity(intent2);
									}
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * The order of these calls is the row-to-action mapping in editDialog's click handler, so
	 * reordering them changes what each row does.
	 */
	private void editListData() {
		edit_add_data("ビデオリサイズ・圧縮",
				R.drawable.ic_photo_size_select_large_white_24dp);
		edit_add_data("ビデオ連結\nストーリー作成",
				R.drawable.ic_local_movies_white_24dp);
		edit_add_data("撮影ビデオ再生", R.drawable.ic_aspect_ratio_white_24dp);
		edit_add_data("写真切り出し", R.drawable.ic_camera_alt_white_24dp);
		edit_add_data("SNS投稿・クラウド保存", R.drawable.ic_send_white_24dp);
		edit_add_data("SDカードへコピー", R.drawable.ic_save_white_24dp);
	}

	private void edit_add_data(String st, Integer dr) {
		Map<String, Object> data;
		data = new HashMap<String, Object>();
		data.put("item_text", st);
		data.put("item_img", dr);
		edit_list.add(data);
	}

	private void joinDialog() {
		// ----ダイアログ作成-----//
		View v = View.inflate(this, R.layout.exporse_dialog_custom, null);
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				join_list.clear();
			}
		});
		b.setView(v);
		joinDialog = b.create();
		joinDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		joinDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		joinDialog.show();
		// 画面サイズを取得--//
		WindowManager.LayoutParams lp = joinDialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if (display.getHeight() > display.getWidth()) {
			lp.width = (int) (display.getWidth() * 0.90);
		} else {
			lp.width = (int) (display.getWidth() * 0.50);
		}
		lp.x = 0;
		lp.y = 0;
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		joinDialog.getWindow().setAttributes(lp);
		Button btn = (Button) joinDialog.getWindow().findViewById(
				R.id.close_button);
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				join_list.clear();
				joinDialog.dismiss();
			}
		});
		join_list.clear();
		joinListData();
		ListView lv = (ListView) joinDialog.getWindow().findViewById(
				R.id.listView1);
		SimpleAdapter adapter = new SimpleAdapter(this, join_list,
				R.layout.item_main, new String[] { "item_text", "item_img" },
				new int[] { R.id.title, R.id.albumart });
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				if (pos == 0) {
					// open the store page of the video maker app//
					joinDialog.dismiss();
					SharedPreferences CameraFacePreferences = PreferenceManager
							.getDefaultSharedPreferences(VideoChuser.this);
					SharedPreferences.Editor editor = CameraFacePreferences
							.edit();
					editor.putInt("effect_panel_on", 0);
					editor.commit();
					try {
						String packageName = "com.komadoJoin.Odyssey.com.nifty.homepage2";
						Uri uri = Uri.parse("market://details?id=" + packageName);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					} catch (Exception e) {

					}
					finish();
				}
				joinDialog.dismiss();
			}
		});
	}

	private void joinListData() {
		join_add_data("ビデオメーカーをダウンロード", R.drawable.ic_add_box_white_24dp);
		join_add_data("ダウンロードしない", R.drawable.ic_error_outline_white_24dp);
	}

	private void join_add_data(String st, Integer dr) {
		Map<String, Object> data;
		data = new HashMap<String, Object>();
		data.put("item_text", st);
		data.put("item_img", dr);
		join_list.add(data);
	}

	/**
	 * Deletes the external video table's rows whose DATA equals fname; any failure is ignored.
	 */
	private void removeThumb(String fname) {
		ContentResolver cr = getContentResolver();
		try {
			String where = MediaStore.Video.Media.DATA + "=?";
			String[] selectionArgs = new String[] { fname };
			int delete = cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					where, selectionArgs);
		} catch (Exception ex) {
		}
	}

	String select_src;
	String save_path;
	/**
	 * Row count of the external video table; AsyncReordTask reads it once, when each task object
	 * is created.
	 */
	public int getCount() {
		ContentResolver resolver = getContentResolver();
		Cursor c = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				null, null, null, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	String CacheName;

	/**
	 * Scans the MediaStore video table. count is read when the task is built on the UI thread, so
	 * rows added during a run are outside its range. onPreExecute clears the shared lists and sets
	 * isReordTask, doInBackground picks and posts paths, and onPostExecute clears the flag and
	 * starts a pending scope scan.
	 */
	public class AsyncReordTask extends AsyncTask<Void, Void, String> {
		int count = getCount();
		String uri_path = null;
		String path = null;
		Uri uri;

		protected void onPreExecute() {
			// Runs on the UI thread inside execute, so the lists are empty and isReordTask is 1
			// before execute returns; every start point tests isReordTask for that reason.
			listFileInfo.clear();
			adapter.clear();
			thumBitmaplist.clear();
			thumUri.clear();
			Background_position = 0;
			VideoFolderList.clear();
			VideoFolderHList.clear();
			isReordTask = 1;
		}

		protected String doInBackground(Void... arg0) {
			for (int i = 0; i < count; i++) {
				// Tested before each row, so a cancelled scan ends after at most the row in
				// progress.
				if (isCancel) {
					break;
				}
				try {
					Bitmap bitmap = null;
					ContentResolver resolver = getContentResolver();
					// Each pass opens a new cursor and moves to row i, so a table of n rows is
					// queried n times; the cursor is closed before any thumbnail work.
					Cursor c = resolver.query(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
							null, null, null);
					c.moveToPosition(i);
					int dataIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA);
					String data_path = c.getString(dataIndex);
					c.close();
					// Here the test is indexOf >= 0 with four spellings, so .mP4 also passes and a
					// path starting with the extension counts.
					if ((data_path.indexOf(".mp4") >= 0)
							|| (data_path.indexOf(".MP4") >= 0)
							|| (data_path.indexOf(".Mp4") >= 0)
							|| (data_path.indexOf(".mP4") >= 0)) {
						// The Fake_Data scope keeps paths that contain this folder anywhere as a
						// substring.
						String fake = Environment.getExternalStorageDirectory()
								+ "/DCIM/Fake";
						path = data_path;
						uri_path = path;
						if (Video_Sarch == All_Sarch) {
							if (view_mode == folder_mode) {
								// folder_mode only gathers paths here; thumbnails and posts come
								// after the row loop.
								VideoFolderList.add(path);
							} else {
								if (view_mode == data_mode) {
									File f = new File(path);
									// Three-step lookup: Cache in memory, then the disk-cache JPEG
									// through getCachedBitmap, then a MINI_KIND frame cropped to a
									// thumb_size square (190 pixels), stored in both caches.
									bitmap = Cache.getImage(path);
									if (bitmap != null) {
										// finded in ram chache //
										thumUri.add(uri_path); // add backgound set
										// Keeps the first copy of each path and removes later
										// ones, but the loop stops before the last element. For
										// [a, b, a, c] with c just added it removes the second a
										// and leaves [a, b, c]. A just-added path that repeats an
										// earlier one stays until a later pass.
										HashSet<String> hs = new HashSet();
										for (int ii = 0; ii < thumUri.size() - 1;) {
											if (!hs.contains(thumUri.get(ii))) {
												hs.add(thumUri.get(ii));
												ii++;
											} else {
												thumUri.remove(ii);
											}
										}
									} else {
										// A disk hit is decoded and stored in Cache, so the next
										// lookup of this path hits memory.
										if (getCachedBitmap(path) != null) {
											// finded in disck chache //
											thumUri.add(uri_path); // add backgound
																	// set
											HashSet<String> hs = new HashSet();
											for (int ii = 0; ii < thumUri.size() - 1;) {
												if (!hs.contains(thumUri.get(ii))) {
													hs.add(thumUri.get(ii));
													ii++;
												} else {
													thumUri.remove(ii);
												}
											}
											Cache.setImage(path,
													getCachedBitmap(path));
										} else {
											// ------------ not cashed--------//
											// The result is then cropped to a thumb_size square.
											bitmap = ThumbnailUtils.createVideoThumbnail(
													path, MediaStore.Video.Thumbnails.MINI_KIND);
											// When no frame can be grabbed, the placeholder icon
											// is cropped to 190 by 190 and copied to a mutable
											// ARGB_8888 bitmap. It is written to both caches, so
											// later scans find it in the disk cache and do not
											// retry the frame grab.
											if (bitmap == null) {
												bitmap = ThumbnailUtils.extractThumbnail(
														BitmapFactory.decodeResource(
																getResources(),
																R.drawable.ic_highlight_off_white_24dp),
														thumb_size, thumb_size);
												Bitmap bmpImage = bitmap.copy(
														Bitmap.Config.ARGB_8888, true);
												Cache.setImage(path, bmpImage);
												File get = new File(path);
												Log.d("-------------------", path);
												uri = Uri.fromFile(get);
												saveCache(path, bmpImage);
												thumUri.add(uri_path); // add backgound
																		// set
												HashSet<String> hs = new HashSet();
												for (int ii = 0; ii < thumUri.size() - 1;) {
													if (!hs.contains(thumUri.get(ii))) {
														hs.add(thumUri.get(ii));
														ii++;
													} else {
														thumUri.remove(ii);
													}
												}
												thumUri.add(uri_path); // add backgound
																		// set
											} else {
												bitmap = ThumbnailUtils
														.extractThumbnail(bitmap,
																thumb_size, thumb_size);
												Cache.setImage(path, bitmap);
												File get = new File(path);
												Log.d("-------------------", path);
												uri = Uri.fromFile(get);
												saveCache(path, bitmap);
												thumUri.add(uri_path); // add backgound
																		// set
												HashSet<String> hs = new HashSet();
												for (int ii = 0; ii < thumUri.size() - 1;) {
													if (!hs.contains(thumUri.get(ii))) {
														hs.add(thumUri.get(ii));
														ii++;
													} else {
														thumUri.remove(ii);
													}
												}
											}
										}
									}
									// Posts one message per accepted video: obj is the path for
									// draw_handler, and what and arg1 carry the running count.
									Background_position++;
									Message message = new Message();
									message.what = Background_position;
									message.arg1 = Background_position;
									message.obj = uri_path;
									draw_handler.sendMessage(message);
								} else {
									// folder_list_mode keeps only videos whose parent folder
									// equals select_dir; it checks Cache but not the disk cache.
									if (view_mode == folder_list_mode) {
										File f = new File(path);
										if (select_dir.equals(f.getParent())) {
											bitmap = Cache.getImage(path);
											if (bitmap != null) {
												thumUri.add(uri_path); // add backgound set
											} else {
												bitmap = ThumbnailUtils
														.createVideoThumbnail(path,
																MediaStore.Video.Thumbnails.MINI_KIND);
												if (bitmap == null) {
													bitmap = ThumbnailUtils
															.extractThumbnail(
																	BitmapFactory
																			.decodeResource(
																					getResources(),
																					R.drawable.ic_highlight_off_white_24dp),
																	thumb_size, thumb_size);
													Bitmap bmpImage = bitmap.copy(
															Bitmap.Config.ARGB_8888, true);
													Cache.setImage(path, bmpImage);
													File get = new File(path);
													Log.d("-------------------", path);
													uri = Uri.fromFile(get);
													saveCache(path, bmpImage);
													thumUri.add(uri_path); // add backgound
																			// set
													HashSet<String> hs = new HashSet();
													for (int ii = 0; ii < thumUri.size() - 1;) {
														if (!hs.contains(thumUri.get(ii))) {
															hs.add(thumUri.get(ii));
															ii++;
														} else {
															thumUri.remove(ii);
														}
													}
													thumUri.add(uri_path); // add backgound
																			// set
												} else {
													bitmap = ThumbnailUtils
															.createVideoThumbnail(path,
																	MediaStore.Video.Thumbnails.MINI_KIND);
													bitmap = ThumbnailUtils
															.extractThumbnail(bitmap,
																	thumb_size, thumb_size);
													Cache.setImage(path, bitmap);
													thumUri.add(uri_path); // add backgound
																			// set
												}
											}
											Background_position++;
											Message message = new Message();
											message.what = Background_position;
											message.arg1 = Background_position;
											message.obj = uri_path;
											draw_handler.sendMessage(message);
										}
									}
								}
							}
						} else {
							// The Fake_Data scope uses the same three-step lookup as data_mode and
							// does not consult view_mode.
							if ((Video_Sarch == Fake_Data)
									&& (data_path.indexOf(fake) >= 0)) {
								File f = new File(path);
								bitmap = Cache.getImage(path);
								if (bitmap != null) {
									// finded in ram chache //
									thumUri.add(uri_path); // add backgound set
									HashSet<String> hs = new HashSet();
									for (int ii = 0; ii < thumUri.size() - 1;) {
										if (!hs.contains(thumUri.get(ii))) {
											hs.add(thumUri.get(ii));
											ii++;
										} else {
											thumUri.remove(ii);
										}
									}
								} else {
									if (getCachedBitmap(path) != null) {
										// finded in disck chache //
										thumUri.add(uri_path); // add backgound set
										HashSet<String> hs = new HashSet();
										for (int ii = 0; ii < thumUri.size() - 1;) {
											if (!hs.contains(thumUri.get(ii))) {
												hs.add(thumUri.get(ii));
												ii++;
											} else {
												thumUri.remove(ii);
											}
										}
										Cache.setImage(path, getCachedBitmap(path));
									} else {
										// ------------ not cashed--------//
										bitmap = ThumbnailUtils.createVideoThumbnail(
												path, MediaStore.Video.Thumbnails.MINI_KIND);
										if (bitmap == null) {
											bitmap = ThumbnailUtils.extractThumbnail(
													BitmapFactory.decodeResource(
															getResources(),
															R.drawable.ic_highlight_off_white_24dp),
													thumb_size, thumb_size);
											Bitmap bmpImage = bitmap.copy(
													Bitmap.Config.ARGB_8888, true);
											Cache.setImage(path, bmpImage);
											File get = new File(path);
											Log.d("-------------------", path);
											uri = Uri.fromFile(get);
											saveCache(path, bmpImage);
											thumUri.add(uri_path); // add backgound set
											HashSet<String> hs = new HashSet();
											for (int ii = 0; ii < thumUri.size() - 1;) {
												if (!hs.contains(thumUri.get(ii))) {
													hs.add(thumUri.get(ii));
													ii++;
												} else {
													thumUri.remove(ii);
												}
											}
											thumUri.add(uri_path); // add backgound set
										} else {
											bitmap = ThumbnailUtils.extractThumbnail(
													bitmap, thumb_size, thumb_size);
											Cache.setImage(path, bitmap);
											File get = new File(path);
											Log.d("-------------------", path);
											uri = Uri.fromFile(get);
											saveCache(path, bitmap);
											thumUri.add(uri_path); // add backgound set
											HashSet<String> hs = new HashSet();
											for (int ii = 0; ii < thumUri.size() - 1;) {
												if (!hs.contains(thumUri.get(ii))) {
													hs.add(thumUri.get(ii));
													ii++;
												} else {
													thumUri.remove(ii);
												}
											}
										}
									}
								}
								Background_position++;
								Message message = new Message();
								message.what = Background_position;
								message.arg1 = Background_position;
								message.obj = uri_path;
								draw_handler.sendMessage(message);
							}
						}
					}
				} catch (Exception e) {
				}
			}
			// Runs after the row loop, also when isCancel cut it short, over the paths gathered so
			// far. The first video seen in each new parent folder is posted, and onItemClick takes
			// that file's parent as select_dir.
			if (view_mode == folder_mode) {
				for (int j = 0; j < VideoFolderList.size(); j++) {
					String video_path = VideoFolderList.get(j);
					String Ppath = new File(video_path).getParent();
					if (!VideoFolderHList.contains(Ppath)) {
						VideoFolderHList.add(Ppath);
						Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(video_path,
								MediaStore.Video.Thumbnails.MINI_KIND);
						bitmap = ThumbnailUtils.extractThumbnail(bitmap,
								thumb_size, thumb_size);
						thumUri.add(Ppath); // add backgound set
						Background_position++;
						Message message = new Message();
						message.what = Background_position;
						message.arg1 = Background_position;
						message.obj = video_path;
						draw_handler.sendMessage(message);
					}
				}
			}
			return "Thread Samples";
		}

		@Override
		protected void onPostExecute(String result) {
			// The final refresh; returning isReordTask to 0 lets the other start points begin a
			// scan.
			adapter.notifyDataSetChanged();
			listView.invalidate();
			isReordTask = 0;
			wait_progress.setVisibility(View.INVISIBLE);
			// A scope chosen during this scan stopped it: the scan of that scope starts now.
			if (Sarch_pending && !isFinishing()) {
				Sarch_pending = false;
				isCancel = false;
				wait_progress.setVisibility(View.VISIBLE);
				task = new AsyncReordTask();
				task.execute();
			}
		}
	}

	/*ビデオサーチ*/
	public class ForderFragment extends DialogFragment {
		/**
		 * Search scope dialog. With no scan running, each choice starts a new scan. Otherwise it
		 * sets isCancel so the running scan stops at its next row, and that scan's end starts the
		 * new one.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Item 0 sets the whole-table scope (All_Sarch) and item 1 the DCIM/Fake scope
			// (Fake_Data).
			final CharSequence[] items = { "端末全体サーチ", "撮影・編集データサーチ" };
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						// isCancel is raised first so a running scan stops at its next row; it is
						// lowered again only when a scan starts right here.
						isCancel = true;
						Video_Sarch = All_Sarch;
						wait_progress.setVisibility(View.VISIBLE);
						// onPostExecute, the only place isReordTask returns to 0, runs on this
						// thread: a running scan starts the new one when it ends.
						Sarch_pending = isReordTask != 0;
						if (isReordTask == 0) {
							isCancel = false;
							task = new AsyncReordTask();
							task.execute();
						}
						break;
					case 1:
						isCancel = true;
						Video_Sarch = Fake_Data;
						wait_progress.setVisibility(View.VISIBLE);
						Sarch_pending = isReordTask != 0;
						if (isReordTask == 0) {
							isCancel = false;
							task = new AsyncReordTask();
							task.execute();
						}
						break;
					}
				}
			});
			return builder.create();
		}
	}

	/**
	 * Item 0 opens a video chooser under request code 0. Item 1 inserts a MediaStore row for
	 * select_src with the MIME type MimeTypeMap gives for mp4; a failure, such as a null
	 * select_src, is ignored.
	 */
	public class RescueFragment extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final CharSequence[] items = { "破損したMoov Atomを修復", "間違ったMime情報をmp4に強制修復" };
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case 0:
						isCancel = true;
						Intent intent = new Intent();
						intent.setType("video/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(Intent.createChooser(intent,
								"同じ撮影条件の動画を選択"), REQ_CODE_PICK_ORIGINAL_FILE);
						break;
					case 1:
						try {
							// ----mime setteng -----//
							String str = "mp4";
							File file = new File(select_src);
							Uri uri = Uri.fromFile(file);
							ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.TITLE,
									uri.getLastPathSegment());
							values.put(MediaStore.MediaColumns.DISPLAY_NAME,
									uri.getLastPathSegment());
							values.put(MediaStore.MediaColumns.MIME_TYPE,
									mime(str));
							values.put(MediaStore.MediaColumns.DATA,
									uri.getPath());
							ContentResolver contentResolver = getContentResolver();
							Uri uritem = contentResolver.insert(
									MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
						} catch (Exception e) {
						}
						break;
					}
				}
			});
			return builder.create();
		}
	}

	/**
	 * Source sizes read by set_path and onItemClick, chosen by select_video; marge_video compares
	 * them.
	 */
	int src1_width = 0;
	int src2_width = 0;
	int src1_height = 0;
	int src2_height = 0;
	/**
	 * Edge length in pixels of every square thumbnail the scan makes.
	 */
	int thumb_size = 190;

	boolean thmbnail_ok = false;
	String ffmpeg_link;
	String ffmpeg_link90;
	String ffmpeg_temp;

	/**
	 * Runs rotation_counter_cw from ffmpeg_link to ffmpeg_link90 off the UI thread, then registers
	 * ffmpeg_link90 in the MediaStore with the mp4 MIME type; set_path or onItemClick must have
	 * set both paths first.
	 */
	public class CounterRotationTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... arg0) {
			rotation_counter_cw(ffmpeg_link, ffmpeg_link90);
			return "Thread Samples";
		}

		@Override
		protected void onPostExecute(String result) {
			String str = "mp4";
			File file = new File(ffmpeg_link90);
			Uri uri = Uri.fromFile(file);
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.TITLE, uri.getLastPathSegment());
			values.put(MediaStore.MediaColumns.DISPLAY_NAME,
					uri.getLastPathSegment());
			values.put(MediaStore.MediaColumns.MIME_TYPE, mime(str));
			values.put(MediaStore.MediaColumns.DATA, uri.getPath());
			ContentResolver contentResolver = getContentResolver();
			Uri uritem = contentResolver.insert(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		}
	}
	/**
	 * Runs marge_video2 on Video1_Src and Video2_Src off the UI thread, then inserts a MediaStore
	 * row for the path in ffmpeg_link90.
	 */
	public class MargeVideoTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... arg0) {
			marge_video2(Video1_Src, Video2_Src, ffmpeg_link90);
			return "Thread Samples";
		}

		@Override
		protected void onPostExecute(String result) {
			String str = "mp4";
			File file = new File(ffmpeg_link90);
			Uri uri = Uri.fromFile(file);
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.TITLE, uri.getLastPathSegment());
			values.put(MediaStore.MediaColumns.DISPLAY_NAME,
					uri.getLastPathSegment());
			values.put(MediaStore.MediaColumns.MIME_TYPE, mime(str));
			values.put(MediaStore.MediaColumns.DATA, uri.getPath());
			ContentResolver contentResolver = getContentResolver();
			Uri uritem = contentResolver.insert(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		}
	}

	/**
	 * Three ffmpeg runs, one after another. Each source is re-encoded to mpeg4 at 800x600 and 29
	 * fps, with mono 44100 Hz AAC at 128k, into timestamped Marge1 and Marge2 files. A concat list
	 * is written under DCIM/Marge, and the concat demuxer joins the two with stream copy into
	 * Marge3_. Giving both parts the same codecs and size is what lets copy mode join them. All
	 * three names share the one timestamp taken from d.
	 */
	public void marge_video2(String Src1, String Src2, String Dst) {
		//------------ configure --------------//
		Process ffmpegProcess = null;
		String command1 = "";
		String command2 = "";
		List<String> cmd2 = new LinkedList<String>();
		Date d = new java.util.Date();
		String output1 = Environment.getExternalStorageDirectory() + "/DCIM/Fake/Marge1"
				+ String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear() + 1900,
						d.getMonth() + 1, d.getDate(), d.getHours(),
						d.getMinutes(), d.getSeconds()) + ".mp4";
		String output2 = Environment.getExternalStorageDirectory() + "/DCIM/Fake/Marge2"
				+ String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear() + 1900,
						d.getMonth() + 1, d.getDate(), d.getHours(),
						d.getMinutes(), d.getSeconds()) + ".mp4";
		String CPU;
		SharedPreferences CPUPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		CPU = CPUPreferences.getString("CPU_key", "2");
		cmd2.add(mFfmpegInstallPath);
		cmd2.add("-i");
		cmd2.add(Src1);
		cmd2.add("-vcodec");
		cmd2.add("mpeg4");
		cmd2.add("-r");
		cmd2.add("29");
		cmd2.add("-s");
		cmd2.add("800x600");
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
			// stderr is merged into stdout, so the one reader below drains ffmpeg's progress
			// output, which it writes to stderr.
			ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();
		} catch (IOException e) {
		}
		ffmpegOutStream = ffmpegProcess.getOutputStream();
		String line;
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				ffmpegProcess.getInputStream()));
		progress_count = 0;
		try {
			// Reading to end of stream waits for this ffmpeg run to close its output, which keeps
			// the three runs in order; progress_count ends as the number of lines.
			while ((line = reader.readLine()) != null) {
				progress_count++;
				progress_Str = line;
				Log.d("------------", progress_Str);
			}
		} catch (IOException e) {
		}
		cmd2.clear();
		cmd2.add(mFfmpegInstallPath);
		cmd2.add("-i");
		cmd2.add(Src2);
		cmd2.add("-vcodec");
		cmd2.add("mpeg4");
		cmd2.add("-r");
		cmd2.add("29");
		cmd2.add("-s");
		cmd2.add("800x600");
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
			ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();
		} catch (IOException e) {
		}
		ffmpegOutStream = ffmpegProcess.getOutputStream();
		BufferedReader reader1 = new BufferedReader(new InputStreamReader(
				ffmpegProcess.getInputStream()));
		progress_count = 0;
		try {
			while ((line = reader1.readLine()) != null) {
				progress_count++;
				progress_Str = line;
				Log.d("------------", progress_Str);
			}
		} catch (IOException e) {
		}
		// 結合ファイルuri作成---
		String command_date = String.format("%4d%02d%02d-%02d%02d%02d",
				d.getYear() + 1900, d.getMonth() + 1, d.getDate(),
				d.getHours(), d.getMinutes(), d.getSeconds());
		String config = Environment.getExternalStorageDirectory()
				+ "/DCIM/Marge/" + command_date + ".txt";
		File file = new File(config);
		file.getParentFile().mkdir();
		try {
			FileOutputStream fos = new FileOutputStream(file, true);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
			BufferedWriter bw = new BufferedWriter(osw);
			// The concat demuxer reads one "file <path>" line per part, in play order.
			command1 = "file " + output1;
			command2 = "file " + output2;
			bw.write(command1 + "\n");
			bw.write(command2 + "\n");
			bw.flush();
			bw.close();
		} catch (Exception ex) {
		}
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
		}
		String output3 = Environment.getExternalStorageDirectory() + "/DCIM/Fake/Marge3_"
				+ String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear() + 1900,
				d.getMonth() + 1, d.getDate(), d.getHours(),
				d.getMinutes(), d.getSeconds()) + ".mp4";
		cmd2.clear();
		cmd2.add(mFfmpegInstallPath);
		// Input format concat with codec copy joins the listed files without re-encoding.
		cmd2.add("-f");
		cmd2.add("concat");
		cmd2.add("-i");
		cmd2.add(config);
		cmd2.add("-c");
		cmd2.add("copy");
		cmd2.add(output3);
		try {
			ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();
		} catch (IOException e) {
		}
		ffmpegOutStream = ffmpegProcess.getOutputStream();
		BufferedReader reader2 = new BufferedReader(new InputStreamReader(
				ffmpegProcess.getInputStream()));
		progress_count = 0;
		try {
			while ((line = reader2.readLine()) != null) {
				progress_count++;
				progress_Str = line;
				Log.d("------------", progress_Str);
			}
		} catch (IOException e) {
		}
		if (null != ffmpegProcess) {
			ffmpegProcess.destroy();
		}
	}

	/**
	 * Picks as base the source with the smaller width and re-encodes Src1 to that size, then lists
	 * base and re-encoded file for concat. For example, src1 1920x1080 and src2 1280x720 give sr
	 * 1280x720 with Src2 as base. The aspect values are integer quotients, so 1920/1080 and
	 * 640/480 both give 1.0, and a height of 0 throws ArithmeticException.
	 */
	public void marge_video(String Src1, String Src2, String Dst) {
		int cut_width, cut_height;
		String base_file = "";
		float src1_aspect = src1_width / src1_height;
		float src2_aspect = src2_width / src2_height;
		Date d = new java.util.Date();
		ffmpeg_temp = Environment.getExternalStorageDirectory() + "/DCIM/Fake/temp"
				+ String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear() + 1900,
				d.getMonth() + 1, d.getDate(), d.getHours(),
				d.getMinutes(), d.getSeconds()) + ".mp4";
		if (src1_width > src2_width) {
			sr_width = String.valueOf(src2_width);
			sr_height = String.valueOf(src2_height);
			if (src1_aspect == src2_aspect) {
				cut_width = 0;
				cut_height = 0;
			} else {
				cut_width = (src1_width - src2_width) / 2;
				cut_height = (src1_height - src2_height) / 2;
			}
			base_file = Src2;
		} else {
			sr_width = String.valueOf(src1_width);
			sr_height = String.valueOf(src1_height);
			if (src1_aspect == src2_aspect) {
				cut_width = 0;
				cut_height = 0;
			} else {
				cut_width = (src2_width - src1_width) / 2;
				cut_height = (src2_height - src1_height) / 2;
			}
			base_file = Src1;
		}
		//------------ configure --------------//
		Process ffmpegProcess = null;
		String command1 = "";
		String command2 = "";
		List<String> cmd2 = new LinkedList<String>();
		String CPU;
		SharedPreferences CPUPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		CPU = CPUPreferences.getString("CPU_key", "2");
		cmd2.add(mFfmpegInstallPath);
		cmd2.add("-i");
		cmd2.add(Src1);
		cmd2.add("-r");
		cmd2.add("29");
		cmd2.add("-q:v");
		cmd2.add("4k");
		cmd2.add("-strict");
		cmd2.add("-2");
		cmd2.add("-s");
		cmd2.add(sr_width + "x" + sr_height);
		Log.d("----size--------", sr_width + "x" + sr_height);
		cmd2.add(ffmpeg_temp);
		Log.d("----output--------", ffmpeg_temp);
		try {
			ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();
		} catch (IOException e) {
		}
		ffmpegOutStream = ffmpegProcess.getOutputStream();
		String line;
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				ffmpegProcess.getInputStream()));
		// Each output line also posts a message to progress_handler.
		progress_count = 0;
		try {
			while ((line = reader.readLine()) != null) {
				progress_count++;
				progress_Str = line;
				Log.d("------------", progress_Str);
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("hoge", "");
				message.setData(bundle);
				progress_handler.sendMessage(message);
			}
		} catch (IOException e) {
		}
		// 結合ファイルuri作成---
		String command_date = String.format("%4d%02d%02d-%02d%02d%02d",
				d.getYear() + 1900, d.getMonth() + 1, d.getDate(),
				d.getHours(), d.getMinutes(), d.getSeconds());
		String config = Environment.getExternalStorageDirectory()
				+ "/DCIM/Marge/" + command_date + ".txt";
		File file = new File(config);
		file.getParentFile().mkdir();
		try {
			FileOutputStream fos = new FileOutputStream(file, true);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
			BufferedWriter bw = new BufferedWriter(osw);
			command1 = "file " + base_file;
			command2 = "file " + ffmpeg_temp;
			bw.write(command1 + "\n");
			bw.write(command2 + "\n");
			bw.flush();
			bw.close();
		} catch (Exception ex) {
		}
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e1) {
		}
		String output = Environment.getExternalStorageDirectory() + "/DCIM/Fake/Marge"
				+ String.format("%4d%02d%02d-%02d%02d%02d_", d.getYear() + 1900,
				d.getMonth() + 1, d.getDate(), d.getHours(),
				d.getMinutes(), d.getSeconds()) + ".mp4";
		cmd2.clear();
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
			ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();
		} catch (IOException e) {
		}
		ffmpegOutStream = ffmpegProcess.getOutputStream();
		BufferedReader reader2 = new BufferedReader(new InputStreamReader(
				ffmpegProcess.getInputStream()));
		progress_count = 0;
		try {
			while ((line = reader2.readLine()) != null) {
				progress_count++;
				progress_Str = line;
				Log.d("------------", progress_Str);
			}
		} catch (IOException e) {
		}
		if (null != ffmpegProcess) {
			ffmpegProcess.destroy();
		}
	}

	String sr_width = "";
	String sr_height = "";

	/**
	 * Looks up the MIME type for a file extension, for example mp4 gives video/mp4; an unknown
	 * extension gives null.
	 */
	public String mime(String str) {
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(str);
	}

	private void showDialog(String msg) {
		new AlertDialog.Builder(this)
				.setMessage(msg)
				.setNeutralButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}

	//----------disck chache----------------------------------------------------------------------//
	String Video1_Src = "";
	String Video2_Src = "";
	String dul_time = "";
	Context context_app;
	long frame = 0;
	long progress_count = 0;
	int play_start = 0;
	private boolean seeked = false;
	public long old_period = 0;
	int offset_count = 0;

	static File cacheDir;
	/**
	 * Uses the internal cache folder when external storage is not mounted and is removable;
	 * otherwise it uses the external cache folder, then appends uniqueName.
	 */
	public static File getCacheDir(Context context, String uniqueName) {
		final String cachePath = !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& Environment.isExternalStorageRemovable() ? context.getCacheDir()
				.getPath() : context.getExternalCacheDir().getPath();
		return new File(cachePath + File.separator + uniqueName);
	}

	/**
	 * Sets the static cacheDir used by the disk cache; mkdir creates only the last folder level.
	 */
	public void DiscCache(String dir) {
		cacheDir = new File(dir);
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
	}

	// --save disck chache----------------------------//
	private Bitmap.CompressFormat mCompressFormat = CompressFormat.JPEG;
	private int mCompressQuality = 100;

	/**
	 * The cache key is the absolute value of String.hashCode in decimal, so two paths with the
	 * same hash share one cache file. Math.abs of Integer.MIN_VALUE stays negative, which gives
	 * "-2147483648".
	 */
	private String getKeyHashString(String str) {
		return String.valueOf(Math.abs(str.hashCode()));
	}

	/**
	 * URLs containing .png are written as PNG and all others as JPEG at quality 100, in both cases
	 * to <cacheDir>/<hash>.jpg; cacheDir must be set by DiscCache first, and write errors are only
	 * printed.
	 */
	public void saveCache(String url, Bitmap bitmap) {
		if (url.contains(".png")) {
			mCompressFormat = CompressFormat.PNG;
		} else {
			mCompressFormat = CompressFormat.JPEG;
		}
		try {
			final String fileName = createFilePath(cacheDir,
					getKeyHashString(url) + ".jpg");
			Log.d("-----------------", fileName);
			OutputStream out = new BufferedOutputStream(new FileOutputStream(
					fileName), IO_BUFFER_SIZE);
			bitmap.compress(mCompressFormat, mCompressQuality, out);
			out.close();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String createFilePath(final File cacheDir, final String key) {
		return cacheDir.getAbsolutePath() + File.separator + key;
	}

	/**
	 * Returns null when no cache file exists for the path, otherwise the file decoded as
	 * ARGB_8888; BitmapFactory returns null for a file it cannot decode.
	 */
	public Bitmap getCachedBitmap(String path) {
		String KeyName = getKeyHashString(path) + ".jpg";
		String str = getKeyHashString(path) + ".jpg";
		final String existingFile = createFilePath(cacheDir, KeyName);
		Bitmap bitmap = null;
		if (new File(existingFile).exists()) {
			final BitmapFactory.Options imageOptions = new BitmapFactory.Options();
			imageOptions.inPreferredConfig = Config.ARGB_8888;
			try {
				bitmap = BitmapFactory.decodeFile(existingFile, imageOptions);
			} catch (Exception ex) {
			}
			bitmap = BitmapFactory.decodeFile(existingFile, imageOptions);
		}
		return bitmap;
	}

	public void clearCache() {
		// Deletes the files under cacheDir, recursing into subfolders but leaving the folders; a
		// missing cacheDir gives listFiles null, and clearFiles then throws.
		clearFiles(cacheDir.listFiles());
	}

	private void clearFiles(File[] files) {
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			if (f.isFile()) {
				f.delete();
			} else {
				if (f.isDirectory()) {
					clearFiles(f.listFiles());
				}
			}
		}
	}

	/**
	 * Runs ffmpeg once with transpose=2, which turns the video 90 degrees counterclockwise. The
	 * thread count comes from the CPU_key preference, default 2. Each output line updates
	 * progress_count and progress_Str and posts to progress_handler, and the process is destroyed
	 * once its output ends.
	 */
	public void rotation_counter_cw(String Src, String Dst) {
		//------------ configure --------------//
		Process ffmpegProcess = null;
		List<String> cmd2 = new LinkedList<String>();
		String CPU;
		SharedPreferences CPUPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		CPU = CPUPreferences.getString("CPU_key", "2");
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
			ffmpegProcess = new ProcessBuilder(cmd2).redirectErrorStream(true).start();
		} catch (IOException e) {
		}
		ffmpegOutStream = ffmpegProcess.getOutputStream();
		String line;
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				ffmpegProcess.getInputStream()));
		progress_count = 0;
		try {
			while ((line = reader.readLine()) != null) {
				progress_count++;
				progress_Str = line;
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("hoge", "");
				message.setData(bundle);
				progress_handler.sendMessage(message);
			}
		} catch (IOException e) {
		}
		if (null != ffmpegProcess) {
			ffmpegProcess.destroy();
		}
	}

	/**
	 * Shows a notice with an OK button; the second button saves RotateCautionOk = OK in the
	 * default preferences.
	 */
	private void CautionDialog() {
		new AlertDialog.Builder(this)
				.setMessage("Android 4.4は外部ＳＤに動画を保存出来ません")
				.setNeutralButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setPositiveButton("以後表示しない",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								SharedPreferences sharedPreferences = PreferenceManager
										.getDefaultSharedPreferences(VideoChuser.this);
								SharedPreferences.Editor editor = sharedPreferences
										.edit();
								editor.putString("RotateCautionOk", "OK");
								// 書き込み実行
								editor.commit();
							}
						}).show();
	}

	/**
	 * Static file list kept parallel to the adapter by draw_handler; the click handlers index it
	 * by row position.
	 */
	public static List<FileInfo> listFileInfo = new ArrayList<FileInfo>();
	public static String FolderDir = "";
	public static String old_dir = "";
	public static String target_pict_path = "";
	public static int select_position = 0;

	/**
	 * In folder_mode a tap switches to folder_list_mode for the tapped file's parent and starts a
	 * scan. In data or folder_list mode, tapping an MP4 loads its metadata and preview and writes
	 * its path to LastFile.txt. After either branch it stops the scan, reads LastFile.txt and
	 * finishes; if that read fails, the catch skips finish.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		try {
			exit_flag = 0;
			fileinfo = listFileInfo.get(position);
			// Only positions above 0 are stored, so tapping the first row keeps the previous
			// select_position.
			if (position > 0) {
				select_position = position;
			}
			if (view_mode == folder_mode) {
				view_mode = folder_list_mode;
				select_dir = fileinfo.getFile().getParent();
				if (isReordTask == 0) {
					task = new AsyncReordTask();
					task.execute();
				}
			} else {
				if ((view_mode == data_mode) || (view_mode == folder_list_mode)) {
					String compere = fileinfo.getFile().getAbsolutePath();
					if (new File(compere).isDirectory()) {

					} else {
						// The same three spellings as set_path, but tested with >= 0.
						if ((compere.indexOf(".mp4") >= 0)
								|| (compere.indexOf(".MP4") >= 0)
								|| (compere.indexOf(".Mp4") >= 0)) {
							select_src = compere;
							title.setText(select_src);
							callback_on = 1;
							{
								MediaMetadataRetriever retriever = new MediaMetadataRetriever();
								retriever.setDataSource(compere); // videoPath is
																	// path of media
																	// file.
								// The duration in milliseconds
								long durationMs = Long
										.parseLong(retriever
												.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
								long duration = durationMs / 1000;
								if (select_video == 1) {
									src1_width = Integer
											.parseInt(retriever
													.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
									src1_height = Integer
											.parseInt(retriever
													.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
								} else {
									src2_width = Integer
											.parseInt(retriever
													.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
									src2_height = Integer
											.parseInt(retriever
													.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
								}
								long h, m, s;
								String hs = "";
								String ms = "";
								String ss = "";
								try {
									// Example: 59 s gives "00:00:59" and 36000 s gives h = 10,
									// printed unchanged as "10:00:00".
									h = duration / 3600;
									m = (duration - (h * 3600)) / 60;
									s = duration - (h * 3600 + m * 60);
									if ((h < 10) && (h > 0)) {
										hs = "0" + String.valueOf(h);
									} else {
										if (h == 0) {
											hs = "00";
										} else {
											hs = String.valueOf(h);
										}
									}
									if ((m < 10) && (m > 0)) {
										ms = "0" + String.valueOf(m);
									} else {
										if (m == 0) {
											ms = "00";
										} else {
											ms = String.valueOf(m);
										}
									}
									if ((s < 10) && (s > 0)) {
										ss = "0" + String.valueOf(s);
									} else {
										if (s == 0) {
											ss = "00";
										} else {
											ss = String.valueOf(s);
										}
									}
								} catch (Exception e) {
								}
								dul_time = hs + ":" + ms + ":" + ss;
								frame = durationMs;
								ffmpeg_link = compere;
								String defult_path = Environment
										.getExternalStorageDirectory()
										+ "/DCIM/Fake";
								SharedPreferences SavePreferences = PreferenceManager
										.getDefaultSharedPreferences(this);
								save_path = SavePreferences.getString(
										"save_path", defult_path);
								Date d = new java.util.Date();
								File f = new File(ffmpeg_link);
								ffmpeg_link90 = Environment
										.getExternalStorageDirectory()
										+ "/DCIM/Fake/"
										+ String.format(
												"%4d%02d%02d-%02d%02d%02d_",
												d.getYear() + 1900,
												d.getMonth() + 1, d.getDate(),
												d.getHours(), d.getMinutes(),
												d.getSeconds()) + f.getName();
								Bitmap bitmap = null;
								bitmap = Cache.getImage(ffmpeg_link);
								// ------------ not cashed--------//
								if (bitmap == null) {
									bitmap = ThumbnailUtils.createVideoThumbnail(
											ffmpeg_link, MediaStore.Video.Thumbnails.MINI_KIND);
								}
								Log.d("-------------------------", ffmpeg_link
										+ "\n" + "   " + ffmpeg_link90);
								if (select_video == 1) {
									imageView1.setImageBitmap(bitmap);
									Video1_Src = ffmpeg_link;
								}
								// remember the selected file in LastFile.txt
								try {
									String config = Environment
											.getExternalStorageDirectory()
											+ "/DCIM/Fake/LastFile.txt";
									String status = Environment
											.getExternalStorageState();
									if (status.equals(Environment.MEDIA_MOUNTED)) {
										File fout = new File(config);
										// Deleting the file and then appending to a new one leaves
										// LastFile.txt with exactly this one path.
										if (fout.exists()) {
											fout.delete();
										}
									}
									File file2 = new File(config);
									file2.getParentFile().mkdir(); // 親ディレクトリを作成
									FileOutputStream fos = new FileOutputStream(
											file2, true);
									OutputStreamWriter osw = new OutputStreamWriter(
											fos, "UTF-8");
									BufferedWriter bw = new BufferedWriter(osw);
									String command1 = ffmpeg_link;
									bw.write(command1 + "\n");
									bw.flush();
									bw.close();
									fos.close();
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
			// callback_on keeps the coming onPause from finishing a second time, and isCancel
			// stops the running scan.
			callback_on = 1;
			isCancel = true;
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/Fake/LastFile.txt");
			BufferedReader br;
			br = new BufferedReader(new FileReader(file));
			String str = br.readLine();
			br.close();
			editSrc = fileinfo.getFile().getAbsolutePath();
			finish();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears a stop flag left by onPause or onDestroy, and starts a scan unless one is
		// running; on first launch the scan from onCreate is still flagged, so none is added here.
		isCancel = false;
		wait_progress.setVisibility(View.VISIBLE);
		if (isReordTask == 0) {
			task = new AsyncReordTask();
			task.execute();
		}
	}

	private static final int MENU_ID_MENU1 = 2;
	private static final int MENU_ID_MENU2 = 3;
	private static final int MENU_ID_MENU3 = 4;
	private static final int MENU_ID_MENU4 = 5;
	private static final int MENU_ID_MENU5 = 6;
	private static final int MENU_ID_MENU6 = 7;
	private static final int MENU_ID_MENU7 = 8;
	private static final int MENU_ID_MENU8 = 9;
}
