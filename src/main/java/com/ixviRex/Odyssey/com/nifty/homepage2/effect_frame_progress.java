/*
 * Grabs still frames from a stretch of a video file and saves them as JPEG pictures, then offers
 * to make a GIF from them or to view one. onCreate reads the source path and the start and end
 * seconds from the launching intent, sets up the circular progress bar and starts GrabTask, whose
 * background work runs extractMpegHrame. That method reads the video track's size and frame rate,
 * then calls getFrameAtTimeByFrameGrabber2, which saves a frame every burst microseconds into a
 * timestamped folder and records each path in the static images list. The loop posts to
 * progress_handler2, which redraws the bar on the main thread from the shared progress_percent
 * field. When the task ends, onPostExecute shows the dialog that hands images to the GIF screen or
 * opens shear_picture1 in a viewer.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.AldaBex.Odyssey.com.nifty.homepage2.media.FrameGrabber;
import com.AldaBex.Odyssey.com.nifty.homepage2.utils.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class effect_frame_progress extends Activity {
	int clientWidth;
	int clientHeight;
	
	String SrcPath;
	int start_pos;
	int end_pos;
	int SrcWidth;
	int SrcHeight;
	
	Context context_app;
	/**
	 * Gap between grabbed frames in microseconds; 200000 gives five pictures per second of video.
	 */
	int burst = 200000;
	
	boolean ready = false;

	float fps = 15;

	private String mFfmpegInstallPath;
	
	/**
	 * Paths of the pictures saved by the last grab, in time order; cleared when each grab starts
	 * and copied for the GIF screen.
	 */
	public static ArrayList<String> images = new ArrayList<String>();
	/**
	 * Output picture size after the pict_rate scale; the grab loop sets both, and they are static,
	 * so they keep the last grab's size.
	 */
	public static int GifSizw_W = 640;
	public static int GifSizw_H = 480;

	String VoicePath;
	String dateStr = "";
	int saveWidth = 1280;
	int saveHeight = 780;
	
	float progress_percent = 0;
	String progress_Str = "";
	long progress_time = 0;
	
	
	private HoloCircularProgressBar mHoloCircularProgressBar;
	TextView progressText;
	
	int cut_time;
	String OutputFilePath = "";
	/**
	 * Held in a static field; the back button's finish does not cancel it, so the grab runs to its
	 * end.
	 */
	private static GrabTask grabTask;
	private static BitmapTask bitmapTask;
	
	long FrameNo = 1;

	
	
	/**
	 * Sets up the full-screen progress screen, reads the grab range from the intent and starts the
	 * background grab.
	 */
	@Override

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		/* CONTEXT SETUP */
		this.context_app = getApplicationContext();
		
		// The window feature request below has to come before setContentView, which Android
		// requires, or it throws.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		//タイトルバー無し、FullでAndroidBar消し
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	  

        /* START PROGRESS BAR VIEW */
		setContentView(R.layout.progress);
        
		WindowManager wm = getWindowManager();
		Display disp = wm.getDefaultDisplay();
		
        DisplayMetrics metrics = new DisplayMetrics();
    	disp.getMetrics(metrics);
    	
    	Display d = getWindowManager().getDefaultDisplay();
        d.getMetrics(metrics);
        // Screen size in pixels; the second getMetrics call fills the same object again.
        clientHeight = metrics.heightPixels;
        clientWidth = metrics.widthPixels;

		
		
	 	/* Getting details from the launching intent */
	    Intent intent = getIntent();
	    
	    /* ソースファイルパス */
		 this.SrcPath = intent.getStringExtra("SrcFile");
		 // Start and end are whole seconds, since the grab loop multiplies them by 1000*1000 to
		 // get microseconds. With both extras missing, both are 0 and the loop runs from 0 to
		 // -1000000, so nothing is saved.
		 this.start_pos = intent.getIntExtra("StartPosition", 0);
		 this.end_pos = intent.getIntExtra("EndPosition", 0);
		 this.SrcWidth = intent.getIntExtra("SrcWidth", 640);
		 this.SrcHeight = intent.getIntExtra("SrcHeight", 480);
		 
		 // Length of the range in seconds; progress_handler divides by it.
		 cut_time = end_pos -  start_pos;
	
		 mHoloCircularProgressBar = (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar);

		 	
			int color = Color.rgb(29, 238, 222);
			mHoloCircularProgressBar.setProgressColor(color);
			
			color = Color.rgb(255, 255, 255);
			mHoloCircularProgressBar.setProgressBackgroundColor(color);
			
			// The bar takes a fraction from 0 to 1, not a percentage.
			mHoloCircularProgressBar.setProgress(0f);
			mHoloCircularProgressBar.setMarkerEnabled(false);
            mHoloCircularProgressBar.setThumbEnabled(false);
            
			mHoloCircularProgressBar.setMarkerProgress(0f);
		 
			mHoloCircularProgressBar.invalidate();
		
		
		progressText = (TextView) findViewById(R.id.textView1);
			progressText.setTextColor(Color.WHITE);
		
		 /* Start Frame Extract process */
		 
		//PHOTO folder
		 if (Environment.getExternalStorageState().equals(
			       Environment.MEDIA_MOUNTED)) {

			     // The folders are created only when external storage is mounted.
			     File fout = new File(Environment.getExternalStorageDirectory() + "/DCIM/Fake");
			     if (!fout.exists()) {
			      fout.mkdirs();
			     }
			     
			     File fout1 = new File(Environment.getExternalStorageDirectory() + "/DCIM/Fake/FrameGrab");
			     if (!fout1.exists()) {
			      fout1.mkdirs();
			     }
			    }
			    
			    Date date = new Date();
			    
			    // Date's year counts from 1900 and its month from 0, hence the +1900 and +1; the
			    // name has the yyyyMMdd-HHmmss form.
			    this.OutputFilePath = Environment.getExternalStorageDirectory() + "/DCIM/Fake/" + String.format("%4d%02d%02d-%02d%02d%02d_",date.getYear() + 1900, date.getMonth() + 1, date.getDate(), date.getHours(), date.getMinutes(),date.getSeconds())
			    + ".mp4";
		
		app_params.shader_no = 0;
		
		// GrabTask runs extractMpegHrame off the main thread, and its onPostExecute returns to the
		// main thread for the dialog.
		grabTask = new effect_frame_progress.GrabTask();
		grabTask.execute ();
		
		ImageButton back = (ImageButton)findViewById(R.id.imageButton1);
		// When the task finishes after this, onPostExecute sees isFinishing() and shows no dialog.
		back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
			effect_frame_progress.this.finish();
			}
		});
		
	}  
	
	/**
	 * Offers two ways on from the saved frames; each button starts another screen and then closes
	 * this one.
	 */
	private void showMakeDialog(final String msg)
    {
		new AlertDialog.Builder(this)
		.setMessage(msg)			
		.setNegativeButton("GIF作成",
			new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
				// GifMaker encodes effect_frame_gif_progress.images: hand it the pictures written here.
				effect_frame_gif_progress.images = new ArrayList<String>(images);
				Intent intent = new Intent(effect_frame_progress.this, GifMaker.class);
				
				// NEW_TASK with CLEAR_TOP lets GifMaker start fresh after this screen finishes
				// right below.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				
				startActivity(intent);
				effect_frame_progress.this.finish();
				}
				})	
		.setPositiveButton("写真をみる", new DialogInterface.OnClickListener(){
						 public void onClick(DialogInterface dialog, int which) {
							 
							File file = new File(shear_picture1);
							Intent intent2 = new Intent();
							intent2.setAction(Intent.ACTION_VIEW);
							intent2.setDataAndType(Uri.fromFile(file), "image/*");
							startActivity(intent2);
							
							effect_frame_progress.this.finish();
						 }
					 })
		.show();
    }
	
	String shear_picture1;
	public void extractMpegHrame() {
		Date d = new Date();
		// Each grab gets its own folder under FrameGrab, named by the second it started.
		this.dateStr = Environment.getExternalStorageDirectory() + "/DCIM/Fake/FrameGrab/"+ String.format("%4d%02d%02d-%02d%02d%02d", d.getYear() + 1900, d.getMonth() + 1, d.getDate(),d.getHours(), d.getMinutes(), d.getSeconds());
		
		// This is the tenth frame. At the default burst of 200000 µs, it is taken 1.8 s after
		// start_pos. The dialog that onPostExecute shows opens it (or the last frame when there are fewer).
		this.shear_picture1 = dateStr + "/0000010.jpg";
		

		    if (Environment.getExternalStorageState().equals(
		    	      Environment.MEDIA_MOUNTED)) {
		    	      
		    	      // Both branches create the same folder, whatever the storage state.
		    	      File fout = new File(dateStr);
		    	      if (!fout.exists()) {
		    	       fout.mkdirs();
		    	      }
		    	     } else {
		    	    	 
		    	      File fout = new File(dateStr);
		    	      if (!fout.exists()) {
		    	       fout.mkdirs();
		    	      }
		    	     }


		MediaExtractor extractor = null;
		try {
			File inputFile = new File(SrcPath);
			
			// An unreadable source closes the screen without grabbing.
			if (!inputFile.canRead()){
				 finish();
				 Log.d("-------終了------------", "読めない");
				 return;
			 }
			
			extractor = new MediaExtractor();
			extractor.setDataSource(SrcPath);
			// The first video track is used even when the file also has audio.
			int trackIndex = selectTrack(extractor);
			if (trackIndex < 0) {
				// Handled below like a source the extractor cannot open.
				throw new IOException("No video track found in "+ inputFile);
			}
			extractor.selectTrack(trackIndex);		
			MediaFormat mediaFmt = extractor.getTrackFormat(trackIndex);
			
			// The track's own size replaces the defaults and sets the frame size in
			// getFrameAtTimeByFrameGrabber2. Because of that, this has to run before that call below.
			saveWidth = mediaFmt.getInteger(MediaFormat.KEY_WIDTH);
			saveHeight = mediaFmt.getInteger(MediaFormat.KEY_HEIGHT);

			// Many formats carry no frame rate, so getInteger throws and fps keeps its default of
			// 15.
			try{
				this.fps = mediaFmt.getInteger(MediaFormat.KEY_FRAME_RATE);
				
			}catch (Exception e){
				
			}
		
			Log.d("-------decoder.start------------", "decoder.start");

		} catch (IOException e) {
			e.printStackTrace();
			finish();
			return;
		} finally {
			// finally frees the extractor on every path, including the early returns.
			if (extractor != null) {
				extractor.release();
			}
		}
		
		getFrameAtTimeByFrameGrabber2(SrcPath);
		if (mFrameGrabber != null) {
			mFrameGrabber.release();
		}

	}	
	
	/**
	 * Returns the index of the first track whose MIME type starts with "video/", or -1 when there
	 * is none.
	 */
	private int selectTrack(MediaExtractor extractor) {
		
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

		
	private FrameGrabber mFrameGrabber = null;
	
	/**
	 * Created with the main thread's looper, so handleMessage runs there even though the grab loop
	 * posts from the background; the message data is not read.
	 */
	private Handler progress_handler2 = new Handler() {
		public void handleMessage(Message msg) {
			try{
				mHoloCircularProgressBar.setProgress(progress_percent);
				mHoloCircularProgressBar.setMarkerProgress(progress_percent);		
							
				// progress_percent is a fraction: 0.667 shows as "66.7%".
				progressText.setText(String.format("%2.1f",(progress_percent * 100)) + "%");
				
				mHoloCircularProgressBar.invalidate();
				progressText.invalidate();
				
			}catch(Exception e){
				
			}
		}
	};
	
	private Handler progress_handler = new Handler() {
		public void handleMessage(Message msg) {
			try{
			String kk = progress_Str.substring(43, 55);
			
			String h = progress_Str.substring(40, 42);
			String m = progress_Str.substring(43, 45);
			String s = progress_Str.substring(46, 48);
			
			boolean isnum_h = check(h);
			boolean isnum_m = check(m);
			boolean isnum_s = check(s);
			
			boolean is = true;
			
			if(isnum_m == true && isnum_s == true){
				is = true;
			}else{
				is = false;
			}
			
			if(is == true){
				
				Log.d("-----------", progress_Str);
				
				Log.d("-----------", "h--->" + h);	
				Log.d("-----------", "m--->" + m);	
				Log.d("-----------", "s--->" + s);	
				
				// Turns the hours, minutes and seconds into seconds: 00, 01, 30 gives 90, and with
				// a cut_time of 180 per is 50.0.
				progress_time = Long.parseLong(h)*60*60+Long.parseLong(m)*60+Long.parseLong(s);
				
				Log.d("-----------", String.valueOf(progress_time));
				
				float per = ((float)progress_time/(float)cut_time) * 100;
				
				 Log.d("-----------", String.valueOf(progress_time) +"   "+ String.valueOf(per));
			
				 mHoloCircularProgressBar.setProgress(per/100);
				 mHoloCircularProgressBar.setMarkerProgress(per/100);		
				 
				 progressText.setText(String.format("%2.1f",(per)) + "%");
				 
				 mHoloCircularProgressBar.invalidate();
				 progressText.invalidate();
				
			}
			}catch(Exception e){
			
			}
		}
	};
	
	/**
	 * Saves one JPEG every burst microseconds between the start and end positions, in the scale,
	 * rotation and flip set by the preferences.
	 */
	private void getFrameAtTimeByFrameGrabber2(String filePath) {

		mFrameGrabber = new FrameGrabber();
		mFrameGrabber.setDataSource(filePath);
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// pict_rate is stored as a string percentage; any other value keeps the scale at 1.0.
		String strRATE = sharedPreferences.getString("pict_rate", "100");

		
		float rate = 1.0f;
		if (strRATE.equals("100")) {
			rate = 1.0f;
		} else if (strRATE.equals("50")) {
			rate = 0.5f;
		} else if (strRATE.equals("25")) {
			rate = 0.25f;
		} else if (strRATE.equals("10")) {
			rate = 0.1f;
		}

		
		// A 1280x720 track at pict_rate "50" gives 640x360 pictures.
		float Width = saveWidth * rate;
		float Height = saveHeight * rate;
		this.GifSizw_W = (int)Width;
		this.GifSizw_H = (int)Height;
		
	    SharedPreferences MovieResoPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	    // BurstShot 0 to 3 picks 5, 10, 20 or 25 pictures per second; any other value keeps the
	    // current burst.
	    int Burst = MovieResoPreferences.getInt("BurstShot", 0);
	    
	    if(Burst == 0){
	    	burst = 200000;
	    }else if(Burst == 1){
	    	burst = 100000;
	    }else if(Burst == 2){
	    	burst = 50000;
	    }else if(Burst == 3){
	    	burst = 40000;
	    }
		
	    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	    retriever.setDataSource(filePath);// video Path
	    
	    String METADATA_KEY_VIDEO_WIDTH=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
	    String METADATA_KEY_VIDEO_HEIGHT=retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
	    
	    Integer METADATA_KEY_VIDEO_WIDTH_INT = Integer.parseInt(METADATA_KEY_VIDEO_WIDTH);
	    Integer METADATA_KEY_VIDEO_HEIGHT_INT = Integer.parseInt(METADATA_KEY_VIDEO_HEIGHT);//old height and width
	    int degree=0;
	    String Rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
	    // Rotation is used only when it parses as a number; otherwise the frames are taken at 0
	    // degrees.
	    if (Rotation != null && check(Rotation)) {
	        //rotation in degrees, e.g. 90, 180, 270
	        degree=Integer.valueOf(Rotation);
	       
	    }
	    try {
	        retriever.release();
	    } catch (IOException e) {
	    }
	    // This has to come before init, which prepares the grabber for this size and rotation.
	    mFrameGrabber.setTargetSize((int)Width, (int)Height,degree);// target size and rotation
	
		mFrameGrabber.init();	
		// Numbering restarts at 1 for each grab, so the tenth file is 0000010.jpg, the name set in
		// shear_picture1.
		FrameNo = 1;

		// At 15 fps the interval is about 66667 microseconds.
		fps = (1/fps)*1000*1000; //frame interval in microseconds
		
		SharedPreferences prefs_Rotate180 = PreferenceManager.getDefaultSharedPreferences(this);
		// "1" uses flip, "2" flipHorizontal and "3" flipVertical; any other value saves the frames
		// as grabbed.
		String strFLIP = prefs_Rotate180.getString("Rotate180_key", "0");

		
		float flip_mode = 0;
		
		if (strFLIP.equals("0")) {
			flip_mode = 0f;
		} else if (strFLIP.equals("1")) {
			flip_mode = 1f;
		} else if (strFLIP.equals("2")) {
			flip_mode = 2f;
		} else if (strFLIP.equals("3")) {
			flip_mode = 3f;
		}
		
		images.clear();
		// The last timestamp is one second before end_pos. For start 2 and end 5 at the default
		// burst, t runs from 2000000 to 4000000 in steps of 200000, which gives 11 frames.
		for (long t=start_pos*1000L*1000; t<=(end_pos-1)*1000L*1000; t+=this.burst) {
			
			// A fraction of the whole range: in the example above the last frame reports 2/3, and
			// onPostExecute then sets the bar to 1.
			this.progress_percent = (t - start_pos*1000f*1000f)/((end_pos*1000f*1000f) -( start_pos*1000f*1000f));
		
		    Message msg = new Message();
	        Bundle data = new Bundle() ;
	        data.putString("hoge", "");
	        msg.setData(data) ;
	         
	        progress_handler2.sendMessage(msg) ;
			
			
			// A frame that fails to grab or save is skipped without a path in images, but FrameNo
			// still advances, so its number is left out of the folder.
			try{
				if(flip_mode == 0f){
					BitmapUtil.saveBitmap(
							mFrameGrabber.getFrameAtTime2(t),
							String.format(dateStr + "/%07d.jpg", FrameNo) );		
							images.add(String.format(dateStr + "/%07d.jpg", FrameNo));
							
				}else if(flip_mode == 1f){
					BitmapUtil.saveBitmap(
							BitmapUtil.flip(mFrameGrabber.getFrameAtTime2(t)),
							String.format(dateStr + "/%07d.jpg", FrameNo) );		
							images.add(String.format(dateStr + "/%07d.jpg", FrameNo));
							
				}else if(flip_mode == 2f){
					BitmapUtil.saveBitmap(
							BitmapUtil.flipHorizontal(mFrameGrabber.getFrameAtTime2(t)),
							String.format(dateStr + "/%07d.jpg", FrameNo) );		
							images.add(String.format(dateStr + "/%07d.jpg", FrameNo));
							
				}else if(flip_mode == 3f){
					BitmapUtil.saveBitmap(
							BitmapUtil.flipVertical(mFrameGrabber.getFrameAtTime2(t)),
							String.format(dateStr + "/%07d.jpg", FrameNo) );		
							images.add(String.format(dateStr + "/%07d.jpg", FrameNo));
							
				}
			
			}catch(Exception e){
				
			}			
	
			FrameNo++;
				
		}

		mFrameGrabber.release2();
		// A short range gives fewer than ten frames: the dialog then opens the last one.
		if (!new File(shear_picture1).exists() && !images.isEmpty()) {
			shear_picture1 = images.get(images.size() - 1);
		}
		
	}
	
	/**
	 * True when the string parses as a long: "90" passes, while null or "" make parseLong throw
	 * NumberFormatException and give false.
	 */
	public boolean check(String str) {
		  boolean b = false;
		  try {
		    Long.parseLong(str);
		    b = true;
		  } catch (NumberFormatException ne) {
		  }
		  return b;
		}
	
	private void showDialog(final String msg)
    {
		new AlertDialog.Builder(this)
		.setMessage(msg)			
		.setNeutralButton("YES",								
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				})
		.show();
    }
	

	 /**
	  * Saves the frame at the given time under the current FrameNo name, then recycles the bitmap;
	  * ready is true only while it runs.
	  */
	 class BitmapTask extends AsyncTask<Long, Integer, Boolean> {
		 
	        protected boolean isInProgress = false;
	 
	        @Override
	        protected void onPreExecute() {
	        	 
	        	ready = true;

	        }
	 
	        @Override
	        protected Boolean doInBackground(Long... timeUs) {
	    	     
	        	Bitmap bmp = mFrameGrabber.getFrameAtTime(timeUs[0]);
	        	if (bmp != null){
	        		BitmapUtil.saveBitmap(bmp, String.format(dateStr + "/%07d.jpg", FrameNo) );
	        		bmp.recycle();
	        	}
	       
	            return true;
	        }
	 
	        @Override
	        protected void onProgressUpdate(Integer... progress) {

	        }
	 
	        @Override
	        protected void onPostExecute(Boolean result) {


	        	ready = false;  
	        }
	 }

	 /**
	  * Runs the whole grab in the background and shows the result on the main thread.
	  */
	 class GrabTask extends AsyncTask<Void, Integer, Boolean> {
		 
	        protected boolean isInProgress = false;
	 
	        @Override
	        protected void onPreExecute() {
	        
	        }
	 
	        @Override
	        protected Boolean doInBackground(Void... arg0) {
	        	extractMpegHrame();

	            return true;
	        }
	 
	        @Override
	        protected void onProgressUpdate(Integer... progress) {
	        	

	        }
	 
	        @Override
	        protected void onPostExecute(Boolean result) {
	        		// The loop's last progress stays below 1, so the end is shown here as a full
	        		// circle.
	        		mHoloCircularProgressBar.setProgress(1f);
			        mHoloCircularProgressBar.setMarkerProgress(1f);
			        mHoloCircularProgressBar.invalidate();
				 	progressText.setText("100%");

				 	mHoloCircularProgressBar.invalidate();
					progressText.invalidate();
					
					//写真にする場合
					
					// A source that could not be read has closed the screen: nothing was saved.
					if (!isFinishing()) {
						showMakeDialog("写真を保存しました");
					}
	        }
	 }
}
