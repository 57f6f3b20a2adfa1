/*
 * Lets the user pick a start and end second of a video file, preview it, and pass the chosen span
 * to trim_progress. onCreate reads the path from the SrcFile extra, fills eight thumbnails and a
 * RangeBar whose tick indices are whole seconds, and starts the file in a VideoView. The rotary
 * knob and the range thumbs seek that view, and the two marker images move the thumbs to the
 * current second. A 100 ms timer pauses playback past the right thumb and refreshes the time
 * label. The Option button opens overlay list dialogs that write encoding settings to the default
 * SharedPreferences; they share sub_dismis and item lists that each dialog clears on close. The
 * inner PlayerThread is a MediaCodec decoder that paces frames by the static speed and lastOffset
 * values.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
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
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixviRex.Odyssey.com.nifty.homepage2.RotaryKnobViewFX.RotaryKnobListener;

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

/**
 * Most fields are used only from main-thread callbacks. The exceptions are the TimerTask, which
 * hands its view work to mHandler, and PlayerThread, which reads and writes the timing fields from
 * its own thread once started.
 */
public class effect_frame_trim extends Activity{

	public  static SurfaceHolder holder;
	/**
	 * Assigned from the layout in onCreate; because it is static, it keeps pointing at the knob of
	 * the most recently created instance.
	 */
	public  static RotaryKnobViewFX jogView;
	private static final int DEFAULT_BAR_COLOR = 0xffcccccc;
	private static final int HOLO_BLUE = 0xff33b5e5;
	private static final int DEFAULT_CONNECTING_LINE_COLOR = HOLO_BLUE;
	private static final int DEFAULT_THUMB_COLOR_NORMAL = 0xffffffff;
	private static final int DEFAULT_THUMB_COLOR_PRESSED = 0xffffffff;
	private static final long TIMEOUT_US = 1;
	public  static int view_stop=0;
	
    /**
     * Offset in milliseconds, already divided by speed, that PlayerThread subtracts from each
     * frame's scaled time before comparing it with the elapsed clock; seekTo and play recompute
     * it.
     */
    public static long lastOffset=0;
	/**
	 * Milliseconds subtracted from the elapsed clock when PlayerThread computes video_pos and
	 * elapsed.
	 */
	public  static long play_pos=0;
	/**
	 * PlayerThread divides presentation times by this value, so it is expected to be positive; 0.5
	 * doubles every frame's wait and 2.0 halves it.
	 */
	public  static float speed=1.0f;
	/**
	 * -1 means no clock baseline yet; getRealTimeUsForMediaTime fixes it on its first call and
	 * reuses it after that.
	 */
	public  static long  mDeltaTimeUs=-1;
	public static boolean MuxerStart=false;
	/**
	 * SystemListDialog resets it to 0, an item click raises it to 1, and the dismiss listener of
	 * every sub-dialog lowers it again.
	 */
	public static int sub_dismis=0;
	
	public Dialog AudioDialog;
	TextView jog_position;
	 ImageView jogview;
	 ImageView set_a;
	 ImageView set_b;
	 MediaFormat audio_format;
	 Handler mHandler;
	 
	 ImageButton Play;
	 ImageButton Pause;
	 TextView Option;
	 VideoView mTextureView;
	 Context context_app;

	 ImageView customDialog_ImageView1;
	 ImageView customDialog_ImageView2;
	 ImageView customDialog_ImageView3;
	 TextView customDialog_Mode1;
	 TextView customDialog_Mode2;
	 TextView customDialog_Mode3;
	 TextView customDialog_TextView1;
	 TextView customDialog_TextView2;
	 TextView customDialog_TextView3;

	 private RangeBar rangeSelectBar;
	 ProgressBar TimeSeekBar;
	 Surface mDecoderSurface;
	 VideoView videoView;
	 int clientHeight;
	 int clientWidth;
	 int surface_h;
	 int surface_w;
	 long duration;
	  public Dialog effectDialog;
	  public Dialog SystemDialog;
	  public Dialog exporseDialog;
	  public Dialog uiDialog;
	  public Dialog recsizesDialog;
	  public Dialog previewDialog;
	  public Dialog flushDialog;
	  public Dialog focusDialog;
	  public Dialog filterDialog;
	  public Dialog saveDialog;
	  public Dialog audioDialog;
	  public Dialog fifoDialog;
	  public Dialog iframemDialog;
	  public Dialog whiteDialog;
	  public Dialog shineDialog;
	  public Dialog rotationDialog;
	  public Dialog videoDialog;
	  public Dialog directStartDialog;
	  public Dialog directEndDialog;
	  public Dialog recCautionDialog;
	  
	  /**
	   * Filled in onCreate with the display's scaledDensity.
	   */
	  float Display_rasio=1.0f;
	  static final int CUSTOM_DIALOG_ID = 0;
	  TextView mValueText;
	  MediaFormat format;
	 int cut_mode=1;
	 int audio_channel=1;
	  /**
	   * Last thumb indices, in seconds, that the range listener has seen. Comparing the new
	   * indices with them tells which thumb moved, and Play seeks back to the left one after an
	   * end-of-range stop.
	   */
	  int old_rangeSelectBarLeftIndex=0;
	  int old_rangeSelectBarRightIndex=0;
	  /**
	   * Set to 1 by the timer when playback passes the right thumb, so the next Play restarts from
	   * the left thumb; Play clears it.
	   */
	  int end_of_stop=0;
	  /**
	   * While this is non-zero the timer leaves TimeSeekBar alone.
	   */
	  int seek_on=0;
	  Timer mTimer;
	  int position =0;
	  String SrcPath="";
	  /**
	   * 1 while the VideoView is meant to be playing. It starts at 1 because onCreate starts
	   * playback at once, and onDestroy calls stopPlayback only when it is still 1.
	   */
	  int playing=1;
	  /**
	   * Knob position in milliseconds: onKnobStart loads it from the player, and each accepted
	   * knob step adds delta*10 to it.
	   */
	  double rotate=0;
	  double old_rotate=0;
	  double rotate_start=0;
	  double touchX=0;
	  double touchY=0;
	  double delta_rotate=0;
	  private PlayerThread mPlayer = null;
	  int play_start=0;
	  /**
	   * When true, PlayerThread renders each frame at once instead of waiting for its scaled time.
	   */
	  private boolean seeked=false;
	  public  long old_period=0;
	  int offset_count=0;
	  /**
	   * Wall-clock milliseconds from System.nanoTime that PlayerThread measures frame waits
	   * against. It is reset when decoding starts, on seekTo and play, and whenever presentation
	   * times run backwards.
	   */
	  private long startMs;
	  private long startTime;
	  private long diff=0;
	  private long lastSeekedTo=0;
	  private long lastCorrectPresentationTimeUs=0;
	  private long lastPresentationTimeUs;
	  TextView done;
	  private AudioTrack mAudioTrack;
	  VideoView video_view;
	  long trans_pos=0;
	  float pitch=1.0f;
	  /**
	   * Used by play to turn AudioTrack head frames into milliseconds.
	   */
	  int sampleRate=44100;
	  float rate=1.0f;
	  
	  int maxSize=0;
	  int chanel=2;
	  long data_length = 0;
	  int audio_track=1;
	  int video_track=1;
	  int track_write = 0;
	  
	  int srcWidth=0;
	  int srcHeight=0;
	  long realTimeUs=-1;
	  long videoTimeUs=0;
	  long offset=0;
	  long VideoNowPosition=0;
	  
	  int audio_seeked=0;
	  /**
	   * Set, together with audio_seeked, when the decoder reports no output ready; it holds the
	   * last rendered presentation time in microseconds.
	   */
	  long stop_positionUs=0;
	  int start_pos=0;
	  long audio_position=0;
	  long decode_pause=0;
	  long decode_offset_starttime=0;
	  long decode_offset_endtime=0;
	  /**
	   * Milliseconds that play subtracts from both lastOffset and startMs.
	   */
	  long start_stop_offset=0;
	  
	  /**
	   * The four colours are written to the instance state bundle and read back on restore.
	   */
	  private int mBarColor = DEFAULT_BAR_COLOR;
	  private int mConnectingLineColor = DEFAULT_CONNECTING_LINE_COLOR;
	  private int mThumbColorNormal = DEFAULT_THUMB_COLOR_NORMAL;
	  private int mThumbColorPressed = DEFAULT_THUMB_COLOR_PRESSED;

	  File wavfile;
	  
	  WindowManager wm;
	  
	  int minSize ;

