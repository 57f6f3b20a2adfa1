/*
 * Lets the user pick a span of a video in whole seconds, preview it with an effect, adjust GIF
 * settings, and then hand the span to effect_frame_gif_progress. onCreate reads the clip's size
 * and length, picks a layout by orientation, fills eight thumbnails and sets up the range bar. It
 * then starts playback in the AlphaMovieView and runs a 100 ms timer that pauses once playback
 * passes the right thumb and keeps the time label current. The settings screens are overlay list
 * dialogs that share one pattern: build a row list, show it through a SimpleAdapter, write the
 * tapped choice to the default SharedPreferences, and clear the list on dismiss. The effect picker
 * is a cover-flow pager: its category buttons set the static effect_mode, and its page position
 * picks a shader number that is kept in app_params.shader_no and saved under "shader_no".
 * PlayerThread is a separate MediaCodec loop that decodes the first video track onto a Surface and
 * paces frames with the static lastOffset, play_pos and speed.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.annotation.SuppressLint;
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
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.AldaBex.Odyssey.com.nifty.homepage2.media.FrameGrabber;
import com.ixviRex.Odyssey.com.nifty.homepage2.coverflow.CoverFlowContainer;
import com.ixviRex.Odyssey.com.nifty.homepage2.coverflow.VelocityViewPager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class effect_frame_gif extends Activity {
    static final int CUSTOM_DIALOG_ID = 0;
    private static final long TIMEOUT_US = 1; 
    private boolean useDither = true;  
    private static final int DEFAULT_BAR_COLOR = 0xFFCCCCCC;
    private static final int HOLO_BLUE = 0xFF33B5E5;
    private static final int DEFAULT_CONNECTING_LINE_COLOR = HOLO_BLUE;
    private static final int DEFAULT_THUMB_COLOR_NORMAL = 0xFFFFFFFF;
    private static final int DEFAULT_THUMB_COLOR_PRESSED = 0xFFFFFFFF;
    /**
     * Holds the category whose cover-flow list is showing, as one of the isEffect codes below, and
     * decides which argument applyShader keeps. It is static, so it keeps its value across
     * instances of this screen. EffectViewDialog sets it back to isEffectHDR each time the picker
     * opens.
     */
    public static int effect_mode=1;
    /**
     * These are the category codes compared against effect_mode. Only codes 1 to 6 have a button
     * and a column in the shader table, so isEffectNon never selects a shader.
     */
    public static int isEffectNon=0;
    public static int isEffectHDR=1;
    public static int isEffectColor=2;
    public static int isEffectLenz=3;
    public static int isEffectIllust=4;
    public static int isEffectChoseColor=5;
    public static int isEffectLomo=6;
    /**
     * This is the static playback clock shared with PlayerThread. lastOffset is the media position
     * in ms that the clock restarts from after a seek or play. play_pos is subtracted from the
     * elapsed time in the frame wait. speed divides media time, so a speed of 0.5 doubles every
     * wait.
     */
    public static int view_stop=0;
    public static long lastOffset=0;
    public static long play_pos=0;
    public static float speed=1.0f;
    /**
     * -1 means unset. The first call to getRealTimeUsForMediaTime fixes the value, and because the
     * field is static it stays fixed for every later PlayerThread until something writes -1 back.
     */
    public static long mDeltaTimeUs=-1;
    public static boolean MuxerStart=false;

  ImageButton Play,Pause,Cancel;
  TextView Option,done,jog_position;
  ProgressBar TimeSeekBar;
  public static SurfaceHolder holder;
  private List<SampleItem> sampleItems = Arrays.asList(new SampleItem[]{new SampleItem(R.drawable.bibit, ""), new SampleItem(R.drawable.bintage, ""), new SampleItem(R.drawable.black_hole, ""),
      new SampleItem(R.drawable.breach_hdr, ""), new SampleItem(R.drawable.cleyon, ""),
      new SampleItem(R.drawable.curve_s, ""), new SampleItem(R.drawable.cute_color, ""),
      new SampleItem(R.drawable.cute_hdr, ""), new SampleItem(R.drawable.dent, ""),
      new SampleItem(R.drawable.down_mozaic, ""), new SampleItem(R.drawable.ilust, "")});
  
  /**
   * Cover-flow pages for the HDR category. In every list below, the item order must follow the
   * columns of the pos table in onPageScrollStateChanged. Page 0 is the plain picture and maps to
   * shader 0, and page n picks the value that row n passes to applyShader for that category.
   */
  private List<SampleItem> sample_hdr_Items = Arrays.asList(new SampleItem[]{new SampleItem(R.drawable.normal, ""), 
  		new SampleItem(R.drawable.breach_hdr, ""),  
  		new SampleItem(R.drawable.cute_hdr, ""), 
  		new SampleItem(R.drawable.strong_hdr, "")});

  /**
   * There are thirteen color pages, matching table rows 0 to 12. For example, page 2 (bintage)
   * selects shader 12 while the color category is active.
   */
  private List<SampleItem> sample_colors_Items = Arrays.asList(new SampleItem[]{new SampleItem(R.drawable.normal, ""),
      new SampleItem(R.drawable.bibit, ""), new SampleItem(R.drawable.bintage, ""), new SampleItem(R.drawable.curve_s, ""),
      new SampleItem(R.drawable.ir_cam, ""), new SampleItem(R.drawable.ircam2, ""),
      new SampleItem(R.drawable.movie, ""), new SampleItem(R.drawable.noize_wb, ""),
      new SampleItem(R.drawable.promotion, ""), new SampleItem(R.drawable.sexy, ""),
      new SampleItem(R.drawable.soft_cinema, ""), new SampleItem(R.drawable.wb_film, ""), new SampleItem(R.drawable.year_90, "")});

  /**
   * There are thirteen lens pages, matching rows 0 to 12. For example, page 10 (reverse) selects
   * shader 6 and page 12 (up_mozaic) selects shader 38.
   */
  private List<SampleItem> sample_renzes_Items = Arrays.asList(new SampleItem[]{new SampleItem(R.drawable.normal, ""),
      new SampleItem(R.drawable.black_hole, ""), new SampleItem(R.drawable.clush, ""), new SampleItem(R.drawable.dent, ""),
      new SampleItem(R.drawable.holizon, ""), new SampleItem(R.drawable.morror, ""),
      new SampleItem(R.drawable.mozaiq, ""), new SampleItem(R.drawable.noze_dog, ""),
      new SampleItem(R.drawable.strech, ""), new SampleItem(R.drawable.uzu, ""),new SampleItem(R.drawable.reverse, ""),
      new SampleItem(R.drawable.down_mozaic, ""),new SampleItem(R.drawable.up_mozaic, "")});

  /**
   * There are ten illustration pages. Table rows 10 to 12 pass 0 in the illustration column, so
   * only pages 1 to 9 reach a nonzero shader.
   */
  private List<SampleItem> sample_illusts_Items = Arrays.asList(new SampleItem[]{new SampleItem(R.drawable.normal, ""),
      new SampleItem(R.drawable.cleyon, ""), new SampleItem(R.drawable.ilust, ""), new SampleItem(R.drawable.wb_ilust, ""),
      new SampleItem(R.drawable.news_paper, ""), new SampleItem(R.drawable.water, ""),
      new SampleItem(R.drawable.sepia, ""), new SampleItem(R.drawable.multi, ""),
      new SampleItem(R.drawable.news2, ""), new SampleItem(R.drawable.rapurasian, "")});

  
  /**
   * There are four pick-color pages, mapping in order to shaders 0, 17, 16 and 18.
   */
  private List<SampleItem> sample_chose_color_Items = Arrays.asList(new SampleItem[]{new SampleItem(R.drawable.normal, ""),
      new SampleItem(R.drawable.pick_blue, ""),
      new SampleItem(R.drawable.pick_red, ""),
      new SampleItem(R.drawable.pick_yellow, "")});
  
  /**
   * There are five lomo pages, mapping in order to shaders 0, 32, 33, 34 and 35.
   */
  private List<SampleItem> sample_lomo_color_Items = Arrays.asList(new SampleItem[]{new SampleItem(R.drawable.normal, ""),
		  new SampleItem(R.drawable.lomo1, ""),
		  new SampleItem(R.drawable.lomo2, ""),
		  new SampleItem(R.drawable.cute_color, ""),
		  new SampleItem(R.drawable.lomo3, "")});
  

  /**
   * The adapter is rebuilt and set on pager each time a category is chosen. pager is taken from
   * mContainer inside EffectViewDialog, so it exists only after the picker has been opened once.
   */
  PagerAdapter Padapter;
  CoverFlowContainer mContainer;
  ViewPager pager;

  public Dialog SystemDialog,directEndDialog,directStartDialog;
  public Dialog qaulityDialog,gifSpeedDialog,motionDialog,GifWidthDialog,gifMenuDialog,recsizesDialog,iframemDialog,filterDialog;
  public Dialog flushDialog,audioDialog,saveDialog;
  public Dialog menuDialog,videoDialog,fifoDialog,effectDialog,rotationDialog,previewDialog,exporseDialog;
  public Dialog uiDialog,focusDialog,shineDialog,GifSizeDialog,whiteDialog,recCautionDialog,aspectDialog;
  Dialog EffectViewDialog;
  ImageView customDialog_ImageView1,customDialog_ImageView2,customDialog_ImageView3;
  TextView customDialog_TextView1,customDialog_Mode1,customDialog_TextView2,customDialog_Mode2,customDialog_TextView3,customDialog_Mode3;
  ImageView jogview;
  public static RotaryKnobViewFX jogView;
  /**
   * Row lists for the list dialogs. Each row is a map whose "item_text" and "item_img" keys match
   * the from-keys of the SimpleAdapter that shows it. The fill methods only append, so every
   * dialog clears its list when it closes; otherwise a second open would show every row twice.
   */
  ArrayList<Map<String, Object>> qaulitylist = new ArrayList<Map<String, Object>>();
  ArrayList<Map<String, Object>> gifSpeedlist = new ArrayList<Map<String, Object>>();
  ArrayList<Map<String, Object>> motionlist = new ArrayList<Map<String, Object>>();
  ArrayList<Map<String, Object>> GifSizelist = new ArrayList<Map<String, Object>>();
  ArrayList<Map<String, Object>> gifMenulist = new ArrayList<Map<String, Object>>();
  ArrayList<Map<String, Object>> GifWidthlist = new ArrayList<Map<String, Object>>();
  ArrayList<Map<String, Object>> exporse_list = new ArrayList<Map<String, Object>>();
  ArrayList<Map<String, Object>> ui_list = new ArrayList<Map<String, Object>>();
  ArrayList<Map<String, Object>> recsizes_list = new ArrayList<Map<String, Object>>();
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
  ArrayList<Map<String, Object>> direct_start__list = new ArrayList<Map<String, Object>>();
  ArrayList<Map<String, Object>> direct_end__list = new ArrayList<Map<String, Object>>();
  ArrayList<Map<String, Object>> rec_caution__list = new ArrayList<Map<String, Object>>();
  
  int rotation=0;
  String FromApp="";
  /**
   * clientWidth and clientHeight are the display size in pixels, filled in onCreate from the
   * display metrics. clientWidth also sets the thumbnail width in getCustomThumbnail.
   */
  int clientWidth,clientHeight,burst=200000,minSize,maxSize=0,chanel=2;
  int surface_w,surface_h;
  long data_length=0;
  VideoRenderer rendere;
	AlphaMovieView video_view;
	StretchVideoView videoView;
  File wavfile;
  WindowManager wm;
  Surface mDecoderSurface;
  Button colors,renzes,hdrs,illusts,chose_color,lomo_color;
  float Display_rasio=1.0f;
  /**
   * old_rangeSelectBarLeftIndex and old_rangeSelectBarRightIndex remember the last thumb indices,
   * so the range-bar listener can tell which thumb moved. end_of_stop is 1 after the timer paused
   * playback past the right thumb. position is the jog target in ms.
   */
  int cut_mode=1,audio_channel=1,old_rangeSelectBarLeftIndex=0,old_rangeSelectBarRightIndex=0,end_of_stop=0,seek_on=0,position=0;
  public static int sub_dismis=0;
  String SrcPath="";
  /**
   * playing is 1 while the preview plays and 0 when it is paused. The Play and Pause buttons, the
   * range-bar listener and the timer keep it in step with which button is visible.
   */
  int playing =1,audio_track=1,video_track=1;
  /**
   * rotate accumulates the jog-knob position in ms. onKnobStart seeds it with the current playback
   * position.
   */
  double rotate=0,old_rotate=0,rotate_start=0,touchX=0,touchY=0,delta_rotate=0;
	int srcWidth       = 0;
  int srcHeight      = 0;
  int track_write    = 0;
	/**
	 * realTimeUs is the wall-clock time in µs that PlayerThread maps the last output frame to.
	 * videoTimeUs is that frame's media time.
	 */
	long realTimeUs       = -1;
  long videoTimeUs       = 0;
  private AudioTrack mAudioTrack;
	private PlayerThread mPlayer = null;
  int play_start=0,audio_seeked=0,start_pos=0;
	private long startMs,startTime;
	/**
	 * offset sums the sample sizes PlayerThread reads. VideoNowPosition is the last queued sample
	 * time in µs. stop_positionUs is the last presented time recorded when the decoder had no
	 * output ready.
	 */
	long offset=0,VideoNowPosition=0,stop_positionUs=0;
	private boolean seeked = false;
	public long old_period = 0;
	long audio_position=0;
	/**
	 * PlayerThread.play subtracts start_stop_offset from both the media position and the clock
	 * start.
	 */
	long decode_pause=0,decode_offset_starttime=0,decode_offset_endtime=0,start_stop_offset=0;
  int offset_count=0;
	private long diff=0,lastSeekedTo=0,lastCorrectPresentationTimeUs=0;
	private long lastPresentationTimeUs;
  /**
   * After onCreate, duration holds the clip length in whole seconds. PlayerThread keeps its own
   * duration field, in ms.
   */
  long duration,trans_pos=0;
  int sampleRate=44100;
	float pitch = 1.0f,rate = 1.0f;
  private RangeBar rangeSelectBar;
  ImageView set_a,set_b;
  Handler mHandler;
  Timer mTimer;
  MediaFormat audio_format,format;
  GifEncoder gifEncoder;
  Context context_app;
  FrameGrabber mFrameGrabber;
