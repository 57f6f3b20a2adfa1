/*
 * Lets the user choose how to shrink a video whose path arrives in the "SrcFile" intent extra,
 * then opens Resize_progress. onCreate reads the source's duration, video bitrate and frame size
 * with MediaMetadataRetriever, and reads its audio bitrate through a MediaExtractor found by the
 * track helpers. It then shows a thumbnail and summary lines and seeds three shared-preference
 * keys with the source values. A seek bar rewrites those keys on every change and shows an
 * estimated output size, and a radio group switches the bar between percent, preset size and
 * bitrate. The listeners are attached only after probing, so they see the probed values.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Fields hold the probed source values and the current slider mode. onCreate writes them, and the
 * seek bar and radio group listeners then read them and overwrite some of them.
 */
public class zipper_choser extends Activity
{
	ImageView artworkImageView;
	ImageButton done;
	/**
	 * pathText and sizeText are both first looked up as R.id.title. sizeText is looked up again as
	 * R.id.TextView01 before anything is written to it, so the file name lands in the title view
	 * and every size line lands in TextView01.
	 */
	TextView pathText,sizeText,dulatuonText;
	SeekBar seekBar;
	RadioGroup mRadioGroupOs;

	/**
	 * These are defaults until onCreate replaces them with the display's pixel size. They pick the
	 * thumbnail size and appear in the first size line.
	 */
	int clientHeight = 1080;
	int clientWidth = 1980;
	
	
	/**
	 * Path of the video to shrink, taken from the "SrcFile" extra and passed on unchanged when
	 * done is pressed.
	 */
	String SrcPath =  "";
    /**
     * durationMs comes from the retriever in milliseconds, and duration holds whole seconds after
     * integer division. Every size estimate multiplies by duration, so estimates show 0.00 when
     * the duration can't be read.
     */
    long durationMs=0,duration=0;
	
    /**
     * Source frame size, left at 0 when width or height metadata can't be parsed. In that case
     * srcTotal is 0, the ratio in size mode becomes infinite, the Rasio<=1 test fails and no
     * preset writes anything.
     */
    int srcWidth=0,srcHeight=0;
    /**
     * The three slider modes. Zop_Mode holds one of them, onProgressChanged branches on it, and it
     * starts in size mode.
     */
    int modeIsPercent = 0;
    int modeIsSizes = 1;
    int modeIsBitrate =  2;
    int Zop_Mode=1;

    /**
     * Last values picked on the slider: a percentage, a preset width and height, and the slider's
     * bits per second divided by 1024.
     */
    int ZipPercent=100,ZipSize_W=1980,ZipSize_H=1080,ZipBitrate=8000;
    /**
     * Pixel counts of the chosen preset and of the source, compared as a ratio in size mode. The
     * largest preset, 3840*2160 = 8,294,400, is well inside int range.
     */
    int ZipTotal=0,srcTotal=0;
    int audio_sample=44100;
    /**
     * Audio bitrate in bits per second, replaced by the audio track's KEY_BIT_RATE when it can be
     * read. Every estimate adds it to the video bitrate, but the slider never scales it.
     */
    int audio_bitrate=66;
    /**
     * Video bitrate in bits per second from METADATA_KEY_BITRATE, or 8000 if it can't be read.
     * Percent and size mode scale it, and it is the bar's maximum in bitrate mode.
     */
    long  video_bitrate=8000;
    /**
     * Default shared-preference keys written by this screen: HDVideoB holds a video bitrate
     * divided by 1024, and zipW and zipH hold a target width and height in pixels.
     */
    private static final String HDVideoB = "HDVideoB2";
    private static final String Zip_W = "zipW";
    private static final String Zip_H = "zipH";
    /**
     * Opens the file at Path for track inspection, and setDataSource throws IOException if it
     * can't be read. The caller owns the extractor and releases it.
     */
    private MediaExtractor createExtractor(String Path) throws IOException { 
        final MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(Path); 
        return extractor; 
        }
	/**
	 * Scans tracks in index order, selects the first one whose MIME type starts with "video/" and
	 * returns its index, or -1 when there is none. Selecting the track changes the extractor's
	 * state.
	 */
	private int getAndSelectVideoTrackIndex(MediaExtractor extractor) { 
        for (int index = 0; index < extractor.getTrackCount(); ++index) {
        	
            if (isVideoFormat(extractor.getTrackFormat(index))) {
                extractor.selectTrack(index); 
                return index; 
                } 
            } 
        return -1; 
        }
    /**
     * Same scan for the first "audio/" track. onCreate uses it only to read that track's format.
     */
    private int getAndSelectAudioTrackIndex(MediaExtractor extractor) { 
        for (int index = 0; index < extractor.getTrackCount(); ++index) { 
            if (isAudioFormat(extractor.getTrackFormat(index))) {
                extractor.selectTrack(index); 
                return index; 
                } 
            } 
        return -1; 
        }
    /**
     * Track kind is decided from the MIME prefix alone, so any "video/..." or "audio/..." type
     * matches whatever the codec.
     */
    private static boolean isVideoFormat(final MediaFormat format) {
        return getMimeTypeFor(format).startsWith("video/"); 
        }
    private static boolean isAudioFormat(final MediaFormat format) {
        return getMimeTypeFor(format).startsWith("audio/"); 
        }
    /**
     * Reads KEY_MIME from the track format, which both kind checks rely on.
     */
    private static String getMimeTypeFor(final MediaFormat format) { 
        return format.getString(MediaFormat.KEY_MIME); 
        }
	 