	  ArrayList<Map<String, Object>> exporse_list = new ArrayList<Map<String, Object>>();
	  ArrayList<Map<String, Object>> ui_list = new ArrayList<Map<String, Object>>();
	  ArrayList<Map<String, Object>> fifo_list = new ArrayList<Map<String, Object>>();
	  ArrayList<Map<String, Object>> iframe_list = new ArrayList<Map<String, Object>>();
	  ArrayList<Map<String, Object>> white_list = new ArrayList<Map<String, Object>>();
	  ArrayList<Map<String, Object>> shine_list = new ArrayList<Map<String, Object>>();

	  private Handler draw_handler = new Handler() {
		  @Override
		  public void handleMessage(Message msg) {
		  }
	  };
	  
	  /**
	   * Saves the four bar colours under fixed keys. onRestoreInstanceState reads the same keys,
	   * so renaming a key means renaming it in both methods.
	   */
	  protected void onSaveInstanceState(Bundle outState) {
		    super.onSaveInstanceState(outState);
		    outState.putInt("BAR_COLOR", mBarColor);
		    outState.putInt("CONNECTING_LINE_COLOR", mConnectingLineColor);
		    outState.putInt("THUMB_COLOR_NORMAL", mThumbColorNormal);
		    outState.putInt("THUMB_COLOR_PRESSED", mThumbColorPressed);
		    
		  }