//色の設定//////////////////////////////////////////////////////////////////////
	private int mBarColor = DEFAULT_BAR_COLOR;
	/**
	 * These range-bar colors are kept across configuration changes through the instance-state
	 * bundle. They start from the defaults above, with HOLO_BLUE for the connecting line and white
	 * for both thumb states.
	 */
	private int mConnectingLineColor = DEFAULT_CONNECTING_LINE_COLOR;
	private int mThumbColorNormal = DEFAULT_THUMB_COLOR_NORMAL;
	private int mThumbColorPressed = DEFAULT_THUMB_COLOR_PRESSED;

	private Handler draw_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
  
	/**
	 * Saves the four colors under keys that onRestoreInstanceState reads back. Only the key
	 * strings have to match; the order of the puts does not matter.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

	    outState.putInt("BAR_COLOR", mBarColor);
	    outState.putInt("CONNECTING_LINE_COLOR", mConnectingLineColor);
	    outState.putInt("THUMB_COLOR_NORMAL", mThumbColorNormal);
	    outState.putInt("THUMB_COLOR_PRESSED", mThumbColorPressed);
	}
	
  /**
   * Restores the colors. getInt returns 0 for a missing key, which is a fully transparent color,
   * so these keys must match those written in onSaveInstanceState. The range bar is then looked up
   * again from the current layout.
   */
  @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    mBarColor = savedInstanceState.getInt("BAR_COLOR");
    mConnectingLineColor = savedInstanceState.getInt("CONNECTING_LINE_COLOR");
    mThumbColorNormal = savedInstanceState.getInt("THUMB_COLOR_NORMAL");
    mThumbColorPressed = savedInstanceState.getInt("THUMB_COLOR_PRESSED");

    rangeSelectBar = (RangeBar)findViewById(R.id.rangeSelectBar1);

	}

  /**
   * Builds and shows the effect picker, a transparent overlay dialog holding six category buttons
   * and a cover-flow pager. start_end is a style resource used as the window animation. The picker
   * always opens on the HDR category, and turning the pager picks a shader for the active category
   * through applyShader.
   */
  private void EffectViewDialog(int start_end) {
  	  LayoutInflater inflater = LayoutInflater.from(this);
  	  View v = inflater.inflate(R.layout.coverflow, null);    
  	  
  	  final AlertDialog.Builder b = new AlertDialog.Builder(this);  
      	// Nulls the field and reapplies the immersive full-screen flags, so the activity is back
      	// in immersive full-screen mode after the picker closes.
      	b.setOnDismissListener(new DialogInterface.OnDismissListener(){

  				@Override
  				public void onDismiss(DialogInterface arg0) {
  					EffectViewDialog = null;
		          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
  				}});
      	b.setView(v);

      	EffectViewDialog = b.create();
          // From Android O on, TYPE_SYSTEM_ALERT is not allowed for apps, so newer systems get
          // TYPE_APPLICATION_OVERLAY. Both window types require the draw-over-other-apps
          // permission.
          if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
              EffectViewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
          }else{
        	  EffectViewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

          }
          EffectViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
          // The window animation is taken from the style passed in, for example
          // R.style.DialogTheme from the effect button and the settings hub.
          EffectViewDialog.getWindow().getAttributes().windowAnimations = start_end;
      	EffectViewDialog.getWindow();
      	EffectViewDialog.setCanceledOnTouchOutside(true);
      	// The layout params are read after show(), changed, and applied by setAttributes further
      	// down. Without that final call the size and gravity changes have no effect.
      	EffectViewDialog.show();
      	WindowManager.LayoutParams lp = EffectViewDialog.getWindow().getAttributes();
  		//ディスプレイ
  		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
  		Display display = wm.getDefaultDisplay();

  		// In portrait the picker takes the full width and 30% of the height, so 1080×1920 gives
  		// 1080×576. In landscape it takes 75% of the width with the height left as it is, so a
  		// width of 1920 gives 1440.
  		if(display.getHeight()>display.getWidth()){
  			lp.width = display.getWidth();
  			lp.height= (int)(display.getHeight() * 0.3);
  		}
  		else{
  		    lp.width = (int)(display.getWidth() * 0.75); //ウィンドウの幅
  		}
  		lp.x = 0;
  		lp.y = 0;
  		
  		lp.gravity=Gravity.CENTER | Gravity.BOTTOM;
  		// Clears FLAG_DIM_BEHIND so the preview behind the picker stays at full brightness while
  		// effects are tried.
  		EffectViewDialog.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		EffectViewDialog.getWindow().setAttributes(lp);
        final SharedPreferences EffectValuesPreferences=PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor EffectValuesEditer=EffectValuesPreferences.edit();

        // The back arrow only dismisses; the onDismiss listener above does the rest.
        ImageButton effect_back=(ImageButton)EffectViewDialog.findViewById(R.id.imageButton1);
        effect_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EffectViewDialog.dismiss();
				
			}
		});
        
        hdrs=(Button)EffectViewDialog.findViewById(R.id.textView11);
		colors = (Button)EffectViewDialog.findViewById(R.id.textView12);
		renzes = (Button)EffectViewDialog.findViewById(R.id.textView13);
		illusts = (Button)EffectViewDialog.findViewById(R.id.textView14);
	    chose_color = (Button)EffectViewDialog.findViewById(R.id.textView15);
	    lomo_color = (Button)EffectViewDialog.findViewById(R.id.textView16);

	    
	    
        // Each category button follows the same steps. It plays a 200 ms pop from 1.2× to 1× scale
        // around its own centre, sets effect_mode, and swaps in that category's page list. An
        // offscreen limit equal to the page count keeps every cover attached, and
        // clipChildren(false) lets the side covers draw outside the pager. The shader itself
        // changes only on the next scroll-state change, using the last selected pos.
        hdrs.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScaleAnimation scaleAnimation_e6 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, hdrs.getWidth()/2, hdrs.getHeight()/2);
				scaleAnimation_e6.setDuration(200);
				scaleAnimation_e6.setFillAfter(false);
				hdrs.startAnimation(scaleAnimation_e6);
                
		    	effect_mode=isEffectHDR;
				
				Padapter = new SampleCoverFlowAdapter(effect_frame_gif.this, sample_hdr_Items);
		        pager.setAdapter(Padapter);
		        pager.setOffscreenPageLimit(Padapter.getCount());
		        pager.setClipChildren(false);
			}
		});
		// The color category uses the same steps with sample_colors_Items and isEffectColor.
		colors.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ScaleAnimation scaleAnimation_e6 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, colors.getWidth()/2, colors.getHeight()/2);
					scaleAnimation_e6.setDuration(200);
					scaleAnimation_e6.setFillAfter(false);
					colors.startAnimation(scaleAnimation_e6);
					
			    	effect_mode=isEffectColor;
			    	
			        Padapter = new SampleCoverFlowAdapter(effect_frame_gif.this, sample_colors_Items);
			        pager.setAdapter(Padapter);
			        pager.setOffscreenPageLimit(Padapter.getCount());
			        pager.setClipChildren(false);

			        
				}
			});
		// The lens category uses the same steps with sample_renzes_Items and isEffectLenz.
		renzes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScaleAnimation scaleAnimation_e6 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, renzes.getWidth()/2, renzes.getHeight()/2);
				scaleAnimation_e6.setDuration(200);
				scaleAnimation_e6.setFillAfter(false);
				renzes.startAnimation(scaleAnimation_e6);
				effect_mode=isEffectLenz;
				Padapter = new SampleCoverFlowAdapter(effect_frame_gif.this, sample_renzes_Items);
		        pager.setAdapter(Padapter);
		        pager.setOffscreenPageLimit(Padapter.getCount());
		        pager.setClipChildren(false);

			}
		});
		// The illustration category uses the same steps with sample_illusts_Items and
		// isEffectIllust.
		illusts.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ScaleAnimation scaleAnimation_e6 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, illusts.getWidth()/2, illusts.getHeight()/2);
					scaleAnimation_e6.setDuration(200);
					scaleAnimation_e6.setFillAfter(false);
					illusts.startAnimation(scaleAnimation_e6);
			    	effect_mode=isEffectIllust;
			    	
			        Padapter = new SampleCoverFlowAdapter(effect_frame_gif.this, sample_illusts_Items);
			        pager.setAdapter(Padapter);
			        pager.setOffscreenPageLimit(Padapter.getCount());
			        pager.setClipChildren(false);
			        
				}
			});
		// The pick-color category uses the same steps with sample_chose_color_Items and
		// isEffectChoseColor.
		chose_color.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScaleAnimation scaleAnimation_e6 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, chose_color.getWidth()/2, chose_color.getHeight()/2);
				scaleAnimation_e6.setDuration(200);
				scaleAnimation_e6.setFillAfter(false);
				chose_color.startAnimation(scaleAnimation_e6);
		    	
		    	effect_mode=isEffectChoseColor;
				Padapter = new SampleCoverFlowAdapter(effect_frame_gif.this, sample_chose_color_Items);
		        pager.setAdapter(Padapter);
		        pager.setOffscreenPageLimit(Padapter.getCount());
		        pager.setClipChildren(false);
			}
		});
		// The lomo category uses the same steps with sample_lomo_color_Items and isEffectLomo.
		lomo_color.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ScaleAnimation scaleAnimation_e6 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, lomo_color.getWidth()/2, lomo_color.getHeight()/2);
				scaleAnimation_e6.setDuration(200);
				scaleAnimation_e6.setFillAfter(false);
				lomo_color.startAnimation(scaleAnimation_e6);
		    	
		    	effect_mode=isEffectLomo;
				Padapter = new SampleCoverFlowAdapter(effect_frame_gif.this, sample_lomo_color_Items);
		        pager.setAdapter(Padapter);
		        pager.setOffscreenPageLimit(Padapter.getCount());
		        pager.setClipChildren(false);
			}
		});
        
        // The pager lives inside the CoverFlowContainer. This setup puts the picker on the HDR
        // category each time it opens, whatever effect_mode held before.
        mContainer = (CoverFlowContainer) EffectViewDialog.findViewById(R.id.pager_container);
        
        pager = mContainer.getViewPager();
        effect_mode=isEffectHDR;
        Padapter = new SampleCoverFlowAdapter(effect_frame_gif.this, sample_hdr_Items);
        pager.setAdapter(Padapter);
        pager.setOffscreenPageLimit(Padapter.getCount());
        pager.setClipChildren(false);
        // A down-up with no move in between counts as a click. Returning false leaves swipes to
        // the pager.
        pager.setOnTouchListener(new View.OnTouchListener() {
            private boolean moved;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) moved = false;
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) moved = true;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && !moved) {
                    view.performClick();
                }
                return false;
            }
        });
        // performClick from the touch listener above lands here. The listener does nothing, so a
        // tap on a cover changes nothing by itself.
        pager.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
        // pos holds the last page selected. It is not reset when the category changes, so after a
        // switch the table reads the old index in the new category's column.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				is_Scrolled=true;
			}

			@Override
			public void onPageSelected(int position) {
				pos=position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// This runs on every scroll-state change but acts only while the static
				// VelocityViewPager.mScrolling is false. Example: with the color category active
				// and page 2 selected, row 2 calls applyShader(7, 12, 24, 1, 16, 33), and because
				// effect_mode is isEffectColor, shader 12 is stored. A pos above 12 matches no row
				// and leaves the shader unchanged.
				if(!VelocityViewPager.mScrolling){
					// 選択位置ごとのシェーダー番号（HDR, カラー, レンズ, イラスト, 色選択, ロモの順）
					if(pos==0){
						applyShader(0, 0, 0, 0, 0, 0);
					}
					else if(pos==1){
						applyShader(21, 9, 28, 19, 17, 32);
					}
					else if(pos==2){
						applyShader(7, 12, 24, 1, 16, 33);
					}
					else if(pos==3){
						applyShader(31, 22, 30, 2, 18, 34);
					}
					else if(pos==4){
						applyShader(0, 4, 29, 36, 0, 35);
					}
					else if(pos==5){
						applyShader(0, 3, 25, 39, 0, 0);
					}
					else if(pos==6){
						applyShader(0, 14, 5, 40, 0, 0);
					}
					else if(pos==7){
						applyShader(0, 20, 23, 41, 0, 0);
					}
					else if(pos==8){
						applyShader(0, 11, 27, 42, 0, 0);
					}
					else if(pos==9){
						applyShader(0, 8, 26, 43, 0, 0);
					}
					else if(pos==10){
						applyShader(0, 10, 6, 0, 0, 0);
					}
					else if(pos==11){
						applyShader(0, 15, 37, 0, 0, 0);
					}
					else if(pos==12){
						applyShader(0, 13, 38, 0, 0, 0);
					}
					if(app_params.shader_no==7){
						EffectValuesPreferences.getInt("shader_no7_G", 20);
						EffectValuesPreferences.getInt("shader_no7_H", 22);
					}
					else if(app_params.shader_no==31){
						EffectValuesPreferences.getInt("shader_no31_G", 20);
						EffectValuesPreferences.getInt("shader_no31_H", 22);
					}
					else if(app_params.shader_no==9){
						EffectValuesPreferences.getInt("shader_no9_G", 19);
						EffectValuesPreferences.getInt("shader_no9_H", 7);
					}
					else if(app_params.shader_no==12){
						EffectValuesPreferences.getInt("shader_no12_G", 35);
						EffectValuesPreferences.getInt("shader_no12_H", 78);
					}
					else if(app_params.shader_no==21){
						EffectValuesPreferences.getInt("shader_no21_G", 8);
						EffectValuesPreferences.getInt("shader_no21_H", 4);
					}
				}
			}
		});
	}

  // 現在のエフェクト種類に対応するシェーダー番号を設定して保存する
  private void applyShader(int hdr, int color, int lenz, int illust, int choseColor, int lomo) {
	  // If effect_mode holds none of the six codes, shader_no keeps its old value, yet that value
	  // is still written back below.
	  if(effect_mode==isEffectHDR){
		  app_params.shader_no=hdr;
	  }
	  else if(effect_mode==isEffectColor){
		  app_params.shader_no=color;
	  }
	  else if(effect_mode==isEffectLenz){
		  app_params.shader_no=lenz;
	  }
	  else if(effect_mode==isEffectIllust){
		  app_params.shader_no=illust;
	  }
	  else if(effect_mode==isEffectChoseColor){
		  app_params.shader_no=choseColor;
	  }
	  else if(effect_mode==isEffectLomo){
		  app_params.shader_no=lomo;
	  }
	  // commit() writes synchronously. onCreate reads "shader_no" back, so the preview starts next
	  // time with the shader chosen here.
	  SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_gif.this);
	  SharedPreferences.Editor editor = CameraFacePreferences.edit();
	  editor.putInt("shader_no", app_params.shader_no);
	  editor.commit();
	  // Raises VideoRenderer's static ProgramRefresh flag only after app_params.shader_no already
	  // holds the new number.
	  VideoRenderer.ProgramRefresh=1;
  }

  /**
   * is_Scrolled goes true on any page scroll and is never cleared in this class. pos is the page
   * index the shader table reads, and it starts at 0.
   */
  public boolean is_Scrolled=false;
  public int pos=0;
  /**
   * Opens the crop dialog, which has two rows: row 0 stores GifClop 1 (full size, about one
   * second) and row 1 stores 2 (centre crop to a square). Like the other list dialogs, it is an
   * overlay at 90% of the width in portrait and 50% in landscape, anchored top-left. Its rows are
   * rebuilt from preferences on each open, so the current choice is marked.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) 
  private void grabDialog() {
	  LayoutInflater inflater = LayoutInflater.from(this);
	  View v = inflater.inflate(R.layout.dialog_custom, null);    
	  AlertDialog.Builder b = new AlertDialog.Builder(this);
	  b.setOnDismissListener(new DialogInterface.OnDismissListener() {
		  public void onDismiss(DialogInterface dialog) {
			  aspect_list.clear();
			  // sub_dismis goes back to 0 here. SystemListDialog sets it to 1 while one of its
			  // sub-dialogs is open.
			  sub_dismis=0;
	          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			  
		  }
	  });
	  b.setView(v);
	  aspectDialog = b.create();
	  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
		  aspectDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
	  }else{
		  aspectDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		  
	  }
	  aspectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	  aspectDialog.show();
	  
	  WindowManager.LayoutParams lp = aspectDialog.getWindow().getAttributes();
	  //ディスプレイ
	  WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	  Display display = wm.getDefaultDisplay();
        
	  if(display.getHeight()>display.getWidth()){
		  lp.width = (int)(display.getWidth() * 0.9);
	  }
	  else{
      	lp.width = (int)(display.getWidth() * 0.5);  
	  }
	  lp.x = 0;
	  lp.y = 0;
	  
	  lp.gravity=Gravity.TOP | Gravity.LEFT;
	  
	  
	  
	  // The close button clears the rows and dismisses. Dismissing also runs onDismiss, which
	  // clears again, so the list is empty either way.
	  Button btn = (Button)aspectDialog.getWindow().findViewById(R.id.close_button);
	  btn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {
			  aspect_list.clear();
			  aspectDialog.dismiss();
			  
		  }
	  });
	  aspectDialog.getWindow().setAttributes(lp);
	  // The rows are filled before the adapter is built, so the list shows them on its first
	  // layout.
	  aspectListData();
	  ListView lv = (ListView) aspectDialog.getWindow().findViewById(R.id.listView1);
	  
	  SimpleAdapter simpleAdapter = new SimpleAdapter(
			  this,
			  aspect_list,
			  R.layout.item_main,
			  new String[] { "item_text", "item_img" },
			  new int[] {R.id.title, R.id.albumart});
	  lv.setAdapter(simpleAdapter);
	  

	  lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		  public void onItemClick(AdapterView<?> parent,View view,int pos,long id){
			  SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(effect_frame_gif.this);
			  SharedPreferences.Editor editor1 = sharedPreferences1.edit();
			  // A tap stores the choice and closes the dialog. The mark is recomputed by
			  // aspectListData the next time the dialog opens.
			  if(pos==0){
				  editor1.putInt("GifClop", 1);
				  editor1.commit();					  
			  }
			  else if(pos==1){
				  editor1.putInt("GifClop", 2);
				  editor1.commit();					  
			  }
			  aspectDialog.dismiss();				
			  
			  
		  }
	  });
  }
  /**
   * Marks the stored crop mode with a "○ :" prefix. With no stored value, the default 2 marks the
   * centre-crop row. A stored value other than 1 or 2 marks neither row.
   */
  private void aspectListData() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		int st= sharedPreferences.getInt("GifClop", 2);
		String st1="";
		String st2="";
		if(st==1){
			st1="○ :";
		}
		if(st==2){
			st2="○ :";
		}

		aspect_add_data(st1+"フルサイズで作成\n1秒程度の作成限定",R.drawable.ic_check_box_outline_blank_white_24dp);
		aspect_add_data(st2+"センタークロップ\n四角形に切り取り",R.drawable.ic_aspect_ratio_white_24dp);
	  }
  /**
   * Holds the rows for grabDialog and is cleared on every close.
   */
  ArrayList<Map<String, Object>> aspect_list = new ArrayList<Map<String, Object>>();
  private void aspect_add_data(String item_text, Integer id)
  {
	  Map<String, Object> data = new HashMap<String, Object>();

	  data.put("item_text", item_text);
	  data.put("item_img", id);
	  aspect_list.add(data);
  }
  /**
   * Settings hub: each row opens another dialog, then this one dismisses. Following
   * gifMenuListData, row 0 opens crop, 1 quality, 2 playback speed, 3 base width and 4 the effect
   * picker. The next dialog is shown before this one is dismissed, and this dialog's onDismiss
   * still resets sub_dismis and the immersive flags.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) 
  private void gifMenuDialog() {
	  LayoutInflater inflater = LayoutInflater.from(this);
	  View v = inflater.inflate(R.layout.dialog_custom, null);    
	  AlertDialog.Builder b = new AlertDialog.Builder(this);
	  b.setOnDismissListener(new DialogInterface.OnDismissListener() {
		  public void onDismiss(DialogInterface dialog) {
			  gifMenulist.clear();
			  sub_dismis=0;
	          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			  
		  }
	  });
	  b.setView(v);
	  gifMenuDialog = b.create();
	  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
		  gifMenuDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
	  }else{
		  gifMenuDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	  }
	  gifMenuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	  gifMenuDialog.show();
	  
	  WindowManager.LayoutParams lp = gifMenuDialog.getWindow().getAttributes();
	  //ディスプレイ
	  WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	  Display display = wm.getDefaultDisplay();
        
	  if(display.getHeight()>display.getWidth()){
		  lp.width = (int)(display.getWidth() * 0.9);
	  }
	  else{
      	lp.width = (int)(display.getWidth() * 0.5);  
	  }
	  lp.x = 0;
	  lp.y = 0;
	  
	  lp.gravity=Gravity.TOP | Gravity.LEFT;
	  Button btn = (Button)gifMenuDialog.getWindow().findViewById(R.id.close_button);
	  
	  btn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {

			  	gifMenulist.clear();
				gifMenuDialog.dismiss();
		  }
	  });
	  gifMenuDialog.getWindow().setAttributes(lp);
	  gifMenuListData();
	  ListView lv = (ListView) gifMenuDialog.getWindow().findViewById(R.id.listView1);
	  
	  SimpleAdapter simpleAdapter = new SimpleAdapter(
			  this,
			  gifMenulist,
			  R.layout.item_main,
			  new String[] { "item_text", "item_img" },
			  new int[] {R.id.title, R.id.albumart});
	  lv.setAdapter(simpleAdapter);
	  

	  lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		  public void onItemClick(AdapterView<?> parent,View view,int pos,long id){
			  SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(effect_frame_gif.this);
			  SharedPreferences.Editor editor1 = sharedPreferences1.edit();
			  if(pos==0){
				grabDialog();
			  }
			  else if(pos==1){
				  qaulityDialog();
			  }
			  else if(pos==2){
				  gifSpeedDialog();
			  }
			  else if(pos==3){
				  GifWidthDialog();
			  }
			  else if(pos==4){
				  EffectViewDialog(R.style.DialogTheme);
			  }
			  
			  // Dismissed for every tap, including a position that matches no branch.
			  gifMenuDialog.dismiss();
	  
		  }
	  });
  }
  /**
   * The row order here must match the pos branches in gifMenuDialog's item listener; inserting a
   * row shifts every later choice.
   */
  private void gifMenuListData() {
	  
	  gifMenu_add_data("クロップ",R.drawable.ic_check_box_outline_blank_white_24dp);
	  gifMenu_add_data("品質",R.drawable.ic_aspect_ratio_white_24dp);
	  gifMenu_add_data("再生速度",R.drawable.ic_aspect_ratio_white_24dp);
	  gifMenu_add_data("基準サイズ",R.drawable.ic_aspect_ratio_white_24dp);
	  gifMenu_add_data("エフェクト",R.drawable.ic_aspect_ratio_white_24dp);
	  }
  private void gifMenu_add_data(String item_text, Integer id)
  {
	  Map<String, Object> data = new HashMap<String, Object>();

	  data.put("item_text", item_text);
	  data.put("item_img", id);
	  gifMenulist.add(data);
  }
  /**
   * Base-width dialog: rows 0 to 6 store GifWidth as 200, 320, 400, 480, 640, 720 or 960 pixels.
   * GifWidthListData must keep the same row order.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) 
  private void GifWidthDialog() {
	  LayoutInflater inflater = LayoutInflater.from(this);
	  View v = inflater.inflate(R.layout.dialog_custom, null);    
	  AlertDialog.Builder b = new AlertDialog.Builder(this);
	  b.setOnDismissListener(new DialogInterface.OnDismissListener() {
		  public void onDismiss(DialogInterface dialog) {
			  GifWidthlist.clear();
			  sub_dismis=0;
	          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			  
		  }

	  });
	  b.setView(v);
	  GifWidthDialog = b.create();
	  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
		  GifWidthDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
	  }else{
		  GifWidthDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	  }
	  GifWidthDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	  GifWidthDialog.show();
	  
	  WindowManager.LayoutParams lp = GifWidthDialog.getWindow().getAttributes();
	  //ディスプレイ
	  WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	  Display display = wm.getDefaultDisplay();

	  if(display.getHeight()>display.getWidth()){
		  lp.width = (int)(display.getWidth() * 0.9);
	  }
	  else{
      	lp.width = (int)(display.getWidth() * 0.5);  
	  }
	  lp.x = 0;
	  lp.y = 0;
	  
	  lp.gravity=Gravity.TOP | Gravity.LEFT;

	  Button btn = (Button)GifWidthDialog.getWindow().findViewById(R.id.close_button);
	  btn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {

			  	GifWidthlist.clear();
			  	GifWidthDialog.dismiss();
			  
		  }
	  });
	  GifWidthDialog.getWindow().setAttributes(lp);
	  GifWidthListData();
	  ListView lv = (ListView) GifWidthDialog.getWindow().findViewById(R.id.listView1);
	  
	  SimpleAdapter simpleAdapter = new SimpleAdapter(
			  this,
			  GifWidthlist,
			  R.layout.item_main,
			  new String[] { "item_text", "item_img" },
			  new int[] {R.id.title, R.id.albumart});
	  lv.setAdapter(simpleAdapter);
	  

	  lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		  public void onItemClick(AdapterView<?> parent,View view,int pos,long id){
			  SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(effect_frame_gif.this);
			  SharedPreferences.Editor editor1 = sharedPreferences1.edit();
			  if(pos==0){
				  editor1.putInt("GifWidth", 200);
				  editor1.commit();
			  }
			  else if(pos==1){
				  editor1.putInt("GifWidth", 320);
				  editor1.commit();
			  }
			  else if(pos==2){
				  editor1.putInt("GifWidth", 400);
				  editor1.commit();
			  }
			  else if(pos==3){
				  editor1.putInt("GifWidth", 480);
				  editor1.commit();
			  }
			  else if(pos==4){
				  editor1.putInt("GifWidth", 640);
				  editor1.commit();
			  }
			  else if(pos==5){
				  editor1.putInt("GifWidth", 720);
				  editor1.commit();
			  }
			  else if(pos==6){
				  editor1.putInt("GifWidth", 960);
				  editor1.commit();
			  }
			  GifWidthDialog.dismiss();
		  }
	  });
  }



  private void GifWidthListData() {
	  SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	  // Defaults to 480, the width the GIF encoding takes when none is stored. A stored width not
	  // in this list marks no row.
	  int st= sharedPreferences.getInt("GifWidth", 480);
	  String st1="";
	  String st2="";
	  String st3="";
	  String st4="";
	  String st5="";
	  String st6="";
	  String st7="";
	  // These are separate ifs, but the widths all differ, so at most one row gets the mark.
	  // Example: a stored 640 sets st5 and marks the fifth row.
	  if(st==200){
		  st1="○ :";
	  }
	  if(st==320){
		  st2="○ :";
	  }
	  if(st==400){
		  st3="○ :";
	  }
	  if(st==480){
		  st4="○ :";
	  }
	  if(st==640){
		  st5="○ :";
	  }
	  if(st==720){
		  st6="○ :";
	  }
	  if(st==960){
		  st7="○ :";
	  }

	  // The row order here must match the pos-to-width mapping in GifWidthDialog's listener.
	  GifWidth_add_data(st1+"200",R.drawable.ic_check_box_outline_blank_white_24dp);
	  GifWidth_add_data(st2+"320",R.drawable.ic_aspect_ratio_white_24dp);
	  GifWidth_add_data(st3+"400",R.drawable.ic_aspect_ratio_white_24dp);
	  GifWidth_add_data(st4+"480(ちょと遅いです)",R.drawable.ic_aspect_ratio_white_24dp);
	  GifWidth_add_data(st5+"640(まあまあ遅いです)",R.drawable.ic_aspect_ratio_white_24dp);
	  GifWidth_add_data(st6+"720(かなり遅いです)",R.drawable.ic_aspect_ratio_white_24dp);
	  GifWidth_add_data(st7+"960(激遅いです)",R.drawable.ic_aspect_ratio_white_24dp);
	  }

  private void GifWidth_add_data(String item_text, Integer id)
  {
	  Map<String, Object> data = new HashMap<String, Object>();

	  data.put("item_text", item_text);
	  data.put("item_img", id);
	  GifWidthlist.add(data);
  }
  /**
   * Quality dialog: the tapped row stores an ENCODING_TYPE name string in preferences and then
   * closes.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) 
  private void qaulityDialog() {
	  LayoutInflater inflater = LayoutInflater.from(this);
	  View v = inflater.inflate(R.layout.dialog_custom, null);    
	  AlertDialog.Builder b = new AlertDialog.Builder(this);
	  b.setOnDismissListener(new DialogInterface.OnDismissListener() {
		  public void onDismiss(DialogInterface dialog) {
			  qaulitylist.clear();
			  sub_dismis=0;
	          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			  
		  }

	  });
	  b.setView(v);
	  qaulityDialog = b.create();
	  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
		  qaulityDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
	  }else{
		  qaulityDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	  }
	  qaulityDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	  qaulityDialog.show();
	  
	  WindowManager.LayoutParams lp = qaulityDialog.getWindow().getAttributes();
	  //ディスプレイ
	  WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	  Display display = wm.getDefaultDisplay();

	  if(display.getHeight()>display.getWidth()){
		  lp.width = (int)(display.getWidth() * 0.9);
	  }
	  else{
      	lp.width = (int)(display.getWidth() * 0.5);  
	  }
	  lp.x = 0;
	  lp.y = 0;
	  
	  lp.gravity=Gravity.TOP | Gravity.LEFT;
	  Button btn = (Button)qaulityDialog.getWindow().findViewById(R.id.close_button);
	  btn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {

			  	qaulitylist.clear();
			  	qaulityDialog.dismiss();
			  
		  }
	  });
	  qaulityDialog.getWindow().setAttributes(lp);
	  qaulityListData();
	  ListView lv = (ListView) qaulityDialog.getWindow().findViewById(R.id.listView1);
	  
	  SimpleAdapter simpleAdapter = new SimpleAdapter(
			  this,
			  qaulitylist,
			  R.layout.item_main,
			  new String[] { "item_text", "item_img" },
			  new int[] {R.id.title, R.id.albumart});
	  lv.setAdapter(simpleAdapter);
	  

	  lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		  public void onItemClick(AdapterView<?> parent,View view,int pos,long id){
			  SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_gif.this);
			  SharedPreferences.Editor editor = sharedPreferences.edit();
			  // ENCODING_TYPE is stored as the name string; row 0 ("標準") stores NORMAL_LOW_MEMORY
			  // and row 1 (stronger compression) FAST, as qaulityListData marks them.
			  if(pos==0){
				  editor.putString("ENCODING_TYPE","ENCODING_TYPE_NORMAL_LOW_MEMORY");
				  editor.commit();
			  }
			  else if(pos==1){
				  editor.putString("ENCODING_TYPE","ENCODING_TYPE_FAST");
				  editor.commit();
			  }
			  else if(pos==2){
				  editor.putString("ENCODING_TYPE","ENCODING_TYPE_STABLE_HIGH_MEMORY");
				  editor.commit();
			  }
			  qaulityDialog.dismiss();
		  }
	  });
  }

  /**
   * The default is FAST. Any stored value other than NORMAL_LOW_MEMORY marks the second row, so
   * STABLE_HIGH_MEMORY would show that row as chosen too.
   */
  private void qaulityListData() {
	  SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	  String st= sharedPreferences.getString("ENCODING_TYPE", "ENCODING_TYPE_FAST");
	  String st1="";
	  String st2="";
	  if(st.equals("ENCODING_TYPE_NORMAL_LOW_MEMORY")){
		  st1="○ :";
	  }
	  else{
		  st2="○ :";
	  }
	  qaulity_add_data(st1+"標準",R.drawable.ic_check_box_outline_blank_white_24dp);
	  qaulity_add_data(st2+"強めの圧縮画像",R.drawable.ic_aspect_ratio_white_24dp);
	  }

  private void qaulity_add_data(String item_text, Integer id)
  {
	  Map<String, Object> data = new HashMap<String, Object>();

	  data.put("item_text", item_text);
	  data.put("item_img", id);
	  qaulitylist.add(data);
  }
  
  /**
   * Playback-speed dialog: stores delayMs, the per-frame delay in ms. The rows run normal, half
   * speed, 2×, 3× and 4×, which is 100 ms divided by the factor: 100/0.5 = 200, 100/2 = 50, 100/3
   * ≈ 33 and 100/4 = 25. gifSpeedListData must keep the same row order.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) 
  private void gifSpeedDialog() {
	  LayoutInflater inflater = LayoutInflater.from(this);
	  View v = inflater.inflate(R.layout.dialog_custom, null);    
	  AlertDialog.Builder b = new AlertDialog.Builder(this);
	  b.setOnDismissListener(new DialogInterface.OnDismissListener() {
		  public void onDismiss(DialogInterface dialog) {
			  gifSpeedlist.clear();
			  sub_dismis=0;
	          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			  
		  }

	  });
	  b.setView(v);
	  gifSpeedDialog = b.create();
	  if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
		  gifSpeedDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
	  }else{
		  gifSpeedDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	  }
	  gifSpeedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	  gifSpeedDialog.show();
	  
	  WindowManager.LayoutParams lp = gifSpeedDialog.getWindow().getAttributes();
	  //ディスプレイ
	  WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	  Display display = wm.getDefaultDisplay();

	  if(display.getHeight()>display.getWidth()){
		  lp.width = (int)(display.getWidth() * 0.9);
	  }
	  else{
      	lp.width = (int)(display.getWidth() * 0.5);  
	  }
	  lp.x = 0;
	  lp.y = 0;
	  
	  lp.gravity=Gravity.TOP | Gravity.LEFT;
	  Button btn = (Button)gifSpeedDialog.getWindow().findViewById(R.id.close_button);
	  btn.setOnClickListener(new View.OnClickListener() {
		  public void onClick(View v) {

			  	gifSpeedlist.clear();
			  	gifSpeedDialog.dismiss();
			  
		  }
	  });
	  gifSpeedDialog.getWindow().setAttributes(lp);
	  gifSpeedListData();
	  ListView lv = (ListView) gifSpeedDialog.getWindow().findViewById(R.id.listView1);
	  
	  SimpleAdapter simpleAdapter = new SimpleAdapter(
			  this,
			  gifSpeedlist,
			  R.layout.item_main,
			  new String[] { "item_text", "item_img" },
			  new int[] {R.id.title, R.id.albumart});
	  lv.setAdapter(simpleAdapter);
	  

	  lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		  public void onItemClick(AdapterView<?> parent,View view,int pos,long id){
			  SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_gif.this);
			  SharedPreferences.Editor editor = sharedPreferences.edit();
			  if(pos==0){
				  int delayMs=100;
				  editor.putInt("delayMs", delayMs);
				  editor.commit();
			  }
			  else if(pos==1){
				  int delayMs=200;
				  editor.putInt("delayMs", delayMs);
				  editor.commit();
			  }
			  else if(pos==2){
				  int delayMs=50;
				  editor.putInt("delayMs", delayMs);
				  editor.commit();
			  }
			  else if(pos==3){
				  int delayMs=33;
				  editor.putInt("delayMs", delayMs);
				  editor.commit();
			  }
			  else if(pos==4){
				  int delayMs=25;
				  editor.putInt("delayMs", delayMs);
				  editor.commit();
			  }
			  gifSpeedDialog.dismiss();
		  }
	  });
  }



  /**
   * The default 100 marks the normal row. A stored delay outside the five values marks no row.
   */
  private void gifSpeedListData() {
	  SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	  int st= sharedPreferences.getInt("delayMs", 100);
	  String st1="";
	  String st2="";
	  String st3="";
	  String st4="";
	  String st5="";
	  if(st==100){
		  st1="○ :";
	  }
	  if(st==200){
		  st2="○ :";
	  }
	  if(st==50){
		  st3="○ :";
	  }
	  if(st==33){
		  st4="○ :";
	  }
	  if(st==25){
		  st5="○ :";
	  }
	  gifSpeed_add_data(st1+"ノーマル",R.drawable.ic_check_box_outline_blank_white_24dp);
	  gifSpeed_add_data(st2+"スロー(1/2倍速)",R.drawable.ic_aspect_ratio_white_24dp);
	  gifSpeed_add_data(st3+"2倍速",R.drawable.ic_aspect_ratio_white_24dp);
	  gifSpeed_add_data(st4+"3倍速",R.drawable.ic_aspect_ratio_white_24dp);
	  gifSpeed_add_data(st5+"4倍速",R.drawable.ic_aspect_ratio_white_24dp);
	  }

  private void gifSpeed_add_data(String item_text, Integer id)
  {
	  Map<String, Object> data = new HashMap<String, Object>();

	  data.put("item_text", item_text);
	  data.put("item_img", id);
	  gifSpeedlist.add(data);
  }
  
  /**
   * Top-level list whose rows are photo flip, size and capture count. Position 0 opens
   * rotationDialog, 2 opens sizeDialog and 3 opens previewDialog, and each of these dismisses this
   * list. The rows are cleared at the start, on close and on dismiss. The width is the full screen
   * in portrait and 70% in landscape.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) 
	private void SystemListDialog(){
	  	effectlist.clear();
	  	LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_custom, null);    
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        sub_dismis=0;
        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                effectlist.clear();
  	          	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);        	
            }
        });
        b.setView(v);
        
        SystemDialog = b.create();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
       	 SystemDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }else{
       	 SystemDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        SystemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SystemDialog.show();
        WindowManager.LayoutParams lp = SystemDialog.getWindow().getAttributes();
        //ディスプレイ
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        
        if(display.getHeight()>display.getWidth()){
        	 lp.width = (int)(display.getWidth() * 1.0);  
        }
        else{
       	 lp.width = (int)(display.getWidth() * 0.7);
       }
       lp.gravity=Gravity.TOP | Gravity.LEFT;
        SystemDialog.getWindow().setAttributes(lp);
       
        effectListData();
        ListView lv = (ListView) SystemDialog.getWindow().findViewById(R.id.listView1);

        SimpleAdapter simpleAdapter = new SimpleAdapter(
            this,
            effectlist,
            R.layout.item_main,
            new String[] { "item_text", "item_img" },
            new int[] {R.id.title, R.id.albumart});
        lv.setAdapter(simpleAdapter);
        Button btn = (Button)SystemDialog.getWindow().findViewById(R.id.close_button);
        btn.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {

        	effectlist.clear();
        	SystemDialog.dismiss();
        }
        });
       
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        public void onItemClick(AdapterView<?> parent,View view,int pos,long id){
        // sub_dismis is set to 1 for every tapped row, before any sub-dialog opens. The
        // sub-dialog's onDismiss sets it back to 0.
        sub_dismis=1;
       if(pos==0) {
    	  rotationDialog();
    	  SystemDialog.dismiss();
       }
       else if(pos==2){
    	   sizeDialog();
    	   SystemDialog.dismiss();
       }
       else if(pos==3){
    	  previewDialog();
    	  SystemDialog.dismiss();
       }
     }
        });
  }
  
  ArrayList<Map<String, Object>> effectlist = new ArrayList<Map<String, Object>>();

  private void effectListData() {

      this.effect_add_data("写真の反転",R.drawable.ic_menu_always_landscape_portrait);
      this.effect_add_data("サイズ",R.drawable.ic_photo_size_select_large_white_24dp);
      this.effect_add_data("キャプチャー枚数",R.drawable.ic_photo_size_select_large_white_24dp);
  }

  /**
   * Uses the same row format as the other lists; the int id is boxed when it is put into the map.
   */
  private void effect_add_data(String item_text, int id)
  {
      Map<String, Object> data = new HashMap<String, Object>();

      data.put("item_text", item_text);
      data.put("item_img", id);
      effectlist.add(data);
  }
  /**
   * Flip dialog: stores Rotate180_key as the string "0" to "3", for normal, flip both ways, mirror
   * left-right and flip top-bottom, in the row order of rotationListData. Its onDismiss clears the
   * rows and sub_dismis but does not reapply the immersive flags.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) 
	private void rotationDialog(){
	  LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_custom, null);    
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
            	rotation_list.clear();
            	sub_dismis=0;
            }
        });
        b.setView(v);
        rotationDialog = b.create();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
       	 rotationDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }else{
        	rotationDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        rotationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rotationDialog.show();
        WindowManager.LayoutParams lp = rotationDialog.getWindow().getAttributes();
        //ディスプレイ
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        
        if(display.getHeight()>display.getWidth()){
        	 lp.width = (int)(display.getWidth() * 0.9);  
        }
        else{
       	 lp.width = (int)(display.getWidth() * 0.5);
       }
       lp.x = 0;
       lp.y = 0;
       lp.gravity=Gravity.TOP | Gravity.LEFT;
       Button btn = (Button)rotationDialog.getWindow().findViewById(R.id.close_button);
       btn.setOnClickListener(new View.OnClickListener() {
       public void onClick(View v) {

    	   rotation_list.clear();
       	rotationDialog.dismiss();
       }
       });
       rotationDialog.getWindow().setAttributes(lp);
       rotationListData();
       ListView lv = (ListView) rotationDialog.getWindow().findViewById(R.id.listView1);

       SimpleAdapter simpleAdapter = new SimpleAdapter(
           this,
           rotation_list,
           R.layout.item_main,
           new String[] { "item_text", "item_img" },
           new int[] {R.id.title, R.id.albumart});
       lv.setAdapter(simpleAdapter);
       

       lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
       public void onItemClick(AdapterView<?> parent,View view,int pos,long id){
	        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_gif.this);
	        SharedPreferences.Editor editor = sharedPreferences.edit();
       if(pos==0){
                editor.putString("Rotate180_key", "0");
                editor.commit();
       }
       else if(pos==1){
                editor.putString("Rotate180_key", "1");
                editor.commit();
       }
        else if(pos==2){
                editor.putString("Rotate180_key", "2");
                editor.commit();
        }
	  else if(pos==3){
          editor.putString("Rotate180_key", "3");
          editor.commit();
  }
        
       rotationDialog.dismiss();

     }
       });
  }
  ArrayList<Map<String, Object>> rotation_list = new ArrayList<Map<String, Object>>();

  private void rotationListData() {
      this.rotation_add_data("標準",R.drawable.ic_phonelink_setup_white_24dp);
      this.rotation_add_data("上下左右反転",R.drawable.ic_menu_always_landscape_portrait);
      this.rotation_add_data("左右反転",R.drawable.ic_menu_always_landscape_portrait);
      this.rotation_add_data("上下反転",R.drawable.ic_menu_always_landscape_portrait);
  }

  private void rotation_add_data(String item_text, Integer id)
  {
      Map<String, Object> data = new HashMap<String, Object>();

      data.put("item_text", item_text);
      data.put("item_img", id);
      rotation_list.add(data);
  }

  /**
   * Frame-rate dialog: stores Fps_key as the string "15", "29", "60" or "120", matching the row
   * labels of previewListData.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) 
	private void previewDialog(){
	  LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_custom, null);    
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
            	preview_list.clear();
            	sub_dismis=0;
            }
        });
        b.setView(v);
        previewDialog = b.create();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
       	 previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }else{
        	previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        previewDialog.show();
        WindowManager.LayoutParams lp = previewDialog.getWindow().getAttributes();
        //ディスプレイ
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        
        if(display.getHeight()>display.getWidth()){
        	 lp.width = (int)(display.getWidth() * 0.9);  
        }
        else{
       	 lp.width = (int)(display.getWidth() * 0.5);
       }
       lp.x = 0;
       lp.y = 0;
       lp.gravity=Gravity.TOP | Gravity.LEFT;
       Button btn = (Button)previewDialog.getWindow().findViewById(R.id.close_button);
       btn.setOnClickListener(new View.OnClickListener() {
       public void onClick(View v) {

    	   preview_list.clear();
       	previewDialog.dismiss();
       }
       });
       previewDialog.getWindow().setAttributes(lp);
       previewListData();
       ListView lv = (ListView) previewDialog.getWindow().findViewById(R.id.listView1);

       SimpleAdapter simpleAdapter = new SimpleAdapter(
           this,
           preview_list,
           R.layout.item_main,
           new String[] { "item_text", "item_img" },
           new int[] {R.id.title, R.id.albumart});
       lv.setAdapter(simpleAdapter);
       

       lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
       public void onItemClick(AdapterView<?> parent,View view,int pos,long id){
	        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_gif.this);
	        SharedPreferences.Editor editor = sharedPreferences.edit();
       if(pos==0){
                editor.putString("Fps_key", "15");
                editor.commit();
       }
       else if(pos==1){
                editor.putString("Fps_key", "29");
                editor.commit();
       }
        else if(pos==2){
                editor.putString("Fps_key", "60");
                editor.commit();
        }
	  else if(pos==3){
          editor.putString("Fps_key", "120");
          editor.commit();
  }
        
       previewDialog.dismiss();

     }
       });
  }
  ArrayList<Map<String, Object>> preview_list = new ArrayList<Map<String, Object>>();

  private void previewListData() {
      this.preview_add_data("15Fps");
      this.preview_add_data("29Fps");
      this.preview_add_data("60Fps");
      this.preview_add_data("120Fps");
  }

  /**
   * Rows for preview_list, which previewDialog and sizeDialog both fill.
   */
  private void preview_add_data(String item_text)
  {
      Map<String, Object> data = new HashMap<String, Object>();

      data.put("item_text", item_text);
      data.put("img", R.drawable.ic_launcher);
      preview_list.add(data);
  }
  
  /**
   * Capture-size dialog: stores pict_rate as the percentage string "100", "50", "25" or "10". It
   * reuses the previewDialog field and preview_list, so if both dialogs were open they would share
   * one row list, and either one's dismiss would clear it.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) 
  	private void sizeDialog(){
	  LayoutInflater inflater = LayoutInflater.from(this);
      View v = inflater.inflate(R.layout.dialog_custom, null);    
      AlertDialog.Builder b = new AlertDialog.Builder(this);
      b.setOnDismissListener(new DialogInterface.OnDismissListener() {
          public void onDismiss(DialogInterface dialog) {
        	  preview_list.clear();
        	  sub_dismis=0;
	          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);          
          }
      });
      b.setView(v);
      previewDialog = b.create();
      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
     	 previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
      }else{
      	previewDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
      }
      previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      previewDialog.show();
      WindowManager.LayoutParams lp = previewDialog.getWindow().getAttributes();
      //ディスプレイ
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      
      if(display.getHeight()>display.getWidth()){
      	 lp.width = (int)(display.getWidth() * 0.9);  
      }
      else{
     	 lp.width = (int)(display.getWidth() * 0.5);
     }
     lp.x = 0;
     lp.y = 0;
     lp.gravity=Gravity.TOP | Gravity.LEFT;
     Button btn = (Button)previewDialog.getWindow().findViewById(R.id.close_button);
     btn.setOnClickListener(new View.OnClickListener() {
     public void onClick(View v) {

    	 preview_list.clear();
     	previewDialog.dismiss();
     }
     });
     previewDialog.getWindow().setAttributes(lp);
     previewListData2();
     ListView lv = (ListView) previewDialog.getWindow().findViewById(R.id.listView1);

     SimpleAdapter simpleAdapter = new SimpleAdapter(
         this,
         preview_list,
         R.layout.item_main,
         new String[] { "item_text", "item_img" },
         new int[] {R.id.title, R.id.albumart});
     lv.setAdapter(simpleAdapter);
     

     lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
     public void onItemClick(AdapterView<?> parent,View view,int pos,long id){
    	 SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_gif.this);
    	 SharedPreferences.Editor editor = sharedPreferences.edit();
    	 if(pos==0){
    		 editor.putString("pict_rate", "100");
    		 editor.commit();
    		 }
    	 else if(pos==1){
    		 editor.putString("pict_rate", "50");
    		 editor.commit();
    		 }
    	 else if(pos==2){
    		 editor.putString("pict_rate", "25");
    		 editor.commit();
    	}
    	 else if(pos==3){
    		 editor.putString("pict_rate", "10");
    		 editor.commit();
    	}
      previewDialog.dismiss();

   }
     });
 }

 /**
  * The labels follow the pict_rate values stored by sizeDialog, in the same order.
  */
 private void previewListData2(){
     this.preview_add_data2("100%");
     this.preview_add_data2("50%");
     this.preview_add_data2("25%");
     this.preview_add_data2("10%");
 }

 private void preview_add_data2(String item_text)
 {
     Map<String, Object> data = new HashMap<String, Object>();

     data.put("item_text", item_text);
     data.put("img", R.drawable.ic_launcher);
     preview_list.add(data);
 }
 
 
 /**
  * Menu with a single capture-count row, which opens grabDialog.
  */
 @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) 
	private void MainMenuDialog(){
	  LayoutInflater inflater = LayoutInflater.from(this);
      View v = inflater.inflate(R.layout.dialog_custom, null);    
      AlertDialog.Builder b = new AlertDialog.Builder(this);
      b.setOnDismissListener(new DialogInterface.OnDismissListener() {
          public void onDismiss(DialogInterface dialog) {
        	  menu_list.clear();
        	  sub_dismis=0;
	          getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);          
          }
      });
      b.setView(v);
      menuDialog = b.create();
      if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
     	 menuDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
      }else{
      	menuDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
      }
      menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      menuDialog.show();
      WindowManager.LayoutParams lp = menuDialog.getWindow().getAttributes();
      //ディスプレイ
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      
      if(display.getHeight()>display.getWidth()){
      	 lp.width = (int)(display.getWidth() * 0.9);  
      }
      else{
     	 lp.width = (int)(display.getWidth() * 0.5);
     }
     lp.x = 0;
     lp.y = 0;
     lp.gravity=Gravity.TOP | Gravity.LEFT;
     Button btn = (Button)menuDialog.getWindow().findViewById(R.id.close_button);
     btn.setOnClickListener(new View.OnClickListener() {
	     public void onClick(View v) {
	
	     	menu_list.clear();
	     	menuDialog.dismiss();
	     }
     });
     menuDialog.getWindow().setAttributes(lp);
     menuListData2();
     ListView lv = (ListView) menuDialog.getWindow().findViewById(R.id.listView1);

     SimpleAdapter simpleAdapter = new SimpleAdapter(
         this,
         menu_list,
         R.layout.item_main,
         new String[] { "item_text", "item_img" },
         new int[] {R.id.title, R.id.albumart});
     lv.setAdapter(simpleAdapter);
     

     lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
     public void onItemClick(AdapterView<?> parent,View view,int pos,long id){
    	 SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(effect_frame_gif.this);
    	 SharedPreferences.Editor editor = sharedPreferences.edit();
    	 if(pos==0){
    		 grabDialog();
    		 menuDialog.dismiss();
    		 }
      menuDialog.dismiss();

   }
     });
 }

 private void menuListData2(){
     this.menu_add_data2("キャプチャー枚数");
 }

 private void menu_add_data2(String item_text)
 {
     Map<String, Object> data = new HashMap<String, Object>();
     data.put("item_text", item_text);
     data.put("img", R.drawable.ic_launcher);
     menu_list.add(data);
 }

  @SuppressWarnings("deprecation")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context_app = getApplicationContext();
	SharedPreferences CameraFacePreferences = PreferenceManager.getDefaultSharedPreferences(this);
	// Restores the last chosen shader before the layout and renderer are created, so the preview
	// starts with it.
	app_params.shader_no=CameraFacePreferences.getInt("shader_no", 0);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // requestWindowFeature has to run before setContentView, which is called only after the
    // metadata check below.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    final Intent intent = getIntent();
    // SrcFile is the path of the video to cut.
    SrcPath        = intent.getStringExtra("SrcFile");
    
    MediaMetadataRetriever  Vretriever = new MediaMetadataRetriever();
  	int V_width, V_height;
  	// If the width or height metadata is missing, parseInt(null) throws, so a file without a video
  	// track shows a toast and finishes here. The return matters: finish() does not stop onCreate,
  	// and without the return the code below would run with no layout set.
  	try{
  	Vretriever.setDataSource(SrcPath);
  	V_width=Integer.parseInt(Vretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
  	V_height=Integer.parseInt(Vretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
  	}catch(Exception e){
  		// No video (no current video, or one that can't be read).
  		Toast.makeText(effect_frame_gif.this, "ファイルが選択されてません", Toast.LENGTH_LONG).show();
  		finish();
  		return;
  	}
  	int rotation=0;
    // Clips wider than they are tall use effect_gif; tall and square clips use effect_gif90.
    if(V_width>V_height){
    	setContentView(R.layout.effect_gif);
    }else{
    	setContentView(R.layout.effect_gif90);
    }
    WindowManager windowManager = getWindowManager();
    Display display = windowManager.getDefaultDisplay();

    final DisplayMetrics displayMetrics = new DisplayMetrics();

    display.getMetrics(displayMetrics);

    Display d = getWindowManager().getDefaultDisplay();

        d.getMetrics(displayMetrics);
        
        // getMetrics から 高さと幅を取り出す
        clientHeight = displayMetrics.heightPixels;
        clientWidth = displayMetrics.widthPixels;
        // Display_rasio takes the scaled density, which is the screen density multiplied by the
        // user's font scale.
        Display_rasio = context_app.getResources().getDisplayMetrics().scaledDensity;
		
		View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);  
		
		final SharedPreferences gifPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor gif_editor = gifPreferences.edit();
		// GifBurstShot is reset to 1 each time this screen opens.
		gif_editor.putInt("GifBurstShot", 1);
		gif_editor.commit();
		jogView = (RotaryKnobViewFX) findViewById(R.id.jogView);
		jogView.set_angle(0.0f);
		jog_position=(TextView)findViewById(R.id.textView1);
		jog_position.setTextColor(Color.WHITE);
	    TimeSeekBar  = (ProgressBar) findViewById(R.id.seekBar1);
	    // getStringExtra returns null when the caller sent no FromApp. The Back handler copes with
	    // a null through its catch.
	    try{
	    	FromApp       = intent.getStringExtra("FromApp");
	    }catch(Exception en){
	    	
	    }
	    ImageView thumb1=(ImageView) findViewById(R.id.Thumb1);
	    ImageView thumb2=(ImageView) findViewById(R.id.Thumb2);
	    ImageView thumb3=(ImageView) findViewById(R.id.Thumb3);
	    ImageView thumb4=(ImageView) findViewById(R.id.Thumb4);
	    ImageView thumb5=(ImageView) findViewById(R.id.Thumb5);
	    ImageView thumb6=(ImageView) findViewById(R.id.Thumb6);
	    ImageView thumb7=(ImageView) findViewById(R.id.Thumb7);
	    ImageView thumb8=(ImageView) findViewById(R.id.Thumb8);
        rangeSelectBar  = (RangeBar)findViewById(R.id.rangeSelectBar1);
        // Sets the range bar's look: thin ticks and bar with a thicker connecting line. The ticks
        // are set below to one per second of the clip.
        rangeSelectBar.setTickHeight(5);
        rangeSelectBar.setBarWeight(2);
        rangeSelectBar.setConnectingLineWeight(4);
        rangeSelectBar.setThumbRadius(-1);
        
        
        // Each bottom text button opens one dialog: Option opens the settings hub, then come the
        // effect picker, crop, base width and playback speed.
        Option=(TextView)findViewById(R.id.TextView02);
        Option.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					gifMenuDialog();
			}
		});
        
        TextView effect=(TextView)findViewById(R.id.TextView022);
        effect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EffectViewDialog(R.style.DialogTheme);
			}
		});

        TextView cropGif=(TextView)findViewById(R.id.TextView011);
        cropGif.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				grabDialog();
			}
		});

        TextView GifSize=(TextView)findViewById(R.id.TextView03);
        GifSize.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GifWidthDialog();
			}
		});
        
        TextView speed=(TextView)findViewById(R.id.TextView04);
        speed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gifSpeedDialog();
			}
		});

		if( SrcPath!= null ){
			try{
				MediaMetadataRetriever  retriever = new MediaMetadataRetriever();
				retriever.setDataSource(SrcPath);

				// The metadata duration is in ms. The duration field and the progress-bar maximum
				// are whole seconds, so 30,500 ms gives 30.
				long dur=Long.parseLong( retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) );
				duration=dur/1000;
				TimeSeekBar.setMax((int)(dur/1000));
		        File SrF = new File(SrcPath);
		        // Span splits the clip into seven gaps for eight thumbnails at 0, Span, …, 7×Span
		        // seconds. Example: a 30 s clip gives Span 4, so frames are taken at 0, 4, …, 28
		        // s. Integer division makes Span 0 for clips under 7 s, so all eight thumbnails
		        // show the first frame.
		        int Span = (int)(dur/1000)/7;
		        thumb1.setImageBitmap(effect_frame_gif.this.getCustomThumbnail(SrF,0));
		        thumb2.setImageBitmap(effect_frame_gif.this.getCustomThumbnail(SrF,Span*1));
		        thumb3.setImageBitmap(effect_frame_gif.this.getCustomThumbnail(SrF,Span*2));
		        thumb4.setImageBitmap(effect_frame_gif.this.getCustomThumbnail(SrF,Span*3));
		        thumb5.setImageBitmap(effect_frame_gif.this.getCustomThumbnail(SrF,Span*4));
		        thumb6.setImageBitmap(effect_frame_gif.this.getCustomThumbnail(SrF,Span*5));
		        thumb7.setImageBitmap(effect_frame_gif.this.getCustomThumbnail(SrF,Span*6));
		        thumb8.setImageBitmap(effect_frame_gif.this.getCustomThumbnail(SrF,Span*7));
		         
				int src1_width=Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
				int src1_height=Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
				retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
				String Rotation=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
				if(Rotation!=null){
					Integer.valueOf(rotation).intValue();
				}

				// The second pair of calls overrides the first, so the selection starts at 0
				// through duration-2 seconds. Example: 0 to 28 for a 30 s clip. Each pair has its
				// own try, so a clip under 20 s, which the first pair refuses, gets the second.
				try {
					rangeSelectBar.setTickCount((int)(dur/1000));
					rangeSelectBar.setThumbIndices(10,(int)(dur/1000)-10);
					old_rangeSelectBarLeftIndex=10;
					old_rangeSelectBarRightIndex=(int)(dur/1000)-10;
				} catch (Exception e) {}try{
	                rangeSelectBar.setTickCount((int)(dur/1000));
	                rangeSelectBar.setThumbIndices(0,(int)(dur/1000)-2);
					old_rangeSelectBarLeftIndex=0;
	                old_rangeSelectBarRightIndex=(int)(dur/1000)-2;
				} catch (Exception e) {
				}

				// srcWidth and srcHeight are passed on to effect_frame_gif_progress. PlayerThread
				// overwrites them from the track format when it runs.
				srcWidth = src1_width;
				srcHeight = src1_height;
		        
		        float rasio=(float)srcWidth/srcHeight;
		        final float view_X  = (float)clientWidth/rasio;
		        final float view_Y=(float)srcHeight*view_X;
		        Log.d("-----------------",String.valueOf(clientWidth)+"  "+String.valueOf(clientHeight));
		        float video_rasio = src1_height/src1_width;
		        float video_w = clientWidth;
		        final float video_h = video_w * video_rasio;
	            video_view = (AlphaMovieView) this.findViewById(R.id.videoView1);

		        // 動画ファイルを開いて再生する
				try{
					// If the preview cannot be opened or started, the failure is ignored and the
					// screen stays open without a picture.
					video_view.setVideoFromUri(effect_frame_gif.this, Uri.parse(SrcPath));
					video_view.start();
				}catch (Exception e) {
					
				}
			}catch (Exception e) {
				// Any failure in reading the clip above, such as missing duration metadata, closes
				// the screen.
				Toast.makeText(effect_frame_gif.this, "ファイルが選択されてません", Toast.LENGTH_LONG).show();
				finish();
			}
		}
		
	    // Jog knob: a turn under 20 units either way moves the position by ten times the turn in
	    // ms, so a turn of 3 adds 30 ms; larger jumps are ignored. The new position is shown as
	    // hh:mm:ss and the preview seeks to it.
	    jogView.setKnobListener( new RotaryKnobViewFX.RotaryKnobListener() {
	    	
			@Override
			public void onKnobChanged(float deltaTheta, float arg1) {
				if(deltaTheta<20&&deltaTheta>-20){
					rotate+=deltaTheta*10;
					position=(int)rotate;
					String.valueOf(position);
					String hs = "",ms="",ss="";
					try{
						// Example: 3,725,000 ms gives h 1, m 2 and s 5, shown as "01:02:05". A
						// zero part becomes "00", parts 1 to 9 get a leading 0, and larger parts
						// are printed as they are.
						long h = position / 1000 / 3600;
						long m = (position / 1000 - 3600 * h) / 60;
						long s = position / 1000 - (3600 * h + m * 60);
						if(h<10&&h>0){
							hs="0"+String.valueOf(h);
						}
						else if(h==0){
							hs="00";
						}
						else{
							hs=String.valueOf(h);
						}
						if(m<10&&m>0){
							ms="0"+String.valueOf(m);
						}
						else if(m==0){
							ms="00";
						}
						else{
							ms=String.valueOf(m);
						}

						if(s<10&&s>0){
							ss="0"+String.valueOf(s);
						}
						else if(s==0){
							ss="00";
						}
						else{
							ss=String.valueOf(s);
						}
					}catch(Exception e){
						
					}
					String position1 =hs+":"+ms+":"+ss;
					jog_position.setText(position1);
					video_view.seekTo(position);
				}
			}

			@Override
			public void onKnobStart() {
				// Seeding rotate with the live position makes each drag start from where playback
				// is, not from where the last drag ended.
				rotate=video_view.getCurrentPosition();
				Log.d("--------------------","start");
			}

			@Override
			public void onKnobStop() {
		        
			}
	    	
	    });
        
	    // Only one branch runs per callback: a changed left thumb wins, then a changed right
	    // thumb, then the mid marker. Moving a thumb pauses the preview and seeks to that second.
	    // The right thumb seeks 10 ms earlier, so index 12 gives 11,990 ms and the frame shown
	    // stays inside the range.
	    rangeSelectBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener(){

          @Override
          public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,
              int rightThumbIndex,float MidIndex) {
              if(old_rangeSelectBarLeftIndex!=leftThumbIndex){
                  if(playing==1){
                      playing = 0;
                      video_view.pause();
                      Play.setVisibility(View.VISIBLE);
                      Pause.setVisibility(View.INVISIBLE);
                      }
                  video_view.seekTo(leftThumbIndex*1000);
                  old_rangeSelectBarLeftIndex=leftThumbIndex;
              }
              else if(old_rangeSelectBarRightIndex!=rightThumbIndex){
                  if(playing==1){
                      playing = 0;
                      video_view.pause();
                      Play.setVisibility(View.VISIBLE);
                      Pause.setVisibility(View.INVISIBLE);
                      }
                  video_view.seekTo(rightThumbIndex*1000-10);
                  old_rangeSelectBarRightIndex=rightThumbIndex;
                  Log.d("----------index---------------",String.valueOf(rightThumbIndex)+"  "+String.valueOf(MidIndex));
              }
              else if(MidIndex>leftThumbIndex*1000&&MidIndex<rightThumbIndex*1000){
                  // MidIndex is compared in ms with the thumb indices times 1000. The preview
                  // seeks to it only when it lies strictly inside the range.
                  video_view.seekTo((int)MidIndex);
              }
          }

		});
        
        set_a=(ImageView) findViewById(R.id.imageView1);
        set_a.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dividing ms by 1000 truncates, so 12,800 ms sets the left edge to second 12.
				rangeSelectBar.setRangeLeft(video_view.getCurrentPosition()/1000);
				rangeSelectBar.invalidate();
			}
		});
        set_b=(ImageView) findViewById(R.id.ImageView01);
        set_b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The right edge is truncated the same way, to the current whole second.
				rangeSelectBar.setRangeRight(video_view.getCurrentPosition()/1000);
				rangeSelectBar.invalidate();
			}
		});
		
	    Play  = (ImageButton) findViewById(R.id.Playbtn);
	    Pause = (ImageButton) findViewById(R.id.pause);

	    // Play starts hidden because onCreate has already started the preview, so only Pause
	    // shows.
	    Play.setVisibility(View.INVISIBLE);
	    Play.setOnClickListener(new View.OnClickListener() {
	    	 public void onClick(View v)
	        {
	            playing = 1;
	            Play.setVisibility(View.INVISIBLE);
	            Pause.setVisibility(View.VISIBLE);
	            // The timer sets end_of_stop after playback passed the right thumb. Play then
	            // restarts from the left thumb instead of from the spot where playback stopped.
	            if(end_of_stop==1){
	                video_view.seekTo(old_rangeSelectBarLeftIndex*1000);
	                end_of_stop=0;
	                video_view.start();
	            }
	            else{
	                video_view.start();
	            }
	        }
		});
	    

        Pause.setOnClickListener(new View.OnClickListener() {
       	    public void onClick(View v)
            {
            playing = 0;
            video_view.pause();
            Play.setVisibility(View.VISIBLE);
            Pause.setVisibility(View.INVISIBLE);
            }
        });
	    
	    mHandler = new Handler();
	    mTimer = new Timer();
	    // The TimerTask runs on the Timer's own thread, so it posts to mHandler, created on the
	    // main thread, before touching views. Every 100 ms, after a first 100 ms delay, it pauses
	    // once the playing second is past the right index, sets the progress bar in seconds unless
	    // seek_on is set, and rewrites the time label. Example: with right index 12, 12,900 ms
	    // gives second 12, which is not past 12, so playback pauses on the first tick at or after
	    // 13,000 ms.
	    mTimer.schedule(new TimerTask(){
		      public void run() {
		    		mHandler.post(new Runnable(){
		              public void run() {
		            	  // UI を操作可能
		            		try{
		            			int pos=video_view.getCurrentPosition();
		            			int end_pos=rangeSelectBar.getRightIndex();
								if(end_pos<(pos/1000)){
								video_view.pause();
								playing = 0;
								Play.setVisibility(View.VISIBLE);
								Pause.setVisibility(View.INVISIBLE);
								end_of_stop=1;
												}
								if(seek_on==0){
		                    	TimeSeekBar.setProgress(pos/1000);
		                    	TimeSeekBar.invalidate();
								}
		
		                    	
				                String hs = "",ms="",ss="";
				                long h = pos / 1000 / 3600;
				                long m = (pos / 1000 - 3600 * h) / 60;
				                long s = pos / 1000 - (3600 * h + m * 60);
				                if(h<10&&h>0){
				                  hs="0"+String.valueOf(h);
				                  }
				                else if(h==0){
				                  hs="00";
				                  }
				                else{
				                  hs=String.valueOf(h);
				                  }
				                if(m<10&&m>0){
				                  ms="0"+String.valueOf(m);
				                  }
				                else if(m==0){
				                  ms="00";
				                  }
				                else{
				                  ms=String.valueOf(m);
				                  }
				                    
				                if(s<10&&s>0){
				                  ss="0"+String.valueOf(s);
				                  }
				                else if(s==0){
				                  ss="00";
				                  }
				                else{
				                  ss=String.valueOf(s);
				                  }
				                String position1 =hs+":"+ms+":"+ss;
		    					jog_position.setText(position1);
		                    	
		
		            		}catch(Exception e) {
		            			
		            		}

		              }
		            });
		          };
		    },100,100);

		// Finish button: a span of one second or less is refused, and more than ten seconds asks
		// for confirmation through showGrabDialog. Otherwise it starts effect_frame_gif_progress
		// with the path, both thumb indices in seconds and the source size, then finishes this
		// screen. Example: thumbs at 3 and 15 differ by 12, so the confirmation shows.
		done = (TextView) findViewById(R.id.TextView01);
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				if((rangeSelectBar.getRightIndex()-rangeSelectBar.getLeftIndex())<=1){
					showDialog("開始時間と終了時間が近すぎます");
				}
				else if((rangeSelectBar.getRightIndex()-rangeSelectBar.getLeftIndex())>10){
					showGrabDialog("動画再生時間が長い場合は変換に時間がかかります");
				}
				else{
			        Intent intent_in = new Intent(effect_frame_gif.this, effect_frame_gif_progress.class);
			        intent_in.putExtra("SrcFile",SrcPath);
			        intent_in.putExtra("StartPosition",rangeSelectBar.getLeftIndex());
			        intent_in.putExtra("EndPosition",rangeSelectBar.getRightIndex());
			        intent_in.putExtra("SrcWidth",srcWidth);
			        intent_in.putExtra("SrcHeight",srcHeight);
			  		try{
			  			effect_frame_gif.this.startActivity(intent_in);
			              finish(); 
			  		}catch(Exception e){
			  			// Shown when the activity cannot be started; the message asks the user to
			  			// set the range on the slide bar again.
			  			showDialog("処理する区間をスライドバーで正しく設定して下さい");
			  		}
				}
			}
		});
	}

  @Override
  @SuppressLint("InlinedApi")
  protected void onResume() {
	  super.onResume();
  }

	/**
	 * Decodes the first video track of SrcPath onto the given Surface with MediaCodec and paces
	 * each frame against the clock kept in startMs and the static lastOffset and speed. seekTo and
	 * play restart that clock. pause only clears flags.
	 */
	private class PlayerThread extends Thread {
		private Surface surface;

		public MediaExtractor extractor;
		private MediaCodec decoder,Audiodecoder;
		private MediaCodec.BufferInfo info;
		/**
		 * Holds the duration in ms of the last track examined in MediaCodecPlay.
		 */
		private long duration;

		Handler handler = new Handler();
		Handler handler1 = new Handler();
		boolean isPlaying = false;
		int isplaying = 0;

		/**
		 * The thread takes the surface over: MediaCodecPlay releases it when decoding ends or
		 * fails.
		 */
		public PlayerThread(Surface surface) {
			this.surface = surface;
		}

		@Override
		public void run() {
			// Any exception that escapes MediaCodecPlay ends the thread without a report.
			try {
				MediaCodecPlay();  
			}catch(Exception e){
				
			}
		}
		/**
		 * notify() needs this object's monitor, which synchronized supplies. It wakes one thread
		 * waiting on this object.
		 */
		public synchronized void myResume(){
			notify();
		}

		private void MediaCodecPlay() {
			// Extractor
			MediaExtractor extractor = null;
			// Decoder
			MediaCodec decoder = null;
			// Any exception jumps to the empty catch below, and finally releases whatever was
			// opened.
			try {
				// MediaExtractorの作成
				extractor = new MediaExtractor();
				File f = new File(SrcPath);
				FileDescriptor fd = null;
				try {
					fd = new FileInputStream(f).getFD();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Hands the whole file, from offset 0 to its length, to the extractor. If the
				// descriptor could not be opened, fd is null and setDataSource throws into the
				// outer catch.
				extractor.setDataSource(fd, 0, f.length()); // プレイするビデオファイル
				format = null;
				// Stops at the first video track, selects it and configures a decoder that renders
				// into surface. If no track is video, decoder stays null, decoder.start() throws,
				// and finally releases the extractor. duration is read from every track visited.
				for (int i = 0; (i < extractor.getTrackCount()); i++) {
					// Extractorから数珠繋ぎのトラックを取得
					format = extractor.getTrackFormat(i);
					String mime = format.getString(MediaFormat.KEY_MIME); // MIME取得
					
					duration = format.getLong(MediaFormat.KEY_DURATION)/1000;
					// 映像ファイルを示すMIMEで始まる場合
					if (mime.startsWith("video/")) {
						// 該当のトラックを選択
						extractor.selectTrack(i);
						video_track=i;
						// デコーダーを作成
						decoder = MediaCodec.createDecoderByType(mime);
						// デコーダーのフォーマットを設定
						decoder.configure(format, surface, null, 0);
						break;
					}
				}

				// Here format is the video track's format, because the loop broke on it.
				srcWidth = format.getInteger(MediaFormat.KEY_WIDTH);
				srcHeight = format.getInteger(MediaFormat.KEY_HEIGHT);

				// デコーダーを開始
				decoder.start();
				// コーデックからの入出力バッファを表すByteBufferの配列
				ByteBuffer[] inputBuffers = decoder.getInputBuffers();
				ByteBuffer[] outputBuffers = decoder.getOutputBuffers();
				// デコードされたデータに関するメタデータ
				info = new MediaCodec.BufferInfo();
				// Sets the clock baseline from the monotonic nanoTime: startMs in ms and startTime
				// in µs.
				startMs = System.nanoTime()/1000000;
				startTime = System.nanoTime()/1000;

				boolean isEOS = false;
				// Each pass feeds at most one input buffer and drains at most one output buffer.
				// The loop runs until the thread is interrupted or an output buffer carries
				// end-of-stream.
				while (!Thread.interrupted()) {
					// The input dequeue below waits up to 1000 µs. A negative index means no input
					// buffer is free, and that pass only drains.
					if (!isEOS) {
						// デコード処理をするためのバッファのインデックスを取得する。
						int inIndex = decoder.dequeueInputBuffer(1000);
						realTimeUs = getRealTimeUsForMediaTime(info.presentationTimeUs);
          			    videoTimeUs = info.presentationTimeUs;
						long now = System.currentTimeMillis() * 1000;
                        long time = now - realTimeUs;
						if (inIndex >= 0) {
							ByteBuffer buffer = inputBuffers[inIndex];
					    	//バッファのサイズ分データを読み取る。
					        int sampleSize = extractor.readSampleData(buffer, 0);
					        offset=offset+sampleSize;
					        float sampling_rate=2;
					        float rate=extractor.getSampleTime()*sampling_rate;
							if (sampleSize < 0) {
					            // 0以下の場合は読み取るデータがない。ストリームの終了を示す。
					            sampleSize = 0;

					        	// Queuing an empty buffer with the end-of-stream flag lets the
					        	// decoder drain, and the loop ends when the same flag comes back
					        	// on an output buffer.
					        	decoder.queueInputBuffer(inIndex, 0, sampleSize, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

					        } else {
								float rate1=extractor.getSampleTime()*(1+(1-speed));
					        	// In both branches the sample is queued with its own presentation
					        	// time, VideoNowPosition records it, and the extractor moves to
					        	// the next sample.
					        	if(play_start==1){
						            	decoder.queueInputBuffer(inIndex,0, 
						                        sampleSize,extractor.getSampleTime(),0);
					            	VideoNowPosition=extractor.getSampleTime();
					            	extractor.advance();	
					            }
					        	else{
					        		decoder.queueInputBuffer(inIndex,0, 
							                    sampleSize,extractor.getSampleTime(),0);
							        	
					        		VideoNowPosition=extractor.getSampleTime();
					        		extractor.advance();	
							    }
					           
					        } 
						}
					}
						
					// 出力バッファを取得する。
					int outIndex = decoder.dequeueOutputBuffer(info,5000);
					// dequeueOutputBuffer above waits up to 5000 µs, and negative results are the
					// INFO codes handled below. A presentation time earlier than the last one
					// means playback jumped back, so the clock baseline restarts and the earlier
					// time is kept in lastCorrectPresentationTimeUs.
					if(info.presentationTimeUs < lastPresentationTimeUs) {
						startMs = System.nanoTime()/1000000;
						lastCorrectPresentationTimeUs = lastPresentationTimeUs;
					}
					long new_period = info.presentationTimeUs;
					float rate=(1+(1-speed));
					float slow_wait=((float)(new_period-old_period)*1000*rate);
					
					long slow_wait1=(long)slow_wait;

					// 出力バッファの処理結果に応じた処理をおこなう。
					switch (outIndex) {
					case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
						// 古い出力バッファは使えないので取り直す。
						outputBuffers = decoder.getOutputBuffers();
						break;
					case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
						break;
					case MediaCodec.INFO_TRY_AGAIN_LATER:
		                //	出力バッファの取得待ち
						audio_seeked=1;
						// No output is ready yet, so the last shown time is kept as
						// stop_positionUs and audio_seeked is set to 1.
						stop_positionUs=lastPresentationTimeUs;
						break;
					default:
						ByteBuffer buffer = outputBuffers[outIndex];
						lastPresentationTimeUs = info.presentationTimeUs;
						float wait = (float)(System.nanoTime() / 1000000 - startMs - play_pos);
						float pos=(float)lastOffset/1000;

						if(seeked==true&& Math.abs((info.presentationTimeUs*(1.0f/speed))/1000 - lastOffset)<10){
							long offset=Math.abs(((info.presentationTimeUs/1000))-lastOffset);
							float wait1=(float)offset/1000+0.4f;
							wait1=wait1-(float)offset/1000;
							long wait2=(long)wait1*1000;
							float endline=(float)(info.presentationTimeUs/1000)-lastOffset;
							start_pos=(int)endline+(int)wait;
							start_pos=(int) (info.presentationTimeUs/1000);
						}
              
		                long now1 = System.nanoTime() / 1000000 - startMs - play_pos;
						long now2= System.nanoTime() / 1000000 - startMs;

						// もし予定より早く表示されている場合は、待つ。
						while(seeked==false){
							// Pacing: a frame is due at its media time in ms, divided by speed,
							// minus lastOffset, counted from startMs. The loop sleeps 5 ms at a
							// time until then. Example: at speed 0.5, a frame at 1,000,000 µs with
							// lastOffset 0 is due at 2000 ms, so it waits until 2 s after startMs.
							// An interrupt during sleep ends the wait at once, and with seeked
							// true there is no wait.
							if((info.presentationTimeUs*(1.0f/speed))/1000-lastOffset> (System.nanoTime()/1000000f-startMs)){
								try {
									sleep(5);
								} catch (InterruptedException e) {
									e.printStackTrace();
									break;
								}
							}
							else{
								break;
							}
						}

						float pos1=((float)offset_count * sampleRate * ((chanel+1)*2))/1000;
						old_period=info.presentationTimeUs;

						// true renders the buffer to the Surface. Every dequeued output index has
						// to be released, or the decoder runs out of output buffers.
						decoder.releaseOutputBuffer(outIndex, true);
						break;
					}
					
					// This check also runs after the INFO codes; in that case info still holds the
					// flags of the last filled buffer.
					if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						break;
					}
				}
                // Nulling decoder after the normal release keeps finally from stopping it a second
                // time.
                decoder.stop();
                decoder.release();
                decoder = null;
	            extractor.release();
			}
			catch (Exception e1) {
			}
			finally {
				// finally runs on both the normal and the failing exit and releases the surface
				// this thread took over.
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
		 * The first call pins mDeltaTimeUs as now minus timeUs, and each call returns now minus
		 * that delta plus timeUs. Example: a first call at 10,000,000 µs with timeUs 0 sets the
		 * delta to 10,000,000. A later call at 10,500,000 with timeUs 500,000 returns 1,000,000.
		 * Because the clock comes from currentTimeMillis times 1000, it steps in whole ms.
		 */
		public long getRealTimeUsForMediaTime(long timeUs) {
			if(mDeltaTimeUs == -1) {
				long now = System.currentTimeMillis()*1000;
				mDeltaTimeUs = now - timeUs;
			}
			return System.currentTimeMillis()*1000 - mDeltaTimeUs + timeUs;
		}
		/**
		 * Returns the last output frame's presentation time in ms, or 0 before any output info
		 * exists. It also stores that time in µs in audio_position.
		 */
		public int getCurrentPosition() {
			if(info != null) {
				audio_position=info.presentationTimeUs;
				return (int)(info.presentationTimeUs/1000);
			}
			return 0;
		}
	    /**
	     * time is in ms. The extractor moves to the nearest sync sample, so the landing point can
	     * differ from the request. sleep is the static Thread.sleep, so it pauses the calling
	     * thread for 10 ms. lastOffset then becomes the sample time in ms divided by speed, and
	     * the clock restarts. Example: a request for 5000 ms landing on 4,800,000 µs at speed 0.5
	     * gives lastOffset 9600.
	     */
	    public void seekTo(int time) {
    	    this.extractor.seekTo(time*1000,MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    	    try {
				sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	    	audio_position=getCurrentPosition();
	    	
	    	lastOffset=(long)(this.extractor.getSampleTime()*(1.0f/speed)/1000);
	    	startMs = System.nanoTime()/1000000;
            diff = lastOffset - (lastPresentationTimeUs/1000);
	    }
    	/**
    	 * Clears the decode offsets and the play flags. The decoding loop itself is not stopped
    	 * here.
    	 */
    	public void pause() {
    		decode_pause=0;
    		decode_offset_starttime=0;
    		decode_offset_endtime=0;
			play_start = 0;
			isPlaying = false;
		
    	}
          /**
           * Requires mAudioTrack and extractor to be set. The audio position in ms is frames
           * divided by sampleRate, times 1000, so 88,200 frames at 44,100 Hz gives 2000 ms. The
           * clock restarts from the extractor's sample time minus start_stop_offset, divided by
           * speed. notify then wakes a thread waiting on this object, using the monitor that
           * synchronized supplies.
           */
          synchronized void play() {
             play_start=1;
             isPlaying = true;
	    	  
	    	  long position=(long) ((float)mAudioTrack.getPlaybackHeadPosition()/sampleRate*1000);
	    	  
	    	  long else_position= (extractor.getSampleTime()/1000)-position;
	    	  
	    	  lastOffset = (long)((  extractor.getSampleTime()/1000 -  start_stop_offset) *(1.0f/speed));
	    	  startMs = System.nanoTime()/1000000-start_stop_offset;
	    	  
              diff = lastOffset - (lastPresentationTimeUs/1000);
    	  
                notify(); //restart thread
        }
        /**
         * Sets the play flags without touching the clock or notifying any waiting thread.
         */
        public void speed_set_restart() {
          play_start=1;
          isPlaying = true;
        }
    	public boolean isPlaying() {
    		return isPlaying;
    	}
    }
	/**
	 * Kills this app's process at once, so no lifecycle callbacks run.
	 */
	private void finish_system(){
		android.os.Process.killProcess(android.os.Process.myPid());
	}
  /**
   * On key-down, Back always finishes the screen: FromApp only chooses between branches that all
   * call finish, and a null FromApp throws into the catch, which finishes too. Key-down events,
   * Back included, still reach super afterwards. Key-up events return true without calling super.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    boolean result = true;

    if (event.getAction() == KeyEvent.ACTION_DOWN)
      {
      switch (event.getKeyCode())
         {
           case KeyEvent.KEYCODE_BACK:
             try{
                if (FromApp.equals("HWFramePoltrateCameraCaptureService")) {
                  finish(); 
                }
                else if (FromApp.equals("HWFramePoltrateCamera2CaptureService")) {
                  finish(); 
                }
                else if (FromApp.equals("HWFrameCameraCaptureService")) {
                  finish(); 
                }
                else{
                  finish(); 
                }
             }catch(Exception e){
                finish(); 
             }
                 break;
               default: 
                 break;
               }
         }
        else if (event.getAction() == KeyEvent.ACTION_UP)
         {
           //ここをtrue(イベントを処理したことを意味する)とすることで、以降イベントは発生しなくする
           return result;
         }
    result = super.dispatchKeyEvent(event);
    return result;
  }
  
  @Override
  protected void onDestroy() {
  	super.onDestroy();
	// The position timer started in onCreate stops with the screen.
	if(mTimer!=null){
		mTimer.cancel();
	}
	// stop() runs only while the preview is playing. Any exception, such as video_view still being
	// null because onCreate returned early, is swallowed.
	try{
  	if (playing ==1) {
  		
		video_view.stop();
  		
  	}
	}catch(Exception e){
		
	}
	// Holds the calling thread for about one second, sleeping 10 ms at a time, before onDestroy
	// returns.
	long start_time=System.currentTimeMillis();
	while((System.currentTimeMillis()-start_time)<1000){
		SystemClock.sleep(10);
	}
  }

  /**
   * Returns the MIME type for a file extension given without the dot, such as "mp4", or null when
   * MimeTypeMap does not know the extension.
   */
  public String mime(String extension) {
  	 return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
  /**
   * Shows the message with a single YES button that only closes the dialog.
   */
  private void showDialog(String message) {
      new AlertDialog.Builder(this)
          .setMessage(message)
          .setNeutralButton("YES", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
                  
              }
              })
          .show();
      }

  /**
   * Confirmation for spans over ten seconds. The positive button starts effect_frame_gif_progress
   * with the same extras as the Finish button, so the two must be changed together. The negative
   * button only closes the dialog.
   */
  private void showGrabDialog(String message) {
	      new AlertDialog.Builder(this)
	          .setMessage(message)
	          .setNeutralButton("切取る", new DialogInterface.OnClickListener() {

	              public void onClick(DialogInterface dialog, int whichButton) {
	      			Intent intent_in = new Intent(effect_frame_gif.this, effect_frame_gif_progress.class);
	      			intent_in.putExtra("SrcFile",SrcPath);
	      			intent_in.putExtra("StartPosition",rangeSelectBar.getLeftIndex());
	      			intent_in.putExtra("EndPosition",rangeSelectBar.getRightIndex());
              intent_in.putExtra("SrcWidth",srcWidth);
            	intent_in.putExtra("SrcHeight",srcHeight);
	          		try{
	          			effect_frame_gif.this.startActivity(intent_in);
	                    finish(); 
	          		}catch(Exception e){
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
	     * Returns the index of the first track whose MIME type starts with "video/", or -1 when
	     * the file has none.
	     */
	    private int selectTrack(MediaExtractor extractor) {
	    	    // Select the first video track we find, ignore the rest.
	    	    int numTracks = extractor.getTrackCount();
	    	    for (int i = 0; i < numTracks; i++) {
	    	        MediaFormat format = extractor.getTrackFormat(i);
	    	        String mime = format.getString(MediaFormat.KEY_MIME);
	    	        if (mime.startsWith("video/")) {
	    	            return i;
	    	        }
	    	    }

	    	    return -1;
	    	}
	    /**
	     * time is in seconds, while getFrameAtTime takes µs, hence the factor of 1,000,000: 4 s
	     * becomes 4,000,000 µs. The frame is then scaled and centre-cropped to 120 px high and one
	     * eighth of the screen width less 20 px wide, so a width of 1080 gives (1080−20)/8 = 132
	     * px.
	     */
	    public Bitmap getCustomThumbnail( File path,long time ) {
	          Bitmap Thumbnail = null;
	           MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		        retriever.setDataSource(path.getPath());
		        Thumbnail = retriever.getFrameAtTime( time * 1000 * 1000 );
	          int Spanw=(clientWidth-20)/8;

	          Thumbnail = ThumbnailUtils.extractThumbnail(Thumbnail, Spanw,120);
	          return Thumbnail;
	    }
	
}
