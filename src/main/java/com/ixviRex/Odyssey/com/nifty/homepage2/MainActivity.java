/*
 * Decides at launch how the app should start and then hands off to MainFreeActivity or to the
 * permission screen. onCreate scans installed packages and stores "Payed" as ProVo or FreeVo in
 * the default preferences. It resolves a storage path from the preferences, writes and reads back
 * a test file there, and makes the DCIM/Fake/TakePicture folder. It then checks runtime
 * permissions and, if the launching intent carries extras, copies them into the same preferences
 * before starting MainFreeActivity. The remaining helpers find removable storage mount points,
 * check mounts, clean up files and query orientation or running services.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera.CameraInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class MainActivity extends Activity {

	boolean portrait = true;

	/**
	 * Placeholder sizes that onCreate overwrites with the display's pixel width and height for the
	 * current orientation.
	 */
	int clientHeight = 640;
	int clientWidth = 480;

	Button download;
	/**
	 * Static, so it is shared by every instance; only isPortrait writes it.
	 */
	static boolean portlate_landscape;


	/**
	 * 1 means every checked permission is granted. serchPermission only ever lowers it to 0, so it
	 * relies on starting at 1 for each new activity instance.
	 */
	public int PermissionOn = 1;
	
	String TAG = "-----------------------";
	// 外部ストレージパスのデフォルト値
	private static String EXTERNAL_STORAGE_PATH = "/storage/sdcard1";
	// パッケージ名
	private static final String PACKAGE_NAME = MainActivity.class.getPackage()
			.getName();
	// テストファイルの名前
	private static final String TEST_FILE_NAME = "test";

	/**
	 * Only checks and never requests anything: the overlay setting and the camera, storage-write,
	 * audio-record and phone-state permissions are tested, and any one missing sets PermissionOn
	 * to 0.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public void serchPermission(){
				
		// 画面オーバーレイの許可
		if(!Settings.canDrawOverlays(this))
		{
	   	   PermissionOn=0;
		}
		// カメラの使用許可
		if(checkSelfPermission(Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
			PermissionOn=0;
		}
		
		// 記録の使用許可
		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			PermissionOn=0;
		}
		if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			PermissionOn=0;
		}		
		if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			PermissionOn=0;
		}
	}
	
	
	
	
	
	
	
	
	
	
	/**
	 * テスト実行
	 */
	private void doTest(String testFilePath) {
		// Creates the file if needed, logs whether it now exists, then logs its first line, so the
		// log shows whether the chosen path can be written and read.
		File testFile = new File(testFilePath);
		
		Log.i(TAG,testFilePath+"を作成します");
		createTestFile(testFile);

		if (testFile.exists()) {
			Log.i(TAG,testFilePath+"が作成されました");
		} else {
			Log.i(TAG,testFilePath+"の作成に失敗しました");
		}

		readTestFile(testFile);
	}

	/**
	 * テストファイル作成
	 */
	private void createTestFile(File file) {
		// An existing file is left untouched, so its earlier timestamp survives. IOException is
		// swallowed, for example when the parent folder does not exist, so doTest's failure log is
		// the only sign of it.
		if (!file.exists()) {
			try {
				
				// ファイル作成
				file.createNewFile();

				// テストファイルへの書き込み
				if (file.canWrite()) {
					// The content is the current time in milliseconds as a decimal string, with no
					// newline, so readTestFile gets it back as a single line.
					FileWriter fw = new FileWriter(file);
					String timeStamp = String.valueOf(System.currentTimeMillis());
					fw.append(timeStamp);
					Log.i(TAG,"テキストファイルに書き込んだ文字列: " + timeStamp);
					fw.close();
				}

			} catch (IOException e) {
			}
		}
	}

	/**
	 * テストファイル読み込み
	 */
	private void readTestFile(File file) {
		// Only the first line is read. An empty file gives null from readLine, and then nothing is
		// logged.
		if (file.exists() && file.canRead()) {
			try {
				BufferedReader br = new BufferedReader(new FileReader(file));
				
				// 文字列読み込み
				String body = br.readLine();
				if(body != null)
				Log.i(TAG,"テキストファイルから読み込んだ文字列: " + body);
				br.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	//--------------------------------- 非使用・強制終了型 ---------------------------------
	public static class NotUseDialog extends DialogFragment {
		/**
		 * Builds a plain Dialog from the dialog1 layout and puts the payed string resource into
		 * textView2. TempCautionDialog below builds the identical dialog.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
		     Dialog dialog =new Dialog(getActivity());
		     dialog.setContentView(R.layout.dialog1);

		     dialog.setTitle("Caution");

		     TextView tv=(TextView)dialog.findViewById(R.id.textView2);
		     String str;
		     str=(String) getResources().getText(R.string.payed);
		     tv.setText(str);

			return dialog;
		}
	}

	//--------------------------------- 時限Out ---------------------------------
	public static class TempCautionDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
		     Dialog dialog =new Dialog(getActivity());
		     dialog.setContentView(R.layout.dialog1);

		     dialog.setTitle("Caution");

		     TextView tv=(TextView)dialog.findViewById(R.id.textView2);
		     String str;
		     str=(String) getResources().getText(R.string.payed);
		     tv.setText(str);

			return dialog;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Flags that are 0 or 1. app_ok records whether the package named below is installed, and
		// google_ok whether the second package checked below is installed.
		int app_ok=0;
		int google_ok=0;
		super.onCreate(savedInstanceState);
		
	    PackageManager pm = getPackageManager();
	    // Flags 0 ask for no extra package data. This list is scanned again further down.
	    List<ApplicationInfo> list = pm.getInstalledApplications(0);

	    for(ApplicationInfo info:list){
	        // Exact package-name match. The loop keeps going after a hit, but the result is the
	        // same.
	        if(info.packageName.equals("com.komado.Odyssey.com.nifty.homepage2")){
	          app_ok=1;              
	        }
	    }

		// Any failure here is swallowed. The key hint toast appears only when the second package
		// is present.
		try{
		    PackageManager pkm = getPackageManager();
		    List<ApplicationInfo> list_google = pkm.getInstalledApplications(0);
		    for(ApplicationInfo info:list_google){
		        if(info.packageName.equals("com.google.android.googlequicksearchbox")){
		          google_ok=1;
		          break;
		        }
		    }
		    
		    if(google_ok==1){
				Toast toast=Toast.makeText(this, "本体カメラボタン：録画・停止\nボリュームダウン：強制終了",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL,0, 0); 
				toast.show();
		    }

		}catch(Exception e){
		}
		
try{
            Log.i("---------","getExternalFilesDirを呼び出します");
			// If getExternalFilesDir returns null, the next line throws and control jumps to the
			// catch below, which shows the save-path warning toast.
			File extDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			Log.i("---------","getExternalFilesDirが返すパス: "+extDir.getAbsolutePath());
				String defult_path = Environment.getExternalStorageDirectory()+"/DCIM/Fake";

				SharedPreferences SavePreferences = PreferenceManager.getDefaultSharedPreferences(this);
				EXTERNAL_STORAGE_PATH = SavePreferences.getString("save_path", defult_path);

				// The "Internal" value chooses the test-file location. "System" uses
				// save_path/Android/data/<package>/files/test, "OK" uses save_path/test, and any
				// other value, including the "NG" default, uses defult_path/test and ignores
				// save_path.
				String internal = SavePreferences.getString("Internal", "NG");	
     
				String status;
				if(internal.equals("System")){
					EXTERNAL_STORAGE_PATH = SavePreferences.getString("save_path", defult_path);	
					// SDカードが認識されているかの判定
					status = Environment.getExternalStorageState(); 
					if(status.equals(Environment.MEDIA_MOUNTED)){
						
						// パッケージ名・テストファイルのパスを作成
						
						File TestFile = new File(EXTERNAL_STORAGE_PATH + "/Android/data/"
								+ PACKAGE_NAME + "/files/" + TEST_FILE_NAME);
						
						// The test runs only when the file is absent, so on later launches it is
						// skipped once the file exists.
						if(!TestFile.exists()){
						doTest(EXTERNAL_STORAGE_PATH + "/Android/data/"
								+ PACKAGE_NAME + "/files/" + TEST_FILE_NAME);
						}			
					}
				}else if(internal.equals("OK")){
					EXTERNAL_STORAGE_PATH = SavePreferences.getString("save_path", defult_path);
										// SDカードが認識されているかの判定
					status = Environment.getExternalStorageState(); 
					if(status.equals(Environment.MEDIA_MOUNTED)){
						
						// テストファイルのパスを作成
						
						File TestFile = new File(EXTERNAL_STORAGE_PATH + "/"
								+TEST_FILE_NAME);
						
						if(!TestFile.exists()){
							doTest(EXTERNAL_STORAGE_PATH + "/"
									+TEST_FILE_NAME);
						}			
					}
				}else{ //デフォルト本体ストレージの時
				
				    // In the default case save_path is ignored and the fixed DCIM/Fake path always
				    // applies.
				    EXTERNAL_STORAGE_PATH = defult_path;
				
					// SDカードが認識されているかの判定
					status = Environment.getExternalStorageState(); 
					if(status.equals(Environment.MEDIA_MOUNTED)){
						
						// テストファイルのパスを作成
						
						File TestFile = new File(EXTERNAL_STORAGE_PATH + "/"
								+TEST_FILE_NAME);
						
						if(!TestFile.exists()){
							doTest(EXTERNAL_STORAGE_PATH + "/"
									+TEST_FILE_NAME);
						}			
					}
				}

        // 撮影用フォルダを作成
		status = Environment.getExternalStorageState(); 
		// The capture folder is always under the primary external storage, whichever path was
		// chosen above. The result of mkdirs is not checked.
		if(status.equals(Environment.MEDIA_MOUNTED)){
			File fout = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM/Fake/TakePicture");

			if (!fout.exists()){
				fout.mkdirs();
			}
		}
   
} catch (Exception e) { 
				// Reached by any exception in the block above, including a null external files
				// directory.
				Toast toast=Toast.makeText(this, "外部SDパス/Android/Data/com.....以外を設定してます。保存出来ません!!\n\n\n\n\n\n",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.RIGHT | Gravity.TOP,0, 0); 
				toast.show();
			}

		// The framework requires this call before setContentView. Called afterwards, it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display		display = getWindowManager().getDefaultDisplay();
		DisplayMetrics	displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		clientHeight = displayMetrics.heightPixels;
		clientWidth = displayMetrics.widthPixels;
		// Keeps the screen on for as long as this activity's window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_main);


		// Must be looked up after setContentView. It is used both for the hide and for the click
		// listener further down.
		download = (Button)findViewById(R.id.button1);	
		
	        // Rescans the same package list. It can only confirm the value set earlier.
	        for(ApplicationInfo info:list){
	            if(info.packageName.equals("com.komado.Odyssey.com.nifty.homepage2")){
	              app_ok=1;              
	            }
	        }	          
	          
	        // commit writes synchronously, so "Payed" is stored before MainFreeActivity starts.
	        if(app_ok==1){
				SharedPreferences.Editor	SPEprefe = PreferenceManager.getDefaultSharedPreferences(this).edit();
				SPEprefe.putString("Payed","ProVo");
		        SPEprefe.commit();
	        }else{
				SharedPreferences.Editor	SPEprefe = PreferenceManager.getDefaultSharedPreferences(this).edit();
				SPEprefe.putString("Payed","FreeVo");
		        SPEprefe.commit();		    	  
	        }
	          
		// Runtime permissions exist only from API 23 on. Older versions granted them at install
		// time.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			serchPermission();
		}
		else{	PermissionOn=1;	}//古いAndroidは無条件で、起動許可

		// The flow starts only when all checked permissions are granted.
		if (PermissionOn== 1) {				//パーミッション利用許諾の時だけ、アプリを起動
		boolean directstart=false;
		Intent intent = getIntent();
		try {
			// getStringExtra returns null when "AppClass" is missing, equals then throws, and
			// directstart becomes true. Any present value, whatever its text, leaves directstart
			// false.
			if (intent.getStringExtra("AppClass").equals("SilentVideoCamera")) {
				directstart=false;
			}
		}  catch (Exception e) {	
			directstart=true;
		}	
		
		
		// The launching intent carries settings, so each one is copied into the default
		// preferences for MainFreeActivity to read. A missing string extra arrives as null, which
		// the editor treats as removing that key.
		if(!directstart){
			try {
				SharedPreferences.Editor	SPEditor;
				SPEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
				SPEditor.putString("AppClass","SilentVideoCamera");
				SPEditor.commit();	
				
				// These locals hide the fields of the same names, so the fields keep the values
				// set earlier in onCreate.
				int		clientHeight;	
				int		clientWidth;	
				
				display = getWindowManager().getDefaultDisplay();
				displayMetrics = new DisplayMetrics();
				display.getMetrics(displayMetrics);
				getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
				clientHeight = displayMetrics.heightPixels ;
				clientWidth = displayMetrics.widthPixels ;
				SPEditor.putInt("clientWidth",clientWidth);     
    			SPEditor.commit();
				SPEditor.putInt("clientHeight",clientHeight);  
    			SPEditor.commit();

				// Defaults apply when the caller omits them: icon_key becomes 2 and CameraFace
				// becomes the back camera.
				SPEditor.putInt("icon_key",intent.getIntExtra("icon_key",2));  
		        SPEditor.commit();

				SPEditor.putString("FILTER_key",intent.getStringExtra("FILTER_key"));  
				SPEditor.commit();				
    			
				// Overwrites save_path, and with it the path used for the storage test on the next
				// launch.
				SPEditor.putString("save_path",intent.getStringExtra("save_path"));
		        SPEditor.commit();
		        
				SPEditor.putString("Internal",intent.getStringExtra("Internal"));  
				SPEditor.commit();
		        
				SPEditor.putString("sd_init",intent.getStringExtra("sd_init"));  
				SPEditor.commit();
				
				SPEditor.putString("Capture",intent.getStringExtra("Capture"));  
				SPEditor.commit();	
				
				SPEditor.putString("Capture",intent.getStringExtra("Capture"));  
				SPEditor.commit();	

				SPEditor.putInt("CameraFace",intent.getIntExtra("CameraFace",CameraInfo.CAMERA_FACING_BACK));  
				SPEditor.commit();
				
				
				// The extra marks the handoff. finish removes this screen so Back does not return
				// to it.
				Intent intent1 = new Intent(MainActivity.this, MainFreeActivity.class);
				intent1.putExtra("AppClass", "SilentVideoCamera");
		    	startActivity(intent1);
		    	finish();
		    	
			} catch (Exception e) {
				/*******************************
				 * 設定の引き継ぎに失敗した時は案内を表示
				 * *****************************/	
            	TextView tv=(TextView)findViewById(R.id.textView2);
            	String str;
            	str=(String) getResources().getText(R.string.payed);
            	tv.setText(str);		
            	download.setVisibility(View.INVISIBLE);

			}
		}else{
			// With no "AppClass" extra, the next screen starts with whatever settings are already
			// stored.
			Intent intent2 = new Intent(MainActivity.this, MainFreeActivity.class);
	    	startActivity(intent2);
	    	finish();
			}

		}else if(PermissionOn== 0){						//パーミッション未許諾の時は、許可画面を表示
	    	// This activity is not finished, so it stays under the permission screen.
	    	Intent intent2 = new Intent(MainActivity.this, permission.class);
	    	startActivity(intent2);
			}
        // This still runs after finish(), because finish does not return from onCreate. The text
        // is always set, and the button is hidden only when app_ok is 1.
        if(app_ok==1){
    	TextView tv=(TextView)findViewById(R.id.textView2);
    	String str;
    	str=(String) getResources().getText(R.string.payed);
    	tv.setText(str);		
    	download.setVisibility(View.INVISIBLE);
        }
        if(app_ok==0){
        	TextView tv=(TextView)findViewById(R.id.textView2);
        	String str;
        	str=(String) getResources().getText(R.string.payed);
        	tv.setText(str);				
        }	          

        // The button opens a market search through ACTION_VIEW.
        download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("market://search?q=pub:Sample Publisher");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}
    	
	@Override
	protected void onResume() {
		super.onResume();

	}
	/* ***************************************************************
	 *   MediaStore（Androidデータベース）から指定パスの動画の情報を削除する。
	 * **************************************************************** */
	private void removeThumb(String fname) {
		// Deletes MediaStore video rows whose _data column equals fname, passed as a bound
		// argument. Any error is ignored.
		ContentResolver cr = getContentResolver();
		try {
			String where = "_data=?";
			String selectionArgs[] = { fname };
			cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where,selectionArgs);
		} catch (Exception ex) {
		}
	}
	

	/**
	 * Depth first: children are deleted before their directory, so the directory is empty when its
	 * own delete runs. A null from listFiles throws and is swallowed, which leaves that directory
	 * in place.
	 */
	public static void delete(File f) {
		try {
			if (f.isDirectory()) {
				for (File c : f.listFiles())
					delete(c);
			}
			f.delete();
		} catch (Exception e) {
		}
	}

	/* ****************************************
	  * 外部ＳＤカードのマウントパス取得
	  */
	 @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	 private String getMount_sd() {
	    
		 // A missing vold.fstab becomes an unchecked RuntimeException for the caller.
		 Scanner scanner = null;
	    try {
	       File vold_fstab = new File("/system/etc/vold.fstab");
	       scanner =new Scanner(new FileInputStream(vold_fstab));
	    } catch (FileNotFoundException e) {
	        throw new RuntimeException(e);
	    }
	    List<String> mountList = new ArrayList<String>();
	    try {
	       while (scanner.hasNextLine()) {
	           // dev_mount center /mnt/center vfat nosuid,nodev 0 0 extra
	           String line = scanner.nextLine();
	           // Tabs become spaces and the third token is taken as the mount point. For example,
	           // "dev_mount center /mnt/center vfat ..." gives "/mnt/center". Repeated spaces
	           // produce empty tokens, which shift that index.
	           if (line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
	               line = line.replaceAll("\t", " ");
	               String token[] = line.split(" ");
	               String path = token[2];
	               if (!mountList.contains(path)) {
	                   mountList.add(path);
	               }
	           }
	       }
	    } finally {
	       if (scanner != null)
	           scanner.close();
	    }
	    // A non-removable primary storage is removed so that only card-like mounts remain.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
	       // From android API >=9 exists method to know if external memory is removable
	       if (!Environment.isExternalStorageRemovable())
	           mountList.remove(Environment.getExternalStorageDirectory().getPath());
	    }
	    // Remove unmounted nodes
	    for (int i=0; i<mountList.size(); i++) {
	       // After a removal the next entry slides into slot i, and i-- makes the loop check that
	       // slot again. With [a,b,c] and a unmounted, b is checked next at index 0.
	       if (! isMounted(mountList.get(i))) {
	           mountList.remove(i);
	           i--;
	       }
	    }
	    // Returns the first remaining mount point, or null when none remain.
	    if(mountList.size() > 0){
	        return mountList.get(0);
	    } else {
	        return null;
	    }
	 }
	 
	 	 /* ****************************************
		  * これがマウントされているのかどうかの確認
		  */
		 public boolean isMounted(String path) {
		    // The match is a plain substring test on each /proc/mounts line, so "/mnt/sd" also
		    // matches a "/mnt/sdcard" line. A missing file throws RuntimeException.
		    Scanner scanner = null;
		    try {
		       File mounts = new File("/proc/mounts");
		       scanner =new Scanner(new FileInputStream(mounts));
		    } catch (FileNotFoundException e) {
		        throw new RuntimeException(e);
		    }
		    boolean isMounted = false;
		    try {
		       while (scanner.hasNextLine()) {
		           if (scanner.nextLine().contains(path)) {
		               isMounted = true;
		               break;
		           }
		       }
		    } finally {
		       if (scanner != null)
		           scanner.close();
		    }
		    return isMounted;
		 }
		 
		 /**
		     * 外部ストレージパスを取得
		     *
		     * @param context Context
		     * @return 外部ストレージパス(配列)
		     */
		    public String[] getRemovableStoragePaths(Context context) {
		        // getVolumeList, getPath and isRemovable are called by reflection on
		        // StorageManager. Each removable path is collected, logged and shown as a toast. A
		        // reflection failure is printed, and the paths found so far are still returned.
		        List<String> paths = new ArrayList<String>();
		        try {
		            StorageManager sm = (StorageManager) context.getSystemService(STORAGE_SERVICE);
		            Method getVolumeList = sm.getClass().getDeclaredMethod("getVolumeList");
		            Object[] files = (Object[]) getVolumeList.invoke(sm);
		 
		            for (Object volume : files) {
		                Method getPath = volume.getClass().getDeclaredMethod("getPath");
		                Method isRemovable = volume.getClass().getDeclaredMethod("isRemovable");
		 
		                String path = (String) getPath.invoke(volume);
		                boolean removable = (Boolean) isRemovable.invoke(volume);
		 
		                if (removable) {
		                    paths.add(path);
		                    Log.d("---------------",path);
		    				Toast toast2=Toast.makeText(this, path +"!!\n\n\n\n\n\n",Toast.LENGTH_LONG);
		    				toast2.setGravity(Gravity.RIGHT | Gravity.TOP,0, 0); 
		    				toast2.show();		                    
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
		        return paths.toArray(new String[paths.size()]);
		    }
	 	    
		public boolean isPortrait(){
			// Stores the result in the shared static flag and returns the same test, so landscape
			// and undefined orientations both give false.
			MainActivity.portlate_landscape=getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

			return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		}
		
		/**
		 * Compares the given name exactly with each running service's class name.
		 * Integer.MAX_VALUE places no limit on how many services are listed.
		 */
		private boolean isServiceRunning(String mServiceName)
		{
		    boolean isRunning = false;
		    ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
		    {
		        if (mServiceName.equals(service.service.getClassName()))
		        {
		            isRunning = true;
		            return isRunning;
		        }
		    }
		    return isRunning;
		}

}
