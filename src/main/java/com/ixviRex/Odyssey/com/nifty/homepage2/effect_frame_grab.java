/*
 * Lets the user pick a time range of a video and hands that range to effect_frame_progress for
 * frame capture. onCreate reads the path from the "SrcFile" extra and rejects files without
 * readable video size metadata. It then shows eight thumbnails, plays the file in a VideoView and
 * sets a RangeBar with one tick per whole second. A rotary knob scrubs the playback position, and
 * a 100 ms timer keeps the time text and progress bar current and pauses once playback passes the
 * right thumb. Several list dialogs save option choices to the default SharedPreferences.
 * PlayerThread is a separate MediaCodec decode loop paced against the wall clock through the
 * shared static timing fields.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class effect_frame_grab extends Activity {

	private static final long TIMEOUT_US = 1;
	public static SurfaceHolder holder;
	public static RotaryKnobViewFX jogView;
	/**
	 * Static, like the fields around it, so its value is shared by every instance of this screen
	 * in the process and survives between launches.
	 */
	public static int view_stop=0; /* View表示モード 0=停止 1=再生 */
	/**
	 * Set by PlayerThread.seekTo and play as a millisecond position already divided by speed, then
	 * subtracted from each frame's time in the pacing wait.
	 */
	public static long lastOffset=0;/* Video表示タイムスタンプ管理 */
	/**
	 * Subtracted from the elapsed wall-clock time when PlayerThread works out how long a frame has
	 * waited.
	 */
	public static long play_pos=0;/* 1ループごとの点 */
	/**
	 * Divides decoded timestamps when frames are paced, so 0.5 doubles the wait for each frame and
	 * 2.0 halves it.
	 */
	public static float speed=1.0f;/* 再生スピード */
	/**
	 * -1 means no base has been taken yet; getRealTimeUsForMediaTime fills it on its first call,
	 * and because it is static the base is kept for later threads too.
	 */
	public static long mDeltaTimeUs=-1;
	public static boolean MuxerStart=false;

	static final int CUSTOM_DIALOG_ID = 0;
	public Dialog burstDialog;
	public Dialog effectDialog,SystemDialog,audioDialog,saveDialog,menuDialog,
	exporseDialog,videoDialog,flushDialog,focusDialog,filterDialog,previewDialog,rotationDialog,
	fifoDialog,iframemDialog,whiteDialog,shineDialog,uiDialog,directStartDialog,directEndDialog
	,recCautionDialog,recsizesDialog;

	/**
	 * Set to 1 when an entry of SystemListDialog opens a child dialog; each child's dismiss
	 * listener sets it back to 0.
	 */
	public static int sub_dismis=0;
	ImageView customDialog_ImageView1,customDialog_ImageView2,customDialog_ImageView3;
	TextView customDialog_TextView1,customDialog_TextView2,customDialog_TextView3, 
	customDialog_Mode1,customDialog_Mode2,customDialog_Mode3; // 表示するTextViewを入れる変数を作成
	/**
	 * Each of these lists backs the SimpleAdapter of one dialog. A list is filled when its dialog
	 * opens and cleared on close or dismiss, so reopening a dialog does not add its entries twice.
	 */
	ArrayList<Map<String, Object>> effectlist = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> exporse_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> ui_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> recsizes_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> preview_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> menu_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> flush_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> focus_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> filter_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> save_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> video_bitrate_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> audio_bitrate_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> fifo_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> iframe_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> white_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> shine_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> rotation_list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> direct_start__list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> direct_end__list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> rec_caution__list = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> burst_list = new ArrayList<Map<String, Object>>();
	String FromApp="";
	/**
	 * Capture interval picked in grabDialog; 200000 pairs with the first list entry and stored
	 * BurstShot index 0. It is not put into the intent that starts effect_frame_progress.
	 */
	int burst=200000;


	/**
	 * Filled from scaledDensity in onCreate.
	 */
	float Display_rasio=1.0f;
	int cut_mode=1;
	int audio_channel=1;
	/**
	 * The last known thumb indices of the range bar; its change listener compares against them to
	 * tell which thumb moved.
	 */
	int old_rangeSelectBarLeftIndex=0;
	int old_rangeSelectBarRightIndex=0;
	/**
	 * 1 after the timer has paused playback at the right thumb; the Play button then restarts from
	 * the left thumb and resets it to 0.
	 */
	int end_of_stop=0;
	/**
	 * The timer writes to TimeSeekBar only while this is 0.
	 */
	int seek_on=0;

	private static final int DEFAULT_BAR_COLOR = 0xffcccccc;
	private static final int HOLO_BLUE = 0xff33b5e5;
	private static final int DEFAULT_CONNECTING_LINE_COLOR = HOLO_BLUE;
	private static final int DEFAULT_THUMB_COLOR_NORMAL = 0xffffffff;
	private static final int DEFAULT_THUMB_COLOR_PRESSED = 0xffffffff;

	/**
	 * These four colours are the only state this screen puts into the instance-state bundle.
	 */
	private int mBarColor = DEFAULT_BAR_COLOR;
	private int mConnectingLineColor = DEFAULT_CONNECTING_LINE_COLOR;
	private int mThumbColorNormal = DEFAULT_THUMB_COLOR_NORMAL;
	private int mThumbColorPressed = DEFAULT_THUMB_COLOR_PRESSED;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("BAR_COLOR", mBarColor);
		outState.putInt("CONNECTING_LINE_COLOR", mConnectingLineColor);
		outState.putInt("THUMB_COLOR_NORMAL", mThumbColorNormal);
		outState.putInt("THUMB_COLOR_PRESSED", mThumbColorPressed);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads back the keys written in onSaveInstanceState.
		mBarColor = savedInstanceState.getInt("BAR_COLOR");
		mConnectingLineColor = savedInstanceState.getInt("CONNECTING_LINE_COLOR");
		mThumbColorNormal = savedInstanceState.getInt("THUMB_COLOR_NORMAL");
		mThumbColorPressed = savedInstanceState.getInt("THUMB_COLOR_PRESSED");
		// Looks the range bar up again after the views have been restored.
		rangeSelectBar = (RangeBar) findViewById(R.id.rangeSelectBar1);
	}

	/**
	 * Opens a list dialog with four capture rates. Picking one sets burst and stores its index
	 * under BurstShot. The close button and the dismiss listener both clear burst_list, so the
	 * next open builds the list again from empty.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void grabDialog() {
		View v1 = View.inflate(this, R.layout.dialog_custom, null);
		{
			AlertDialog.Builder b1 = new AlertDialog.Builder(this);
			b1.setOnDismissListener(new OnDismissListener(){    
				@Override
				public void onDismiss(DialogInterface dialog) {
					burst_list.clear();	
					sub_dismis=0;
				}           
			});        
			b1.setView(v1);
			burstDialog = b1.create();
			// TYPE_APPLICATION_OVERLAY exists from API 26 (O); older releases use
			// TYPE_SYSTEM_ALERT. Either type needs the draw-over-other-apps permission.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				burstDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			} else {
				burstDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); 	//非推奨
			}
			burstDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The width is set after show() and applied with setAttributes below, so it replaces
			// the size the window got while being shown.
			burstDialog.show();

			WindowManager.LayoutParams lp = burstDialog.getWindow().getAttributes();
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Portrait screens get 90% of the width and landscape screens 50%. For example,
			// 1080×1920 gives 972 px and 1920×1080 gives 960 px.
			if(display.getHeight()> display.getWidth()){
				lp.width  = (int) (display.getWidth()* (0.90));	
			}else{
				lp.width  = (int) (display.getWidth()* (0.50));	
			}
			lp.x=0;
			lp.y=0;
			// Together with x and y of 0 this pins the dialog to the top-left corner.
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			Button btn = (Button) burstDialog.getWindow().findViewById(R.id.close_button);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					burst_list.clear();	
					burstDialog.dismiss();
				}
			});
			burstDialog.getWindow().setAttributes(lp);

			//2.ListViewに表示するListData作成
			burstListData();

			//3.ListViewの設定とイベント登録
			ListView lv = (ListView) burstDialog.getWindow().findViewById(R.id.listView1);
			{
				// Binds each map's "item_text" to the title view and "item_img" to the albumart
				// image in item_main.
				SimpleAdapter adapter = 
						new SimpleAdapter(
								this,
								burst_list,
								//レイアウトはR.Layout
								R.layout.item_main,
								//ListViewの項目名
								new String[] { "item_text", "item_img" },
								//表示するViewのIDを指定
								new int[] { 	R.id.title,R.id.albumart}
								);
				//ListViewにadapterを設定
				lv.setAdapter(adapter);
			}
			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(effect_frame_grab.this);
					SharedPreferences.Editor editor = pref.edit();

					// Positions follow the order in burstListData. Any other position changes
					// nothing but still dismisses.
					if(pos==0){
						// The in-memory interval and the stored index change together, so both
						// stay in step with the list order.
						burst=200000;
						editor.putInt("BurstShot", 0);
						// commit() writes synchronously, so the value is stored before the dialog
						// closes.
						editor.commit();

					}else if(pos==1){
						burst=100000;
						editor.putInt("BurstShot", 1);
						editor.commit();

					}else if(pos==2){
						burst=50000;
						editor.putInt("BurstShot", 2);
						editor.commit();

					}else if(pos==3){
						burst=40000;
						editor.putInt("BurstShot", 3);
						editor.commit();
					}

					burstDialog.dismiss();
				}
			});
		}   
	}
	/**
	 * The order of these calls fixes the positions that the click handler in grabDialog checks.
	 */
	private void burstListData() {
		//項目1 リスト追加
		burst_add_data("１秒　５枚キャプチャ",R.drawable.shot5);
		//項目2 リスト追加
		burst_add_data("１秒１０枚キャプチャ",R.drawable.shot10);
		//項目3 リスト追加
		burst_add_data("１秒２０枚キャプチャ",R.drawable.shot20);
		//項目4 リスト追加
		burst_add_data("１秒３０枚キャプチャ",R.drawable.shot30);
	}
	//リスト追加メソッド
	private void burst_add_data(String text,Integer image){
		// The keys must match the from-array given to the SimpleAdapter.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("item_text", text);
		data.put("item_img", image);
		burst_list.add(data);
	}



	/**
	 * Top-level settings list of three entries. Position 0 opens rotationDialog and position 2
	 * opens sizeDialog, each shown before this dialog is dismissed. Position 1 opens nothing and
	 * leaves this dialog open.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void SystemListDialog() {
		effectlist.clear();
		// カスタムレイアウトを
		// XMLファイルからインスタンス化
		View v = View.inflate(this, R.layout.dialog_custom, null);

		{
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			// Cleared before any child dialog can be opened from this list.
			sub_dismis=0;/* 最初に子画面閉じに対するメモリ初期化*/
			b.setOnDismissListener(new OnDismissListener(){    
				@Override
				public void onDismiss(DialogInterface dialog) {

					effectlist.clear();	

				}           
			});        
			b.setView(v);

			SystemDialog = b.create();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				SystemDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			} else {
				SystemDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); 	//非推奨
			}
			SystemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			SystemDialog.show();

			WindowManager.LayoutParams lp = SystemDialog.getWindow().getAttributes();
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			
			// Portrait uses the full width and landscape 70%; unlike the child dialogs, x and y
			// are left as they are.
			if(display.getHeight()> display.getWidth()){
				lp.width  = (int) (display.getWidth()* (1.00));	
			}else{
				lp.width  = (int) (display.getWidth()* (0.70));	
			}
			
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			SystemDialog.getWindow().setAttributes(lp);


			//2.ListViewに表示するListData作成
			effectListData();

			//3.ListViewの設定とイベント登録
			ListView lv = (ListView) SystemDialog.getWindow().findViewById(R.id.listView1);
			{
				SimpleAdapter adapter = 
						new SimpleAdapter(
								this,
								effectlist,
								//レイアウトはR.Layout
								R.layout.item_main,
								//ListViewの項目名
								new String[] { "item_text", "item_img" },
								//表示するViewのIDを指定
								new int[] { 	R.id.title,R.id.albumart}
								);
				//ListViewにadapterを設定
				lv.setAdapter(adapter);
			}
			Button btn = (Button) SystemDialog.getWindow().findViewById(R.id.close_button);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					effectlist.clear();	
					SystemDialog.dismiss();

				}
			});

			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					// Marks that a child dialog is being opened; the child's dismiss listener
					// resets it.
					sub_dismis=1;

					if(pos==0){
						rotationDialog();
						// Dismissing this parent afterwards only clears effectlist, so the child
						// dialog that was just shown stays open.
						SystemDialog.dismiss();


					}else if(pos==2){
						sizeDialog();
						SystemDialog.dismiss();

					}else if(pos==3){
						previewDialog();
						SystemDialog.dismiss();
					}

				}
			});
		}   
	} 
	//リスト作成メソッド
	private void effectListData() {
		//項目1 リスト追加
		effect_add_data("写真の反転",R.drawable.ic_menu_always_landscape_portrait);
		//項目2 リスト追加
		effect_add_data("サイズ",R.drawable.ic_photo_size_select_large_white_24dp);
		//項目3 リスト追加
		effect_add_data("キャプチャー枚数",R.drawable.ic_photo_size_select_large_white_24dp);

	}

	//リスト追加メソッド
	private void effect_add_data(String text,int image){
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("item_text", text);
		data.put("item_img", image);
		effectlist.add(data);
	}

	/**
	 * List dialog that stores the chosen orientation under Rotate180_key as the string "0" to "3",
	 * matching the order of rotationListData. Any choice closes the dialog, and the dismiss
	 * listener clears rotation_list and sub_dismis.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void rotationDialog() {
		View v1 = View.inflate(this, R.layout.dialog_custom, null);
		{
			AlertDialog.Builder b1 = new AlertDialog.Builder(this);
			b1.setOnDismissListener(new OnDismissListener(){    
				@Override
				public void onDismiss(DialogInterface dialog) {
					rotation_list.clear();	
					sub_dismis=0;
				}           
			});        
			b1.setView(v1);
			rotationDialog = b1.create();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				rotationDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			} else {
				rotationDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); 	//非推奨
			}
			rotationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			rotationDialog.show();

			WindowManager.LayoutParams lp = rotationDialog.getWindow().getAttributes();
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			if(display.getHeight()> display.getWidth()){
				lp.width  = (int) (display.getWidth()* (0.90));	
			}else{
				lp.width  = (int) (display.getWidth()* (0.50));	
			}
			lp.x=0;
			lp.y=0;
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			Button btn = (Button) rotationDialog.getWindow().findViewById(R.id.close_button);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rotation_list.clear();	
					rotationDialog.dismiss();
				}
			});
			rotationDialog.getWindow().setAttributes(lp);

			//2.ListViewに表示するListData作成
			rotationListData();

			//3.ListViewの設定とイベント登録
			ListView lv = (ListView) rotationDialog.getWindow().findViewById(R.id.listView1);
			{
				SimpleAdapter adapter = 
						new SimpleAdapter(
								this,
								rotation_list,
								//レイアウトはR.Layout
								R.layout.item_main,
								//ListViewの項目名
								new String[] { "item_text", "item_img" },
								//表示するViewのIDを指定
								new int[] { 	R.id.title,R.id.albumart}
								);
				//ListViewにadapterを設定
				lv.setAdapter(adapter);
			}
			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(effect_frame_grab.this);
					SharedPreferences.Editor editor = pref.edit();

					// The value is stored as a string, not an int, so readers must parse it.
					if(pos==0){
						editor.putString("Rotate180_key", "0");
						editor.commit();

					}else if(pos==1){
						editor.putString("Rotate180_key", "1");
						editor.commit();

					}else if(pos==2){
						editor.putString("Rotate180_key", "2");
						editor.commit();

					}else if(pos==3){
						editor.putString("Rotate180_key", "3");
						editor.commit();
					}

					rotationDialog.dismiss();
				}
			});
		}   
	}
	/**
	 * Entry order sets the index saved by rotationDialog: 0 is the first label, and so on.
	 */
	private void rotationListData() {
		//項目1 リスト追加
		rotation_add_data("標準",R.drawable.ic_phonelink_setup_white_24dp);
		//項目2 リスト追加
		rotation_add_data("上下左右反転",R.drawable.ic_menu_always_landscape_portrait);
		//項目3 リスト追加
		rotation_add_data("左右反転",R.drawable.ic_menu_always_landscape_portrait);
		//項目4 リスト追加
		rotation_add_data("上下反転",R.drawable.ic_menu_always_landscape_portrait);

	}
	//リスト追加メソッド
	private void rotation_add_data(String text,Integer image){
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("item_text", text);
		data.put("item_img", image);
		rotation_list.add(data);
	}

	/**
	 * List dialog that stores a preview rate under Fps_key as one of the strings "15", "29", "60"
	 * or "120", in the same order as previewListData.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void previewDialog() {
		View v1 = View.inflate(this, R.layout.dialog_custom, null);
		{
			AlertDialog.Builder b1 = new AlertDialog.Builder(this);
			b1.setOnDismissListener(new OnDismissListener(){    
				@Override
				public void onDismiss(DialogInterface dialog) {
					preview_list.clear();	
					sub_dismis=0;
				}           
			});        
			b1.setView(v1);
			previewDialog = b1.create();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			} else {
				previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); 	//非推奨
			}
			previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			previewDialog.show();

			WindowManager.LayoutParams lp = previewDialog.getWindow().getAttributes();
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			if(display.getHeight()> display.getWidth()){
				lp.width  = (int) (display.getWidth()* (0.90));	
			}else{
				lp.width  = (int) (display.getWidth()* (0.50));	
			}
			lp.x=0;
			lp.y=0;
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			Button btn = (Button) previewDialog.getWindow().findViewById(R.id.close_button);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					preview_list.clear();	
					previewDialog.dismiss();
				}
			});
			previewDialog.getWindow().setAttributes(lp);

			//2.ListViewに表示するListData作成
			previewListData();

			//3.ListViewの設定とイベント登録
			ListView lv = (ListView) previewDialog.getWindow().findViewById(R.id.listView1);
			{
				SimpleAdapter adapter = 
						new SimpleAdapter(
								this,
								preview_list,
								//レイアウトはR.Layout
								R.layout.item_main,
								//ListViewの項目名
								new String[] { "item_text", "item_img" },
								//表示するViewのIDを指定
								new int[] { 	R.id.title,R.id.albumart}
								);
				//ListViewにadapterを設定
				lv.setAdapter(adapter);
			}
			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(effect_frame_grab.this);
					SharedPreferences.Editor editor = pref.edit();

					if(pos==0){
						editor.putString("Fps_key","15");
						editor.commit();

					}else if(pos==1){
						editor.putString("Fps_key","29");
						editor.commit();

					}else if(pos==2){
						editor.putString("Fps_key","60");
						editor.commit();

					}else if(pos==3){
						editor.putString("Fps_key","120");
						editor.commit();
					}

					previewDialog.dismiss();
				}
			});
		}   
	}
	private void previewListData() {
		//項目1 リスト追加
		preview_add_data("15Fps");
		//項目2 リスト追加
		preview_add_data("29Fps");
		//項目3 リスト追加
		preview_add_data("60Fps");
		//項目4 リスト追加
		preview_add_data("120Fps");
	}

	//リスト追加メソッド
	private void preview_add_data(String text){
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("item_text", text);
		data.put("img", R.drawable.ic_launcher);
		preview_list.add(data);
	}




	/**
	 * Stores a picture scale under pict_rate as "100", "50", "25" or "10", matching the percent
	 * labels of previewListData2. It reuses the previewDialog field and preview_list, so its close
	 * and dismiss handlers clear that same list.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void sizeDialog() {
		View v1 = View.inflate(this, R.layout.dialog_custom, null);
		{
			AlertDialog.Builder b1 = new AlertDialog.Builder(this);
			b1.setOnDismissListener(new OnDismissListener(){    
				@Override
				public void onDismiss(DialogInterface dialog) {
					preview_list.clear();	
					sub_dismis=0;
				}           
			});        
			b1.setView(v1);
			previewDialog = b1.create();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			} else {
				previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); 	//非推奨
			}
			previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			previewDialog.show();

			WindowManager.LayoutParams lp = previewDialog.getWindow().getAttributes();
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			if(display.getHeight()> display.getWidth()){
				lp.width  = (int) (display.getWidth()* (0.90));	
			}else{
				lp.width  = (int) (display.getWidth()* (0.50));	
			}
			lp.x=0;
			lp.y=0;
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			Button btn = (Button) previewDialog.getWindow().findViewById(R.id.close_button);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					preview_list.clear();	
					previewDialog.dismiss();
				}
			});
			previewDialog.getWindow().setAttributes(lp);

			//2.ListViewに表示するListData作成
			previewListData2();

			//3.ListViewの設定とイベント登録
			ListView lv = (ListView) previewDialog.getWindow().findViewById(R.id.listView1);
			{
				SimpleAdapter adapter = 
						new SimpleAdapter(
								this,
								preview_list,
								//レイアウトはR.Layout
								R.layout.item_main,
								//ListViewの項目名
								new String[] { "item_text", "item_img" },
								//表示するViewのIDを指定
								new int[] { 	R.id.title,R.id.albumart}
								);
				//ListViewにadapterを設定
				lv.setAdapter(adapter);
			}
			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(effect_frame_grab.this);
					SharedPreferences.Editor editor = pref.edit();

					if(pos==0){
						editor.putString("pict_rate","100");
						editor.commit();

					}else if(pos==1){
						editor.putString("pict_rate","50");
						editor.commit();

					}else if(pos==2){
						editor.putString("pict_rate","25");
						editor.commit();

					}else if(pos==3){
						editor.putString("pict_rate","10");
						editor.commit();
					}

					previewDialog.dismiss();
				}
			});
		}   
	}
	/**
	 * Same list-building order as the values written in sizeDialog's click handler.
	 */
	private void previewListData2() {
		//項目1 リスト追加
		preview_add_data2("100%");
		//項目2 リスト追加
		preview_add_data2("50%");
		//項目3 リスト追加
		preview_add_data2("25%");
		//項目4 リスト追加
		preview_add_data2("10%");

	}
	//リスト追加メソッド
	private void preview_add_data2(String text){
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("item_text", text);
		data.put("img", R.drawable.ic_launcher);
		preview_list.add(data);
	}



	/**
	 * One-entry menu whose only item opens grabDialog. Closing it by any route clears menu_list
	 * and resets sub_dismis.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void MainMenuDialog() {
		View v1 = View.inflate(this, R.layout.dialog_custom, null);
		{
			AlertDialog.Builder b1 = new AlertDialog.Builder(this);
			b1.setOnDismissListener(new OnDismissListener(){    
				@Override
				public void onDismiss(DialogInterface dialog) {
					menu_list.clear();	
					sub_dismis=0;
				}           
			});        
			b1.setView(v1);
			menuDialog = b1.create();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				menuDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			} else {
				menuDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); 	//非推奨
			}
			menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			menuDialog.show();

			WindowManager.LayoutParams lp = menuDialog.getWindow().getAttributes();
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			if(display.getHeight()> display.getWidth()){
				lp.width  = (int) (display.getWidth()* (0.90));	
			}else{
				lp.width  = (int) (display.getWidth()* (0.50));	
			}
			lp.x=0;
			lp.y=0;
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			Button btn = (Button) menuDialog.getWindow().findViewById(R.id.close_button);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					menu_list.clear();	
					menuDialog.dismiss();
				}
			});
			menuDialog.getWindow().setAttributes(lp);

			//2.ListViewに表示するListData作成
			menuListData2();

			//3.ListViewの設定とイベント登録
			ListView lv = (ListView) menuDialog.getWindow().findViewById(R.id.listView1);
			{
				SimpleAdapter adapter = 
						new SimpleAdapter(
								this,
								menu_list,
								//レイアウトはR.Layout
								R.layout.item_main,
								//ListViewの項目名
								new String[] { "item_text", "item_img" },
								//表示するViewのIDを指定
								new int[] { 	R.id.title,R.id.albumart}
								);
				//ListViewにadapterを設定
				lv.setAdapter(adapter);
			}
			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int pos, long id) {
					SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(effect_frame_grab.this);
					pref.edit();

					if(pos==0){
						// grabDialog shows its own dialog first; this menu is dismissed
						// afterwards.
						grabDialog();
						menuDialog.dismiss();
					}
					// Closes the menu for any other position; for position 0 it has already been
					// dismissed.
					menuDialog.dismiss();

				}
			});
		}   
	}

	/**
	 * Position 0 here is the entry that MainMenuDialog maps to grabDialog.
	 */
	private void menuListData2() {
		//項目1 リスト追加
		menu_add_data2("キャプチャー枚数");

	}

	//リスト追加メソッド
	private void menu_add_data2(String text){
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("item_text", text);
		data.put("img", R.drawable.ic_launcher);
		menu_list.add(data);
	}



	/**
	 * Screen size in pixels from onCreate; clientWidth also sets the thumbnail width.
	 */
	int clientHeight;
	int clientWidth;
	Context context_app;

	TextView done,Option,jog_position;
	ImageView jogview,set_a,set_b;
	VideoView mTextureView;
	Timer mTimer;
	/**
	 * Created in onCreate on the main thread; the timer task posts its UI updates through it.
	 */
	Handler mHandler;


	ProgressBar TimeSeekBar;
	ImageButton Play;
	ImageButton Pause;
	long trans_pos=0; 
	private AudioTrack mAudioTrack;
	float pitch=1.0f;
	/**
	 * Used to turn AudioTrack head frames into milliseconds in PlayerThread.play, e.g. 88200
	 * frames / 44100 = 2000 ms.
	 */
	int sampleRate = 44100;	
	MediaFormat audio_format,format;


	float rate=1.0f;
	int maxSize=0;
	int minSize;
	int chanel=2;
	long data_length=0;
	int audio_track=1;// no audio=0    
	/**
	 * Index of the video track chosen by PlayerThread.
	 */
	int video_track=1;

	int track_write=0;//0=video 1=audio
	int srcWidth=0;
	int srcHeight = 0;
	int surface_w;
	int surface_h;



	/**
	 * Refreshed on each pass of the decode loop from getRealTimeUsForMediaTime.
	 */
	long realTimeUs =-1;
	long videoTimeUs=0;
	/**
	 * Running total of sample sizes read by the decode loop.
	 */
	long offset = 0;
	long VideoNowPosition = 0;	
	/**
	 * Set to 1, with stop_positionUs, whenever the decoder has no output ready.
	 */
	int audio_seeked=0;
	long stop_positionUs=0;
	int start_pos=0;
	long audio_position=0;

	long decode_pause=0;
	long decode_offset_starttime=0;
	long decode_offset_endtime=0;
    long start_stop_offset=0;




	private long lastPresentationTimeUs;
	Surface mDecoderSurface;
	private long startMs;
	File wavfile;
	WindowManager wm;


	VideoView video_view,videoView;


	private long startTime;
	/**
	 * Builds the screen. Window features are set before setContentView, which must come before any
	 * findViewById. The video is checked and the layout chosen, then thumbnails, range bar, knob,
	 * play controls, the polling timer and the done button are wired.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context_app = getApplicationContext();
		app_params.shader_no=0;

		//ｽﾃｰﾀｽﾊﾞｰ削除
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//タイトルバーを削除
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//スリープ状態にさせない
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//Intent呼び出し元からSrcFileを受け取る
		Intent intent = getIntent();
		// A missing extra leaves SrcPath null; setDataSource below then throws and the catch
		// closes the screen.
		SrcPath = intent.getStringExtra("SrcFile");
		//Videoの縦横で使うレイアウトを切り替える
		MediaMetadataRetriever Vretriever = new MediaMetadataRetriever();
		int V_width, V_height;
		try{
			Vretriever.setDataSource(SrcPath);
			// parseInt throws if the metadata has no value, which lands in the same catch.
			V_width = Integer.parseInt(Vretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			V_height = Integer.parseInt(Vretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
		}catch(Exception e){
			// No video (no current video, or one that can't be read).
			Toast.makeText(this, "ファイルが選択されてません", Toast.LENGTH_LONG).show();
			finish();
			// Returning here stops onCreate before any view lookup, since no content view has been
			// set.
			return;
		}
		// Wider-than-tall video uses effect1; tall and square video use effect90.
		if(V_width>V_height){
			setContentView(R.layout.effect1);
		}else{
			setContentView(R.layout.effect90);
		}
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		//デバイスの表示サイズ取得
		Display d = getWindowManager().getDefaultDisplay();
		d.getMetrics(displayMetrics);
		clientHeight = displayMetrics.heightPixels;
		clientWidth  = displayMetrics.widthPixels;
		// scaledDensity includes the user's font scale.
		Display_rasio = context_app.getResources().getDisplayMetrics().scaledDensity;



		jogView = (RotaryKnobViewFX) findViewById(R.id.jogView);
		// Starts the knob at angle 0 for each opening of the screen.
		jogView.set_angle(0);

		mTextureView = (VideoView) findViewById(R.id.videoView1);
		jog_position = (TextView) findViewById(R.id.textView1);
		jog_position.setTextColor(Color.WHITE);
		TimeSeekBar = (ProgressBar) findViewById(R.id.seekBar1);
		{
			try{
				// getStringExtra returns null when the extra is absent. dispatchKeyEvent's
				// FromApp.equals then throws, and its catch still finishes the screen.
				FromApp = intent.getStringExtra("FromApp");
			}catch(Exception e){}/* nocallerは無視 */

		}

		ImageView thumb1 = (ImageView) findViewById(R.id.Thumb1);
		ImageView thumb2	 = (ImageView) findViewById(R.id.Thumb2);
		ImageView thumb3 = (ImageView) findViewById(R.id.Thumb3);
		ImageView thumb4  = (ImageView) findViewById(R.id.Thumb4);
		ImageView thumb5  = (ImageView) findViewById(R.id.Thumb5);
		ImageView thumb6  = (ImageView) findViewById(R.id.Thumb6);
		ImageView thumb7  = (ImageView) findViewById(R.id.Thumb7);
		ImageView thumb8  = (ImageView) findViewById(R.id.Thumb8);

		rangeSelectBar = (RangeBar) findViewById(R.id.rangeSelectBar1);	
		rangeSelectBar.setTickHeight(5f);	
		rangeSelectBar.setBarWeight(2f);
		rangeSelectBar.setConnectingLineWeight(4f);
		rangeSelectBar.setThumbRadius(-1f);

		Option = (TextView) findViewById(R.id.TextView02);
		Option.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				grabDialog();
			}
		});

		{

			if(SrcPath != null){
				try{
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(SrcPath);
					// Duration arrives in milliseconds and is cut to whole seconds, e.g. 65432 ms
					// gives 65. That value is both the progress bar's maximum and the tick count
					// below.
					long durationMs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)); 
					duration=durationMs/1000;
					TimeSeekBar.setMax((int)(durationMs/1000));
					int src1_width=Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
					int src1_height=Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
					retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);



					File SrF=new File(SrcPath);
					// Thumbnails are spaced Span whole seconds apart, from 0 up to Span*7. For a
					// 65 s clip Span is 9, giving 0, 9, …, 63. Clips under 7 s give Span 0, so all
					// eight frames come from the start.
					int Span=(int)(durationMs/1000)/7;
					thumb1.setImageBitmap(getCustomThumbnail(SrF, 0));
					thumb2.setImageBitmap(getCustomThumbnail(SrF, Span));
					thumb3.setImageBitmap(getCustomThumbnail(SrF, Span*2));
					thumb4.setImageBitmap(getCustomThumbnail(SrF, Span*3));

					thumb5.setImageBitmap(getCustomThumbnail(SrF, Span*4));
					thumb6.setImageBitmap(getCustomThumbnail(SrF, Span*5));
					thumb7.setImageBitmap(getCustomThumbnail(SrF, Span*6));
					thumb8.setImageBitmap(getCustomThumbnail(SrF, Span*7));

					try{

						// One tick per whole second. The second setTickCount/setThumbIndices pair
						// overrides the first, so the thumbs end at 0 and duration−2. For example,
						// a 60 s clip selects 0 to 58. Each pair has its own try, so a clip under
						// 20 s, which the first pair refuses, gets the second.
						rangeSelectBar.setTickCount((int)(durationMs/1000));
						rangeSelectBar.setThumbIndices(10, (int)(durationMs/1000)-10);
						old_rangeSelectBarLeftIndex=10;
						old_rangeSelectBarRightIndex=(int)(durationMs/1000)-10;
					}catch(Exception e){}try{
						rangeSelectBar.setTickCount((int)(durationMs/1000));
						rangeSelectBar.setThumbIndices(0, (int)(durationMs/1000)-2);
						old_rangeSelectBarLeftIndex=0;
						old_rangeSelectBarRightIndex=(int)(durationMs/1000)-2;
					}catch(Exception e){}
					srcWidth=src1_width;
					srcHeight = src1_height;
					float rasio = ((float)srcWidth/srcHeight);
					float view_X=clientWidth/rasio;
					float view_Y=srcHeight * view_X;
					Log.d("-----------------",String.valueOf(clientWidth)+"  "+String.valueOf(clientHeight));
					mTextureView.invalidate();
					float video_rasio=(src1_height/src1_width);
					float video_w=(clientWidth);
					float video_h=video_w*video_rasio;
					video_view=(VideoView)findViewById(R.id.videoView1);

					{
						try{
							// Playback starts at once, which is why playing starts at 1 and the
							// Play button is hidden further down.
							video_view.setVideoURI(Uri.parse(SrcPath));
							video_view.start();
						}catch(Exception e){}
					}

				}catch(Exception e){
					Toast.makeText(this, "ファイルが選択されてません", Toast.LENGTH_LONG).show();
					finish();
				}


			}

		}
		// Scrubbing starts from the VideoView's current millisecond position. Each change adds
		// delta×10 ms, so a delta of 3.5 moves 35 ms forward. Changes of 20 or more either way are
		// dropped as jumps. Each accepted change updates the HH:MM:SS label and seeks the video.
		jogView.setKnobListener(new RotaryKnobViewFX.RotaryKnobListener() {
			@Override
			public void onKnobStart() {
				rotate=video_view.getCurrentPosition();
				Log.d("--------------------","start");
			}

			@Override
			public void onKnobChanged(float delta, float angle) {
				if(delta >=20 || delta <=-20){
					//ｶｯﾄ　除外
				}else{
					rotate=rotate+(delta*10.0f);
					position=(int) rotate;

					String position_str=String.valueOf(position);
					String hs="";
					String ms="";
					String ss="";
					try{
						// Splits whole seconds into hours, minutes and seconds, e.g. 3725000 ms
						// gives 1, 2 and 5, shown as "01:02:05". Hours of 10 or more are printed
						// as they are.
						long h = position/1000 / 3600;
						long m = (position/1000 - 3600 * h) / 60;
						long s = position/1000 - (3600 * h + 60 * m);
						if (h < 10 && h > 0) hs = "0"+String.valueOf(h);
						else if (h==0) hs="00";
						else hs = String.valueOf(h);
						if (m < 10 && m > 0) ms = "0"+String.valueOf(m);
						else if (m==0) ms="00";
						else ms = String.valueOf(m);
						if (s < 10 && s > 0) ss = "0"+String.valueOf(s);
						else if (s==0) ss="00";
						else ss = String.valueOf(s);
					}catch (Exception e) {
					}
					position_str=hs+":"+ms+":"+ss;
					jog_position.setText(position_str);
					video_view.seekTo(position);
				}

			}
			@Override
			public void onKnobStop() {

			}
		});

		// Only one branch runs per call, and the left thumb is checked first. A moved thumb pauses
		// playback if it is running and seeks to that thumb's second. The right thumb lands 10 ms
		// early, e.g. index 30 seeks to 29990 ms. When neither thumb moved, MidIndex is used as a
		// millisecond position if it lies between the two thumbs.
		rangeSelectBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener(){
			@Override
			public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,int rightThumbIndex,float MidIndex){




				if(old_rangeSelectBarLeftIndex != leftThumbIndex){
					if(playing == 1){/* Play */
						playing=0;/* 停止状態を優先 */
						video_view.pause();
						Play.setVisibility(View.VISIBLE);
						Pause.setVisibility(View.INVISIBLE);
					}
					video_view.seekTo(leftThumbIndex*1000);
					old_rangeSelectBarLeftIndex = leftThumbIndex;
				}else if(old_rangeSelectBarRightIndex != rightThumbIndex){
					if(playing == 1){/* Play */
						playing=0;/* 停止状態を優先 */
						video_view.pause();
						Play.setVisibility(View.VISIBLE);
						Pause.setVisibility(View.INVISIBLE);
					}
					video_view.seekTo(rightThumbIndex*1000-10);
					old_rangeSelectBarRightIndex = rightThumbIndex;
					Log.d("----------index---------------",String.valueOf(rightThumbIndex)+"  "+String.valueOf(MidIndex));

				}else if(MidIndex > (leftThumbIndex*1000) && MidIndex < (rightThumbIndex*1000)){
					video_view.seekTo((int)MidIndex);


				}
			}
		});
		set_a=(ImageView)findViewById(R.id.imageView1);
		set_a.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {

				// The current position is cut to whole seconds, so 12.8 s sets the left thumb to
				// 12.
				rangeSelectBar.setRangeLeft((video_view.getCurrentPosition())/1000);
				rangeSelectBar.invalidate();
			}


		});
		set_b=(ImageView)findViewById(R.id.ImageView01);
		set_b.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {

				// Same truncation as set_a, but for the right thumb.
				rangeSelectBar.setRangeRight((video_view.getCurrentPosition())/1000);
				rangeSelectBar.invalidate();
			}


		});

		Play = (ImageButton) findViewById(R.id.Playbtn);
		Pause = (ImageButton) findViewById(R.id.pause);
		// Only Pause is visible at first, because the video already started playing in the block
		// above.
		Play.setVisibility(View.INVISIBLE);	
		Play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				playing=1;
				Play.setVisibility(View.INVISIBLE);	
				Pause.setVisibility(View.VISIBLE);
				// After the timer stopped playback at the right thumb, playing again restarts from
				// the left thumb rather than from the stopping point.
				if(end_of_stop==1){
					video_view.seekTo(old_rangeSelectBarLeftIndex*1000);
					end_of_stop=0;
					video_view.start();
				}else{
					video_view.start();
				}
			}
		});
		Pause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {


				playing=0;
				video_view.pause();
				Play.setVisibility(View.VISIBLE);	
				Pause.setVisibility(View.INVISIBLE);

			}
		});


		mHandler = new Handler();
		mTimer = new Timer();
		// Runs on a Timer thread every 100 ms after a 100 ms delay. All view work is posted to
		// mHandler so it happens on the main thread.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				mHandler.post( new Runnable() {
					public void run() {
						try{
							int pos=video_view.getCurrentPosition();
							int end_pos=rangeSelectBar.getRightIndex();
							// Compares whole seconds. With the right index at 30, 30999 ms keeps
							// playing and 31000 ms pauses, so playback stops once it reaches the
							// second after the right thumb.
							if(end_pos < pos/1000){

								video_view.pause();
								playing=0;
								Play.setVisibility(View.VISIBLE);	
								Pause.setVisibility(View.INVISIBLE);
								end_of_stop=1;
							}
							if(seek_on==0){
								TimeSeekBar.setProgress(pos/1000);
								TimeSeekBar.invalidate();
							}
							//  TextView
							long h = pos/1000 / 3600;
							long m = (pos/1000 - 3600 * h) / 60;
							long s = (pos/1000 - (3600 * h + 60 * m));
							String hs="";
							String ms="";
							String ss="";
							if (h < 10 && h > 0) hs = "0"+String.valueOf(h);
							else if (h==0) hs="00";
							else hs = String.valueOf(h);
							if (m < 10 && m > 0) ms = "0"+String.valueOf(m);
							else if (m==0) ms="00";
							else ms = String.valueOf(m);
							if (s < 10 && s > 0) ss = "0"+String.valueOf(s);
							else if (s==0) ss="00";
							else ss = String.valueOf(s);
							String position_str=hs+":"+ms+":"+ss;
							jog_position.setText(position_str);

						}catch(Exception e){
						}  
					}
				});
			}
		},100,100);

		done =(TextView) findViewById(R.id.TextView01);
		done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// Uses the thumb span in seconds. Left 5 and right 6 (span 1) is refused; left 5
				// and right 16 (span 11) asks for confirmation; left 5 and right 15 (span 10)
				// starts at once.
				if((rangeSelectBar.getRightIndex()-rangeSelectBar.getLeftIndex())<=1){

					showDialog("開始時間と終了時間が近すぎます");

				}else if((rangeSelectBar.getRightIndex()-rangeSelectBar.getLeftIndex())>10){
					showGrabDialog("動画再生時間が長い場合は変換に時間がかかります");

				}
				else{
					// StartPosition and EndPosition are tick indices, meaning whole seconds.
					// showGrabDialog builds the same intent, so changes to these extras must be
					// made in both places.
					Intent intent = new Intent(effect_frame_grab.this, effect_frame_progress.class);
					intent.putExtra("SrcFile", SrcPath); 
					intent.putExtra("StartPosition",rangeSelectBar.getLeftIndex()); 
					intent.putExtra("EndPosition",rangeSelectBar.getRightIndex());
					intent.putExtra("SrcWidth",srcWidth); 
					intent.putExtra("SrcHeight",srcHeight);
					try{
						startActivity(intent);
						// Finishing after the start means Back from the next screen does not come
						// back here.
						finish();
					}catch(Exception e){
						showDialog("処理する区間をスライドバーで正しく設定して下さい");
					}
				} 

			}

		});	
	}

	long duration;


	private RangeBar rangeSelectBar;
	/**
	 * Millisecond position the knob builds on; it is reset from the video at each onKnobStart.
	 */
	double rotate=0,old_rotate=0,rotate_start=0;
	double touchX=0,touchY=0,delta_rotate=0;
	int position =0;
	String SrcPath="";
	/**
	 * 1 while the VideoView is playing and 0 while paused; the timer, range listener and buttons
	 * keep it in step with the icons.
	 */
	int playing=1;
	private PlayerThread mPlayer=null;
	int play_start=0;
	private boolean seeked=false;
	public long old_period=0;
	int offset_count=0;
	private long diff=0;
	private long lastSeekedTo=0;
	private long lastCorrectPresentationTimeUs=0;
	private Handler draw_handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}
	};


	/**
	 * Ends the whole process at once; activity lifecycle callbacks such as onDestroy do not run.
	 */
	private void finish_system(){
		android.os.Process.killProcess(android.os.Process.myPid());
		return;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key-up event returns true here, so none of them reach the default handling.
		boolean ret = true;
		if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {

			switch (event.getKeyCode()) {

			case android.view.KeyEvent.KEYCODE_BACK:

				try{
					// Each FromApp case finishes the screen the same way; the catch covers a null
					// FromApp.
					if(FromApp.equals("HWFramePoltrateCameraCaptureService")){

						finish();
					}else if(FromApp.equals("HWFramePoltrateCamera2CaptureService")){

						finish();
					}else if(FromApp.equals("HWFrameCameraCaptureService")){
						finish();
					}else{
						finish();
					}

				}catch(Exception e){
					finish();
				}
				break;
			}
		}else if (event.getAction() == android.view.KeyEvent.ACTION_UP) {
			return ret;
		}
		// Back key-downs also continue to the default handling after finishing.
		return super.dispatchKeyEvent(event);

	}



	/**
	 * Decodes the video track of SrcPath with MediaExtractor and MediaCodec straight onto the
	 * surface given at construction, and holds each frame until its paced time. seekTo, play and
	 * pause run from other threads and only move the shared timing fields; run() ignores any
	 * exception.
	 */
	private class PlayerThread extends Thread{
		public MediaExtractor extractor;
		private MediaCodec decoder,Audiodecoder;
		private MediaCodec.BufferInfo info;
		private Surface surface;
		private long duration;

		Handler handler = new Handler();
		Handler handler1 = new Handler();
		boolean isPlaying=false;
		int isplaying=0;

		public PlayerThread(Surface surface){
			this.surface = surface;
		}

		@Override
		public void run(){
			try{
				MediaCodecPlay();

			}catch(Exception e){

			}
		}
		//一時停止・再開
		public synchronized void myResume() { 
			// notify() needs the object's monitor, which is why the method is synchronized.
			notify(); 
		}
		private void MediaCodecPlay(){
			MediaExtractor extractor=null;
			MediaCodec decoder=null;
			{
				//(Video)	
				try{
					extractor=new MediaExtractor();				
					File f = new File(SrcPath);
					FileInputStream in;
					FileDescriptor fd = null;
					// If the stream can't be opened, fd stays null and setDataSource throws into
					// the outer catch, which still runs the finally clean-up.
					try {
						in = new FileInputStream(f);
						fd = in.getFD();
					} catch (IOException e) {
						e.printStackTrace();
					}					
					extractor.setDataSource(fd, 0, f.length());	    

					format= null;


					{				
						// Picks the first video track and configures a decoder for it. duration is
						// overwritten by each track examined, in milliseconds. If no track is
						// video, decoder stays null and decoder.start() throws into the outer
						// catch.
						for(int i = 0; i < extractor.getTrackCount(); i++) {
							format = extractor.getTrackFormat(i);
							String mime = format.getString(MediaFormat.KEY_MIME);
							duration = format.getLong(MediaFormat.KEY_DURATION)/1000;
							if(mime.startsWith("video/")) {
								// 動画のみ取得
								extractor.selectTrack(i);
								video_track=i;
								decoder = MediaCodec.createDecoderByType(mime);
								// Giving the surface here makes releaseOutputBuffer(…, true) draw
								// frames directly to it.
								decoder.configure(format, surface, null, 0);
								break;
							}
						}

					}
					srcWidth=format.getInteger(MediaFormat.KEY_WIDTH);  
					srcHeight=format.getInteger(MediaFormat.KEY_HEIGHT);
					decoder.start();

					ByteBuffer[] inputBuffers = decoder.getInputBuffers();
					ByteBuffer[] outputBuffers = decoder.getOutputBuffers();

					// Waits at most 1 ms for a free input buffer.
					final long kTimeOutUs = 1000;
					info = new MediaCodec.BufferInfo();

					boolean sawInputEOS = false;
					boolean sawOutputEOS = false;
					// startMs is the wall-clock base in milliseconds for pacing; later seeks,
					// plays and timestamp jumps reset it.
					startMs = System.nanoTime() / 1000000;
					startTime=System.nanoTime()/1000;
					while(!sawOutputEOS){
						// Thread.interrupted() clears the flag as it reads it, then ends decoding.
						if (Thread.interrupted()) {
							break;
						}

						if(!sawInputEOS){
							int inputBufIndex = decoder.dequeueInputBuffer(kTimeOutUs);				
							realTimeUs =getRealTimeUsForMediaTime(info.presentationTimeUs) ;
							videoTimeUs=info.presentationTimeUs ;
							long realTimeUs_now = System.currentTimeMillis()*1000;
							long vdelay=realTimeUs_now- realTimeUs;

							if (inputBufIndex >= 0) {
								ByteBuffer dstBuffer = inputBuffers[inputBufIndex];
								int sampleSize = extractor.readSampleData(dstBuffer, 0);
								offset += sampleSize;

								float setpoint = 2.0f * extractor.getSampleTime();

								// A negative size means the extractor has no samples left, so an
								// empty buffer is queued with the end-of-stream flag.
								if (sampleSize < 0) {
									sampleSize = 0;									
									decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

								} else{

									float presentationTimeUs = extractor.getSampleTime()*(1 + (1 - speed));
									if(play_start==1){
										// Queues the sample with the extractor's own timestamp and
										// records it as VideoNowPosition before moving to the next
										// sample.
										decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, extractor.getSampleTime(), 0);
										VideoNowPosition=extractor.getSampleTime();
										extractor.advance();
									}else{
										decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, extractor.getSampleTime(), 0);
										VideoNowPosition=extractor.getSampleTime();
										extractor.advance();
									}	

								}

							}
						}
						final int kTimeOutUs3 = 5000;
						// Waits up to 5 ms for decoded output.
						int outIndex = decoder.dequeueOutputBuffer(info, kTimeOutUs3);

						// タイムスタンプが戻った場合は基準時刻を取り直す
						if(info.presentationTimeUs < lastPresentationTimeUs){
							startMs = System.nanoTime() / 1000000;
							// Keeps the timestamp that was reached before the jump back.
							lastCorrectPresentationTimeUs = lastPresentationTimeUs;
						}

						switch(outIndex) {
						case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
							// On older API levels the buffer array must be fetched again after
							// this signal, or the indices stop matching.
							outputBuffers = decoder.getOutputBuffers();
							break;

						case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
							break;

						case MediaCodec.INFO_TRY_AGAIN_LATER:
							audio_seeked=1;
							stop_positionUs = lastPresentationTimeUs;
							break;

						default:
							ByteBuffer buffer = outputBuffers[outIndex];
							lastPresentationTimeUs = info.presentationTimeUs;

							float wait1 = ((float)(System.nanoTime() / 1000000) - startMs - play_pos); 

							float pos1 = lastOffset / 1000f;
							// Only after a seek, and only for a frame within 10 ms of lastOffset,
							// start_pos is set to that frame's time in milliseconds.
							if(seeked && Math.abs((info.presentationTimeUs * (1 / speed) / 1000f) - lastOffset) < 10) {
								long wait_time = Math.abs((info.presentationTimeUs/1000) - lastOffset);
								pos1 = (wait_time/1000.0f+0.4f-wait_time/1000.0f) * 1000;
								pos1 = (info.presentationTimeUs/1000 - lastOffset)+(int)wait1;
								start_pos = (int)pos1;
								start_pos=(int)((info.presentationTimeUs/1000));
							}

							long pre1 = (((System.nanoTime() / 1000000) - startMs) - play_pos);
							long pre = ((System.nanoTime() / 1000000) - startMs);

							// 表示時刻になるまで待つ
							while(!seeked){if((((info.presentationTimeUs * (1 / speed) / 1000f) - lastOffset) > (System.nanoTime() / 1000000f - startMs))){
								try {
									sleep(5);
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}else{
								break;
							}
							}

							float Timing=0;

							Timing=((float)(offset_count * sampleRate * (2 * (chanel+1))))/1000f;

							old_period = info.presentationTimeUs;

							// true renders the frame to the surface as it releases the buffer.
							decoder.releaseOutputBuffer(outIndex, true);


							break;
						}
						// Decoding ends only after the end-of-stream flag comes out of the
						// decoder, so frames already queued are still shown.
						if((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
							sawOutputEOS = true;
						}
					}	  

					decoder.stop();
					decoder.release();
					// Setting decoder to null keeps the finally block from stopping it a second
					// time.
					decoder=null;
					extractor.release();

				}catch(Exception e){

				}
				finally{
					// The thread releases the surface it was given, so the caller must not use it
					// after the thread ends.
					if (surface != null) {
						surface.release();
						surface = null;
					}	   		       
					if(decoder!=null){
						decoder.stop();
						decoder.release();
					}
					if(extractor!=null){
						extractor.release();


					}
				}
			}

		}

		/**
		 * The first call stores delta = now − mediaTime. The result is then now − delta +
		 * mediaTime: time since that first call plus the media time. For example, with delta taken
		 * at media 0, a call 500,000 µs later for media 300,000 returns 800,000.
		 */
		public long getRealTimeUsForMediaTime(long mediaTimeUs) {
			if (mDeltaTimeUs == -1) {
				long nowUs = System.currentTimeMillis() * 1000;
				mDeltaTimeUs = nowUs - mediaTimeUs;
			}
			return (System.currentTimeMillis() * 1000) - mDeltaTimeUs + mediaTimeUs;
		}



		/**
		 * Reports the last decoded frame in milliseconds, or 0 before any output; it also stores
		 * that frame's microseconds in audio_position.
		 */
		public int getCurrentPosition() {
			if (info != null) {
				audio_position = info.presentationTimeUs;
				return (int) (info.presentationTimeUs/1000);
			} else {
				return 0;
			}
		}
		public void seekTo(int position_ms) {

			// Lands on a sync frame near the target, not always the exact millisecond, which is
			// why lastOffset is read from the extractor below.
			extractor.seekTo(position_ms* 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
			try {
				sleep(10);
			} catch (InterruptedException e) { e.printStackTrace(); }
			// audio_position ends up in milliseconds here, replacing the microseconds stored
			// inside getCurrentPosition.
			audio_position = getCurrentPosition();

			// With the sync sample at 4,000,000 µs and speed 1, lastOffset becomes 4000, and after
			// the startMs reset a frame at 4,033,000 µs waits about 33 ms.
			lastOffset = (long)(((extractor.getSampleTime() * (1 / speed) / 1000f)));
			startMs = System.nanoTime() / 1000000;
			diff = lastOffset - (lastPresentationTimeUs / 1000);						
		}

		/**
		 * Clears the decode offsets and the play flags only; the decode loop in MediaCodecPlay
		 * does not read isPlaying, so frames keep coming.
		 */
		public void pause() {
			decode_pause=0;
			decode_offset_starttime=0;
			decode_offset_endtime=0;
			{
				play_start=0;
				isPlaying=false;
			}
		}

		/**
		 * Needs mAudioTrack set, since it reads the head position. lastOffset and startMs are both
		 * shifted by start_stop_offset, so pacing resumes from the extractor's current sample.
		 */
		synchronized void play() {
			play_start=1;
			isPlaying=true;

			long pos = (long)((mAudioTrack.getPlaybackHeadPosition() / (float)sampleRate)*1000) ;
			long av_diff =(long)(( (float)((extractor.getSampleTime()/1000))-pos
			));
			
			lastOffset=(long)(((extractor.getSampleTime()/1000)-start_stop_offset)*(1 / speed));

			startMs = System.nanoTime() / 1000000-start_stop_offset;
			diff = lastOffset - (lastPresentationTimeUs / 1000);

			// Legal only while holding the monitor, which the synchronized modifier gives.
			notify();
			return;

		}
		/**
		 * Sets the play flags only; it does not touch the timing fields.
		 */
		public void speed_set_restart(){
			play_start=1;
			isPlaying=true;
		}
		public boolean isPlaying() {
			return isPlaying ;
		}
	};  


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The position timer started in onCreate stops with the screen.
		if(mTimer!=null){
			mTimer.cancel();
		}

		{
			try{
				// The VideoView is stopped only if it was still marked as playing.
				if(playing ==1){
					video_view.stopPlayback();     
				}

			}catch(Exception e){

			}

			// Holds the calling thread, the main thread here, for about one second in 10 ms sleeps
			// before onDestroy returns.
			long start = System.currentTimeMillis();	
			while(System.currentTimeMillis() - start < 1000){
				SystemClock.sleep(10);
			}
		}  
	}


	/** 拡張子を渡すとMime-Typeを返してくれる関数 */
	public String mime(String extension) {
		// Takes the extension without its dot and returns null when the type is unknown.
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);    
	}


	/**
	 * A private overload of Activity.showDialog that takes a String; the single YES button only
	 * closes the message.
	 */
	private void showDialog(String str)
	{ 

		new AlertDialog.Builder(this)
		.setMessage(str)
		.setNeutralButton("YES",new DialogInterface.OnClickListener(){
			//何も処理しないメソッド  
			public void onClick(DialogInterface dialog,int whichButton){}}
		).show();

	}    




	/**
	 * Confirmation for ranges over 10 s. The neutral button starts effect_frame_progress with the
	 * same extras as the done button, and the negative button only closes the dialog.
	 */
	private void showGrabDialog(String str)
	{ 

		new AlertDialog.Builder(this)
		.setMessage(str)
		.setNeutralButton("切取る",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog,int whichButton){

				Intent intent = new Intent(effect_frame_grab.this, effect_frame_progress.class);
				intent.putExtra("SrcFile", SrcPath); 
				intent.putExtra("StartPosition",rangeSelectBar.getLeftIndex()); 
				intent.putExtra("EndPosition",rangeSelectBar.getRightIndex());
				intent.putExtra("SrcWidth",srcWidth); 
				intent.putExtra("SrcHeight",srcHeight);
				try{
					startActivity(intent);
					finish();
				}catch(Exception e){
					showDialog("処理する区間をスライドバーで正しく設定して下さい");
				}



			}}
		).setNegativeButton("やめる",new DialogInterface.OnClickListener(){
			//何も処理しないメソッド  
			public void onClick(DialogInterface dialog,int whichButton){


			}}
		).show();

	}    




	/**
	 * thumb_position is in seconds and is turned into microseconds for getFrameAtTime. The frame
	 * is cropped and scaled to one eighth of the screen width less 20 px, by 120 px; a 1080 px
	 * screen gives 132×120. A new retriever is opened for each call.
	 */
	public Bitmap getCustomThumbnail(File path, long thumb_position) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(path.getPath());

		//指定秒のフレームを抜き取る
		Bitmap thumbnail = retriever.getFrameAtTime(thumb_position * 1000000);
		int Spanw = (clientWidth-20)/8;
		// ThumbnailUtlis を使い、指定サイズのBitmapを取得する
		thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, Spanw, 120);
		return thumbnail;
	}



}
