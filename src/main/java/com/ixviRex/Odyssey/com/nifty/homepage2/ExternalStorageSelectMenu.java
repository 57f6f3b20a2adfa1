/*
 * Lets the user pick where media is saved, as a list of storage destinations, and stores the
 * choice in the default shared preferences. onCreate fills the list with two fixed rows for the
 * primary external storage's DCIM/Fake folder; on KitKat it also appends removable volumes found
 * by reflection and existing paths reported by a storage checker. ExternalPathInfo holds one path
 * per adapter row at the same index, so onItemClick can turn a tapped position into a path and
 * write "save_path" and an "Internal" mode flag. The rest of the class holds MediaStore helpers,
 * tasks that rename Parapara capture folders to and from dot-prefixed names, and thumbnail
 * adapters that share static state with the activity.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioTrack;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ExternalStorageSelectMenu  extends Activity implements AdapterView.OnItemClickListener{
	static Date CAMETA_d;
	private AlertDialog Seek_dialog;
	/**
	 * Both request codes below are 200, so a result carrying 200 takes the same branch in
	 * onActivityResult whichever capture started it.
	 */
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE =200 ;
	private static final int IMAGE_CAPTURE = 10001;
	private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE=200;




    private Uri mImageUri;
    
    Uri imageUri;
    private static final String KEY_IMAGE_URI = "KEY_IMAGE_URI";
    Thread play_thread;
    AudioTrack myAT;
	public static ImageView imageView;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    private static VisivleTask visibleTask;
	private static InVisivleTask invisibleTask;
	private Gallery imageMapGallery;
	public static List<Bitmap> imageItems;
	public static List<String> pathItems;
	private MapBitmapAdapter mapAdapter;
	private static final String TAG_LIST = "list";
	private Uri fileUri;
	public static ImageView preView;
	public static int position=0;
	TextView tv1;
	public static Drawable backsrc;
	public static Drawable backsrc_land;
	public static float centerX;
	public static float centerY;
	public static float endX;
	public static float endY;
	public static int clientWidth;
	public static int clientHeight;
	public static int srcWidth=0;
	public static int srcHeight=0;
	/**
	 * Parallel to the adapter rows: entry i is the folder for list position i, which onItemClick
	 * reads back by index.
	 */
	List<String> ExternalPathInfo = new ArrayList<String>();
	public static int preview_max =0;
	public boolean isCancel=false;
	public boolean isCompleate=false;

	BitmapFactory.Options bmp_options;
	ListView listView ;
	double rotate=0,old_rotate=0 , rotate_start=0, touchX=0, touchY=0, delta_rotate=0;
	public static int play_restart_position=0;
	public static int jogseek=0;
	public static int THUMBNAIL_SIZE = 120;

	public static int long_press = 0;
	private int delete_mode = 0;
	public static String  Deletepath="";
	public static int Gif_make=0;
	public static int MJPEG_make=0;
	public static int total_orientation=0;
	public static int orientation_count=0;
	public static float ScalWidth=0, ScalHeight=0;

	private Camera mCamera;
	private StringBuffer logForce;
	private StringBuffer logNormal;
	private String old_dir="";
	List<String> Info = new ArrayList<String>();
	public static String old_thumDir=null;

	/**
	 * Filled on a thumbnail touch with the sorted jpg, gif and png paths of the touched image's
	 * folder.
	 */
	public static List<String> view_imgList = new ArrayList<String>();
	

	public static int   gif_create = 0;
	public static int intentSpeed =42;
	public static int fps_mode =30;
	public static Bitmap srcBitmap=null;
	/**
	 * bmpList is static and is only appended to here, one icon per added list row.
	 */
	public static List<String> tumbnailList = new ArrayList<String>();
	public static List<Bitmap> bmpList = new ArrayList<Bitmap>();
	public static int intent_call=0;
	public static int anather_intent=0;
	int bufSize;
	byte[] byteData;

	public void onDestroy(){

		super.onDestroy();

	}
	
	/**
	 * Runs before the activity is torn down for a configuration change, so intent_call records a
	 * rotation while the instance is still alive.
	 */
	public void onPause(){
		super.onPause();
		// Any change that includes orientation sets intent_call, even with other bits set.
		if((this.getChangingConfigurations() & ActivityInfo.CONFIG_ORIENTATION) != 0){
			intent_call=1;
		}



		// Reset on every pause, whatever the reason for the pause.
		isCompleate = false;
	}

	File playfile;

	public final int ID_PROGRESS_TRANSFER=3;
	private ProgressDialog progressDialog;

	/**
	 * requestCode selects the branch; resultCode is checked only for IMAGE_CAPTURE, so a cancelled
	 * 200 result still sets intent_call.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		 if (requestCode ==IMAGE_CAPTURE ) {
			 intent_call=1;

			 if (resultCode == RESULT_OK) {
				setImageView();
			}
		//カメラ
		 }
		 if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			 intent_call=1;
		 }

	}
	
	private void setImageView() {







	}

	/**
	 * Back finishes on key-down and reports the matching key-up as handled. The first menu key
	 * event only clears oneTimeFlag and is swallowed; later menu events fail the flag test and
	 * reach the superclass.
	 */
	public boolean dispatchKeyEvent(KeyEvent e) {
	    if(e.getKeyCode()==KeyEvent.KEYCODE_BACK) {//KEYCODE_BACKがKeyEvent内に宣言されている
	    	if (e.getAction() == KeyEvent.ACTION_DOWN)// キーを押し込んだときだけ処理する
	    	{
				finish();
				return false;
	    	}
	    	return true;
	    }
	    else if (KeyEvent.KEYCODE_MENU == e.getKeyCode() && oneTimeFlag )
	    {
	       oneTimeFlag = false;
	    }
	    else {
	    	return super.dispatchKeyEvent(e);
	    }

        return false;

	}

	/**
	 * mode picks which log buffer is passed on; it also goes to the checker. Removable volumes are
	 * appended first, then the checker's paths.
	 */
	private void Scanning(boolean mode) {
		StringBuffer logText;
		if (mode) {
			logText = logForce;
		} else {
			logText = logNormal;
		}

		// Constructed before getRemovableStoragePaths runs, but only queried afterwards in
		// catPathListToLog.
		ExternalStorageChecker esc = new ExternalStorageChecker(mode);

		getRemovableStoragePaths(this);

		catPathListToLog(logText, esc);
	}

	/**
	 * For each condition code, asks the checker for paths and adds a row only for those that exist
	 * on disk; conds has one entry, so the outer loop runs once.
	 */
	private void catPathListToLog(StringBuffer logText,
								  ExternalStorageChecker esc) {
		int[] conds = {0};
		String[] condsStr = {"GET_ALL_STORAGE"};

		for (int t = 0; t < conds.length; t++) {

			String[] pList = esc.getStoragePaths(conds[t]);
			Environment.getExternalStorageState();

			// One decoded icon is shared by every row this scan adds.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_1r_64);
			for (String p : pList) {

				String save_path = p;
				// The existence check uses the trimmed path, but the untrimmed string p is what
				// gets stored and shown.
				save_path = save_path.trim();
				File fout = new File(save_path) ;

				// ExternalPathInfo, bmpList and the adapter are appended together so their indices
				// stay aligned; paths already listed are not checked for.
				if (fout.exists()) {
					ExternalPathInfo.add(p);
					bmpList.add(bitmap);
					adapter.add(p);
				}

			}

		// Adds a warning row to the adapter and bmpList but not to ExternalPathInfo, so tapping it
		// lands in onItemClick's final else branch.
		if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Bitmap WarningBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.indicator_input_error);
			bmpList.add(WarningBitmap);
			adapter.add("注意を理解した上で任意のフォルダを指定する");
		}

		}
	}

	/**
	 * Builds the window, measures the screen into the static size fields, fills the destination
	 * list, then wires the click listener. The two fixed rows must be added before any scan so
	 * they occupy positions 0 and 1, which onItemClick handles specially.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, or the framework rejects the
		// feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.strage_selecter);
		View root = getWindow().getDecorView();

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		Display dis = getWindowManager().getDefaultDisplay();
		dis.getMetrics(dm);
		// The pixel size of the default display, used below for scale factors and in the bitmap
		// sampling of the adapters.
		clientHeight = dm.heightPixels;

		clientWidth = dm.widthPixels;
		TextView Caution = (TextView) findViewById(R.id.loading);
		// API 18 gets one notice and every level other than 19 gets another; on KitKat the
		// layout's own text stays.
		if(Build.VERSION.SDK_INT==Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Caution.setText("外部SD保存は現在使用出来ません");
		}else if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.KITKAT) {
			Caution.setText("Android5.0以上は動画ストリーミングを直接外部ＳＤに保存出来ません。一旦内部ＳＤに保存しますのでエクスポート機能で外部ＳＤに転送して下さい");
		}


		LayoutInflater factory = LayoutInflater.from(this);

		ImageButton exitBtn = (ImageButton)findViewById( R.id.imageButton1 );
		exitBtn.setOnClickListener( new View.OnClickListener() {
			public void onClick( View eView ){
				
			finish();
				
			}
		} );

		// Ratios of a 533 by 329 reference size to the screen. For a 1066 pixel wide screen
		// ScalWidth is 0.5, so THUMBNAIL_SIZE becomes 60 / 0.5 = 120.
		ScalWidth = 533 / (float)clientWidth;
		ScalHeight = 329 / (float)clientHeight;
		endX = (float) clientWidth;
		centerX = endX / 2f;
		endY = (float) clientHeight;
		centerY = endY / 2f;
		THUMBNAIL_SIZE = (int) (60 / ScalWidth);
		
		// The language preference defaults to "1" when unset, which selects the Japanese strings.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			 
			SharedPreferences LanguagePreferences = PreferenceManager.getDefaultSharedPreferences(this);
			String Lang =LanguagePreferences.getString("Langage_key", "1" );		
			if(Lang.equals("1")) {

				String target = (String) getResources().getText(R.string.JpMenu8);
				String Source = (String) getResources().getText(R.string.JpMenu9);
				String Seek = (String) getResources().getText(R.string.JpMenu10);
			} else{
				String target = (String) getResources().getText(R.string.EnMenu8);
				String Source = (String) getResources().getText(R.string.EnMenu9);
				String Seek = (String) getResources().getText(R.string.EnMenu10);
			}
		} else {
			String target = (String) getResources().getText(R.string.EnMenu8);
			String  Source = (String) getResources().getText(R.string.EnMenu9);
			String Seek = (String) getResources().getText(R.string.EnMenu10);
		}


		// The adapter is backed by Info, so each adapter.add below also appends to that list.
		adapter = new AlertListExternalStorageOptionMenuAdapter(this, Info);
		listView = (ListView) findViewById(R.id.listview022);
		listView.setAdapter(adapter);
		File externalFilesDirDownloads = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		logForce = new StringBuffer();
		logNormal = new StringBuffer();
		Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.sym_def_app_icon);
		bmpList.add(bitmap);
		// Two fixed rows are added here and two matching ExternalPathInfo entries below, keeping
		// positions 0 and 1 aligned with their paths.
		adapter.add("標準保存先＋(日付フォルダ)");
		bmpList.add(bitmap);
		adapter.add("標準保存先(日付フォルダなし)");
		ExternalPathInfo.add(Environment.getExternalStorageDirectory()+"/DCIM/Fake");
		ExternalPathInfo.add(Environment.getExternalStorageDirectory()+"/DCIM/Fake");

        // Scanning for extra storage runs only on API 19; on other levels the list keeps just the
        // two fixed rows.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT) {

            Scanning(false);
            // The scans add their own rows, so this adds one only for a path still without a row.
            for (int i = adapter.getCount(); i < ExternalPathInfo.size(); i++) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_1r_64);
                bmpList.add(bitmap);
                adapter.add(ExternalPathInfo.get(i));
            }
        }
		backsrc=getResources().getDrawable(R.drawable.metal9);
		backsrc_land=getResources().getDrawable(R.drawable.metal9_land);
        // Rows were added straight through the adapter, so a refresh is issued once after all of
        // them.
        adapter.notifyDataSetChanged();
		listView.invalidate();
		listView.setOnItemClickListener(this);


		preView = (ImageView) findViewById( R.id.imageView1 );

		is_menu=0;

	}



	/**
	 * Saves the destination for the tapped row. Rows 0 and 1 both save the default DCIM/Fake path
	 * and differ only in the Internal flag, "NG" or "NG2"; scanned rows save their own path with
	 * "System". Both editors come from the same default preferences, so each commit writes to one
	 * store.
	 */
	public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
		SharedPreferences sd_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor sd_editor = sd_sharedPreferences.edit();

		if(pos==0){
			String  defult_path = Environment.getExternalStorageDirectory()+"/DCIM/Fake";
			sd_editor.putString("save_path", defult_path);
			sd_editor.commit();
			SharedPreferences Internal_sd_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor Internal_sd_editor = Internal_sd_sharedPreferences.edit();
			Internal_sd_editor.putString("Internal","NG");
			Internal_sd_editor.commit();
			showDialog(ExternalPathInfo.get(pos)+"/日付フォルダに保存します");
		}else if(pos==1){
			String  defult_path = Environment.getExternalStorageDirectory()+"/DCIM/Fake";
			sd_editor.putString("save_path", defult_path);
			sd_editor.commit();
			SharedPreferences Internal_sd_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor Internal_sd_editor = Internal_sd_sharedPreferences.edit();
			Internal_sd_editor.putString("Internal","NG2");
			Internal_sd_editor.commit();
			showDialog(ExternalPathInfo.get(pos) + "に保存します");
		}else if(pos>1&&pos<ExternalPathInfo.size()) {
			String defult_path = ExternalPathInfo.get(pos);
			sd_editor.putString("save_path", defult_path);
			sd_editor.commit();
			SharedPreferences Internal_sd_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor Internal_sd_editor = Internal_sd_sharedPreferences.edit();
			Internal_sd_editor.putString("Internal", "System");
			Internal_sd_editor.commit();
			showDialog(ExternalPathInfo.get(pos) + "に保存します");
		}else{
			SharedPreferences Internal_sd_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor Internal_sd_editor = Internal_sd_sharedPreferences.edit();
			Internal_sd_editor.putString("Internal","NG");
			Internal_sd_editor.commit();
			showDialog("選択出来ません" );
		}



	}


	/**
	 * Deletes a file, or empties a directory depth-first and then removes it, since a directory
	 * must be empty before File.delete can remove it. Any exception, including a null listing, is
	 * swallowed and leaves the rest in place.
	 */
	private static void delete(File f) {

		try {
			if (f.exists()) {
				if (f.isFile()) {
					f.delete();
				}

				if (f.isDirectory()) {

					File[] files = f.listFiles();
					for (int i = 0; i < files.length; i++) {
						delete(files[i]);
					}
					f.delete();
				}
			}
		} catch (Exception e) {

		}
}

    /**
     * Shows a dialog with the license text, whose OK button just dismisses it; the return value is
     * always null.
     */
    private AlertDialog Licenses_info() {

        new AlertDialog.Builder(this)
                .setTitle("Licenses")
                .setMessage((String) getResources().getText(R.string.Licenses))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {

                    }

                }).create().show();

        return null;

    }

    /** 種別(画像/動画)に応じた保存先ファイルを作成して返すメソッド */
    private static File getOutputMediaFile(int type) {
        // Returns null if the MyCameraApp folder can't be created or the type is neither
        // MEDIA_TYPE_IMAGE nor MEDIA_TYPE_VIDEO.
        File mediaFile = null;

        // 動画/写真保存用ディレクトリ作成
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "MyCameraApp");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }

        // ファイル名 (現在時間)
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }


	/**
	 * Returns the writable package-named folder on external storage, creating it if needed, or ""
	 * when storage or the folder isn't writable.
	 */
	private String getDirPath() {
        String dirPath = "";
        File imageDir = null;
        File extDir = Environment.getExternalStorageDirectory();
        if (extDir.canWrite()) {
            imageDir = new File(extDir.getPath() + "/" + getPackageName());
        }
        if (imageDir != null) {
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            if (imageDir.canWrite()) {
                dirPath = imageDir.getPath();
            }
         }
        return dirPath;
    }

	/**
	 * TAKE_COUNT is the folder number shared by getPhotoUri and both rename tasks, each of which
	 * advances it past taken folders.
	 */
	int TAKE_COUNT=0;
	/**
	 * Registers a new MediaStore image entry for the next frame and returns its content Uri. On
	 * the first frame of a session, when shot_no is 0, it picks a new ParaparaN folder: with
	 * Parapara1 and Parapara2 present and TAKE_COUNT at 0, the loop tries 1 and 2 and stops at 3,
	 * then creates Parapara3.
	 */
	private Uri getPhotoUri() {
		if(shot_no==0) {
			do {
				TAKE_COUNT++;
			}while(check_takefolder_count(TAKE_COUNT));

            // Both branches create the same folder, so the mount state does not change the result.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {

                File fout     = new File( Environment.getExternalStorageDirectory()+"/DCIM/Manga/Parapara"+String.valueOf(TAKE_COUNT)  )  ;
				if( !fout.exists() ){
					fout.mkdirs();
				}
			} else {
                File fout     = new File(Environment.getExternalStorageDirectory()+"/DCIM/Manga/Parapara"+String.valueOf(TAKE_COUNT) );
				if( !fout.exists() ){
					fout.mkdirs();
				}
			}
		}
        // 日付でファイル名を作成
		long currentTimeMillis = System.currentTimeMillis();
		Date today = new Date(currentTimeMillis);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String title = dateFormat.format(today);

		// Called for its side effect of creating the package folder; the returned path is not
		// used.
		getDirPath();

		String fileName = "TakePicture_" + title +".jpg";

		// Frames are named by shot_no padded to seven digits, so frame 5 becomes 0000005.jpg and
		// files sort in capture order.
		String path = Environment.getExternalStorageDirectory() + "/DCIM/Manga/Parapara" + String.valueOf(TAKE_COUNT) + "/" + String.format("%07d", shot_no)+".jpg";
		File file = new File(path);

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.ImageColumns.DATA, path);
		values.put(MediaStore.Images.Media.DATE_TAKEN, currentTimeMillis);
		// The size column is set only if the file already exists; a new frame gets its row without
		// a size.
		if (file.exists()) {
			values.put(MediaStore.Images.ImageColumns.SIZE,
					file.length());

		}

		Uri uri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// Incremented after the insert, so later calls keep using the same ParaparaN folder.
		shot_no++;
		return uri;
	}
	/**
	 * True when the visible ParaparaN folder exists, which tells the callers' loops to try the
	 * next number.
	 */
	public static boolean check_takefolder_count(int take_count){
		Environment.getExternalStorageState();



		File fout     = new File( Environment.getExternalStorageDirectory()+"/DCIM/Manga/Parapara"+String.valueOf(take_count)  )  ;
		if( !fout.exists() ){

		}

		return fout.exists();
	}

	/**
	 * Same test for the dot-prefixed .ParaparaN folder used by the rename tasks.
	 */
	public static boolean check_invisible_takefolder_count(int take_count){
		Environment.getExternalStorageState();



		File fout     = new File( Environment.getExternalStorageDirectory()+"/DCIM/Manga/.Parapara"+String.valueOf(take_count)  )  ;
		if( !fout.exists() ){

		}

		return fout.exists();
	}


    /** 撮影された画像のパスを取得する */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        // Reads the DATA column of the first row of the query result.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    /** 撮影された動画のパスを取得する */
    public String getRealVideoPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }


    // 状態復元時のBundleにフィールド(アプリ固有データ)を保存
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under KEY_IMAGE_URI and read back with the same key in onRestoreInstanceState.
        outState.putParcelable(KEY_IMAGE_URI, mImageUri);
    }

    // アプリ固有データを復元
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageUri = (Uri) savedInstanceState.get(KEY_IMAGE_URI);
    }

    /**
     * Walks every row of the query and keeps overwriting bmp, so it returns the micro thumbnail of
     * the last row, or null when there are no rows.
     */
    public Bitmap getthumbnail(Uri uri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        ContentResolver cr = getContentResolver();
        Cursor c = managedQuery(uri, null, null, null, null);
        Bitmap bmp = null;
        if (c.moveToFirst()) {
            do {
                long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                bmp = MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            } while (c.moveToNext());
        }

        return bmp;
    }
	

	
	public Bitmap thumbnailMake(String file_path) {
		Bitmap bmp = null;
		File f=new File(file_path) ;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file_path, options);
		int scaleW = 1;
		int scaleH = 1;
		if (options.outWidth > clientWidth || options.outHeight > clientHeight) {
			scaleW = options.outWidth / clientWidth;
			scaleH = options.outHeight / clientHeight;
		}
		int scale = Math.max(scaleW, scaleH);
		options.inJustDecodeBounds = false;
		// The decode always uses a sample size of 4, so a 4000 by 3000 photo loads at about 1000
		// by 750 before being cropped to 300 by 300.
		options.inSampleSize = 4;
		Bitmap srcBitmap = BitmapFactory.decodeFile(file_path, options);
	    ThumbnailUtils util = new ThumbnailUtils();
	    
	    bmp = ThumbnailUtils.extractThumbnail(srcBitmap, 300, 300);
		 
		return bmp;
	}     
    
    
	/**
	 * Shows msg with one button that only dismisses the dialog.
	 */
	private void showDialog(String msg) {

		CharSequence yes = "YES";
		new AlertDialog.Builder(this).setMessage(msg).setNeutralButton(yes, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

			}

		}).show();

	}
	 

	/**
	 * Static, so the list rows are reachable from static helpers; onCreate replaces it with a
	 * fresh adapter each time.
	 */
	static ArrayAdapter<String> adapter;

	
	/**
	 * Asks for confirmation and on Yes starts InVisivleTask, which hides the Parapara folders; any
	 * failure to start is swallowed.
	 */
	public AlertDialog RenameDialog() {

		final TextView view1 = (TextView) findViewById(R.id.TextView01);
		final EditText edit = new EditText(this);
 		CharSequence info = getText(R.string.info);
		CharSequence GifYesNo = getText(R.string.GifGanerate);
		CharSequence AMVYesNo = getText(R.string.view_anime);
		

		 CharSequence title =getText(R.string.ThmbnailDelete3);
		 CharSequence message =getText(R.string.ThmbnailDelete4);		
		 
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)

				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						try {
	 						 invisibleTask = new InVisivleTask();
			  						 invisibleTask.execute();
			  												
						} catch (Exception ex) {

						}

					}

				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

					}

				}).show();
		return null;

	}
	/**
	 * On Yes, recursively deletes the DCIM/.thumbnails folder on primary external storage.
	 */
	public AlertDialog DeleteDialog2() {

		final TextView view1 = (TextView) findViewById(R.id.TextView01);
		final EditText edit = new EditText(this);
 		CharSequence info = getText(R.string.info);
		CharSequence GifYesNo = getText(R.string.GifGanerate);
		CharSequence AMVYesNo = getText(R.string.view_anime);
		  CharSequence  deleteYesNo =getText(R.string.ThmbnailDelete);
			CharSequence   deleteYesNo1 =getText(R.string.ThmbnailDelete1);
				CharSequence   deleteYesNo2=getText(R.string.ThmbnailDelete2);
	    
		new AlertDialog.Builder(this).setTitle(deleteYesNo).setMessage(deleteYesNo1+"---"+deleteYesNo2)

				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						try {

		File serchF = new File(Environment.getExternalStorageDirectory() + "/DCIM/.thumbnails");
							delete(serchF);

										

						} catch (Exception ex) {

						}

					}

				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

					}

				}).show();
		return null;

	}		
	
	/**
	 * Hides capture folders by renaming each top-level entry under DCIM/Manga whose name contains
	 * "Parapara" but not ".Parapara" to the same name with a leading dot. dirList gets only the
	 * root, so subfolders are not visited. It returns true whether or not any rename succeeded,
	 * and all exceptions are swallowed.
	 */
	class InVisivleTask extends AsyncTask<Void, Integer, Boolean> {

		protected boolean isInProgress = false;
		long size = 0;
		File serchF;

		protected void onPreExecute() {

		}

		protected Boolean doInBackground(Void... params) {

			try {
			String checkPath;   
				dirList.clear();
				// The root comes from the EXTERNAL_STORAGE environment variable, while
				// check_invisible_takefolder_count builds its paths from
				// Environment.getExternalStorageDirectory.
				File file = new File(System.getenv("EXTERNAL_STORAGE")+"/DCIM/Manga");
				String path;
				path = file.getPath();
				dirList.add(path + "/");
				for (int m = 0; dirList.size() > m; m++) {

					File subDir = new File(dirList.get(m));
					String fileName[] = subDir.list();
					String new_name ="";
					String old_name ="";
					checkPath = subDir.getPath();

					if (fileName != null) {
						  
						for (int n = 0; fileName.length > n; n++) {

				if(fileName[n].indexOf("Parapara")>=0 && fileName[n].indexOf(".Parapara")<0) {

								old_name	=checkPath+"/"+fileName[n];
								new_name =checkPath+"/."+fileName[n];
 									Log.d("-------------------",old_name +"-->"+new_name);
 										File oldfile =new File(old_name);
										File newfile =new File(new_name);
										// If ".Parapara3" already exists when hiding "Parapara3",
										// TAKE_COUNT is advanced until some .ParaparaN is free,
										// and the folder is renamed to that name instead.
										if(!newfile.exists()) {
											oldfile.renameTo(newfile);
										}else {
											do {
												TAKE_COUNT++;
											} while (check_invisible_takefolder_count(TAKE_COUNT));
											new_name =checkPath+"/.Parapara" + String.valueOf(TAKE_COUNT);
											newfile =new File(new_name);
											oldfile.renameTo(newfile);
											
										}
										}

							

							}
						}

					}

			} catch (Exception ex) {

			}
			return true;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(Boolean result) {

		}

	}
	
	/**
	 * Reverses the hiding by renaming each top-level ".Parapara" entry under DCIM/Manga to
	 * ParaparaN, where N comes from advancing TAKE_COUNT; dirList is the same list InVisivleTask
	 * uses and is cleared first.
	 */
	class VisivleTask extends AsyncTask<Void, Integer, Boolean> {

		protected boolean isInProgress = false;
		long size = 0;
		File serchF;

		protected void onPreExecute() {

		}

		protected Boolean doInBackground(Void... params) {

			try {
			String checkPath;   
				dirList.clear();
				File file = new File(System.getenv("EXTERNAL_STORAGE")+"/DCIM/Manga");
				String path;
				path = file.getPath();
				dirList.add(path + "/");
				for (int m = 0; dirList.size() > m; m++) {

					File subDir = new File(dirList.get(m));
					String fileName[] = subDir.list();
					String new_name ="";
					String old_name ="";
					checkPath = subDir.getPath();

					if (fileName != null) {
						  
						for (int n = 0; fileName.length > n; n++) {

								if(fileName[n].indexOf(".Parapara")>=0) {
									// The loop stops at the first N with no .ParaparaN folder.
									// With TAKE_COUNT at 0 and .Parapara1 present, it tries 1,
									// then 2, and a missing .Parapara2 gives the target name
									// Parapara2.
									do {
										TAKE_COUNT++;
									} while (check_invisible_takefolder_count(TAKE_COUNT));

								old_name	=checkPath+"/"+fileName[n];
								new_name =checkPath+"/Parapara" + String.valueOf(TAKE_COUNT);

								Log.d("-------------------",old_name +"-->"+new_name);
 										File oldfile =new File(old_name);
										File newfile =new File(new_name);
										oldfile.renameTo(newfile);
										}

							

							}
						}

					}

			} catch (Exception ex) {

			}
			return true;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(Boolean result) {

		}

	}
	
	/**
	 * Compares the given name with the class name of each running service; true on the first
	 * match.
	 */
	private boolean isServiceRunning(String mServiceName) {
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if(mServiceName.equals( info.service.getClassName())){
                return true ;
            }
        }

        return false ;
    }


	/**
	 * Lists storage volumes through the StorageManager methods getVolumeList, getPath and
	 * isRemovable, called by reflection, and appends each removable one to ExternalPathInfo,
	 * bmpList and the adapter in the same step so indices stay aligned. A reflection failure is
	 * printed and ends the scan, and rows already added stay.
	 */
	public void getRemovableStoragePaths(Context context) {
		List<String> paths = new ArrayList<String>();
		try {
			StorageManager sm = (StorageManager) 
					context.getSystemService(Context.STORAGE_SERVICE);
			// getDeclaredMethod only finds methods declared on the runtime class itself, not
			// inherited ones.
			Method getVolumeList = sm.getClass().getDeclaredMethod("getVolumeList");
			Object[] volumeList = (Object[]) getVolumeList.invoke(sm);
			for (Object volume : volumeList) {
				Method getPath = volume.getClass().getDeclaredMethod("getPath");
				Method isRemovable = volume.getClass().getDeclaredMethod("isRemovable");
				String path = (String) getPath.invoke(volume);
				boolean removable = (Boolean) isRemovable.invoke(volume);
				
				if (removable) {
					paths.add(path);
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_1r_64);
					ExternalPathInfo.add(path);
					bmpList.add(bitmap);
					adapter.add(path);
				}
			}

		} catch (ClassCastException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a message with cancel and ok buttons, both of which only close the dialog.
	 */
	private void showDialogKill() {
		String point1 = (String) getResources().getText(R.string.KillService);

		new AlertDialog.Builder(this).setMessage(point1)

		.setNegativeButton(android.R.string.cancel, null)

		.setNeutralButton("ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

			}

		}).show();
	}


	/**
	 * Source list for ImageAdapter; each entry is an image path shown as one thumbnail.
	 */
	private List<String> imgList = new ArrayList<String>();
	private boolean oneTimeFlag=true;
	/**
	 * Work list for both rename tasks, cleared at the start of each run.
	 */
	private List<String> dirList = new ArrayList<String>();
	int is_menu=0;
	private final Handler thumbnail_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	/**
	 * Grid adapter for imgList. Each cell decodes its image at reduced size and wires a touch that
	 * loads the first image of that image's folder into the preview.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;
		
		public ImageAdapter(Context c) {	
			mContext = c;
		}
		

		public int getCount() {
			return imgList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			View view = convertView;
			final File f = new File(imgList.get(position));
			if (view == null) {	
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(8, 8, 8, 8);

			} else {
				imageView = (ImageView) convertView;
			}

			BitmapFactory.Options bmOp = new BitmapFactory.Options();

			bmOp.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(f.getPath(), bmOp);

			// For a 4000 by 3000 photo and THUMBNAIL_SIZE 120 this gives 33 and 25, so the larger,
			// 33, is used; images smaller than the cell give 0, which the decoder treats as no
			// reduction.
			int scaleW = bmOp.outWidth / THUMBNAIL_SIZE;
			int scaleH = bmOp.outHeight / THUMBNAIL_SIZE;

			// 縦横の縮小率のうち大きいほうを使う
			int scale = Math.max(scaleW, scaleH);
			bmOp.inSampleSize = scale;
			bmOp.inJustDecodeBounds = false;

			// 画像の縮小
			imageView.setImageBitmap(BitmapFactory.decodeFile(f.getPath(), bmOp));
			old_thumDir=f.getParent();
			
			// A long press records the image's folder in Deletepath and sets long_press, then
			// consumes the event.
			imageView.setOnLongClickListener(new View.OnLongClickListener() {					
				public boolean onLongClick(View v) {

					File deleteFile = new File(imgList.get(position));
					String path = deleteFile.getParent();
					   long_press =1;
				    	Deletepath =path;
					return true;
				}
			});
			
			  
			imageView.setOnTouchListener(

                    new View.OnTouchListener() {

			                          	        @Override
			                        public boolean onTouch(View view, MotionEvent event) {

				            boolean out = true;

				                      	// Only ACTION_UP does work and returns false, leaving the
				                      	// up event unconsumed; every other action returns true.
				                      	switch (event.getAction()) {

                                        	        				    case MotionEvent.ACTION_UP:
                                            				    	 orientation_count=0;

                                            				    	total_orientation=0;
                                            				    	 // With delete_mode at 0, lists the images in the
                                            				    	 // touched file's folder, sorts the paths, and
                                            				    	 // previews the first one.
                                            				    	 if(delete_mode==0) {
													view_imgList.clear();

													List<String> view_dirList = new ArrayList<String>();
													String checkPath = f.getPath();
													String PnameOld = f.getParent();
													checkPath = checkPath.substring(0, checkPath.length() - 1);
													File file = new File(PnameOld);
													view_dirList.add(PnameOld + "/");
													for (int m = 0; view_dirList.size() > m; m++) {

														File subDir = new File(view_dirList.get(m));
														String imgfileName[] = subDir.list();


														if (imgfileName != null) {

															for (int n = 0; imgfileName.length > n; n++) {
																File imgPics = new File(subDir.getPath() + "/" + imgfileName[n]);
																// Matched by file name ending only,
																// case-insensitively; preview_max ends as the
																// listing index of the last match, not as a count.
																if (imgPics.getName().toLowerCase().endsWith("jpg") || imgPics.getName().toLowerCase().endsWith("gif") || imgPics.getName().toLowerCase().endsWith("png")) {
																	view_imgList.add(subDir.getPath() + "/" + imgfileName[n]);
																	old_dir = subDir.getPath();
																	preview_max = n;

																}
															}
														}



													}

													// Sorting by path puts zero-padded frame names such
													// as 0000001.jpg in capture order, so index 0 is the
													// earliest frame.
													Collections.sort(view_imgList);
													String Path = view_imgList.get(0);
													bmp_options = new BitmapFactory.Options();
													bmp_options.inPreferredConfig = Bitmap.Config.RGB_565;
													bmp_options.inScreenDensity = 240;
													bmp_options.inJustDecodeBounds = true;

													srcBitmap = BitmapFactory.decodeFile(Path, bmp_options);


													int scaleW = 1;
													int scaleH = 1;
													// The scale is the integer ratio to the screen,
													// taking the larger axis: a 4000 by 3000 image on a
													// 1920 by 1080 screen gives 2 and 2, so it loads at
													// half size. Images within the screen keep scale 1.
													if (bmp_options.outWidth > clientWidth || bmp_options.outHeight > clientHeight) {
														scaleW = bmp_options.outWidth / clientWidth;
														scaleH = bmp_options.outHeight / clientHeight;
													}
													int scale = Math.max(scaleW, scaleH);

													srcWidth = bmp_options.outWidth;
													srcHeight = bmp_options.outHeight;
													bmp_options.inJustDecodeBounds = false;
													bmp_options.inSampleSize = scale;
													if (srcBitmap != null) {
														srcBitmap.recycle();
														srcBitmap = null;
													}
													srcBitmap = BitmapFactory.decodeFile(Path, bmp_options);

														preView.setImageBitmap(srcBitmap);
														preView.setScaleType(ImageView.ScaleType.CENTER_CROP);
														preView.invalidate();

												}
                                            				    	// Cleared on every up, so the long_press flag set by
                                            				    	// a long click lasts only until the finger lifts.
                                            				    	long_press =0;
                                            				    	out = false;


						          	break;
						        	    case MotionEvent.ACTION_POINTER_UP:
						    	            break;
                            		    case MotionEvent.ACTION_POINTER_DOWN:
						    	            break;
                                		case MotionEvent.ACTION_MOVE:
							                break;
				                	    default:
                                               break;
                                 	   }
                                                  	return out;
                                                   }



						   }
			);
		
		return imageView;
	    } 
        

	    
    }
	
   
	/**
	 * List adapter that inflates layoutId once per row and reuses the row through a ViewHolder,
	 * filling its text and icon from a BindData item.
	 */
	public class MyAdapter extends ArrayAdapter<BindData> {
		private LayoutInflater inflater;
		private int layoutId;

		public MyAdapter(final Context context, final int layout, final BindData[] objects) {
			super(context, 0, objects);

			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layoutId = layout;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			
			ViewHolder holder;
			View view;

			if (convertView == null) {
				view = inflater.inflate(layoutId, parent, false);
				holder = new ViewHolder();
				holder.textView = (TextView)view.findViewById(R.id.textview);
				holder.imageView = (ImageView)view.findViewById(R.id.imageview);
				// The holder is stored as the tag so a recycled row skips the findViewById
				// lookups.
				view.setTag(holder);
			}
			else {
				view = convertView;
				holder = (ViewHolder)view.getTag();
			}
			final BindData data = getItem(position);
			holder.textView.setText(data.title);
			holder.imageView.setImageResource(data.iconId);

			return view;
		}
	}
	
	int shot_no=0;
	
    // static inner class doesn't hold an implicit reference to the outer class
    static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
	
	/**
	 * Gallery adapter over the static imageItems list; building one replaces imageItems and
	 * pathItems with new empty lists, which drops any bitmaps already held.
	 */
	public class MapBitmapAdapter extends BaseAdapter {

		int mGalleryItemBackground;
		private Context mContext;
		private Integer[] mImageIds = {
				R.drawable.normal_picture,
		};

		public MapBitmapAdapter(Context c) {
			mContext = c;
			TypedArray a = obtainStyledAttributes(R.styleable.Theme);
			// Reads the first attribute of the Theme styleable as the background resource of each
			// gallery cell, falling back to 0.
			mGalleryItemBackground = a.getResourceId(0, 0);
			a.recycle();
			imageItems = new ArrayList<Bitmap>();
			pathItems = new ArrayList<String>();	
		}

		public void addBitmap(Bitmap image) {
			imageItems.add(image);
		}
		
		 
		public void deleteBitmap(int position) {
			imageItems.remove(position);
		}
		
		public void clear() {
			imageItems.clear();
		}
		
		 
		
		public int getCount() {
			return imageItems.size();
		}

		
		public Object getItem(int position) {
			return imageItems.get(position);
		}
		public long getItemId(int position) {
			return position;
		}

		
		/**
		 * Creates a new 300 by 300 ImageView on every call without reusing convertView; if reading
		 * the bitmap fails, the empty view is returned.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			float x_, y_;
			ImageView imageView = new ImageView(mContext);
			WindowManager windowManager = getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			x_ = (float) display.getWidth();
			y_ = (float) display.getHeight();

			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);

			x_ = (float) display.getWidth();
			y_ = (float) display.getHeight();
			

			try{
				Bitmap bm_temp = (Bitmap) getItem(position);
				imageView.setImageBitmap(bm_temp);
				imageView.setLayoutParams(new Gallery.LayoutParams(300, 300));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setBackgroundResource(mGalleryItemBackground); 

			}catch(Exception ex){

			}
			return imageView;
		}
	}


	// ギャラリのイベント処理を実装するクラス
		
	public class GridOnItemClick implements AdapterView.OnItemClickListener {
		
		public void  onItemClick(AdapterView parent,  View v,  int position, long id) {
		}
		
		}   
	
	/**
	 * One menu entry for MyAdapter: a drawable resource id and its label.
	 */
	public class BindData {
		String title;
		int iconId;

		BindData(final int iconId, final String title) {
			this.iconId = iconId;
			this.title  = title;
		}
	}
	
    /**
     * Two menu entries, each pairing an icon with the label shown in its row.
     */
    private BindData mDatas[] = {


            new BindData(R.drawable.ic_menu_camera, "Slow Cam"), 
		    new BindData(R.drawable.effectplay, "Play to picture.\n\rCreate Movie."),
    };
    
}