	/**
	 * Sets up in a fixed order: window flags, layout, display size, thumbnail, metadata probing,
	 * summary lines, preference seeding, slider defaults, and finally the listeners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		WindowManager windowManager ;
		Display display ;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature takes effect only before content is set, which is why it precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		// Keeps the display on while this screen is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.select_compleate);
		
		////////////// スクリーンサイズ取得//////////////////////////////////////////////////////////////////
		windowManager = getWindowManager();
		display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        
        Display dis = getWindowManager().getDefaultDisplay();
        
		
		dis.getMetrics(displayMetrics);
		// Screen size in pixels of the default display. Both getMetrics calls fill the same
		// DisplayMetrics object, so the later one wins.
		clientHeight = displayMetrics.heightPixels;
        clientWidth  = displayMetrics.widthPixels;
        
        ////////////intent引数を受け取る//////////////////////////////////////////////////////////
		Intent i=getIntent();
		SrcPath = i.getStringExtra("SrcFile") ;
		artworkImageView = (ImageView)findViewById(R.id.view2);
		     
        if(0==0)
        {
        	try
            {
            	// Any exception while making or scaling the thumbnail is swallowed, and the image
            	// view keeps whatever the layout gave it.
            	Bitmap b1 = ThumbnailUtils.createVideoThumbnail(SrcPath,MediaStore.Images.Thumbnails.MINI_KIND);
                // In portrait the thumbnail is a square as wide as the screen, otherwise half the
                // width: a 1080x1920 screen gives 1080x1080, and a 1920x1080 screen gives 960x960.
                if (clientHeight>clientWidth) {
                	Bitmap resized1 = ThumbnailUtils.extractThumbnail(b1, clientWidth, clientWidth);
                	
                	artworkImageView.setImageBitmap(resized1);
                	}
     	        else {
     	        	Bitmap resized1 = ThumbnailUtils.extractThumbnail(b1, clientWidth/2,clientWidth/2);
     	        	artworkImageView.setImageBitmap(resized1);
                	}
               }
               catch(Exception ee) {
               }       	 
        }
		pathText = (TextView)findViewById(R.id.title);
		dulatuonText = (TextView)findViewById(R.id.textView1);
		
		sizeText = (TextView)findViewById(R.id.title);
		File ff = new File(SrcPath); 		
		pathText.setText(ff.getName());
		 
	
		sizeText = (TextView)findViewById(R.id.TextView01);
		// File size in MiB, so 52,428,800 bytes gives 50.00. A missing file gives length 0.
		float InputSize = new java.io.File(SrcPath).length() / 1024f / 1024f;
		
		if(SrcPath!=null)
		{
    		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    		try {
    			retriever.setDataSource(SrcPath);
    		    // If the duration can't be parsed, the bitrate line below is skipped too and
    		    // video_bitrate keeps 8000. Integer division drops the fraction, so 125,900 ms
    		    // gives 125 s.
    		    durationMs = Long.parseLong(retriever.extractMetadata(retriever.METADATA_KEY_DURATION));
    		    duration = durationMs / 1000;
    		    final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(this);
    		    video_bitrate =Long.parseLong(retriever.extractMetadata(retriever.METADATA_KEY_BITRATE));    		        		    
    	    	
    		 }	 
    		    catch (Exception ee)
    	    	{
    		    }
    	    // Only the audio track is read here, and the finally block releases the extractor
    	    // whether or not reading succeeded.
    	    MediaExtractor extractor = null;
    	    try {
    	    	 extractor = createExtractor(SrcPath);
    	    	 MediaFormat inputAudioFormat = extractor.getTrackFormat(getAndSelectAudioTrackIndex(extractor));  	    	 	    
     	    	// The result is discarded. With no audio track, or no sample-rate or bitrate key on
     	    	// it, this throws, and audio_bitrate keeps its default of 66.
     	    	inputAudioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
     	    	audio_bitrate = inputAudioFormat.getInteger(MediaFormat.KEY_BIT_RATE);
    	    	}
    	    catch (Exception ee)
    		{
    	    }	
    	    finally {
	    	    if (extractor!=null) {
	    	    		extractor.release();
	    	    }    	    
    	    }
    	   		
			// Estimated source size in MiB from bitrates and duration: 4,000,000 + 128,000 bits/s
			// over 60 s is 30,960,000 bytes, about 29.53. The first slider change replaces this
			// text.
			float InputSizeParSec = ((float)audio_bitrate+(float)video_bitrate)*duration/8/1024/1024;
    		sizeText.setText(String.valueOf(clientWidth)+"x"+String.valueOf(clientHeight)+" "+String.valueOf(InputSizeParSec));
    		
    		
    		
    		try
        	{
    			// Width and height are parsed first, so if either fails the duration line below is
    			// never set.
    			int src1_width =Integer.parseInt(retriever.extractMetadata(retriever.METADATA_KEY_VIDEO_WIDTH));
    			int src1_height = Integer.parseInt(retriever.extractMetadata(retriever.METADATA_KEY_VIDEO_HEIGHT));
    			retriever.extractMetadata(retriever.METADATA_KEY_TITLE);
    			srcWidth = src1_width;
        		srcHeight = src1_height;
				String dul_time="";
				String hs,ms,ss;
				
				String src_w = String.valueOf(src1_width);
				String src_h = String.valueOf(src1_height);
				/**
				 * 再生時間からの取得
				 */
				
