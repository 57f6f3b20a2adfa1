/*
 * A launcher screen that prepares a save folder and then either hands off to a capture service or
 * shows a notice. onCreate looks for one other installed package and shows a hint if a second
 * package is present. It picks a storage path from default shared preferences, writes a timestamp
 * test file there through doTest, and creates the DCIM/Fake/TakePicture folder. If the first
 * package is found, it stores the screen size in preferences, starts HWFrameCameraCaptureService
 * and closes itself; otherwise it shows the payed text and a button that opens a store search. The
 * remaining helpers cover mount points, removable volumes, media rows, recursive deletes and
 * orientation, and each one stands alone.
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

public class MainActivityLandscape extends Activity {
	Button download;
	/**
	 * Set to true here and not changed by any code in this class.
	 */
	boolean portrait=true;
	/**
	 * Starts at 640 and is replaced in onCreate by the display's full height in pixels.
	 */
	int clientHeight=640;
	int clientWidth=480;
	
	/**
	 * Static, so the result of the last isPortrait call is shared by every instance.
	 */
	static boolean portlate_landscape;
	String TAG ="-----------------------";
	private static final String TEST_FILE_NAME = "test";
	/**
	 * Overwritten in onCreate from the save_path preference or the default DCIM/Fake path, so this
	 * starting value is only kept if onCreate fails before that step.
	 */
	private static String EXTERNAL_STORAGE_PATH= "/storage/sdcard1";
	/**
	 * Taken from the class's own package, so it reads com.ixviRex.Odyssey.com.nifty.homepage2 and
	 * is used to build the Android/data/<package>/files path.
	 */
	private static final String PACKAGE_NAME = MainActivityLandscape.class.getPackage().getName();
	/**
	 * Creates the file at the given path only if it is absent, logs whether it now exists, then
	 * logs its first line.
	 */
	private void doTest(String testFilePath) {
		File testFile = new File(testFilePath);
		Log.i(TAG, testFilePath + "を作成します");
		createTestFile(testFile);

		if (testFile.exists()) {
			Log.i(TAG, testFilePath + "が作成されました");
		} else {
			Log.i(TAG, testFilePath + "の作成に失敗しました");
		}
		readTestFile(testFile);
	}

	/**
	 * An existing file is left untouched. A new file gets the current epoch milliseconds as its
	 * only content, and any IOException, such as a missing parent folder, is swallowed.
	 */
	private void createTestFile(File file) {
		if (!file.exists()) {
			try {
				file.createNewFile();

				if (file.canWrite()) {
					try (FileWriter fw = new FileWriter(file)) {
						String timeStamp = String.valueOf(System.currentTimeMillis());
						fw.append(timeStamp);
						Log.i(TAG, "テキストファイルに書き込んだ文字列: " + timeStamp);
					}
				}
			} catch (IOException e) {
			}
		}
	}

	private void readTestFile(File file) {
		// Returns without logging if the file is missing or unreadable, so a failed create in
		// createTestFile just produces no read log.
		if (!file.exists() || !file.canRead()) {
			return;
		}

		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
			String body = br.readLine();
			// readLine returns null for an empty file, for example when createNewFile worked but
			// canWrite was false.
			if(body!=null){
			Log.i(TAG, "テキストファイルから読み込んだ文字列: " + body);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//回転とかの際
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}
	@Override  
	protected void onRestoreInstanceState(Bundle savedInstanceState)  
	{      	super.onRestoreInstanceState(savedInstanceState);

	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//CheckApp
		int app_ok=0;
		// Scans every installed application. app_ok becomes 1 only when the exact package name
		// matches, and this later decides whether the service is started.
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> list = pm.getInstalledApplications(0);
		for (ApplicationInfo info : list) {
			if(info.packageName.equals("com.komado.Odyssey.com.nifty.homepage2")){
				app_ok=1;	}
		}

		try{
			PackageManager pkm = this.getPackageManager();
			List<ApplicationInfo> list_google = pkm.getInstalledApplications(0);
			int google_ok=0;
			for (ApplicationInfo info : list_google) {
				if(info.packageName.equals("com.google.android.googlequicksearchbox")){
					google_ok=1;
					break;
				}
			}
			// The hint only shows when that second package is installed, and any exception from
			// the lookup is ignored so startup goes on.
			if(google_ok==1){
				Toast toast = Toast.makeText(this,"OK Googleを無効にしないとWidget録画で落ちる場合があります",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
		}catch(Exception  e){}

		try{
			Log.i("---------","getExternalFilesDirを呼び出します");
			
			// getExternalFilesDir can return null when storage is unavailable, and getAbsolutePath
			// then throws, which jumps to the catch below and skips all folder setup.
			File extDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			Log.i("---------","getExternalFilesDirが返すパス: " + extDir.getAbsolutePath());

			String defult_path=Environment.getExternalStorageDirectory()+"/DCIM/Fake";

			SharedPreferences SavePreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// Example: save_path "/storage/sdcard1" with Internal "System" tests
			// /storage/sdcard1/Android/data/<package>/files/test, with "OK" it tests
			// /storage/sdcard1/test, and with the default "NG" or any other value save_path is
			// ignored for the DCIM/Fake default.
			EXTERNAL_STORAGE_PATH = SavePreferences.getString("save_path", defult_path);
			String internal=SavePreferences.getString("Internal", "NG");
			if(internal.equals("System")){
				EXTERNAL_STORAGE_PATH = SavePreferences.getString("save_path", defult_path);
				String status =android.os.Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					File f2 = new File(EXTERNAL_STORAGE_PATH +"/Android/data/"+PACKAGE_NAME+"/files/"+TEST_FILE_NAME);
					// The test file is written only once per location, because an existing file
					// skips doTest.
					if (!f2.exists())doTest(EXTERNAL_STORAGE_PATH+"/Android/data/"+PACKAGE_NAME+"/files/"+TEST_FILE_NAME);
				}
			}else if(internal.equals("OK")){
				EXTERNAL_STORAGE_PATH = SavePreferences.getString("save_path", defult_path);
				String status =android.os.Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					File f1 = new File(EXTERNAL_STORAGE_PATH +"/"+TEST_FILE_NAME);
					if (!f1.exists())doTest(EXTERNAL_STORAGE_PATH+"/"+TEST_FILE_NAME);
				}
			}else{
				EXTERNAL_STORAGE_PATH = defult_path;
				String status =android.os.Environment.getExternalStorageState();
				if (status.equals(Environment.MEDIA_MOUNTED)) {
					File f1 = new File(EXTERNAL_STORAGE_PATH +"/"+TEST_FILE_NAME);
					if (!f1.exists())doTest(EXTERNAL_STORAGE_PATH+"/"+TEST_FILE_NAME);
				}
			}
			String status =android.os.Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				// This folder is always under the primary external storage, whatever save_path
				// holds.
				File fout = new File(Environment.getExternalStorageDirectory()+"/DCIM/Fake"+"/TakePicture");
				if(!fout.exists()){
					fout.mkdirs();
				}
			}
		}
		catch(Exception  e){
			// Reached by any exception in the storage block above, including a null external files
			// dir.
			Toast toast1 = Toast.makeText(this,"外部SDパス/Android/Data/com.....以外を設定してます。保存出来ません!!\n\n\n\n\n\n",Toast.LENGTH_LONG);
			toast1.setGravity(Gravity.TOP|Gravity.RIGHT, 0, 0);
			toast1.show();
		}
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		clientHeight = displayMetrics.heightPixels;//全画面
		clientWidth=displayMetrics.widthPixels;//全画面
		// Keeps the screen on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		download=(Button)findViewById(R.id.button1);

		for (ApplicationInfo info : list) {
			if(info.packageName.equals("com.komado.Odyssey.com.nifty.homepage2")){
				app_ok=1;	}
		}

		// Only when the other package is present: store the screen size, start the camera service
		// and close this screen. Otherwise only the payed text is shown.
		if(app_ok==1){
			SharedPreferences savedValues = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = savedValues.edit();

			Intent intent = getIntent();
			try{
				Intent myintent = new Intent(this,HWFrameCameraCaptureService.class);
				int REC_WIDTH=PreferenceManager.getDefaultSharedPreferences(this).getInt("CAMERA_WIDTH", 640);
				int REC_HEIGHT=PreferenceManager.getDefaultSharedPreferences(this).getInt("CAMERA_HEIGHT", 480);
				String REC_GPU_FPS=PreferenceManager.getDefaultSharedPreferences(this).getString("RecSizesLock", "0");

				int height = displayMetrics.heightPixels;//全画面
				int width =displayMetrics.widthPixels;//全画面
				// Both values are committed before the service is started, so they are already in
				// preferences when it runs.
				editor.putInt("clientWidth",width);editor.commit();
				editor.putInt("clientHeight",height);editor.commit();

				startService(myintent);
				// Closes this screen right after starting the service, so the layout is shown only
				// briefly.
				finish();finish();
			}catch(Exception  e){
				// If building the intent or starting the service throws, the same payed text as
				// the no-package case is shown and the store button is hidden.
				TextView tv =(TextView)findViewById(R.id.textView2);
				String payed = (String) getResources().getText(R.string.payed);
				tv.setText(payed);
				download.setVisibility(View.INVISIBLE);
			}
		}else{
			TextView tv =(TextView)findViewById(R.id.textView2);
			String payed = (String) getResources().getText(R.string.payed);
			tv.setText(payed);
		}

		download.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a store search by publisher through the market scheme, and startActivity
				// throws if no app can handle it.
				Uri uri = Uri   .parse("market://search?q=pub:Sample Publisher");
				Intent intent   = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

	}

	/**
	 * Builds a plain dialog from dialog1 and fills its textView2 with the payed string, the same
	 * way NotUseDialog does.
	 */
	public static class TempCautionDialog extends DialogFragment{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new Dialog(getActivity());
			dialog.setContentView(R.layout.dialog1);
			dialog.setTitle("Caution");

			TextView tv =(TextView) dialog.findViewById(R.id.textView2);

			String payed = (String) getResources().getText(R.string.payed);
			tv.setText(payed);
			return dialog;
		}
	}
	public static class NotUseDialog extends DialogFragment{
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			Dialog dialog = new Dialog(getActivity());
			dialog.setContentView(R.layout.dialog1);
			dialog.setTitle("Caution");

			TextView tv =(TextView) dialog.findViewById(R.id.textView2);

			String payed = (String) getResources().getText(R.string.payed);
			tv.setText(payed);
			return dialog;
		}
	}
	private void removeThumb(final String fname) {
		// Deletes MediaStore video rows whose _data column equals fname exactly, and any failure
		// is ignored.
		final ContentResolver cr = getContentResolver();
		final Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		try {
			final String selection = "_data=?";
			final String[] selection_args = {fname};
			cr.delete(uri, selection, selection_args);
		} catch (Exception e) {
		}
	}
	/**
	 * Deletes depth first, so a folder's children are removed before the folder itself. Exceptions
	 * are swallowed, so a failure partway leaves the rest undeleted.
	 */
	public static void delete(File f) {
		try {
			if (f.isDirectory()) {
				for (File ff : f.listFiles()) {
					delete(ff);
				}
			}
			f.delete();
		}
		catch(Exception  e){
		}
	}

	//sdcardを取得
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private String getMount_sd(){
		// Returns the first mount point from vold.fstab that is not built-in primary storage and
		// appears in /proc/mounts, or null if none is left.
		FileInputStream fs = null;
		Scanner reader = null;
		//マウントポイント一覧
		List<String> mountList = new ArrayList<String>();
		try {
			final File vold_fstab = new File("/system/etc/vold.fstab");
			fs = new FileInputStream(vold_fstab);
			reader = new Scanner(fs);
			while(reader.hasNextLine()){
				String line = reader.nextLine();
				if(line.startsWith("dev_mount") || line.startsWith("fuse_mount")){
					final String[] lineElements = line.replaceAll("\t", " ").split(" ");
					// Example: "dev_mount sdcard /mnt/sdcard auto /devices" splits to [dev_mount,
					// sdcard, /mnt/sdcard, ...], so index 2 is the mount point.
					String mountPoint = lineElements[2];
					if(!mountList.contains(mountPoint)){
						mountList.add(mountPoint);
					}
				}
			}
		} catch (FileNotFoundException e) {
			// A device without vold.fstab turns this into an unchecked exception for the caller.
			throw new RuntimeException(e);
		} finally{
			if(reader != null){
				reader.close();
			}
		}
		//API9以上の場合はデフォルトマウントを除外
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !Environment.isExternalStorageRemovable()){
			// Non-removable primary storage is dropped so that only a secondary card can be
			// returned.
			mountList.remove(Environment.getExternalStorageDirectory().getPath());
		}
		//stubを除外
		for(int i=0; i < mountList.size(); i++){
			if(!isMounted(mountList.get(i))){
				// The decrement re-checks the same index after removal. Example: for [a, b, c]
				// with b unmounted, i goes from 1 to 0, then to 1, where c now sits.
				mountList.remove(i--);
			}
		}
		//最初に発見されたSDカードのマウントポイントを返す
		return mountList.size() > 0 ? mountList.get(0) : null;
	}

	//マウント確認
	public boolean isMounted(String path){
		FileInputStream fs = null;
		Scanner reader = null;
		//結果
		boolean result = false;
		try {
			final File mounts = new File("/proc/mounts");
			fs = new FileInputStream(mounts);
			reader = new Scanner(fs);
			while(reader.hasNextLine()){
				String line = reader.nextLine();
				// This is a substring match, so /storage/sdcard is also reported as mounted when
				// only /storage/sdcard1 appears.
				if(line.contains(path)){
					result = true;
					break;
				}
			}
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} finally{
			if(reader != null){
				reader.close();
			}
		}
		return result;
	}


	// リムーバブルストレージのマウントポイントを取得する
	public String[] getRemovableStoragePaths(final Context context) {
		// Lists removable volume paths through reflection on StorageManager, and returns an empty
		// array if a reflective call fails.
		final List<String> paths = new ArrayList<String>();
		try {
			final StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

			// getVolumeList, getPath and isRemovable are looked up by name, so a platform without
			// them ends in NoSuchMethodException and an empty or partial result.
			final Method getVolumeList = sm.getClass().getDeclaredMethod("getVolumeList");
			final Object[] volumeList = (Object[]) getVolumeList.invoke(sm);

			for (final Object volume : volumeList) {
				final Method getPath = volume.getClass().getDeclaredMethod("getPath");
				final Method isRemovable = volume.getClass().getDeclaredMethod("isRemovable");
				final String path = (String) getPath.invoke(volume);
				final boolean removable = (Boolean) isRemovable.invoke(volume);
				if (removable) {
					paths.add(path);

					// Each removable path is also logged and shown as a toast, using this activity
					// as the context and not the context argument.
					Log.d("---------------",path);Toast toast = Toast.makeText(this,path+"!!\n\n\n\n\n\n",Toast.LENGTH_LONG);
		            toast.setGravity(Gravity.TOP|Gravity.RIGHT, 0, 0);
		            toast.show();
				}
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

	public boolean isPortrait() {   
		// Updates the static flag as a side effect before returning the same portrait test.
		portlate_landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;	    	
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	private boolean isServiceRunning(String mServiceName) 
	{
		ActivityManager manager =(ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, and the loop compares each one's fully
		// qualified class name with mServiceName.
		List<ActivityManager.RunningServiceInfo> services =manager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : services) 
		{
			if (mServiceName.equals(info.service.getClassName())) 
			{ 
				return true; 
			}
		} 
		return false;
	}

}