		  protected void onRestoreInstanceState(Bundle savedInstanceState) {
		    super.onRestoreInstanceState(savedInstanceState);

		    // Bundle.getInt without a default returns 0 for a missing key, so a bundle lacking
		    // these keys yields transparent colours.
		    mBarColor = savedInstanceState.getInt("BAR_COLOR");
		    mConnectingLineColor = savedInstanceState.getInt("CONNECTING_LINE_COLOR");
		    mThumbColorNormal = savedInstanceState.getInt("THUMB_COLOR_NORMAL");
		    mThumbColorPressed = savedInstanceState.getInt("THUMB_COLOR_PRESSED");
		    rangeSelectBar = (RangeBar) findViewById(R.id.rangeSelectBar1);
		  }

	  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void SystemListDialog() {
		    View v = View.inflate(effect_frame_trim.this, R.layout.dialog_custom, null);
		    AlertDialog.Builder b = new AlertDialog.Builder(effect_frame_trim.this);
		   sub_dismis=0;
		
		    b.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
		    // effectListData appends to this shared list each time the menu opens, so clearing it
		    // on dismiss keeps a reopened menu from listing every entry twice.
		    effectlist.clear();
		}
	});
		    b.setView(v);
		    SystemDialog = b.create();
		    // Overlay window types let the dialog sit above other windows. Apps on API 26 and
		    // later must use TYPE_APPLICATION_OVERLAY, earlier versions use TYPE_SYSTEM_ALERT, and
		    // both need the overlay permission granted.
		    if(android.os.Build.VERSION.SDK_INT  >=android.os.Build.VERSION_CODES.O){
		    	SystemDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		    }else{
		    	SystemDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	
		    }
		    SystemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		   
		    // The dialog is shown first, then its layout params are resized, pinned to the
		    // top-left corner and written back with setAttributes.
		    SystemDialog.show();
		    WindowManager.LayoutParams lp = SystemDialog.getWindow().getAttributes();
			WindowManager wm =
					(WindowManager)getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();		
			// Portrait screens get the full width and landscape screens 70%; a 1920-pixel-wide
			// landscape display gives 1344.
			if( display.getHeight() > display.getWidth()){
			lp.width = (int)(display.getWidth()*(1.0));
			}else{
			lp.width = (int)(display.getWidth()*(0.7));
			}
		    lp.gravity = Gravity.LEFT|Gravity.TOP;
		    SystemDialog.getWindow().setAttributes(lp);
		    // The list is filled only after the window is sized. The adapter binds item_text to
		    // the title view and item_img to the image view of each row.
		    effectListData();
		    ListView lv = (ListView) SystemDialog.getWindow().findViewById(R.id.listView1);
		    SimpleAdapter adapter = new SimpleAdapter(this, effectlist, R.layout.item_main, new String[] {
		     "item_text","item_img" ,}, new int[] {R.id.title, R.id.albumart,});
		    lv.setAdapter(adapter);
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
		        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		        	// Raised before switching dialogs. This menu's own dismiss listener does not
		        	// touch it, so it stays 1 until the opened sub-dialog is closed.
		        	sub_dismis=1;
		        	 // Positions follow effectListData's order: 0 opens VideoDialog and 1 opens
		        	 // sizeDialog.
		        	 if(pos==0){
				        	 VideoDialog();
				        	 SystemDialog.dismiss();
				         }else if(pos==1){
				        	 sizeDialog();
				        	 SystemDialog.dismiss();
				         }
		        }
		    });    
		}
		ArrayList<Map<String, Object>> effectlist = new ArrayList<Map<String, Object>>();
		   /**
		    * Adds the two Option entries, video bitrate and size (reduction ratio), in the order
		    * the click handler expects.
		    */
		   private void effectListData(){
		     add_data("ビデオビットレート",R.drawable.ic_menu_always_landscape_portrait );
		     add_data("サイズ（縮小率）",R.drawable.ic_photo_size_select_large_white_24dp );
		   }     
		   
		   /**
		    * Each row is a map under the keys item_text and item_img, the keys SimpleAdapter is
		    * told to bind; the image is a drawable resource id.
		    */
		   private void add_data(String st,int dr){
		     Map<String, Object> data = new HashMap<String, Object>();
		     data.put("item_text", st);
		     data.put("item_img", dr);
		     effectlist.add(data);
		   }
		   
		   ArrayList<Map<String, Object>> rotation_list = new ArrayList<Map<String, Object>>();
		   @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
		private void rotationDialog() {
		  		    View v = View.inflate(effect_frame_trim.this, R.layout.dialog_custom, null);
		    AlertDialog.Builder b = new AlertDialog.Builder(effect_frame_trim.this);
		    b.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
		// Clears the appended rows so the next opening starts from an empty list, and lowers
		// sub_dismis.
		rotation_list.clear();
		sub_dismis=0;
		}
		});

		    b.setView(v);
		    rotationDialog = b.create();
		    
		  
		    if(android.os.Build.VERSION.SDK_INT  >=android.os.Build.VERSION_CODES.O){
		    	rotationDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		    }else{
		    	rotationDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	
		    }
		    
		    
		    rotationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		   
		    rotationDialog.show();
		    WindowManager.LayoutParams lp = rotationDialog.getWindow().getAttributes();
		    WindowManager wm =
		          (WindowManager)getSystemService(WINDOW_SERVICE);
		    Display display = wm.getDefaultDisplay();   
		    if( display.getHeight() > display.getWidth()){
		    	// Other dialogs take 90% of the width in portrait and 50% in landscape; a
		    	// 1080-pixel-wide portrait screen gives 972.
		    	lp.width = (int)(display.getWidth()*(0.9));
		    }else{
		    	lp.width = (int)(display.getWidth()*(0.5));
		    }
		    lp.x = 0;
		    lp.y = 0;
		    lp.gravity = Gravity.LEFT|Gravity.TOP;
		    Button btn = (Button) rotationDialog.getWindow().findViewById(R.id.close_button);
		    btn.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	rotation_list.clear();
		            rotationDialog.dismiss();
		        }
		    });
		    rotationDialog.getWindow().setAttributes(lp);
		    rotationListData();
		    ListView lv = (ListView) rotationDialog.getWindow().findViewById(R.id.listView1);
		    SimpleAdapter adapter = new SimpleAdapter(this, rotation_list, R.layout.item_main, new String[] {
		     "item_text","item_img" ,}, new int[] {R.id.title, R.id.albumart,});
		    lv.setAdapter(adapter);

		    lv.setOnItemClickListener(new OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		        
		        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_trim.this);
		        SharedPreferences.Editor editor = sharedPreferences.edit();
		        
		        // Position n is stored as the string "n", 0 to 3, in rotationListData's order:
		        // standard, flipped both ways, left-right flip, up-down flip. commit() writes
		        // synchronously before the dialog closes.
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
		   
		   private void rotationListData(){
		     rotation_add_data("標準",R.drawable.ic_phonelink_setup_white_24dp );
		     rotation_add_data("上下左右反転",R.drawable.ic_menu_always_landscape_portrait);
		     rotation_add_data("左右反転",R.drawable.ic_menu_always_landscape_portrait);
		     rotation_add_data("上下反転",R.drawable.ic_menu_always_landscape_portrait);
		     
		            }
		   
		   
		   /**
		    * Same row shape as add_data, but appends to rotation_list.
		    */
		   private void rotation_add_data(String st, Integer dr){
		     Map<String, Object> data = new HashMap<String, Object>();
		     data.put("item_text", st);
		     data.put("item_img", dr);
		     rotation_list.add(data);
		   }

		   ArrayList<Map<String, Object>> direct_start__list = new ArrayList<Map<String, Object>>();
		   
		   ArrayList<Map<String, Object>> direct_end__list = new ArrayList<Map<String, Object>>();
		   
		   ArrayList<Map<String, Object>> rec_caution__list = new ArrayList<Map<String, Object>>();

		   @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
		private void VideoDialog() {
			 View v = View.inflate(effect_frame_trim.this, R.layout.bitrate_dialog, null);
		    AlertDialog.Builder b = new AlertDialog.Builder(effect_frame_trim.this);  
		    
		    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(effect_frame_trim.this);
		    
		    SeekBar seekbar = (SeekBar) v.findViewById(R.id.seekbar);
		    mValueText = (TextView) v.findViewById(R.id.seekbar_value_text);
		    mValueText.setGravity(Gravity.FILL_HORIZONTAL);
		    mValueText.setTextSize(20.0f);
		    // The slider runs from 0 to 24,000. The listener ignores values of 500 or less, so
		    // those are never stored.
		    seekbar.setMax((24)*1000);
		    PreferenceManager.getDefaultSharedPreferences(effect_frame_trim.this);
		    int val = sp.getInt("HDVideoB", 6500); 
		    // setProgress runs before the listener is attached, so opening the dialog writes
		    // nothing to preferences.
		    seekbar.setProgress(val);
		    float AudioBitrate=(float)sp.getInt("HDAudioB", 66);
			float VideoBitrate=(float)sp.getInt("HDVideoB", 12000);
		    // Multiplies the stored audio and video values and divides by 1024 three times. With
		    // the defaults 66 and 12000 that is 792,000 / 1,073,741,824, about 0.000738, which the
		    // split length below then scales.
		    float SizeParSec=((AudioBitrate*VideoBitrate)/1024/1024)/1024;
		    
		    // Maps the split setting to a multiplier: "1" to "10" give 60 to 600 in steps of 60,
		    // "11" gives 1200, "12" gives 86,400, "13" gives 86 and "14" gives 6. Any other string
		    // leaves 1. The same table appears four times in this file, so each copy needs the
		    // same change.
		    String BunkatuTime=sp.getString("Bunkatu","10");
		    int next_time=1;
		    if(BunkatuTime.equals("1")){
		    	next_time=60;
		    }else if(BunkatuTime.equals("2")){
		    	next_time=120;
		    }else if(BunkatuTime.equals("3")){
		    	next_time=180;
		    }else if(BunkatuTime.equals("4")){
		    	next_time=240;
		    }else if(BunkatuTime.equals("5")){
		    	next_time=300;
		    }else if(BunkatuTime.equals("6")){
		    	next_time=360;
		    }else if(BunkatuTime.equals("7")){
		    	next_time=420;
		    }else if(BunkatuTime.equals("8")){
		    	next_time=480;
		    }else if(BunkatuTime.equals("9")){
		    	next_time=540;
		    }else if(BunkatuTime.equals("10")){
		    	next_time=600;
		    }else if(BunkatuTime.equals("11")){
		    	next_time=1200;
		    }else if(BunkatuTime.equals("12")){
		    	next_time=(3600*24);
		    }else if(BunkatuTime.equals("13")){
		    	next_time=86;
		    }else if(BunkatuTime.equals("14")){
		    	next_time=6;
		    }
		    
		    // With the defaults, 0.000738 × 600 is about 0.443. The label reads roughly "about
		    // 0.443 GB of video with the current split setting" and then the bitrate.
		    float TotalSize=SizeParSec*next_time;
		    String t="現在の分割保存設定で\n約"+String.format("%.3f", TotalSize)+"Gバイトの動画\n--BitRate:"+String.valueOf(val)+"bps--";
		    mValueText.setText(t); 
		   
		    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		    retriever.setDataSource(SrcPath);
		    String bitrate = retriever.extractMetadata((MediaMetadataRetriever.METADATA_KEY_BITRATE));
		    int kbps = bitrate == null ? 0 : Integer.parseInt(bitrate);
		    kbps=kbps/1024;

		    seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
		        @Override
		        public void onStopTrackingTouch(SeekBar seekBar) {}
		        @Override
		        public void onStartTrackingTouch(SeekBar seekBar) {}
		        @Override
		        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		        	// Values of 500 or less are ignored, leaving the stored bitrate and the label
		        	// as they were.
		        	if(progress>500){
		        	SharedPreferences.Editor ed = sp.edit();
		            ed.putInt("HDVideoB", progress);
		            // commit() writes synchronously, so the re-reads just below already see the
		            // new value.
		            ed.commit();
		            SharedPreferences VideoBitPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_trim.this);
				    
				    float AudioBitrate=(float)sp.getInt("HDAudioB", 66);
					float VideoBitrate=(float)sp.getInt("HDVideoB", 12000);
		        	int val = VideoBitPreferences.getInt("HDVideoB", 6500); 
		        	
				    float SizeParSec=((AudioBitrate*VideoBitrate)/1024/1024)/1024;
				    String BunkatuTime=sp.getString("Bunkatu","10");
				    int next_time=1;
				    if(BunkatuTime.equals("1")){
				    	next_time=60;
				    }else if(BunkatuTime.equals("2")){
				    	next_time=120;
				    }else if(BunkatuTime.equals("3")){
				    	next_time=180;
				    }else if(BunkatuTime.equals("4")){
				    	next_time=240;
				    }else if(BunkatuTime.equals("5")){
				    	next_time=300;
				    }else if(BunkatuTime.equals("6")){
				    	next_time=360;
				    }else if(BunkatuTime.equals("7")){
				    	next_time=420;
				    }else if(BunkatuTime.equals("8")){
				    	next_time=480;
				    }else if(BunkatuTime.equals("9")){
				    	next_time=540;
				    }else if(BunkatuTime.equals("10")){
				    	next_time=600;
				    }else if(BunkatuTime.equals("11")){
				    	next_time=1200;
				    }else if(BunkatuTime.equals("12")){
				    	next_time=(3600*24);
				    }else if(BunkatuTime.equals("13")){
				    	next_time=86;
				    }else if(BunkatuTime.equals("14")){
				    	next_time=6;
				    }
				    
				    float TotalSize=SizeParSec*next_time;
				    String t="現在の分割保存設定で\n約"+String.format("%.3f", TotalSize)+"Gバイトの動画\n--BitRate:"+String.valueOf(val)+"bps--";
		        	mValueText.setText(t); 
		        	}
		        }
		    });
			    
			    // Lowers sub_dismis when this settings dialog closes, however it is closed.
			    b.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				sub_dismis=0;
			}
		});
			  
			    b.setView(v);
			    videoDialog = b.create();
			    if(android.os.Build.VERSION.SDK_INT  >=android.os.Build.VERSION_CODES.O){
			    	videoDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			    }else{
			    	videoDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	
			    }
			    videoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			    videoDialog.show();
				    WindowManager.LayoutParams lp = videoDialog.getWindow().getAttributes();
					WindowManager wm =
							(WindowManager)getSystemService(WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();		
					if(display.getHeight() > display.getWidth()){
					lp.width = (int)(display.getWidth()*(0.9));
					}else{  
					lp.width = (int)(display.getWidth()*(0.5));
					}
				    lp.x = 0;
				    lp.y = 0;
				    lp.gravity = Gravity.LEFT|Gravity.TOP;
				    
			    Button btn = (Button) videoDialog.getWindow().findViewById(R.id.close_button);
			    btn.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			        	videoDialog.dismiss();
			        }
			    });
							
		}
		   
		   @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
			private void AudioDialog() {
			    View v = View.inflate(effect_frame_trim.this, R.layout.bitrate_dialog, null);
			    AlertDialog.Builder b = new AlertDialog.Builder(effect_frame_trim.this);
			    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(effect_frame_trim.this);
			    SeekBar seekbar = (SeekBar) v.findViewById(R.id.seekbar);
			    mValueText = (TextView) v.findViewById(R.id.seekbar_value_text);
			    mValueText.setGravity(Gravity.FILL_HORIZONTAL);
			    mValueText.setTextSize(20.0f);
			    seekbar.setMax((128));
			    SharedPreferences AudioBitPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_trim.this);
			    int val = AudioBitPreferences.getInt("HDAudioB", 66); 
			    float AudioBitrate=(float)AudioBitPreferences.getInt("HDAudioB", 66);
				float VideoBitrate=(float)AudioBitPreferences.getInt("HDVideoB", 12000);
			    float SizeParSec=((AudioBitrate*VideoBitrate)/1024/1024)/1024;
			    
			    String BunkatuTime=AudioBitPreferences.getString("Bunkatu","10");
			    int next_time=1;
			    if(BunkatuTime.equals("1")){
			    	next_time=60;
			    }else if(BunkatuTime.equals("2")){
			    	next_time=120;
			    }else if(BunkatuTime.equals("3")){
			    	next_time=180;
			    }else if(BunkatuTime.equals("4")){
			    	next_time=240;
			    }else if(BunkatuTime.equals("5")){
			    	next_time=300;
			    }else if(BunkatuTime.equals("6")){
			    	next_time=360;
			    }else if(BunkatuTime.equals("7")){
			    	next_time=420;
			    }else if(BunkatuTime.equals("8")){
			    	next_time=480;
			    }else if(BunkatuTime.equals("9")){
			    	next_time=540;
			    }else if(BunkatuTime.equals("10")){
			    	next_time=600;
			    }else if(BunkatuTime.equals("11")){
			    	next_time=1200;
			    }else if(BunkatuTime.equals("12")){
			    	next_time=(3600*24);
			    }else if(BunkatuTime.equals("13")){
			    	next_time=86;
			    }else if(BunkatuTime.equals("14")){
			    	next_time=6;
			    }
			    
			    float TotalSize=SizeParSec*next_time;
			    String  t="現在の分割保存設定で\n約"+String.format("%.3f", TotalSize)+"Gバイトの動画\n--BitRate:"+String.valueOf(val)+"bps--";
			    mValueText.setText(t); 
			    // The progress is set before the listener is attached, so showing the dialog does
			    // not rewrite HDAudioB.
			    seekbar.setProgress(val);
			    seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			        @Override
			        public void onStopTrackingTouch(SeekBar seekBar) {}
			        @Override
			        public void onStartTrackingTouch(SeekBar seekBar) {}
			        @Override
			        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			        	// Slider values 0 and 1 are ignored.
			        	if(progress>1){
			        	SharedPreferences.Editor ed = sp.edit();
			            ed.putInt("HDAudioB", progress);
			            ed.commit();
			            SharedPreferences AudioBitPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_trim.this);
			        	int val = AudioBitPreferences.getInt("HDAudioB", 66); 
					    float AudioBitrate=(float)AudioBitPreferences.getInt("HDAudioB", 66);
						float VideoBitrate=(float)AudioBitPreferences.getInt("HDVideoB", 12000);

					    float SizeParSec=((AudioBitrate*VideoBitrate)/1024/1024)/1024;
					    String BunkatuTime=AudioBitPreferences.getString("Bunkatu","10");
					    int next_time=1;
					    if(BunkatuTime.equals("1")){
					    	next_time=60;
					    }else if(BunkatuTime.equals("2")){
					    	next_time=120;
					    }else if(BunkatuTime.equals("3")){
					    	next_time=180;
					    }else if(BunkatuTime.equals("4")){
					    	next_time=240;
					    }else if(BunkatuTime.equals("5")){
					    	next_time=300;
					    }else if(BunkatuTime.equals("6")){
					    	next_time=360;
					    }else if(BunkatuTime.equals("7")){
					    	next_time=420;
					    }else if(BunkatuTime.equals("8")){
					    	next_time=480;
					    }else if(BunkatuTime.equals("9")){
					    	next_time=540;
					    }else if(BunkatuTime.equals("10")){
					    	next_time=600;
					    }else if(BunkatuTime.equals("11")){
					    	next_time=1200;
					    }else if(BunkatuTime.equals("12")){
					    	next_time=(3600*24);
					    }else if(BunkatuTime.equals("13")){
					    	next_time=86;
					    }else if(BunkatuTime.equals("14")){
					    	next_time=6;
					    }
					    
					    float TotalSize=SizeParSec*next_time;
					    // After a change the label prints the stored value times 1000, so 66 is
					    // shown as 66000.
					    String t="現在の分割保存設定で\n約"+String.format("%.3f", TotalSize)+"Gバイトの動画\n--BitRate:"+String.valueOf(val*1000)+"bps--";
			        	
			        	mValueText.setText(t); 
			        	}
			        }
			    });
				    
				 b.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					sub_dismis=0;
				}
			});
				  
				    b.setView(v);
				    AudioDialog = b.create();
				    if(android.os.Build.VERSION.SDK_INT  >=android.os.Build.VERSION_CODES.O){
				    	AudioDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
				    }else{
				    	AudioDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	
				    }
				    AudioDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				    AudioDialog.show();
					    WindowManager.LayoutParams lp = AudioDialog.getWindow().getAttributes();
						WindowManager wm =
								(WindowManager)getSystemService(WINDOW_SERVICE);
						Display display = wm.getDefaultDisplay();		
						if(display.getHeight() > display.getWidth()){
						lp.width = (int)(display.getWidth()*(0.9));
						}else{
						lp.width = (int)(display.getWidth()*(0.5));
						}
					    lp.x = 0;
					    lp.y = 0;
					    lp.gravity = Gravity.LEFT|Gravity.TOP;
					    
					
				    Button btn = (Button) AudioDialog.getWindow().findViewById(R.id.close_button);
				    btn.setOnClickListener(new View.OnClickListener() {
				        @Override
				        public void onClick(View v) {
				        	AudioDialog.dismiss();
				        }
				    });
								
			}
		   @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
		private void previewDialog() {
		    View v = View.inflate(effect_frame_trim.this, R.layout.dialog_custom, null);
		    AlertDialog.Builder b = new AlertDialog.Builder(effect_frame_trim.this);
		    b.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
		// Clearing the shared preview_list here matters because sizeDialog fills the same list.
		preview_list.clear();
		sub_dismis=0;
		}
		});

		    b.setView(v);
		    previewDialog = b.create();
		    if(android.os.Build.VERSION.SDK_INT  >=android.os.Build.VERSION_CODES.O){
		    	previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		    }else{
		    	previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	
		    }
		    
		    previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		    previewDialog.show();
		    WindowManager.LayoutParams lp = previewDialog.getWindow().getAttributes();
		    WindowManager wm =
		          (WindowManager)getSystemService(WINDOW_SERVICE);
		    Display display = wm.getDefaultDisplay();   
		    if( display.getHeight() > display.getWidth()){
		    	lp.width = (int)(display.getWidth()*(0.9));
		    }else{
		    	lp.width = (int)(display.getWidth()*(0.5));
		    }
		    lp.x = 0;
		    lp.y = 0;
		    lp.gravity = Gravity.LEFT|Gravity.TOP;
		    Button btn = (Button) previewDialog.getWindow().findViewById(R.id.close_button);
		    btn.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	preview_list.clear();
		        	previewDialog.dismiss();
		        }
		    });
		    previewDialog.getWindow().setAttributes(lp);
		    previewListData();
		    ListView lv = (ListView) previewDialog.getWindow().findViewById(R.id.listView1);
		    SimpleAdapter adapter = new SimpleAdapter(this, preview_list, R.layout.item_main, new String[] {
		     "item_text","item_img" ,}, new int[] {R.id.title, R.id.albumart,});
		    lv.setAdapter(adapter);

		    lv.setOnItemClickListener(new OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		        	
		        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_trim.this);
		        SharedPreferences.Editor editor = sharedPreferences.edit();
		        
		        // Positions match previewListData's order: 15, 29, 60 and 120 fps.
		        if(pos==0){
		        	editor.putString("Fps_key", "15");
		        	editor.commit();
		        }else if(pos==1){
		        	editor.putString("Fps_key", "29");
		        	editor.commit();
		        }else if(pos==2){
		        	editor.putString("Fps_key", "60");
		        	editor.commit();
		        }else if(pos==3){
		        	editor.putString("Fps_key", "120");
		        	editor.commit();
		        }
		        previewDialog.dismiss();
		        }
		    });
		}
		   ArrayList<Map<String, Object>> flush_list = new ArrayList<Map<String, Object>>();
			private void previewListData(){
		       preview_add_data("15Fps");
		       preview_add_data("29Fps");
		       preview_add_data("60Fps");
		       preview_add_data("120Fps");
		   }     
		   
			/**
			 * Appends one row to preview_list with its label under item_text.
			 */
			private void preview_add_data(String st ){
		     Map<String, Object> data = new HashMap<String, Object>();
		     data.put("item_text", st);
		     data.put("img", R.drawable.ic_launcher);
		     preview_list.add(data);
		   }
		   ArrayList<Map<String, Object>> focus_list = new ArrayList<Map<String, Object>>();
		   ArrayList<Map<String, Object>> filter_list = new ArrayList<Map<String, Object>>();
		   ArrayList<Map<String, Object>> save_list = new ArrayList<Map<String, Object>>();
		   ArrayList<Map<String, Object>> video_bitrate_list = new ArrayList<Map<String, Object>>(); 
		   ArrayList<Map<String, Object>> audio_bitrate_list = new ArrayList<Map<String, Object>>(); 
		   ArrayList<Map<String, Object>> preview_list = new ArrayList<Map<String, Object>>();
		   ArrayList<Map<String, Object>> recsizes_list = new ArrayList<Map<String, Object>>();
		   
		   @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
			private void sizeDialog() {
			    View v = View.inflate(effect_frame_trim.this, R.layout.dialog_custom, null);
			    AlertDialog.Builder b = new AlertDialog.Builder(effect_frame_trim.this);
			    b.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			preview_list.clear();
			sub_dismis=0;
			}
			});

			    b.setView(v);
			    previewDialog = b.create();
			    if(android.os.Build.VERSION.SDK_INT  >=android.os.Build.VERSION_CODES.O){
			    	previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
			    }else{
			    	previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);	
			    }
			    
			    previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			    previewDialog.show();
			    WindowManager.LayoutParams lp = previewDialog.getWindow().getAttributes();
			    WindowManager wm =
			          (WindowManager)getSystemService(WINDOW_SERVICE);
			    Display display = wm.getDefaultDisplay();   
			    if( display.getHeight() > display.getWidth()){
			    	lp.width = (int)(display.getWidth()*(0.9));
			    }else{
			    	lp.width = (int)(display.getWidth()*(0.5));
			    }
			    lp.x = 0;
			    lp.y = 0;
			    lp.gravity = Gravity.LEFT|Gravity.TOP;
			    Button btn = (Button) previewDialog.getWindow().findViewById(R.id.close_button);
			    btn.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			        	preview_list.clear();
			        	previewDialog.dismiss();
			        }
			    });
			    previewDialog.getWindow().setAttributes(lp);
			    previewListData2();
			    ListView lv = (ListView) previewDialog.getWindow().findViewById(R.id.listView1);
			    SimpleAdapter adapter = new SimpleAdapter(this, preview_list, R.layout.item_main, new String[] {
			     "item_text","item_img" ,}, new int[] {R.id.title, R.id.albumart,});
			    lv.setAdapter(adapter);

			    lv.setOnItemClickListener(new OnItemClickListener() {
			        @Override
			        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			        	
			        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_trim.this);
			        SharedPreferences.Editor editor = sharedPreferences.edit();
			        
			        // Position order follows previewListData2: 100%, 50%, 25%, 10%.
			        if(pos==0){
			        	editor.putString("pict_rate", "100");
			        	editor.commit();
			        }else if(pos==1){
			        	editor.putString("pict_rate", "50");
			        	editor.commit();
			        }else if(pos==2){
			        	editor.putString("pict_rate", "25");
			        	editor.commit();
			        }else if(pos==3){
			        	editor.putString("pict_rate", "10");
			        	editor.commit();
			        
			        }
			        previewDialog.dismiss();
			        }
			    });
			}
			   
				/**
				 * Fills preview_list with the percentage labels in the order sizeDialog's click
				 * handler maps to pict_rate.
				 */
				private void previewListData2(){
			       preview_add_data2("100%");
			       preview_add_data2("50%");
			       preview_add_data2("25%");
			       preview_add_data2("10%");
			   }     
			   
				private void preview_add_data2(String st ){
			     Map<String, Object> data = new HashMap<String, Object>();
			     data.put("item_text", st);
			     data.put("img", R.drawable.ic_launcher);
			     preview_list.add(data);
			   }
			   
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   context_app = getApplicationContext();
		   
		   app_params.shader_no=0;
		   
	          // requestWindowFeature has to run before setContentView, as it does here. The flags
	          // hide the status bar and keep the screen on while this screen is shown.
	          getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	          requestWindowFeature(Window.FEATURE_NO_TITLE);
	 	      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	      
	          Intent intent = getIntent();
	          // The path is read directly by MediaMetadataRetriever, the VideoView and
	          // getCustomThumbnail, and is passed unchanged to trim_progress.
	          SrcPath = intent.getStringExtra("SrcFile");
	          
	          MediaMetadataRetriever Vretriever = new MediaMetadataRetriever();
	          Vretriever.setDataSource(SrcPath);
	          // Width and height come back as metadata strings; if either is missing,
	          // Integer.parseInt throws and onCreate fails.
	          int V_width  =  Integer.parseInt(Vretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
	          int V_height =  Integer.parseInt(Vretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
	          
	          // Landscape sources (width greater than height) use effect1; square and portrait
	          // ones use effect90.
	          if(V_width>V_height){
	              setContentView(R.layout.effect1);
	          }else{
	              setContentView(R.layout.effect90);
	          }
	         
	          WindowManager windowManager = getWindowManager();
			  Display display = windowManager.getDefaultDisplay();
			  DisplayMetrics displayMetrics = new DisplayMetrics();
			  display.getMetrics(displayMetrics);
			  Display d = getWindowManager().getDefaultDisplay();
			  d.getMetrics(displayMetrics);
			  // clientWidth sets the thumbnail width in getCustomThumbnail.
			  clientHeight = displayMetrics.heightPixels;
			  clientWidth = displayMetrics.widthPixels;
			  Display_rasio=context_app.getResources().getDisplayMetrics().scaledDensity;
	         
	          jogView = (RotaryKnobViewFX) findViewById(R.id.jogView);
	          jogView.set_angle(0);
	          // video_view is looked up later from the same id, so both fields hold the same
	          // VideoView.
	          mTextureView=(VideoView) findViewById(R.id.videoView1);
			  jog_position=(TextView) findViewById(R.id.textView1);
			  jog_position.setTextColor(Color.WHITE);
	          
			  ImageView thumb1 = (ImageView) findViewById(R.id.Thumb1);
			  ImageView thumb2 = (ImageView) findViewById(R.id.Thumb2);
			  ImageView thumb3 = (ImageView) findViewById(R.id.Thumb3);
			  ImageView thumb4 = (ImageView) findViewById(R.id.Thumb4);
			  ImageView thumb5 = (ImageView) findViewById(R.id.Thumb5);
			  ImageView thumb6 = (ImageView) findViewById(R.id.Thumb6);
			  ImageView thumb7 = (ImageView) findViewById(R.id.Thumb7);
			  ImageView thumb8 = (ImageView) findViewById(R.id.Thumb8);
			  
			  TimeSeekBar = (ProgressBar) findViewById(R.id.seekBar1);
			  rangeSelectBar = (RangeBar) findViewById(R.id.rangeSelectBar1);
			  rangeSelectBar.setTickHeight(5);
			  rangeSelectBar.setBarWeight(2);
			  rangeSelectBar.setConnectingLineWeight(4);
			  rangeSelectBar.setThumbRadius(-1f);

			  Option =(TextView) findViewById(R.id.TextView02);
			  // Opens the Option menu from which the bitrate and size dialogs are reached.
			  Option.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	SystemListDialog();
		        }
		      });
			 
	     if(SrcPath!=null){
				MediaMetadataRetriever retriever = new MediaMetadataRetriever(); 
				retriever.setDataSource(this.SrcPath);
				 // The duration metadata is in milliseconds. duration and TimeSeekBar's max are
				 // whole seconds, truncated, so a 65,900 ms clip gives 65.
				 long durationMs=Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			        duration= (durationMs)/1000;
			      TimeSeekBar.setMax(   ((int)((durationMs)/1000))   );
			      int src1_width=Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
					int src1_height=Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
					retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
					File SrF = new File(SrcPath); 
					
					// eight thumbnails spread evenly over the clip
					int Span=(int)(durationMs/1000)/7;
					// For a 70 s clip Span is 10, giving frames at 0, 10 … 70 s. A clip shorter
					// than 7 s gives Span 0, so every thumbnail shows the start.
					thumb1.setImageBitmap( getCustomThumbnail(SrF,  0) );
					thumb2.setImageBitmap( getCustomThumbnail(SrF, (Span)) );

					thumb3.setImageBitmap( getCustomThumbnail(SrF, (Span*2)) );
					thumb4.setImageBitmap( getCustomThumbnail(SrF, (Span*3)) );
					thumb5.setImageBitmap( getCustomThumbnail(SrF, (Span*4)) );
					thumb6.setImageBitmap( getCustomThumbnail(SrF, (Span*5)) );
					thumb7.setImageBitmap( getCustomThumbnail(SrF, (Span*6)) );
					thumb8.setImageBitmap( getCustomThumbnail(SrF, (Span*7)) );
			        
			        try{
				      
					      // One tick per second, so thumb indices are seconds. The second pair of
					      // calls overrides the first, leaving the range at 0 to duration-2 (63
					      // for a 65 s clip). The old_* fields mirror the indices so the change
					      // listener can tell which thumb moved. Each pair has its own try, so a
					      // clip of 10 s or less, which the first pair refuses, gets the second.
					      rangeSelectBar.setTickCount((int)(duration));
			              rangeSelectBar.setThumbIndices(10, (int)(duration)-10);
				      
				      old_rangeSelectBarLeftIndex=10;
				      old_rangeSelectBarRightIndex=(int)(duration)-10;
				      
			        }catch(Exception e){}try{
					      rangeSelectBar.setTickCount((int)(duration));
				          rangeSelectBar.setThumbIndices(0, (int)(duration)-2);
					         
					      old_rangeSelectBarLeftIndex=0;
					      old_rangeSelectBarRightIndex=(int)(duration)-2;
					       
			        }catch(Exception e){
			         
			        }
					this.srcWidth=src1_width;
					this.srcHeight=src1_height;
				   	 float rasio=(float)srcWidth/srcHeight;
				   	 float view_X=clientWidth/rasio;
				     float view_Y=srcHeight*view_X;
				     Log.d("-----------------",String.valueOf(clientWidth)+"  "+String.valueOf(clientHeight));
				     mTextureView.invalidate();
				     
				     float video_rasio=src1_height/src1_width;
				     float video_w=clientWidth ;
				     float video_h=video_w*video_rasio;
				     
				     video_view=(VideoView) findViewById(R.id.videoView1);
				     try {
				    	 // Playback starts at once, which is why playing starts at 1 and the Play
				    	 // button is hidden below. An exception from setVideoURI or start is
				    	 // swallowed.
				    	 video_view.setVideoURI(Uri.parse(SrcPath));
				    	 video_view.start();
				     } catch (Exception e) {
		             }
		}
		
		  jogView.setKnobListener(

				  new RotaryKnobListener() {
					  @Override
						public void onKnobChanged(float delta, float angle) {
							
							// Knob steps with a delta of 20 or more either way are dropped.
							// Smaller ones move 10 ms per unit, so delta 3 adds 30 ms.
							if(delta<20&&delta>-20){
							rotate=rotate+(delta*10);  
							

							position = (int) rotate;
							   String positions=String.valueOf(position);  
                               String hs="";
                               String ms="";
                               String ss="";
							try {
							    // Splits milliseconds into hours, minutes and seconds: 3,725,000
							    // ms gives h 1, mx 2, s 5, shown as 01:02:05.
							    long h = ( position / 1000 ) / 3600;
							    long mx = ( position / 1000 - 3600 * h ) / 60;
							    long s = ( position / 1000 ) - ( 3600 * h + 60 * mx );
							    // Values 1 to 9 get a leading zero and 0 becomes "00"; anything
							    // else is printed as it is.
							    if(h<10  &&  h>0){
							    	hs="0"+String.valueOf(h);
							    }else if(h==0){
							    	hs="00";
							    }else{
							    hs=String.valueOf(h);
							    }
							    
							    if(mx<10  &&  mx>0){
							    	ms="0"+String.valueOf(mx);
							    }else if(mx==0){
							    	ms="00";
							    }else{
							    ms=String.valueOf(mx);
							    }
							    
							    if(s<10  &&  s>0){
							    	ss="0"+String.valueOf(s);
							    	}else if(s==0){
							    	ss="00";
							    	}else{
							    		ss=String.valueOf(s);
							    }
							} catch (Exception e) {
							}
							positions=hs+":"+ms+":"+ss;
							jog_position.setText(positions);
							// VideoView.seekTo takes milliseconds, the same unit rotate is kept
							// in.
							video_view.seekTo(position);
							}
						}

						@Override
						public void onKnobStart() {
							// Anchors the knob at the current playback position, so rotation moves
							// relative to where the video is rather than to the last knob
							// position.
							rotate=video_view.getCurrentPosition();
							Log.d("--------------------","start");
						}

						@Override
						public void onKnobStop() {

						}

				  }
		  );

		  rangeSelectBar.setOnRangeBarChangeListener(
				  new RangeBar.OnRangeBarChangeListener() {


					  @Override
					  public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex,float MidIndex) {

						  // Only one branch runs per callback. A moved left thumb wins over a
						  // moved right thumb, and the MidIndex seek happens only when neither
						  // index changed.
						  if(old_rangeSelectBarLeftIndex!=leftThumbIndex){
							  if(playing==1){
								  playing=0;
								  video_view.pause();
								  Play.setVisibility(View.VISIBLE);
								  Pause.setVisibility(View.INVISIBLE);
							  }
							  // The index is in seconds and the VideoView takes milliseconds, so
							  // index 12 seeks to 12,000 ms.
							  video_view.seekTo(leftThumbIndex*1000);
							  old_rangeSelectBarLeftIndex= leftThumbIndex;
						  }else if(old_rangeSelectBarRightIndex!=rightThumbIndex) {

							  if (playing == 1) {
								  playing = 0;
								  video_view.pause();
								  Play.setVisibility(View.VISIBLE);
								  Pause.setVisibility(View.INVISIBLE);
							  }
							  // Seeks 10 ms before the right index's second, which is 62,990 ms
							  // for index 63.
							  video_view.seekTo(rightThumbIndex * 1000 - 10);
							  old_rangeSelectBarRightIndex = rightThumbIndex;
							  Log.d("----------index---------------", String.valueOf(rightThumbIndex)+"  "+String.valueOf(MidIndex));
						  }else if(MidIndex>(leftThumbIndex*1000)&&MidIndex<(rightThumbIndex*1000)){
							  video_view.seekTo((int)MidIndex);
						  }
					  }
				  }
		  );
		  
		  set_a=(ImageView) findViewById(R.id.imageView1);
		  set_a.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	// Moves the left thumb to the current playback second, truncated, so 12,750 ms
		        	// gives 12.
		        	rangeSelectBar.setRangeLeft(video_view.getCurrentPosition()/1000);
		        	rangeSelectBar.invalidate();
		        }
		    });

		  set_b=(ImageView) findViewById(R.id.ImageView01);
		  set_b.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		          // Same as set_a, but for the right thumb.
		          rangeSelectBar.setRangeRight(video_view.getCurrentPosition()/1000);
		          rangeSelectBar.invalidate();
		        }
		    });
		  
		  
		  Play = (ImageButton) findViewById(R.id.Playbtn);
		  Pause = (ImageButton) findViewById(R.id.pause);
		  // Hidden at first because onCreate has already started playback.
		  Play.setVisibility(View.INVISIBLE);

		  Play.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	
		  	    	playing=1;
		        	Play.setVisibility(View.INVISIBLE);
		        	Pause.setVisibility(View.VISIBLE);
		        	
		     
		        	// After the timer stopped playback at the range end, playback restarts from
		        	// the left thumb instead of resuming past the right one.
		        	if(end_of_stop==1){
		            	video_view.seekTo(old_rangeSelectBarLeftIndex*1000);
		        		end_of_stop=0;
		        		video_view.start();
		        	}else{
		        		video_view.start();	
		        	}
		        }
		    });
		  
		  Pause.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
 
		  	    	playing=0;
		        	video_view.pause();
		   
		        	Play.setVisibility(View.VISIBLE);
		        	Pause.setVisibility(View.INVISIBLE);
		
		        }
		    });
		  // Created on the main thread, so runnables posted to it from the timer thread run where
		  // views may be touched.
		  mHandler = new Handler();
		  mTimer = new Timer();
		    // every 100 ms: stop at the right range end, update the progress bar and time label
		    mTimer.schedule(new TimerTask() {
		      @Override
		      public void run() {
		    	  
		        // The TimerTask runs on the Timer's own thread, so all view access is posted to
		        // mHandler. Any exception in the posted work is swallowed, and the next tick tries
		        // again.
		        mHandler.post(new Runnable() {   
		          public void run() {   
		        	  try{
		        		int pos = video_view.getCurrentPosition(); 
		        		int end_pos=rangeSelectBar.getRightIndex();
		        		// Compares whole seconds. With right index 63, playback pauses once the
		        		// position reaches 64,000 ms, so all of second 63 plays.
		        		if(end_pos<(pos/1000)){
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
		        		
		        	     // Same hour, minute and second split and zero padding as the knob
		        	     // listener, applied to the player position.
		        	     long h = ( pos / 1000 ) / 3600;
		        	      long mx = ( pos / 1000 - 3600 * h ) / 60;
		        	      long s = ( pos / 1000 ) - ( 3600 * h + 60 * mx );
		        	      String hs;
		        	      String ms;
		        	      String ss;
		        	      if(h<10  &&  h>0){
		        	      	hs="0"+String.valueOf(h);
		        	      }else if(h==0){
		        	      	hs="00";
		        	      }else{
		        	      hs=String.valueOf(h);
		        	      }
		        	     if(mx<10  &&  mx>0){
		        	        	ms="0"+String.valueOf(mx);
		        	          }else if(mx==0){
		        	        	ms="00";
		        	          }else{
		        	        	ms=String.valueOf(mx);
		        	          }
		        	        
		        	          if(s<10  &&  s>0){
		        	        	ss="0"+String.valueOf(s);
		        	      	  }else if(s==0){
		        	      	   ss="00";
		        	      	  }else{
		        	      		ss=String.valueOf(s);
		        	      	  }
		        	    String position_str=hs+":"+ms+":"+ss;
		        	    jog_position.setText(position_str);
		        	    }catch(Exception e){
		        		
		        	    }
		        	}
		        });    
		      }    
		    }, 100, 100);
		    
		  done=(TextView)findViewById(R.id.TextView01);
		  // Checks the selected span before offering to cut.
		  done.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {

					// A span of 1 s or less, such as 5 to 6, only shows a "start and end too
					// close" message. A span over 10 s, such as 5 to 16, warns about re-encoding
					// and long processing; 2 to 10 s gets the shorter re-encoding warning.
					if(rangeSelectBar.getRightIndex()-rangeSelectBar.getLeftIndex()<=1){
						showDialog("開始時間と終了時間が近すぎます");
					}else if(rangeSelectBar.getRightIndex()-rangeSelectBar.getLeftIndex()>10){
						showGrabDialog("再エンコードするため画質が劣化する場合があります。\n動画再生時間が長い場合は変換に時間がかかります");
					}else{
						showGrabDialog("再エンコードするため画質が劣化する場合があります。");
					}
				}
			  });
	}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Cancelling stops further ticks; a runnable already queued on mHandler can still run
			// once.
			mTimer.cancel();
			
			if(playing==1){
			  video_view.stopPlayback();
			}
			
			}

		/**
		 * MimeTypeMap returns null for an extension it does not know.
		 */
		public String mime(String extension) {   
			  return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			  
			}
		
		/**
		 * Decodes the source's video track with MediaCodec onto a Surface and paces each frame
		 * against the wall clock, scaled by speed and shifted by lastOffset. seekTo, pause, play
		 * and speed_set_restart are meant to be called from other threads and change the shared
		 * timing fields the loop reads.
		 */
		private class PlayerThread extends Thread {
			  private long duration;
			  public MediaExtractor extractor;
			  private MediaCodec decoder;
			  private MediaCodec  Audiodecoder;
			  private Surface surface;
			  private android.media.MediaCodec.BufferInfo info;
			  /**
			   * Handlers made in a field initializer bind to the looper of the thread that
			   * constructs PlayerThread.
			   */
			  Handler handler = new Handler();
			  Handler handler1 = new Handler();
		      boolean isPlaying=false;
		      int isplaying=0;
			  
			  /**
			   * The surface is released in MediaCodecPlay's finally block, so once the thread runs
			   * it owns the surface.
			   */
			  public PlayerThread(Surface surface) {
				  this.surface = surface;
			  }

			  @Override
			  public void run() {
				  // Any exception from decoding ends the thread silently.
				  try {
					  MediaCodecPlay();
				  } catch (Exception e) {
				  }
			  }
			  /**
			   * notify() requires holding the object's monitor, which the synchronized modifier
			   * provides.
			   */
			  public synchronized void myResume(){
			         notify();
			  }

			  
			  
			  /**
			   * Works on local extractor and decoder variables, which hide the fields of the same
			   * names. The loop feeds samples in, takes decoded frames out, waits until each is
			   * due and renders it, until end of stream or interruption.
			   */
			  private void MediaCodecPlay() {
			    MediaExtractor extractor = null;
			    MediaCodec decoder = null;
			    try {
		        extractor = new MediaExtractor();
			    File file=new File(SrcPath);
				FileDescriptor fd=null;
				try {
					fd = new FileInputStream(file).getFD();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				extractor.setDataSource(fd, 0, file.length());
			    format = null;
			    // Walks the tracks until the first one with a video/ MIME type, then selects it
			    // and configures the decoder to render onto surface. format and duration then
			    // describe that track.
			    for (int i = 0; i < extractor.getTrackCount(); i++) {
			      format = extractor.getTrackFormat(i);
			      String mime = format.getString(MediaFormat.KEY_MIME);
			      duration=(format.getLong(MediaFormat.KEY_DURATION))/1000;
			      if (mime.startsWith("video/")) {
			        extractor.selectTrack(i);
			        video_track=i;
			        decoder = MediaCodec.createDecoderByType(mime);
			        decoder.configure(format, surface, null, 0);
			        break;
			      }
			      }
			    	
		        srcWidth=format.getInteger(MediaFormat.KEY_WIDTH);
		        srcHeight=format.getInteger(MediaFormat.KEY_HEIGHT);
		        
			    decoder.start();
			    ByteBuffer[] inputBuffers = decoder.getInputBuffers();
			    ByteBuffer[] outputBuffers = decoder.getOutputBuffers();
			    info = new MediaCodec.BufferInfo();     
				startMs = System.nanoTime() / 1000000;
				// Both clocks are taken just before the loop, so the first frame's wait is
				// measured from decoder start.
				startTime= System.nanoTime() / 1000;
			    boolean isEOS = false;
			    while (!Thread.interrupted()) {
			      if (!isEOS) {
			        // Waits up to 1000 µs for a free input slot. A negative index means none was
			        // free, and this pass only drains output.
			        int inIndex = decoder.dequeueInputBuffer(1000);
			        // Uses the presentation time of the last dequeued output, which is 0 before
			        // any frame has come out.
			        realTimeUs=getRealTimeUsForMediaTime(info.presentationTimeUs);
			        videoTimeUs=info.presentationTimeUs;
			        long nowUs=System.currentTimeMillis()*1000;
			        long lag=nowUs-realTimeUs;
			        if (inIndex >= 0) {
			          ByteBuffer buffer = inputBuffers[inIndex];
			          
			          int sampleSize = extractor.readSampleData(buffer, 0);
			          offset=offset+sampleSize;
			          float sampling_rate=2.0f;
			          float vol=extractor.getSampleTime()*sampling_rate;
			          // readSampleData returns a negative size at the end of the track. An empty
			          // buffer flagged END_OF_STREAM is then queued so the decoder later emits the
			          // EOS flag that ends the loop.
			          if ((sampleSize < 0) ) {
			            sampleSize=0;
			            decoder.queueInputBuffer(inIndex, 0, sampleSize, 0,MediaCodec.BUFFER_FLAG_END_OF_STREAM);
			          } else {
			    			float seek_time=extractor.getSampleTime()*(1.0f+(1-speed));
			    			if(play_start==1){
			            	// Each sample is queued with its own timestamp, and the extractor then
			            	// moves to the next sample.
			            	decoder.queueInputBuffer(inIndex, 0, sampleSize, extractor.getSampleTime(), 0);
			            	VideoNowPosition=(extractor.getSampleTime());
				  	        extractor.advance();
			    			}else{
			    				decoder.queueInputBuffer(inIndex, 0, sampleSize, extractor.getSampleTime(), 0);
				            	VideoNowPosition=(extractor.getSampleTime());
					  	        extractor.advance();
			    			}
			          }
			        }
			      }
			      // Waits up to 5000 µs for a decoded frame.
			      int outIndex = decoder.dequeueOutputBuffer(info, 5000);
			      // A presentation time lower than the last one means playback jumped back, as
			      // after a seek, so the pacing clock restarts.
			      if(info.presentationTimeUs<lastPresentationTimeUs){
									startMs = System.nanoTime() / 1000000;
									lastCorrectPresentationTimeUs = lastPresentationTimeUs;
				  }
			      long new_period=info.presentationTimeUs;
			      float rate=1.0f+(1f-speed);
			      float slow_wait=(new_period-old_period)*1000.0f*rate;
			      long l =(long) slow_wait;
			      switch (outIndex) {
			        // On older API levels the output buffer array can be replaced, so it is
			        // fetched again before the next index is used.
			        case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
			          outputBuffers = decoder.getOutputBuffers();
			          break;
			        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
			          break;
			        case MediaCodec.INFO_TRY_AGAIN_LATER:
			          // No frame was ready; the last rendered time is recorded and the loop feeds
			          // input again.
			          audio_seeked=1;
			          stop_positionUs=lastPresentationTimeUs;
			          break;
			        default:
			          // A non-negative index names a real decoded buffer, which is rendered below.
			          ByteBuffer buffer = outputBuffers[outIndex];
			          lastPresentationTimeUs=info.presentationTimeUs;

			        float video_pos=(System.nanoTime() / 1000000) - startMs-play_pos;
			        float last_offset_sec=lastOffset/1000.0f;
                     // Frame time in milliseconds scaled by 1/speed, minus lastOffset; the seeked
                     // branch uses it only when it is within 10 ms.
                     float rate_offset=(info.presentationTimeUs*(1.0f/speed)/1000.0f)-lastOffset;
                        if(seeked==true && Math.abs(rate_offset)<10) {

                            long offset=Math.abs((info.presentationTimeUs / 1000)-lastOffset);
                            float wait1=((float)offset/1000.0f)+0.4f-((float)offset/1000.0f);
                            long wait2=(long) (wait1)*1000;
                            float c =(info.presentationTimeUs/1000)-lastOffset;
                            start_pos=(int)c+(int)video_pos;
                            start_pos=(int)(info.presentationTimeUs/1000);

                        }
                        long elapsed=(System.nanoTime() / 1000000) - startMs-play_pos;
                        long elapsed_total=(System.nanoTime() / 1000000) - startMs;

                        // hold the frame until its scaled presentation time is reached
                        while(true ){

                            if(seeked==false){
                                // At speed 0.5 a frame at 2,000,000 µs scales to 4000 ms. With
                                // lastOffset 0 it waits in 5 ms sleeps until 4000 ms after
                                // startMs, so the video runs at half speed.
                                if((((info.presentationTimeUs*(1.0f/speed)/1000.0f)-lastOffset)>((System.nanoTime()/1000000f-startMs)))){

                                    try {
                                        Thread.sleep(5);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        break;
                                    }

                                }else{

                                    break;
                                }
                            }else{
                                break;
                            }
                        }

                        float wait_sub2=((float)offset_count)*((float)sampleRate);
                        wait_sub2=wait_sub2*((float)(chanel+1)*2);
                        wait_sub2=wait_sub2/1000.0f;
                        old_period=info.presentationTimeUs;
                        // Passing true sends the frame to the configured surface as it is
                        // released.
                        decoder.releaseOutputBuffer(outIndex, true );
			          break;
			      }
			      // The EOS flag comes back on the buffer that matches the empty input queued at
			      // the end of the track.
			      if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
			        break;
			      }
			    }
			    // decoder is set to null after release, so the finally block does not stop it a
			    // second time.
			    decoder.stop();
			    decoder.release();
			    decoder = null;
			    extractor.release();
			  } catch (Exception e) {
			  } finally {
			    // Runs on every exit path, so the surface is released even when decoding fails.
			    if (surface != null) {
			      surface.release();
			      surface = null;
			    }
			    if (decoder != null) {
			      decoder.stop();
			      decoder.release();
			    }
			    if (extractor != null) {
			      extractor.release();
			    }
			  }
			}
			
			 /**
			  * Fixes the offset between wall clock and media time on the first call, then maps
			  * media time onto that baseline. A first call at 10,000,000 µs with media 0 sets the
			  * delta to 10,000,000; later, at 10,500,000 µs with media 500,000, it returns
			  * 1,000,000.
			  */
			 public long getRealTimeUsForMediaTime(long mediaTimeUs) {
			        if (mDeltaTimeUs == -1) {
			        	long nowUs = System.currentTimeMillis() * 1000;
			            mDeltaTimeUs = nowUs - mediaTimeUs;
			        }
			        return System.currentTimeMillis() * 1000 - mDeltaTimeUs + mediaTimeUs;
			    }
			  
			  public boolean isPlaying() {
			    return isPlaying;
			  }

			  /**
			   * Converts the last output's microseconds to milliseconds and also stores the raw
			   * value in audio_position; it returns 0 before any frame has been dequeued.
			   */
			  public int getCurrentPosition() {
			    if (info != null) {
			      audio_position=info.presentationTimeUs;
			      return (int) (info.presentationTimeUs / 1000);
			    } else {
			      return 0;
			    }
			  }

			  /**
			   * position_ms is in milliseconds and the extractor takes microseconds. SEEK_TO_CLOSEST_SYNC
			   * can land on a sample other than the one requested, so lastOffset is taken from the
			   * sample actually reached. Example: landing on 4,000,000 µs at speed 0.5 gives
			   * lastOffset 8,000 ms. Resetting startMs restarts pacing from that frame.
			   */
			  public void seekTo(int position_ms) {
			    extractor.seekTo(position_ms * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
			    try {
					sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			    	audio_position=getCurrentPosition();
			    lastOffset=(long) ((extractor.getSampleTime()*(1.0f/speed))/1000);
					startMs =  System.nanoTime() / 1000000;
					// diff is how far the new offset lies from the last rendered frame, in
					// milliseconds.
					diff=lastOffset-(lastPresentationTimeUs/1000);

			  }
			  
			  /**
			   * Clears the decode timing fields and both playing flags; the decode loop itself
			   * keeps running.
			   */
			  public void pause() {
				  	decode_pause=0;
				  	decode_offset_starttime=0;
				  	decode_offset_endtime=0;
				   play_start=0;
			       isPlaying=false;
			       
			  }
			 
			  /**
			   * Synchronized so that the notify() at the end holds the monitor.
			   */
			  synchronized  void play() {
				  play_start=1;
			       isPlaying=true;
			       // Converts AudioTrack head frames to milliseconds: 88,200 frames at 44,100 Hz
			       // gives 2000 ms.
			       long audio_pos= (long)(((float)mAudioTrack.getPlaybackHeadPosition() / sampleRate * 1000));
			       long offset_=extractor.getSampleTime()/1000L-audio_pos;
			       // A sample time of 6,000,000 µs with start_stop_offset 0 at speed 0.5 gives
			       // lastOffset 12,000 ms.
			       lastOffset=(long)((extractor.getSampleTime()/1000L-start_stop_offset)*(1.0f/speed));
				   startMs = System.nanoTime() / 1000000-start_stop_offset;
					
				   diff=lastOffset-(lastPresentationTimeUs/1000);
				   notify();
				
			}
			  
			  /**
			   * Sets only the playing flags and leaves startMs and lastOffset alone, so pacing
			   * continues from the current clock.
			   */
			  public void speed_set_restart(){
				  play_start=1;
			       isPlaying=true;
			}
			} 
		
		
	 	/**
	 	 * Plain message box whose only button closes it.
	 	 */
	 	private void showDialog(String msg) {
		    new  AlertDialog.Builder(effect_frame_trim.this)
		    .setMessage(msg)
		    .setNeutralButton("YES", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        }
	      })
	    .show();
		}
		/**
		 * Asks before cutting. The "cut" button starts trim_progress and closes this screen, and
		 * the cancel button only dismisses the box.
		 */
		private void showGrabDialog(String msg) {
		    new  AlertDialog.Builder(effect_frame_trim.this)
		    .setMessage(msg)
		    .setNeutralButton("切取る", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {

				// Start and end are range-bar indices, which are whole seconds.
				Intent intent = new Intent(effect_frame_trim.this,trim_progress.class);
				intent.putExtra("SrcFile",SrcPath);
				intent.putExtra("StartPosition",rangeSelectBar.getLeftIndex());
				intent.putExtra("EndPosition",rangeSelectBar.getRightIndex());
				try {
					 startActivity(intent);
					// finish() runs only after startActivity succeeds, so Back from the progress
					// screen does not return here.
					finish( );
				 }catch (Exception e) {
				 // If the launch throws, the user is asked to set the span on the slide bar again.
				 showDialog("処理する区間をスライドバーで正しく設定して下さい");
				 }
	      }
	    })
		    .setNegativeButton("やめる", new DialogInterface.OnClickListener() {
			 	public void onClick(DialogInterface dialog, int whichButton) {
				}
			 })
		    .show();
		}
	/**
	 * time is in seconds and getFrameAtTime takes microseconds, so 10 becomes 10,000,000. Each
	 * thumbnail is an eighth of the width less 20 px and 120 px high: 1080 px gives 132 × 120.
	 */
	public Bitmap getCustomThumbnail(File path, long time) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever(); 
		retriever.setDataSource(path.getPath());
		Bitmap thumbnail = retriever.getFrameAtTime(time*1000000);
		int Spanw=(clientWidth-20)/8;
		thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, Spanw, 120);

		return thumbnail;
	}

	
}