				 long Hour,Mint, Sec;
				 
				 // Splits whole seconds into hours, minutes and seconds: 3725 s gives 1, 2 and 5,
				 // shown as "01:02:05".
				 Hour = duration / 3600;
				 Mint= (duration-Hour *3600) / 60;
				 Sec = duration - (Hour * 3600 + Mint * 60);
				 // Each part is padded to two digits. Values of 10 or more print as they are, so
				 // 100 hours shows as "100".
				 if((Hour < 10)&&(Hour>0))
				 {
					 hs = "0"+String.valueOf(Hour);
				 }
				 else if(Hour == 0)
				 {
					 hs = "00";
				 }
				 
				 else
				 {
					 hs = String.valueOf(Hour);
				 }
				 if((Mint < 10)&&(Mint>0))
				 {
					 ms = "0"+String.valueOf(Mint);
				 }
				 else if(Mint == 0)
				 {
					 ms = "00";
				 }
				 else
				 {
					 ms = String.valueOf(Mint);
				 }
				 if((Sec < 10)&&(Sec>0))
				 {
					 ss = "0"+String.valueOf(Sec);
				 }
				 else if(Sec == 0)
				 {
					 ss = "00";
				 }
				 else
				 {
					 ss = String.valueOf(Sec);
				 }
				 dul_time = hs+":"+ms+":"+ss;
				
