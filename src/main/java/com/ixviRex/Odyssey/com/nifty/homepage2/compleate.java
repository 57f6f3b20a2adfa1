/*
 * Result screen for a finished recording, driven by a video path in the "SrcFile" extra. It passes
 * the path to compleateAudio.wrightLastFile and reads duration and size with
 * MediaMetadataRetriever. It then shows those values as hh:mm:ss with a 200x200 thumbnail and
 * wires three buttons. Done registers the file in the MediaStore video table and opens it in a
 * viewer. Share and sdcard act only when a fixed package was found installed during onCreate
 * (app_ok, read later by their listeners), and otherwise show a purchase dialog. Without the
 * extra, only the bare layout appears.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

public class compleate extends Activity{

	Context context_app;

	
	String SrcPath="";
	
	
    TextView Tittle;
    TextView infomation;
	
    ImageView thumbLarge;
	
	int clientWidth=0;   
    int clientHeight=0;   
	
	ImageView Done;
	
	int srcWidth;
    int srcHeight;
    ImageView share;
    ImageView sdcard;
    
    int app_ok=0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		 context_app =getApplicationContext();
		 
         getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); 
         // The no-title request must precede setContentView below, or Android throws.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.compleate);
		
		// 画面サイズ取得
		WindowManager windowManager = getWindowManager();
	    Display display = windowManager.getDefaultDisplay();

	    DisplayMetrics displayMetrics = new DisplayMetrics();
	    display.getMetrics(displayMetrics);
	   
	    

			    
	    // clientWidth and clientHeight are pixels of the default display; only clientWidth feeds
	    // the ratio math further down.
	    Display d  = getWindowManager().getDefaultDisplay();
	    d.getMetrics(displayMetrics);
	    clientHeight=displayMetrics.heightPixels ;
	    clientWidth = displayMetrics.widthPixels ;

	    
		
		
		
	    
		
		
		  Intent intent = getIntent();

          //ビデオのパスを取得
          SrcPath = intent.getStringExtra("SrcFile");
          
          Tittle =(TextView)findViewById(R.id.title);
          infomation=(TextView)findViewById(R.id.path);
	     
          thumbLarge=(ImageView)findViewById(R.id.view2);

          Done =(ImageView)findViewById(R.id.ImageView01);

          

        
          // ビデオのパスが渡された時のみ
          if(SrcPath !=null)
          {   
        	  // Called before any metadata is read, so it runs even when the file later fails to
        	  // parse.
        	  compleateAudio.wrightLastFile(SrcPath);
        	  // サムネイル画像取得（縮小）

        
        try {

           // Any failure in this block, such as a missing file or a null metadata string reaching
           // parseLong or parseInt, is swallowed by the catch. In that case the labels and
           // thumbnail keep their layout defaults and srcWidth and srcHeight stay 0.
           MediaMetadataRetriever retriever = new MediaMetadataRetriever();
     	   retriever.setDataSource(SrcPath);

     	  // Duration arrives as a millisecond string; "125500" becomes dul 125, because integer
     	  // division drops the fraction.
     	  String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
   	 
          // ミリ秒→秒に変換。
          long dul = Long.parseLong(time)/1000;
          
          
          String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
     	  
          String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
           
          
          // The title lookup's result is discarded.
          retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        	 
          srcWidth=Integer.parseInt(width); 
          srcHeight=Integer.parseInt(height); 
          
		    	  //時間を「hour:min:sec」の形式に成形。
     	    long hour = dul/3600;
     	    // Worked example: dul 3725 gives hour 1, min (3725-3600)/60 = 2, and sec 3725-3660 =
     	    // 5.
     	    long min  = (dul-3600*hour)/60 ;
     	    long sec   = dul - (3600*hour+60*min) ;
     	   
     	 
     	   // 時、分、秒をそれぞれ２桁の表示に成形。
     	   String sHour ="";
     	   
     	   // Values 1 to 9 get a leading zero, 0 becomes "00", and 10 or more print as is, so 3725
     	   // s shows as 01:02:05. Hours of 100 or more print with three digits or more.
     	   if(hour<10&&hour>0)
     	   {
     		   sHour ="0"+String.valueOf(hour);
     	   }
     	   else if(hour==0)
     	   {
     		   sHour ="00";
     	   }
     	    else
     	    {
     	    	sHour = String.valueOf(hour);
     	    }
     	   
     	   
     	  String sMin="";
     	   if(min<10&&min>0)
     	   {
     		   sMin ="0"+String.valueOf(min);
     	   }
     	   else if(min==0)
     	   {
     		   sMin ="00";
     	   }
     	   else
     	   {
     		  sMin = String.valueOf(min);
     	   }
     	   
     	  String sSec="";
     	   if(sec<10&&sec>0)
     	   {
     		   sSec ="0"+String.valueOf(sec);
     	   } 
     	   else if(sec==0)
     	   {
     		   sSec ="00";
     	   }
     	   else
     	   {
     		  sSec = String.valueOf(sec);
     	   }
     	    
     	   
     	   String dul_time =sHour+":"+sMin+":"+ sSec;
     	   
           Tittle.setText(SrcPath);
           
           // The codec label is fixed text, not read from the file.
           infomation.setText(width+"X"+height+"  "+dul_time+" "+"mpeg4");

           
        	
  		// 縮小表示用にサムネイル作成
  		Bitmap  original = ThumbnailUtils.createVideoThumbnail(SrcPath,MediaStore.Images.Thumbnails.MINI_KIND);
  		// If createVideoThumbnail returns null, extractThumbnail also returns null, and the
  		// placeholder icon branch is taken.
  		Bitmap  b = ThumbnailUtils.extractThumbnail(original,40,40);
  		Bitmap  b2 = ThumbnailUtils.extractThumbnail(original,200,200);
  		
  		if(b2==null){
  			//サムネイル作成失敗
  			 thumbLarge.setImageResource(R.drawable.icon_cd);
  			
  		}else{
  		  //サムネイル作成成功
      	  thumbLarge.setImageBitmap(b2);
  		}

        }
        catch (Exception e)
        {
       	 
        }        
          // For example, 1920x1080 gives rasio about 1.778; on a 1080 px wide screen view_X is
          // 607.5 and view_Y is 607.5*1080 = 656100. If metadata failed, 0/0 makes rasio NaN.
          float rasio=(float)srcWidth/(float)srcHeight;
        
          float view_X=(float)this.clientWidth/rasio;
          
          float view_Y=view_X*((float)srcHeight);
         
          Log.d("-----------------",String.valueOf(clientWidth)+"  "+String.valueOf(clientHeight) );
          
          // メディアに登録してビデオビューアで再生
          Done.setOnClickListener(new View.OnClickListener(){
      		public void onClick(View v) {

      			try {
					
      			{
      				
      				File file = new File(SrcPath);
      		
      				Uri uri = Uri.fromFile(file); 
      		
      				
      			
      		        ContentValues values = new ContentValues();
      		        values.put(MediaStore.Images.Media.TITLE, uri.getLastPathSegment());
      		        values.put(MediaStore.Images.Media.DISPLAY_NAME, uri.getLastPathSegment());
      		        // A null result from mime() stores MIME_TYPE as null.
      		        values.put(MediaStore.Images.Media.MIME_TYPE, mime("mpeg4"));
      		        values.put(MediaStore.Images.Media.DATA, uri.getPath());
      		        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
      		        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
      			
      		 
      				// 登録したレコードを検索
      		        Cursor c = getContentResolver().query(
      		                       MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
      		                       null,
      		                       MediaStore.Images.Media.DATA + " = ?",
      		                        new String[] {SrcPath},
      		                       null);
      		 
      		        c.moveToFirst();
      		        // If the query matched nothing, moveToFirst returns false and getInt throws,
      		        // which lands in the catch below.
      		        String strUri = "content://media/external/video/media/" + c.getInt(c.getColumnIndex("_id"));
      			
      		
      		 
      		 

					Intent intent = new Intent();
		            intent.setAction(Intent.ACTION_VIEW);
		            intent.setDataAndType(
		            		Uri.fromFile(new File(SrcPath)), "video/mp4"
		            );
		 
		            // ビューアへ移行
		            startActivity(intent);
	   		 

      			}
			} catch (Exception e) {
				
      						 
			}
      			
      			
      		}
      	});
          
          
          
          // 有料版がインストールしてあるか調べる

          PackageManager pm = getPackageManager();
		
		// The result is stored in the field app_ok, so the share and sdcard listeners read the
		// value fixed here. A later install is not noticed until onCreate runs again.
		List<ApplicationInfo> list=pm.getInstalledApplications(0);
		
		// インストールしてあった場合 app_ok-->1
		app_ok=0;

		for (ApplicationInfo ai : list ){
			if ( ai.packageName.equals("com.komado.Odyssey.com.nifty.homepage2") ){
				app_ok=1;
			}
		
			
		}
		
          
          
          share =(ImageView)findViewById(R.id.share);

           share.setOnClickListener(new View.OnClickListener(){

      	
      		public void onClick(View v) {

      			// Share proceeds only when the package check succeeded; otherwise the purchase
      			// dialog is shown.
      			if(app_ok==1)
      			{
      			share();
      			
      			}
      			else
      			{
      				
      				showDialog("有料版完全無音ビデオカメラが必要です");

      				
      			}
      			
      			}});
      			
      			 
          
          sdcard =(ImageView)findViewById(R.id.sdcard);

          sdcard.setOnClickListener(new View.OnClickListener(){

     	
     		public void onClick(View v) {

     			if(app_ok==1)
     			{

     				
         			// Opens save_external_sd without putting SrcPath into the intent.
         			Intent intent =new Intent(compleate.this,save_external_sd.class);               
               	    startActivity(intent);  
     				
     		   			     			}else
     			{
     				
     				showDialog("有料版完全無音ビデオカメラが必要です");

     				
     			}
     			
     		   			     			}});
     
          
          


            
          }
          
          

          

      }

		
		/**
		 * Finds the video row whose DATA equals filePath and returns its content URI. With no
		 * match it inserts a row holding only DATA, but only if the file exists; otherwise it
		 * returns null. The cursor is closed on both paths.
		 */
		public static Uri getVideoContentUri(Context context, String filePath) {

		    Uri Fileuri = null;
		    
		    File ff = new File(filePath);
		    
		    Cursor cursor = context.getContentResolver().query(
		            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { BaseColumns._ID }, MediaStore.Video.Media.DATA + "=? ",
		            new String[] { filePath }, null);
		    if (cursor != null && cursor.moveToFirst()) {
		        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		        Uri baseUri = Uri.parse("content://media/external/video/media");
		        Fileuri = Uri.withAppendedPath(baseUri, "" + id);
		    
		    } else {
		        if (ff.exists()) {
		            ContentValues values = new ContentValues();
		            values.put(MediaStore.Video.Media.DATA, filePath);
		            Fileuri =  context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		        }
		    }
		    if (cursor != null) {
		        cursor.close();
		    }
			return Fileuri;
		}
            
		
        
        // ビデオを共有
         private void share(){

					// A string of the video table URI, a slash and the row id, or null when no row
					// matches. In the null case getVideoContentUri below looks up or inserts the
					// row.
					String videoUri =getVideoContentUriFromFilePath(this,SrcPath);
					
					
					Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title");
		            intent.setType("video/mp4");                                
		            // A video with no media-store row yet is registered first.
		            intent.putExtra(Intent.EXTRA_STREAM, videoUri != null ? Uri.parse(videoUri) : getVideoContentUri(this, SrcPath));
		            try {
		                // The chooser lets the user pick a target. If nothing can handle it, the
		                // ActivityNotFoundException is dropped without notice.
		                startActivity(Intent.createChooser(intent, "Upload video via:"));
                    } catch (ActivityNotFoundException ex) {
                    }

		            }
         
         
         
     	/**
     	 * Takes an extension without the dot and returns null when MimeTypeMap has no entry for
     	 * it.
     	 */
     	public String mime(final String extension) {
    		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    	}
    	
    	
		/**
		 * Returns the content URI string of the row whose DATA equals the path, or null when
		 * there is none.
		 */
		public static String getVideoContentUriFromFilePath(final Context ctx, final String filePath){
	        String videoUri = null;
	        final ContentResolver contentResolver = ctx.getContentResolver();

	        Log.d("first log", "Loading file " + filePath);

	        // The base URI of the external volume's video table, to which the id is appended
	        // below.
	        final Uri videosUri =   MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);

	        Log.d("second log", "videosUri = " + videosUri.toString());

	        // パスが一致するビデオの_IDを取得
	        final String[] projection = new String[]{MediaStore.Video.Media._ID};
	        final Cursor cursor = contentResolver.query(videosUri,
	                projection, MediaStore.MediaColumns.DATA + " = ?", new String[]{filePath}, null);
	        
	        final boolean found = cursor.moveToFirst();
	        final int columnIndex = cursor.getColumnIndex(projection[0]);
	        // -1 is the no-match marker, so videoUri stays null when the cursor is empty.
	        final long videoId = found ? cursor.getLong(columnIndex) : -1;
	        Log.d("third log", "Video ID is " + videoId);
	        cursor.close();
	        if(videoId != -1){
	            videoUri = videosUri.toString() + "/" + videoId;
	            
	        }

			return videoUri;
			
		}   

		/**
		 * Builds a two-button alert. The neutral button opens the store detail page for the fixed
		 * package, and the positive one does nothing beyond dismissing the dialog.
		 */
		private void showDialog(String msg){

			AlertDialog.Builder alertDialogBuilder = 
					new AlertDialog.Builder(this)
			.setMessage(msg)          
			.setNeutralButton("購入する",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try {
						
						 String KMDP_PKG_NAME ="com.komado.Odyssey.com.nifty.homepage2";
						 // Any exception from starting the store activity is shown as the network
						 // toast, whatever its real cause.
						 Uri uri = Uri.parse("market://details?id=" + KMDP_PKG_NAME);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);

					}
					catch(Exception e) {

						// ネットワーク未接続エラーをトースト通知
						Toast.makeText(compleate.this,
								"ネットワークに接続してません", Toast.LENGTH_SHORT).show();
					}
				}
					})
					.setPositiveButton("キャンセル", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
	
					
						}
					});
					// ダイアログを表示
					alertDialogBuilder.show();
					
	
				}	
          

	
	
	
	
	}
