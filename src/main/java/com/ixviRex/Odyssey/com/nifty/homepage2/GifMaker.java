/*
 * Builds an animated GIF from the image file paths in effect_frame_gif_progress.images while a
 * circular progress display runs, then opens GifPlayer. onCreate sets up the full-screen progress
 * view and starts a background task. That task picks a timestamped output path and calls
 * cleateImage for each selected frame, which downscales and crops the image and feeds it to a
 * GifEncoder created on the first call. After each frame the task posts a message, and the handler
 * on the main thread recomputes the percentage from the shared now_pos field. When the loop ends,
 * onPostExecute shows 100%, closes the encoder, launches GifPlayer and finishes this activity.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Date;

public class GifMaker extends Activity{
	/**
	 * Held statically; every onCreate replaces it with a new task and starts it.
	 */
	private static ccw90Task encodeTask = null;
	private boolean useDither = true;
	/**
	 * Created and initialized in the first cleateImage call; onPostExecute closes it only if it
	 * was set.
	 */
	GifEncoder gifEncoder;
	/**
	 * Zero until the first frame is processed; it gates the one-time encoder setup in cleateImage.
	 */
	int gif_start = 0;
	static int clientHeight = 480;
	static int clientWidth = 640;
	 String GifName = "";
    private HoloCircularProgressBar mHoloCircularProgressBar;

    /**
     * Written by the background task after each frame and read by the handler on the main thread.
     */
    float now_pos  = 1;
    float per = 1;
    float progress_time = 1; 
    /**
     * Handler 通知用
     */
    private Handler progress_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// Any exception during the update is swallowed, so a failed update leaves the display
        	// at its last value.
        	try
        	{
        		 // The denominator is the image count minus one, but the loop's last index is the
        		 // count minus three, so with 12 images the final message shows 9/11, about 81.8%;
        		 // onPostExecute then sets 100%.
        		 progress_time =  (float)((effect_frame_gif_progress.images.size()) - 1);
             Log.d("-----------",String.valueOf(progress_time));
        	 // now_pos is read when the message is handled, which may be after the task has
        	 // already moved to a later frame.
        	 per = now_pos / progress_time;
                mHoloCircularProgressBar.setProgress(per);
                mHoloCircularProgressBar.setMarkerProgress(per);
                progressText.setText(String.format("%2.1f",per * 100) + "%"); 	
            mHoloCircularProgressBar.invalidate();
            progressText.invalidate();
        	}
        	catch(Exception ex)
        	{
        		
        	}

           

        }
   };

    
    TextView progressText;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     

 	
 	// Window flags and the no-title feature are applied before setContentView, which Android
 	// requires for requestWindowFeature.
 	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
 	 	requestWindowFeature(Window.FEATURE_NO_TITLE);
 	 	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
     setContentView(R.layout.progress);
     progressText = (TextView)findViewById(R.id.textView1);
     progressText.setTextColor(Color.WHITE);
     WindowManager windowManager = getWindowManager();
     Display display = windowManager.getDefaultDisplay();
     DisplayMetrics dm = new DisplayMetrics(); 
     display.getMetrics(dm); 
  
     Display dis =getWindowManager().getDefaultDisplay();

     dis.getMetrics(dm);
     clientHeight = dm.heightPixels;
     clientWidth = dm.widthPixels;


     mHoloCircularProgressBar = (HoloCircularProgressBar) findViewById(R.id.holoCircularProgressBar);
     int color = Color.rgb(29,238,222);
     mHoloCircularProgressBar.setProgressColor(color);
     color = Color.rgb(255,255,255);
     mHoloCircularProgressBar.setProgressBackgroundColor(color);
     mHoloCircularProgressBar.setProgress(0);
     mHoloCircularProgressBar.setMarkerEnabled(false);
     mHoloCircularProgressBar.setThumbEnabled(false);
 mHoloCircularProgressBar.setMarkerProgress(0);
 mHoloCircularProgressBar.invalidate();
	 // Started last, so the views used by the handler and by onPostExecute are already bound.
	 encodeTask= new ccw90Task();
     encodeTask.execute();
     
 }
 
/**
 * Runs on the background thread: it decodes one image, shrinks and crops it according to the
 * preferences, and encodes it as a frame; the first call also sets up the encoder from that
 * frame's size and records the output name.
 */