				 // For example "01:02:05  1920x1080 50.00Mbyte".
				 dulatuonText.setText(dul_time+"  "+src_w+"x"+src_h+" "+String.format("%5.2f", InputSize)+"Mbyte");
					
				}
				
				catch (Exception ee)
				   	{
				   	}
			// The retriever is released only inside the SrcPath != null branch, after all metadata
			// reads.
			try {
				retriever.release();
			} catch (IOException ee) {
			}
    		}
    	
    	final SharedPreferences sharedSetting0 = PreferenceManager.getDefaultSharedPreferences(this);
  	    Editor editor0 = sharedSetting0.edit();
  	    // The preference keys are seeded with the source values so they are set even if the slider
  	    // is never moved. HDVideoB holds the bitrate divided by 1024, as the slider listener stores it.
  	    editor0.putInt(HDVideoB, (int)(video_bitrate/1024));
  	    editor0.commit();
	    final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(this);
  	    Editor editor = sharedSetting.edit();
  	    // zipW and zipH start as the source frame size, or 0 each when the size couldn't be read.
  	    editor.putInt(Zip_W, srcWidth);
  	    editor.commit();
  	    final SharedPreferences sharedSetting1 = PreferenceManager.getDefaultSharedPreferences(this);
  	    Editor editor1 = sharedSetting1.edit();
  	    editor1.putInt(Zip_H, srcHeight);
  	    editor1.commit();
	      
  		// The listener is attached only after these calls, so they write no preferences, and the
  		// seeded source values stand until the bar moves or the mode changes. The 100/100 setting
  		// is replaced at once by size mode at preset 6.
  		seekBar = (SeekBar)findViewById(R.id.seekBar1);
  		seekBar.setMax(100);
  		seekBar.setProgress(100);
  		Zop_Mode = modeIsSizes;
  		seekBar.setMax(11);
  		seekBar.setProgress(6);   		     
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        	
			// fromUser is not checked, so setProgress calls made by the radio handler also run
			// this and may write preferences.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				if(Zop_Mode == modeIsPercent)
				{
			        // Percent mode scales both bitrate and frame size by progress/100. With a
			        // 4,000,000 bits/s source at 50, perBit is 1953.125 and 1953 is stored.
			        ZipPercent = progress;
			        float perBit = video_bitrate * ((float)ZipPercent/100)/1024;
			        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
			  	    Editor editor = sharedSetting.edit();
			  	    editor.putInt(HDVideoB, (int)perBit);
			  	    editor.commit();
			        // Dividing by 10 and casting before multiplying by 10 rounds the size down to
			        // a multiple of 10: 1366 at 50% gives 68.3, stored as 680, and 1920 gives 960.
			        float zipW =srcWidth*((float)ZipPercent/100)/10;
			        float zipH = srcHeight * ((float)ZipPercent/100)/10;
			        editor.putInt(Zip_W, (int)zipW*10);
			  	    editor.commit();
			  	    editor.putInt(Zip_H, (int)zipH*10);
			  	    editor.commit();
			  	    // Audio is added unscaled, and 1024*perBit turns the stored unit back into
			  	    // bits per second.
			  	    float SizeParSec = ( (float)audio_bitrate + 1024f*perBit )*(float)duration/8/1024/1024;
			  		
			  	    // perBit/1024 is shown as Mb/s, so 1953.125 gives 1.91.
			  	    sizeText.setText("出力→ "+String.valueOf((int)zipW*10)+"x"+String.valueOf((int)zipH*10)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", perBit/1024)+"Mb/s");
				}
				
				
				
				// Size mode maps progress 1 to 11 to a fixed preset. 0 matches none and changes
				// nothing.
				if(Zop_Mode == modeIsSizes)//サイズ
				{
					if(progress == 11 )
				       {
						ZipSize_W =3840;
					        ZipSize_H =2160;
					        ZipTotal = ZipSize_W*ZipSize_H;
					        srcTotal = srcWidth*srcHeight;
					        // Preset pixels over source pixels, and only a preset no larger than
					        // the source is written. For 1920x1080 (2,073,600 px), preset 5 at
					        // 1280x720 gives 0.444 and is stored. Preset 9 at 1980x1080 (2,138,400
					        // px) gives 1.031 and is ignored, leaving the previous keys and text.
					        float Rasio = (float)ZipTotal/(float)srcTotal;
					        if(Rasio<=1)
					        {
					        	float zipW = (float)srcWidth*Rasio;
						        float zipH = (float)srcWidth*Rasio;
						        // The video bitrate scales by the pixel ratio, in units of 1024
						        // bits/s: 4,000,000 * 0.444 / 1024 is about 1736.
						        float bit = video_bitrate*Rasio/1024;
						        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
						  	    Editor editor = sharedSetting.edit();
						  	    editor.putInt(HDVideoB, (int)bit);
						  	  editor.commit();
						        // The preset width and height are stored as listed, in landscape,
						        // whatever the source's orientation.
						        editor.putInt(Zip_W, ZipSize_W);
						  	    editor.commit();
						  	    editor.putInt(Zip_H, ZipSize_H);
						  	    editor.commit();
						  	    float SizeParSec = (  (float)audio_bitrate + 1024f*bit )*(float)duration/8/1024/1024;
						  		
						  	    // Preset 11's line also appends the unformatted value of bit/1024.
						  	    sizeText.setText("出力→ "+String.valueOf(ZipSize_W)+"x"+String.valueOf(ZipSize_H)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", bit/1024)+"Mb/s "+String.valueOf(bit/1024)+"b/s");
					       }
					       
				       }				
				    else if(progress == 10 )
				       {
					       // Each branch below repeats the preset-11 steps with its own width and
					       // height, and only the numbers differ.
					       ZipSize_W =2048;
					        ZipSize_H =1536;
					        ZipTotal = ZipSize_W*ZipSize_H;
					        srcTotal = srcWidth*srcHeight;
					        float Rasio = (float)ZipTotal/(float)srcTotal;
					        if(Rasio<=1)
					        {
					        	float zipW = (float)srcWidth*Rasio;
						        float zipH = (float)srcWidth*Rasio;
						        float bit = video_bitrate*Rasio/1024;
						        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
						  	    Editor editor = sharedSetting.edit();
						  	    editor.putInt(HDVideoB, (int)bit);
						  	  editor.commit();
						        editor.putInt(Zip_W, ZipSize_W);
						  	    editor.commit();
						  	    editor.putInt(Zip_H, ZipSize_H);
						  	    editor.commit();
						  	    float SizeParSec = (  (float)audio_bitrate + 1024f*bit )*(float)duration/8/1024/1024;
						  		
						  	    sizeText.setText("出力→ "+String.valueOf(ZipSize_W)+"x"+String.valueOf(ZipSize_H)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", bit/1024)+"Mb/s");
					       }
					       
				       }
				   else if(progress == 9 ) {//2k
					   ZipSize_W =1980;
					   ZipSize_H =1080;
					   ZipTotal = ZipSize_W*ZipSize_H;
					   srcTotal = srcWidth*srcHeight;
					   float Rasio = (float)ZipTotal/(float)srcTotal;
					   if(Rasio<=1)
				        {
				        	float zipW = (float)srcWidth*Rasio;
					        float zipH = (float)srcWidth*Rasio;
					        float bit = video_bitrate*Rasio/1024;
					        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
					  	    Editor editor = sharedSetting.edit();
					  	    editor.putInt(HDVideoB, (int)bit);
					  	  editor.commit();
					        editor.putInt(Zip_W, ZipSize_W);
					  	    editor.commit();
					  	    editor.putInt(Zip_H, ZipSize_H);
					  	    editor.commit();
					  	    float SizeParSec = (  (float)audio_bitrate + 1024f*bit )*(float)duration/8/1024/1024;
					  		
					  	    sizeText.setText("出力→ "+String.valueOf(ZipSize_W)+"x"+String.valueOf(ZipSize_H)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", bit/1024)+"Mb/s");
				       }
					   
					   }
				   else if(progress == 8 ){
					   ZipSize_W =1600;
				        ZipSize_H =1200;
				        ZipTotal = ZipSize_W*ZipSize_H;
				        srcTotal = srcWidth*srcHeight;
				        float Rasio = (float)ZipTotal/(float)srcTotal;
				        if(Rasio<=1)
				        {
				        	float zipW = (float)srcWidth*Rasio;
					        float zipH = (float)srcWidth*Rasio;
					        float bit = video_bitrate*Rasio/1024;
					        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
					  	    Editor editor = sharedSetting.edit();
					  	    editor.putInt(HDVideoB, (int)bit);
					  	  editor.commit();
					        editor.putInt(Zip_W, ZipSize_W);
					  	    editor.commit();
					  	    editor.putInt(Zip_H, ZipSize_H);
					  	    editor.commit();
					  	    float SizeParSec = (  (float)audio_bitrate + 1024f*bit )*(float)duration/8/1024/1024;
					  		
					  	    sizeText.setText("出力→ "+String.valueOf(ZipSize_W)+"x"+String.valueOf(ZipSize_H)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", bit/1024)+"Mb/s");
				       }       
				      
				}
				   else if(progress == 7 ){
					   ZipSize_W =1400;
				        ZipSize_H = 1050;
				        ZipTotal = ZipSize_W*ZipSize_H;
				        srcTotal = srcWidth*srcHeight;
				        float Rasio = (float)ZipTotal/(float)srcTotal;
				        if(Rasio<=1)
				        {
				        	float zipW = (float)srcWidth*Rasio;
					        float zipH = (float)srcWidth*Rasio;
					        float bit = video_bitrate*Rasio/1024;
					        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
					  	    Editor editor = sharedSetting.edit();
					  	    editor.putInt(HDVideoB, (int)bit);
					  	  editor.commit();
					        editor.putInt(Zip_W, ZipSize_W);
					  	    editor.commit();
					  	    editor.putInt(Zip_H, ZipSize_H);
					  	    editor.commit();
					  	    float SizeParSec = (  (float)audio_bitrate + 1024f*bit )*(float)duration/8/1024/1024;
					  		
					  	    sizeText.setText("出力→ "+String.valueOf(ZipSize_W)+"x"+String.valueOf(ZipSize_H)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", bit/1024)+"Mb/s");
				       }       
				        
				       }
				 else if(progress == 6 ) {
					  ZipSize_W =1280;
				        ZipSize_H = 1024;
				        ZipTotal = ZipSize_W*ZipSize_H;
				        srcTotal = srcWidth*srcHeight;
				        float Rasio = (float)ZipTotal/(float)srcTotal;
				        if(Rasio<=1)
				        {
				        	float zipW = (float)srcWidth*Rasio;
					        float zipH = (float)srcWidth*Rasio;
					        float bit = video_bitrate*Rasio/1024;
					        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
					  	    Editor editor = sharedSetting.edit();
					  	    editor.putInt(HDVideoB, (int)bit);
					  	  editor.commit();
					        editor.putInt(Zip_W, ZipSize_W);
					  	    editor.commit();
					  	    editor.putInt(Zip_H, ZipSize_H);
					  	    editor.commit();
					  	    float SizeParSec = (  (float)audio_bitrate + 1024f*bit )*(float)duration/8/1024/1024;
					  		
					  	    sizeText.setText("出力→ "+String.valueOf(ZipSize_W)+"x"+String.valueOf(ZipSize_H)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", bit/1024)+"Mb/s");
				       }       
				      
				       }
				 
				
				
				
				else if(progress == 5 )
				       {
					        // Shares its width with preset 6 but has fewer rows, 921,600 pixels
					        // against 1,310,720, so it yields a lower bitrate.
					        ZipSize_W =1280;
					        ZipSize_H = 720;
					        ZipTotal = ZipSize_W*ZipSize_H;
					        srcTotal = srcWidth*srcHeight;
					        float Rasio = (float)ZipTotal/(float)srcTotal;
					        if(Rasio<=1)
					        {
					        	float zipW = (float)srcWidth*Rasio;
						        float zipH = (float)srcWidth*Rasio;
						        float bit = video_bitrate*Rasio/1024;
						        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
						  	    Editor editor = sharedSetting.edit();
						  	  editor.putInt(HDVideoB, (int)bit);
						  	  editor.commit();
						        editor.putInt(Zip_W, ZipSize_W);
						  	    editor.commit();
						  	    editor.putInt(Zip_H, ZipSize_H);
						  	    editor.commit();
						  	    float SizeParSec = (  (float)audio_bitrate + 1024f*bit )*(float)duration/8/1024/1024;
						  		
						  	    sizeText.setText("出力→ "+String.valueOf(ZipSize_W)+"x"+String.valueOf(ZipSize_H)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", bit/1024)+"Mb/s");
					       }       
					      
					       }
				else if(progress == 4 )
			       {
				        ZipSize_W =1024;
				        ZipSize_H =768;
				        ZipTotal = ZipSize_W*ZipSize_H;
				        srcTotal = srcWidth*srcHeight;
				        float Rasio = (float)ZipTotal/(float)srcTotal;
				        if(Rasio<=1)
				        {
				        	float zipW = (float)srcWidth*Rasio;
					        float zipH = (float)srcWidth*Rasio;
					        float bit = video_bitrate*Rasio/1024;
					        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
					  	    Editor editor = sharedSetting.edit();
					  	  editor.putInt(HDVideoB, (int)bit);
					  	  editor.commit();
					        editor.putInt(Zip_W, ZipSize_W);
					  	    editor.commit();
					  	    editor.putInt(Zip_H, ZipSize_H);
					  	    editor.commit();
					  	    float SizeParSec = (  (float)audio_bitrate + 1024f*bit )*(float)duration/8/1024/1024;
					  		
					  	    sizeText.setText("出力→ "+String.valueOf(ZipSize_W)+"x"+String.valueOf(ZipSize_H)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", bit/1024)+"Mb/s");
				       }       
				      
				       }
							
				else if(progress == 3 ) {
					  ZipSize_W =720;
					  ZipSize_H =480;
				        ZipTotal = ZipSize_W*ZipSize_H;
				        srcTotal = srcWidth*srcHeight;
				        float Rasio = (float)ZipTotal/(float)srcTotal;
				        if(Rasio<=1)
				        {
				        	float zipW = (float)srcWidth*Rasio;
					        float zipH = (float)srcWidth*Rasio;
					        float bit = video_bitrate*Rasio/1024;
					        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
					  	    Editor editor = sharedSetting.edit();
					  	    editor.putInt(HDVideoB, (int)bit);
					  	  editor.commit();
					        editor.putInt(Zip_W, ZipSize_W);
					  	    editor.commit();
					  	    editor.putInt(Zip_H, ZipSize_H);
					  	    editor.commit();
					  	    float SizeParSec = (  (float)audio_bitrate + 1024f*bit )*(float)duration/8/1024/1024;
					  		
					  	    sizeText.setText("出力→ "+String.valueOf(ZipSize_W)+"x"+String.valueOf(ZipSize_H)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", bit/1024)+"Mb/s");
				       }       
				      
				       }
							
				else if(progress == 2 ) {
					  ZipSize_W =640;
					  ZipSize_H =480;
				        ZipTotal = ZipSize_W*ZipSize_H;
				        srcTotal = srcWidth*srcHeight;
				        float Rasio = (float)ZipTotal/(float)srcTotal;
				        if(Rasio<=1)
				        {
				        	float zipW = (float)srcWidth*Rasio;
					        float zipH = (float)srcWidth*Rasio;
					        float bit = video_bitrate*Rasio/1024;
					        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
					  	    Editor editor = sharedSetting.edit();
					  	    editor.putInt(HDVideoB, (int)bit);
					  	  editor.commit();
					        editor.putInt(Zip_W, ZipSize_W);
					  	    editor.commit();
					  	    editor.putInt(Zip_H, ZipSize_H);
					  	    editor.commit();
					  	    float SizeParSec = (  (float)audio_bitrate + 1024f*bit )*(float)duration/8/1024/1024;
					  		
					  	    sizeText.setText("出力→ "+String.valueOf(ZipSize_W)+"x"+String.valueOf(ZipSize_H)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", bit/1024)+"Mb/s");
				       }       
				      
				       }
							
				else if(progress == 1 ) {
					  // The smallest preset has 76,800 pixels, which against a 1920x1080 source
					  // gives a ratio of about 0.037.
					  ZipSize_W =320;
					  ZipSize_H =240;
				        ZipTotal = ZipSize_W*ZipSize_H;
				        srcTotal = srcWidth*srcHeight;
				        float Rasio = (float)ZipTotal/(float)srcTotal;
				        if(Rasio<=1)
				        {
				        	float zipW = (float)srcWidth*Rasio;
					        float zipH = (float)srcWidth*Rasio;
					        float bit = video_bitrate*Rasio/1024;
					        final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
					  	    Editor editor = sharedSetting.edit();
					  	  editor.putInt(HDVideoB, (int)bit);
					  	  editor.commit();
					        editor.putInt(Zip_W, ZipSize_W);
					  	    editor.commit();
					  	    editor.putInt(Zip_H, ZipSize_H);
					  	    editor.commit();
					  	    float SizeParSec = (  (float)audio_bitrate + 1024f*bit )*(float)duration/8/1024/1024;
					  		
					  	    sizeText.setText("出力→ "+String.valueOf(ZipSize_W)+"x"+String.valueOf(ZipSize_H)+" "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", bit/1024)+"Mb/s");
				       }       
				      
				       }
				}
				else if(Zop_Mode == modeIsBitrate)//ビットレート
				{
					 // This is integer division. For progress 5000000, ZipBitrate is 4882 while
					 // rate keeps 4882.8125.
					 ZipBitrate = progress/1024;
					 // rate keeps the fraction only for the display.
					 float rate = (float)progress/1024;
					 final SharedPreferences sharedSetting = PreferenceManager.getDefaultSharedPreferences(zipper_choser.this);
				  	    Editor editor = sharedSetting.edit();
				  	    editor.putInt(HDVideoB, ZipBitrate);
				  	    editor.commit();
				  	    // In this mode progress is already bits per second, so it is added to the
				  	    // audio bitrate directly: 5,000,000 bits/s over 60 s is about 35.76 MiB
				  	    // plus audio.
				  	    float SizeParSec = ( (float)audio_bitrate + (float)progress )*(float)duration/8/1024/1024;
				  		
				  	    // rate/1024 is progress divided by 1024 twice, so 5,000,000 shows as 4.77
				  	    // Mb/s.
				  	    sizeText.setText("出力→ "+String.format("%5.2f", SizeParSec)+"Mbyte "+String.format("%5.2f", rate/1024)+"Mb/s");
				}
			}
				
			// Nothing happens when tracking starts or stops, because all updates are made in
			// onProgressChanged.
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				}
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				
				
				}
				});             
		
		mRadioGroupOs = (RadioGroup)findViewById(R.id.RadioGroupOs);
		mRadioGroupOs.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button is found by comparing view references from findViewById, and
				// the three checks are independent ifs.
				RadioButton RadioButton01 = (RadioButton)findViewById(R.id.RadioButton01);
				if(RadioButton01 == (RadioButton)findViewById(checkedId)){
					// The mode is set before the bar's range and position, so any progress
					// callback these calls trigger runs under the new mode.
					Zop_Mode = modeIsPercent;
					seekBar.setMax(100);
					seekBar.setProgress(100);
					}
					RadioButton RadioButton02 = (RadioButton)findViewById(R.id.radioButton2);
					if(RadioButton02 == (RadioButton)findViewById(checkedId)){
						Zop_Mode = modeIsSizes;
						seekBar.setMax(11);
						seekBar.setProgress(6);
						}
						RadioButton RadioButton03 = (RadioButton)findViewById(R.id.RadioButton02);
						if(RadioButton03 == (RadioButton)findViewById(checkedId)){
							Zop_Mode = modeIsBitrate;
							// In bitrate mode the bar spans 0 to the source bitrate in bits per
							// second and starts at the full value. The int cast holds bitrates up
							// to about 2.1 Gbit/s.
							seekBar.setMax((int)video_bitrate);
							seekBar.setProgress((int)video_bitrate);
							}
						}
             });
     	 done = (ImageButton)findViewById(R.id.done);
		 done.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The source path and the join screen's DstPath are passed. Target size and
					// bitrate travel through the shared preferences written on this screen.
					Intent intent = new Intent(zipper_choser.this,Resize_progress.class);
				    intent.putExtra("SrcFile", SrcPath);
				    intent.putExtra("DstPath", getIntent().getStringExtra("DstPath"));
				    // This screen stays on the back stack, since nothing here calls finish.
				    startActivity(intent); 
				}
			});
}
	/**
	 * Resolves a content URI to a file path by querying its DATA column and reading the first row.
	 * managedQuery ties the cursor to this activity's lifecycle, so it is not closed here.
	 */
	public String getRealPathFromURI(Uri contentUri) { 
        final String[] media = { MediaStore.Images.Media.DATA };
        @SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(contentUri, media, null, null, null);
        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(index); 
	
	}
	/**
	 * Inserts a new row into the external MediaStore video table for the file. The row is titled
	 * and named by the file's last path segment and given the MIME type for "mp4", and the new
	 * row's URI is returned. Each call adds a row, and nothing looks for an existing one.
	 */
	public Uri getRealUriFromPATH(String path) {
		String format_str = "mp4";
		File file = new File(path);
		Uri mediaUri = Uri.fromFile(file);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Video.Media.TITLE, mediaUri.getLastPathSegment());
		values.put(MediaStore.Video.Media.DISPLAY_NAME, mediaUri.getLastPathSegment());
		values.put(MediaStore.Video.Media.MIME_TYPE, mime(format_str));
		values.put(MediaStore.Video.Media.DATA, mediaUri.getPath());
		return getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Maps an extension such as "mp4" to its MIME type through the platform's table, and unknown
	 * extensions give null.
	 */
	public String mime(String extension) {
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}

}
