/*
 * A Quick Settings tile that starts or stops a capture service in another package and shows
 * whether that service runs. onStartListening and onClick both ask isServiceRunning, which scans
 * the system's running services for that full class name. A click while the service is stopped
 * stores isDevice as true, marks the tile active and calls call_HP4k_Camera, which stores
 * TileStart and launches the other package's main activity. A click while it runs stores false and
 * stops the service by explicit component.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import java.util.List;

@TargetApi(Build.VERSION_CODES.N)
public class MyTileService extends TileService {

	private static final String PREFERENCES_KEY = "com.google.android_quick_settings";
	private static final String SERVICE_STATUS_FLAG = "serviceStatus";


	@Override
	public void onTileAdded() {
		super.onTileAdded();
	}

	@Override
	public void onTileRemoved() {
		super.onTileRemoved();
	}

	@Override
	public void onStartListening() {
		super.onStartListening();

		Tile tile = getQsTile();
		//保存領域の選択
		SharedPreferences pref =
				PreferenceManager.getDefaultSharedPreferences( this );

		// Refreshes the tile each time the panel opens, so its label and state follow whether the
		// service that the click starts and stops is in the running list, not a stored flag.
		if(!isServiceRunning("com.komadoHP2.Odyssey.com.nifty.homepage2.HWFrameCamera2CaptureService")) {
			tile.setLabel("HD Silent" + "\n" + "停止中");
			tile.setState(Tile.STATE_INACTIVE);
			tile.updateTile();
		} else {

			tile.setLabel("HD Silent" + "\n" + "起動中");
			tile.setState(Tile.STATE_ACTIVE);
			tile.updateTile();
		}

	}

	@Override
	public void onStopListening() {
		super.onStopListening();
	}

	@Override
	public void onClick() {
		Tile tile = getQsTile();
		// getQsTile can return null while the tile is not bound; returning here leaves the stored
		// flag and the service untouched.
		if (tile == null) {
			return;
		}

		//保存領域の選択

			 {
				SharedPreferences pref =
						PreferenceManager.getDefaultSharedPreferences(this);

				// The direction of the toggle comes from the live running list, so a stale
				// isDevice value cannot make a click start a service that already runs.
				if (!isServiceRunning("com.komadoHP2.Odyssey.com.nifty.homepage2.HWFrameCamera2CaptureService")) {
					set_isDevice(true);
					// The tile shows active before the launch; if the launch fails,
					// call_HP4k_Camera redraws it from the running list.
					tile.setLabel("HD Silent" + "\n" + "起動中");
					tile.setState(Tile.STATE_ACTIVE);
					tile.updateTile();
					call_HP4k_Camera();

				} else {
					set_isDevice(false);
					Intent stop = new Intent();
					// Both package and class are given, so the stop request names one exact
					// component in the other package.
					stop.setClassName("com.komadoHP2.Odyssey.com.nifty.homepage2", "com.komadoHP2.Odyssey.com.nifty.homepage2.HWFrameCamera2CaptureService");
					stopService(stop);
					tile.setLabel("HD Silent" + "\n" + "停止中");
					tile.setState(Tile.STATE_INACTIVE);
					tile.updateTile();
				}
			}
		}




	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	//マニュアルモード保存領域
	private void set_isDevice(boolean status){
		//マニュアルモード保存
		SharedPreferences CameraAutoPreferences = PreferenceManager.getDefaultSharedPreferences ( this );
		//設定値を書き込むためのクラス
		SharedPreferences.Editor editor = CameraAutoPreferences.edit();
		// commit writes synchronously, so in onClick the flag is stored before the activity launch
		// or stop request that follows.
		editor.putBoolean("isDevice", status);
		editor.commit();
	}
	//マニュアルモード読み取り領域
	private boolean get_isDevice(){
		boolean isDevice=false;

		//マニュアルモード読み取り領域

		SharedPreferences mPref = PreferenceManager.getDefaultSharedPreferences(this);

		// Returns false when the key has never been written.
		isDevice = mPref.getBoolean("isDevice", false);

		return isDevice;
	}

	private boolean isServiceRunning(String mServiceName) {
		boolean mResult = false;

		//ActivityManagerを使って
		//アクティビティやサービスの情報を取ってくる
		ActivityManager mActivityManager =
				(ActivityManager) getSystemService(ACTIVITY_SERVICE);

		//サービスの情報を最大で2147483647個取って
		//情報の配列をgetRunningServicesに格納する
		List<ActivityManager.RunningServiceInfo> mServiceInfo =
				mActivityManager.getRunningServices(Integer.MAX_VALUE);

		//forで配列に入ってるServiceを一つずつ取り出して
		//if文で引数で定義した文字列と同じものがあるか調べる
		for(ActivityManager.RunningServiceInfo mService : mServiceInfo) {
			//mService.serviceってのは配列に入ってるやつの中で
			//サービスの情報が入ってる
			//ちなみにclassNameってのはクラスの名前だけど
			//パッケージ名もまるっと取得されるっぽい
			if( mServiceName.equals(mService.service.getClassName()) ){
				// The loop does not stop at a match; further entries with the same name leave the
				// result true.
				mResult = true;
			}
		}

		return mResult;

	}

	static void Device(boolean status, Context context) {
	}

		public void call_HP4k_Camera () {
			//保存

			SharedPreferences CameraAutoPreferences = PreferenceManager.getDefaultSharedPreferences(this);

			SharedPreferences.Editor editor = CameraAutoPreferences.edit();

			// TileStart is committed before startActivity, so it is stored whether or not the
			// launch below succeeds.
			editor.putString("TileStart", "Start");

			editor.commit();

			//他アプリへの起動命令
			Intent intent = new Intent(Intent.ACTION_MAIN);
			// Explicit component in another package; if that app is absent, startActivity throws
			// ActivityNotFoundException and the tile shows again whether its camera runs.
			intent.setClassName("com.komadoHP2.Odyssey.com.nifty.homepage2", "com.komadoHP2.Odyssey.com.nifty.homepage2.MainActivity");
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// A Service has no task of its own, so starting an activity from it needs this flag;
			// without it startActivity throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("AppClass", "SilentVideoCamera");

			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				set_isDevice(false);
				onStartListening();
			}
		}
	}