private void cleateImage(int index,String Gif_name)
{
	
		
		// ビットマップのサイズを計る。		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(effect_frame_gif_progress.images.get(index) , options);
		int outHeight = options.outHeight;
		int outWidth = options.outWidth;
		String outMimeType = options.outMimeType;
		
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GifMaker.this);
		// GifWidth (default 480) is passed as both the required width and height, so sampling aims
		// the shorter side at roughly that size.
		int GifWidth  = sharedPreferences.getInt("GifWidth", 480);
		
		Bitmap newimg_temp;
		newimg_temp = decodeSampledBitmapFromFile(effect_frame_gif_progress.images.get(index),
				GifWidth, GifWidth);
		int newImageWidth = newimg_temp.getWidth();
		int newImageHeight = newimg_temp.getHeight();
		int imageWidth = newImageWidth;
		int imageHeight = newImageHeight;
		
    	SharedPreferences Get_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    	// In GifClop mode 1 the whole decoded frame is kept, because crop called with the bitmap's
    	// own size returns it unchanged; any other value (default 2) keeps the middle half along
    	// the longer side.
    	int Mode  =     Get_sharedPreferences.getInt("GifClop", 2);
    	Bitmap newimg;
		if(newImageWidth > newImageHeight)
		{
			if(Mode == 1)
			{
				newimg = 	crop(newimg_temp, imageWidth, imageHeight, 0.5f, 0.5f);
			}
			else
			{
				// Example 480x360: w=240, h=360, scale 1, srcX=240-120=120, srcY=180 clamped to 0,
				// giving the centre 240x360 strip; the 1.0f vertical anchor has no effect because
				// the full height is kept.
				newimg = 	crop(newimg_temp, imageWidth / 2, imageHeight, 0.5f, 1.0f);
			}
		}
		else
		{
			if(Mode == 1)
			{
				newimg = 	crop(newimg_temp, imageWidth, imageHeight, 0.5f, 0.5f);
			}
			else
			{
				// Portrait counterpart: for 360x480 this keeps the centre 360x240 band, since srcX
				// clamps to 0 and srcY=240-120=120.
				newimg = 	crop(newimg_temp, imageWidth, imageHeight / 2,1.0f, 0.5f);
			}
		}
		
		newImageWidth = newimg.getWidth();
		newImageHeight = newimg.getHeight();		
		
		if(gif_start == 0)
		{
			SharedPreferences pre2 = PreferenceManager.getDefaultSharedPreferences(GifMaker.this);

			// GifBurstShot values 0 to 3 divide the image count by 5, 10, 20 or 30; any other
			// value leaves counter at 0.
			int Burst  =   pre2.getInt("GifBurstShot", 0);
	    	int counter = 0;
	    	if(Burst == 0)
	    	{
	    		counter = effect_frame_gif_progress.images.size() / 5;;
	    	}
	    	else if(Burst == 1)
	    	{
	    		counter = effect_frame_gif_progress.images.size() / 10;;
	    	}
	    	else if(Burst == 2)
	    	{
	    		counter = effect_frame_gif_progress.images.size() / 20;;
	    	}
	    	else if(Burst == 3)
	    	{
	    		counter = effect_frame_gif_progress.images.size() / 30;;
	    	}
	    	
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
	    	// init is called only when ENCODING_TYPE matches one of the three strings below.
	    	String quality = sharedPref.getString("ENCODING_TYPE", "ENCODING_TYPE_FAST");
	    	
	     	gifEncoder = new GifEncoder();
	        try {

	    		if (quality.equals("ENCODING_TYPE_FAST")) {
	    			gifEncoder.init(newImageWidth, newImageHeight, Gif_name,
	    					GifEncoder.EncodingType.ENCODING_TYPE_FAST);
	    		} else if (quality.equals("ENCODING_TYPE_NORMAL_LOW_MEMORY")) {
	    			gifEncoder.init(newImageWidth, newImageHeight,Gif_name,
	    					GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
	    		} else if (quality
	    				.equals("ENCODING_TYPE_STABLE_HIGH_MEMORY")) {
	    			gifEncoder.init(newImageWidth, newImageHeight,Gif_name,
	    					GifEncoder.EncodingType.ENCODING_TYPE_STABLE_HIGH_MEMORY);
	    		}
	    		// A FileNotFoundException from init is printed, and processing continues.
	    		gifEncoder.setDither(useDither);
	    	} catch (FileNotFoundException e) {
	    		e.printStackTrace();
	    	}
			
			  try{
				  // The old LastFile3.txt is deleted when storage is mounted and the GIF path is
				  // then appended, so the file normally holds only the latest name; all errors
				  // here are ignored.
				  String    fname  = Environment.getExternalStorageDirectory()+"/DCIM/Fake/LastFile3.txt";
				  String state = Environment.getExternalStorageState();
			        if (state.equals(Environment.MEDIA_MOUNTED))
			        {
			        	File fout = new File(fname);
			 			   if(fout.exists())
			 			   {
			 		        	fout.delete();
			 			   }
			        }
			        	
										
					File file2 = new File(fname);

					// mkdir creates only the last directory level.
					file2.getParentFile().mkdir();  
					FileOutputStream fos = new FileOutputStream(file2,true);	
					OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
					BufferedWriter bw = new BufferedWriter(osw);
					bw.write(Gif_name + "\n");
					bw.flush();
					bw.close();
					fos.close();
			  }
		        
						
			  catch(Exception ex)
			  {
				  
			  }
				
			
			
			
			gif_start ++;
		}
		
		SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(GifMaker.this);
		// delayMs (default 100) is sent with every frame as that frame's delay.
		int GifSpeed  = pre.getInt("delayMs", 100);
		gifEncoder.encodeFrame(newimg, GifSpeed);
		
}

	/**
	 * Scales src by the larger of the two target ratios so that w by h is fully covered, takes a
	 * source window of w/scale by h/scale centred at the given fractions, and clamps it inside
	 * src. Example: 1000x500 to 200x200 at 0.5/0.5 gives scale max(0.2,0.4)=0.4, a 500x500 window,
	 * srcX=250 and srcY=0.
	 */
	public static Bitmap crop(Bitmap src, int w, int h,
			float horizontalCenterPercent, float verticalCenterPercent) {
		// 確認処理

				if (horizontalCenterPercent < 0 || horizontalCenterPercent > 1
						|| verticalCenterPercent < 0 || verticalCenterPercent > 1) {
					throw new IllegalArgumentException(
							"horizontalCenterPercent and verticalCenterPercent must be between 0.0f and "
									+ "1.0f, inclusive.");
				}

				// 切り出し位置を計算。
				int srcWidth = src.getWidth();
				int srcHeight = src.getHeight();

				// 指定のサイズの場合はリサイズ
				if (w != srcWidth || h != srcHeight) {
					Matrix m = new Matrix();

					float scaleFactor = Math.max((float) w / srcWidth,
							(float) h / srcHeight);
					m.setScale(scaleFactor, scaleFactor);

					// 割合に応じてリサイズ
					int srcCroppedW = Math.round(w / scaleFactor);
					int srcCroppedH = Math.round(h / scaleFactor);

					int srcX = (int) (srcWidth * horizontalCenterPercent - srcCroppedW / 2);
					int srcY = (int) (srcHeight * verticalCenterPercent - srcCroppedH / 2);
					// Clamping keeps the window inside src, so an anchor of 0 or 1.0 cannot push
					// it past an edge.
					srcX = Math.max(Math.min(srcX, srcWidth - srcCroppedW), 0);
					srcY = Math.max(Math.min(srcY, srcHeight - srcCroppedH), 0);

					return Bitmap.createBitmap(src, srcX, srcY,
							srcCroppedW, srcCroppedH, m, true);
				} else {
					// A matching size returns the same object rather than a copy.
					return src;
				}
	}
	/**
	 * Returns DCIM/Fake/Gif/<stamp>/HP_<stamp>.gif under external storage, where stamp is
	 * yyyyMMdd-HHmmss, and creates the directory when storage is mounted; the GIF file itself is
	 * not created here.
	 */
	private String Get_Save_Path()
	{
    	Date    dateObj = new Date();    
    	Calendar calender = Calendar.getInstance();
    	    	    	  	
    	String str = "";
    	 // Every stamp reads the same Calendar instance, so the directory and file names match;
    	 // Calendar.MONTH is zero-based, hence the +1.
    	 str +=  String.format("%4d%02d%02d-%02d%02d%02d/", calender.get(Calendar.YEAR), calender.get(Calendar.MONTH) + 1, calender.get(Calendar.DATE), 
    	    	   calender.get(Calendar.HOUR_OF_DAY),  calender.get(Calendar.MINUTE),calender.get(Calendar.SECOND));
    	 
    	 String str2 = String.format("%4d%02d%02d-%02d%02d%02d", calender.get(Calendar.YEAR), calender.get(Calendar.MONTH) + 1, calender.get(Calendar.DATE), 
    	    	   calender.get(Calendar.HOUR_OF_DAY),  calender.get(Calendar.MINUTE),calender.get(Calendar.SECOND));
    	 
    	 String str3 = String.format("%4d%02d%02d", calender.get(Calendar.YEAR), calender.get(Calendar.MONTH) + 1, calender.get(Calendar.DATE)); 
    	 
    	
    	 String defult_path  = Environment.getExternalStorageDirectory()+"/DCIM/Fake/Gif";
    	 
 	    String   DateStr2 = String.format("%4d%02d%02d-%02d%02d%02d", calender.get(Calendar.YEAR), calender.get(Calendar.MONTH) + 1, calender.get(Calendar.DATE), 
 	    	   calender.get(Calendar.HOUR_OF_DAY),  calender.get(Calendar.MINUTE),calender.get(Calendar.SECOND));
 	    
     	//第二階層のpath
     	String save_path = defult_path + "/" + DateStr2;   	 
   	 

    	//gifファイルのPath
    	String ffmpeg_link = save_path + "/"+ "HP_" + String.format("%4d%02d%02d-%02d%02d%02d", calender.get(Calendar.YEAR), calender.get(Calendar.MONTH) + 1, calender.get(Calendar.DATE), 
    	   calender.get(Calendar.HOUR_OF_DAY),  calender.get(Calendar.MINUTE),calender.get(Calendar.SECOND)) + ".gif";
    	 
    	File   fout = new File(ffmpeg_link);
    	
    	

    	 String  state = Environment.getExternalStorageState();
	try
	{

        // When storage is not mounted no directory is made, but the path is still returned.
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
        	File file = new File(save_path);
        	
        	if(file.exists() == false)
        	{
        		file.mkdirs();
        	}
        }
        
        
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
        	File file = new File(save_path);
        	
        	if(file.exists() == false)
        	{
        		file.mkdirs();
        	}
        }
  
		
	}
	catch(Exception  ex)
	{
		
	}
	   return   ffmpeg_link;
	   
	}
    
   /**
    * Two-pass decode: the first pass reads only the dimensions, and the second decodes pixels with
    * the sample size computed from them.
    */
   public static Bitmap decodeSampledBitmapFromFile(String filename,
           int reqWidth, int reqHeight) {

       // まず、null をセットして BitmapFactory の設定情報だけ読み取る
       final BitmapFactory.Options options = new BitmapFactory.Options();
       options.inJustDecodeBounds = true;
       BitmapFactory.decodeFile(filename, options);

       // 設定情報からサイズを割り出し、取得したいサイズになるような inSampleSize を計算
       options.inSampleSize = calculateInSampleSize(options, reqWidth,
               reqHeight);

       // inSampleSize を設定して、画像データを読み込む
       options.inJustDecodeBounds = false;
       // BitmapFactory returns null if the file cannot be decoded.
       return BitmapFactory.decodeFile(filename, options);
   }

   public static int calculateInSampleSize(final BitmapFactory.Options options,
           int reqWidth, int reqHeight) {
       // 画像データの縦横サイズ
       final int height = options.outHeight;
       final int width = options.outWidth;
       int inSampleSize = 1;
       // The image is sampled down only when a side exceeds the request, and the divisor uses the
       // shorter side. Example: 1920x1080 at 480 gives round(1080/480)=2, about 960x540; a ratio
       // under 0.5 rounds to 0, which BitmapFactory treats like 1.
       if (height > reqHeight || width > reqWidth) {
           if (width > height) {
               inSampleSize = Math.round((float) height / (float) reqHeight);
           } else {
               inSampleSize = Math.round((float) width / (float) reqWidth);
           }
       }
       return inSampleSize;

   }
   /**
    * Runs the frame loop off the main thread and hands progress to progress_handler.
    */
   class ccw90Task extends AsyncTask<Void, Integer, Boolean> {
        protected boolean isInProgress = false;
        

		@Override
        protected void onPreExecute() {
        	
	
        }
        protected Boolean doInBackground(Void... params) {
        	//処理のloop

    		GifName = Get_Save_Path();
    		
		      // Index 0 and the last two images are skipped: with 12 paths, indices 1 through 9
		      // are encoded, and fewer than four paths encode nothing.
		      for (int i = 1;i < effect_frame_gif_progress.images.size() - 2 ;i++) 
		      {
		    	  cleateImage(i, GifName);
		    	  

		    	  // Set after encoding, so progress counts completed frames.
		    	  now_pos = i;
			      Message msg = new Message();
			       Bundle data = new Bundle();

			       // The bundle is never read; any message triggers an update.
			       data.putString("hoge","");
			       msg.setData(data);
			
			      // Handler へメッセージを渡す
			      progress_handler.sendMessage(msg);

		      }	
     

  	      
            return true;
        }

 


		@Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after the loop and forces the display to 100%.
            mHoloCircularProgressBar.setProgress(1);
            mHoloCircularProgressBar.setMarkerProgress(1);
            mHoloCircularProgressBar.invalidate();
            progressText.setText("100%");
        mHoloCircularProgressBar.invalidate();
        progressText.invalidate();
    	  // gifEncoder is still null when no frame was processed.
    	  if (gifEncoder != null) {
    		  gifEncoder.close();
    	  }
    	// GifPlayer is opened only after the encoder is closed, and finish removes this screen
    	// from the back stack.
    	Intent intent = new Intent(GifMaker.this, GifPlayer.class);				
		startActivity(intent);				
		finish();

        }
  
    }
   

	
}
