/*
 * Activity that decides from the installed-package list whether to start
 * HWFramePoltrateCameraCaptureService or to stay open with a notice. onCreate checks for one
 * package name and, if another given package is present, shows a hint toast. It then picks a
 * storage path from default shared preferences ("save_path" and "Internal") and writes a test file
 * there through doTest. Next it reads the screen size, stores it in preferences, starts the
 * service and finishes. The storage, orientation and service helpers run only when called;
 * onCreate does not call them.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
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

public class MainActivityPoltrate extends Activity {
	Button download;
	/**
	 * clientHeight and clientWidth start at 640 and 480 but onCreate overwrites them with the
	 * display metrics before they are stored in preferences.
	 */
	boolean portrait=true;
	int clientHeight=640;
	int clientWidth=480;
	/**
	 * Static, so it is shared by every instance; only isPortrait assigns it.
	 */
	static boolean portlate_landscape;
	private static final String TEST_FILE_NAME = "test";
    /**
     * Static and mutable: each onCreate reassigns it from preferences, so this initial value holds
     * only until the first onCreate runs.
     */
    private static String EXTERNAL_STORAGE_PATH = "/storage/sdcard1";
	/**
	 * Derived from the Java package of this class and used only to build the app-specific data
	 * path in "System" mode.
	 */
	private static final String PACKAGE_NAME =
			MainActivityPoltrate.class.getPackage().getName();
	String TAG="-----------------------";
	/**
	 * Creates the file, logs whether it exists and then reads it back, so the log shows whether
	 * the chosen path is writable; the existence check runs even when creation failed silently.
	 */
	private void doTest(final String testFilePath) {
		File testFile = new File(testFilePath);

		// ファイルの作成テスト
		Log.i(TAG, testFilePath + "を作成します");
		createTestFile(testFile);
		if (testFile.exists()) {
			Log.i(TAG, testFilePath + "が作成されました");
		}
		else {
			Log.i(TAG, testFilePath + "の作成に失敗しました");
		}

		// ファイルの読み込みテスト
		readTestFile(testFile);
	}

	/**
	 * Does nothing if the file already exists, so an earlier test file is never overwritten; an
	 * IOException, such as one from a missing parent directory, is swallowed and nothing is
	 * logged.
	 */
	private void createTestFile(final File file) {
		if (!file.exists()) {
			try {
				file.createNewFile();
				if (file.canWrite()) {
					try (FileWriter fw = new FileWriter(file)) {
						final String timeStamp =
								String.valueOf(System.currentTimeMillis());
						// Writes the current millisecond count with no newline, so readTestFile
						// gets it back as a single line.
						fw.append(timeStamp);
						Log.i(TAG, "テキストファイルに書き込んだ文字列: " + timeStamp);
					}
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reads only the first line; an empty file gives null from readLine and nothing is logged.
	 */
	private void readTestFile(final File file) {
		if (file.exists() && file.canRead()) {
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				final String body = br.readLine();
				if (body != null) {
					Log.i(TAG, "テキストファイルから読み込んだ文字列: " + body);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Only delegates; no fields are saved, so values such as portrait return to their initializers
	 * when the activity is recreated.
	 */
	@Override
	//回転のたびに呼び出し
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	//回転のたびに呼び出し
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}


	@Override //最も先に呼び出される
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm=getPackageManager();

		// Becomes true when any installed package matches the exact name; the loop does not break,
		// so the whole list is scanned.
		boolean app_ok=false;
		List<ApplicationInfo> list=pm.getInstalledApplications(0);
		for(ApplicationInfo info : list){
			if(info.packageName.equals("com.komado.Odyssey.com.nifty.homepage2")){
				app_ok=true;
			}

		}

		/////////////////////////google toast///////////////////////
		try{
			//本体カメラボタン：録画・停止
			//ボリュームダウン：強制終了
			PackageManager pkm=getPackageManager();
			// The whole block is in a try whose catch does nothing, so a failure here only skips
			// the hint toast.
			List<ApplicationInfo> list_google = pkm.getInstalledApplications(0);
			boolean google_ok=false;
			for(ApplicationInfo info : list_google){
				if(info.packageName.equals("com.google.android.googlequicksearchbox")){
					google_ok=true;
					break;
				}

			}
			// The toast appears only when the second package is installed and is pinned to the
			// left edge, centred vertically.
			if (google_ok==true){
				Toast toast = Toast.makeText(this,
				"本体カメラボタン：録画・停止\nボリュームダウン：強制終了", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();}
		}catch (Exception  e){
		}

		///////////////////////////////////////////////////////////
		try{
			Log.i("---------","getExternalFilesDirを呼び出します");
			// getExternalFilesDir can return null when external storage is unavailable; the call
			// on the next line would then throw and control jumps to the catch toast.
			File extDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			Log.i("---------","getExternalFilesDirが返すパス: " + extDir.getAbsolutePath());
		    String defult_path= Environment.getExternalStorageDirectory()+"/DCIM/Fake";//サブフォルダ名
			SharedPreferences SavePreferences=PreferenceManager.getDefaultSharedPreferences(this);
		    EXTERNAL_STORAGE_PATH = SavePreferences.getString("save_path",defult_path);
			// "Internal" chooses the layout: "System" puts the test file at
			// save_path/Android/data/<package>/files/test, "OK" at save_path/test, and any other
			// value (default "NG") ignores save_path and uses the default path. For example, with
			// "System" and save_path "/storage/sdcard1", doTest gets
			// "/storage/sdcard1/Android/data/com.ixviRex.Odyssey.com.nifty.homepage2/files/test".
			String internal=SavePreferences.getString("Internal","NG");
			if (internal.equals("System")){
				EXTERNAL_STORAGE_PATH = SavePreferences.getString("save_path",defult_path);
				String status = Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
				    // doTest runs only when media is mounted and the test file is absent, so on
				    // later launches a path that already has the file is not tested again.
				    if (!new File(EXTERNAL_STORAGE_PATH+"/Android/data/"+PACKAGE_NAME+"/files/"+TEST_FILE_NAME).exists()) {
				        doTest(EXTERNAL_STORAGE_PATH+"/Android/data/"+PACKAGE_NAME+"/files/"+TEST_FILE_NAME);
				    }
				}
			}else if(internal.equals("OK")){
				EXTERNAL_STORAGE_PATH = SavePreferences.getString("save_path",defult_path);

				String status = Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
				    if (!new File(EXTERNAL_STORAGE_PATH+"/"+TEST_FILE_NAME).exists()) {
				        doTest(EXTERNAL_STORAGE_PATH+"/"+TEST_FILE_NAME);
				    }
				}
			}else{
				EXTERNAL_STORAGE_PATH=defult_path;
				String status = Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
				    if (!new File(EXTERNAL_STORAGE_PATH+"/"+TEST_FILE_NAME).exists()) {
				        doTest(EXTERNAL_STORAGE_PATH+"/"+TEST_FILE_NAME);
				    }
				}
			}
			// Whatever the mode, this makes sure DCIM/Fake/TakePicture exists under the primary
			// external storage; the result of mkdirs is not checked.
			String status = Environment.getExternalStorageState();
	     		if (status.equals(Environment.MEDIA_MOUNTED)) {
			        File fout = new File(Environment.getExternalStorageDirectory()+"/DCIM/Fake/TakePicture");
			        if(!fout.exists()){
			        	fout.mkdirs();
			   		}
		        }
	  	}catch (Exception e){
			// Any exception in the storage block ends up here and shows a warning toast in the
			// top-right corner.
			Toast toast = Toast.makeText(this,
					"外部SDパス/Android/Data/com.....以外を設定してます。保存出来ません!!\n\n\n\n\n\n", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.RIGHT|Gravity.TOP, 0, 0);
			toast.show();

		}

		// Must come before setContentView below; requesting a window feature after content has
		// been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics( displayMetrics );
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// heightPixels and widthPixels follow the current orientation, so a portrait launch stores
		// the shorter side as width.
		clientHeight=displayMetrics.heightPixels;
		clientWidth=displayMetrics.widthPixels;
    //常にスリープさせない
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_main);
		download=(Button)findViewById(R.id.button1);

        for(ApplicationInfo info : list){
			if(info.packageName.equals("com.komado.Odyssey.com.nifty.homepage2")){
				app_ok=true;
			}

		}
		////////////////////////////////////////////////////////////////////////////////////
		if(app_ok==true){
			// Reached only when the package check passed; the stored sizes are what the service
			// gets from this activity.
			SharedPreferences PreferenceCFile =
				    PreferenceManager.getDefaultSharedPreferences(this);
		       SharedPreferences.Editor editor = PreferenceCFile.edit();

			Intent intent = getIntent();
		try {
			Intent  intentm = new Intent(this, HWFramePoltrateCameraCaptureService.class);
			int lockwidth=PreferenceManager.getDefaultSharedPreferences(this).getInt("CAMERA_WIDTH", 640);
			int camera_height=PreferenceManager.getDefaultSharedPreferences(this).getInt("CAMERA_HEIGHT", 480);
			String Rotate= PreferenceManager.getDefaultSharedPreferences(this).getString("RecSizesLock", "0");
			int clHeight=clientHeight;
			int clWidth=clientWidth;

			// commit writes synchronously, so both sizes are stored before the service starts
			// and reads them.
			editor.putInt("clientWidth",clWidth);
			editor.commit();
			editor.putInt("clientHeight",clHeight);
			editor.commit();
			// The service keeps running after finish() closes this activity.
			startService(intentm);
		    finish();
			finish();

	  		}catch ( Exception  e) {
	  				// If starting the service fails, the notice text is shown and
	  				// setVisibility(4), which is View.INVISIBLE, hides the download button but
	  				// keeps its space in the layout.
	  				TextView tv = (TextView)findViewById(R.id.textView2);
	  				String str = (String)getResources().getText(R.string.payed);
	  				tv.setText(str);
	  				download.setVisibility(4);
	  				}
		}else{
			// Without the package the notice is shown and the download button stays visible.
			TextView tv = (TextView)findViewById(R.id.textView2);
			String str = (String)getResources().getText(R.string.payed);
			tv.setText(str);
 	  }
		// The listener is registered in both branches; it opens a market search URI with
		// ACTION_VIEW, and startActivity throws ActivityNotFoundException if no app can handle it.
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Uri uri= Uri.parse("market://search?q=pub:Sample Studio");
				Intent intent=new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
				}
	            });
	}
	/**
	 * Deletes MediaStore video rows whose DATA column equals fname exactly; any exception is
	 * ignored, so a failed delete goes unnoticed.
	 */
	private void removeThumb(final String fname) {
		  final ContentResolver cr = getContentResolver();
		  try {
		    final String where = MediaStore.Video.Media.DATA + "=?";
		    final String[] selectionArgs = { fname };
		    cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, where, selectionArgs);
		  } catch (final Exception ex) {
		  }
	}
	/**
	 * Depth-first: children are deleted before their directory, because File.delete fails on a
	 * directory that is not empty. If listFiles returns null, the exception is caught and f itself
	 * is not deleted.
	 */
	public static void delete(File f) {
		try{
	    if (f.isDirectory()) { 
	        File[] files = f.listFiles(); 
	        for (File ff : files) delete(ff);
	    }
	    f.delete();
	    }catch (Exception e){}
	}

	 /**
	  * Parses vold.fstab lines that start with dev_mount or fuse_mount; after tabs become spaces,
	  * the third space-separated token is the mount point, so "dev_mount sdcard /mnt/sdcard auto"
	  * gives "/mnt/sdcard". A missing file becomes a RuntimeException. The path is dropped if it
	  * is the non-removable primary storage, and paths that are not mounted are removed; the first
	  * path left is returned, or null.
	  */
	 @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	 private String getMount_sd(){
        List<String> mountList = new ArrayList<String>();
        Scanner scanner = null;
        try {
            File vold_fstab = new File("/system/etc/vold.fstab");
            scanner = new Scanner(new FileInputStream(vold_fstab));
            while(scanner.hasNextLine()){
                String line = scanner.nextLine();
                if(line.startsWith("dev_mount") || line.startsWith("fuse_mount")){
                    String path = line.replaceAll("\t", " ").split(" ")[2];
                    if(!mountList.contains(path)) mountList.add(path);
                }
            }
        } catch (FileNotFoundException ex) {
            throw new RuntimeException(ex);
        } finally {
            if(scanner != null) scanner.close();
        }
        if( Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD &&
                !Environment.isExternalStorageRemovable() ) {
            // このままだと、/mnt/sdcard なので除く
            mountList.remove(Environment.getExternalStorageDirectory().getPath());
        }
        // The i-- after remove keeps the next element, which shifts into slot i, from being
        // skipped.
        for(int i=0; i<mountList.size(); i++) {
            if (!isMounted(mountList.get(i)))
                mountList.remove(i--);
        }
        return ((mountList.size()>0) ? mountList.get(0) : null);
  
        }
	 /**
	  * Uses a plain substring match on each /proc/mounts line, so "/mnt/sdcard" also matches a
	  * line that holds "/mnt/sdcard2".
	  */
	 public boolean isMounted(String path) {
	        boolean isMounted = false;
	        Scanner scanner = null;
	        try {
	            File mounts = new File("/proc/mounts");
	            scanner = new Scanner(new FileInputStream(mounts));
	            while(scanner.hasNextLine()){
	                String line = scanner.nextLine();
	                if(line.contains(path)) {
	                    isMounted = true;
	                    break;
	                }
	            }
	        } catch (FileNotFoundException ex) {
	            throw new RuntimeException(ex);
	        } finally {
	            if(scanner != null) scanner.close();
	        }
	        return isMounted;
	 }
	 /**
	  * Calls the StorageManager getVolumeList method through reflection and gathers the path of
	  * each volume whose isRemovable returns true, showing a toast for each. A reflection
	  * exception is printed and the paths found so far are returned.
	  */
	 public String[] getRemovableStoragePaths(Context context) {
		    final List<String> paths = new ArrayList<>();
		    try {
		      final StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		      final Method getVolumeList = sm.getClass().getDeclaredMethod("getVolumeList");
		      final Object[] volumeList = (Object[]) getVolumeList.invoke(sm);
		      for (final Object volume : volumeList) {
		        final Method getPath = volume.getClass().getDeclaredMethod("getPath");
		        final Method isRemovable = volume.getClass().getDeclaredMethod("isRemovable");
		        final String path = (String) getPath.invoke(volume);
		        final boolean removable = (Boolean) isRemovable.invoke(volume);
		            if (removable) {
			          paths.add(path);
			          Log.d("---------------",path);
					  Toast toast = Toast.makeText(this,
							 path+"!!\n\n\n\n\n\n", Toast.LENGTH_LONG);
					  toast.setGravity(Gravity.RIGHT|Gravity.TOP, 0, 0);
					  toast.show();}

		      }

		    } catch (final ClassCastException e) {
		      e.printStackTrace();
		    } catch (final NoSuchMethodException e) {
		      e.printStackTrace();
		    } catch (final InvocationTargetException e) {
		      e.printStackTrace();
		    } catch (final IllegalAccessException e) {
		      e.printStackTrace();
		    }

		    return paths.toArray(new String[paths.size()]);
	}

	/**
	 * Updates the static portlate_landscape with the same comparison it returns.
	 */
	public  boolean isPortrait() {
		portlate_landscape=getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
	/**
	 * Compares the fully qualified class name of each running service; Integer.MAX_VALUE places no
	 * limit on how many services are listed.
	 */
	private boolean isServiceRunning(String mServiceName) {

		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {

			if (mServiceName.equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;

	}	
   /**
    * Builds a plain Dialog from the dialog1 layout and fills textView2 with the payed string.
    */
   public static class TempCautionDialog extends DialogFragment {
	    public @Override Dialog onCreateDialog(Bundle savedInstanceState) {
	        final Dialog dialog = new Dialog(getActivity());
	        dialog.setContentView(R.layout.dialog1);
	        dialog.setTitle("Caution");
	        TextView tv = (TextView)dialog.findViewById(R.id.textView2);
	        String str = (String)getResources().getText(R.string.payed);
	        tv.setText(str);
	        return dialog;
	    }
	}
   /**
    * Builds the same dialog as TempCautionDialog: the dialog1 layout, the same title and the same
    * text.
    */
   public static class NotUseDialog extends DialogFragment {
	    public @Override Dialog onCreateDialog(Bundle savedInstanceState) {
	        final Dialog dialog = new Dialog(getActivity());
	        dialog.setContentView(R.layout.dialog1);
	        dialog.setTitle("Caution");
	        TextView tv = (TextView)dialog.findViewById(R.id.textView2);
	        String str = (String)getResources().getText(R.string.payed);
	        tv.setText(str);
	        return dialog;
	    }
	}
}
