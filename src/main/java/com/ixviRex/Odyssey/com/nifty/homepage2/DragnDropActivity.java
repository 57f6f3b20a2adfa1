/*
 * Builds an ordered list of video clips, shows each clip's format checked against the first row,
 * and joins them into one MP4 with mp4parser in a background task. The static dirList holds the
 * clip order. The fixed-size PREFS array is kept in step with dirList and item_count, and drag
 * reordering writes to PREFS first and then copies back to dirList. Edit, cut and playback run in
 * other activities: before leaving, EditFragment sets CompleateFlag and the trans_ fields, and
 * onResume reads them to repair the list. Clip lists are saved and loaded as "story" files with
 * one path per line, and ThumbnailTask scans the folder of the last recorded file and posts each
 * .mp4 path to a handler that fills the gallery on the UI thread.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.Cache;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * One activity listens for item clicks on two different lists, the draggable clip list and the
 * story list inside Projectdialog. onItemClick tells them apart by the simple class name of the
 * parent view.
 */
public class DragnDropActivity extends Activity implements android.widget.AdapterView.OnItemClickListener,android.widget.AdapterView.OnItemLongClickListener {

	private HoloCircularProgressBar mHoloCircularProgressBar;

	/**
	 * Set from the "FromApp" intent extra in onCreate, so it is null when the extra is absent. The
	 * back key and the Cancel button then throw inside their try blocks, and the catch just
	 * finishes the activity.
	 */
	String FromApp="";
	/**
	 * The first line of LastFile.txt. Its parent folder becomes OutputPreviewBitmapFilePath, the
	 * root of the thumbnail scan.
	 */
	String Pathstr="";
	
	/**
	 * Starts at 1, and serchPermission drops it to 0 when any of its checks fails.
	 */
	int PermissionOn=1;
	
	/**
	 * trans_position, trans_DstPath and trans_SrcPath are recorded by EditFragment option 0 before
	 * the editor starts. onResume reads them under CompleateFlag 2 to put the source clip back if
	 * no output was made.
	 */
	int trans_position=0;
	String trans_DstPath=null;
	String trans_SrcPath=null;
	
	/**
	 * Output path handed to the editor activity, built by get_savepath.
	 */
	String DstPath="";

   /**
    * Clip paths in display order, with a fixed capacity of 2000 slots. Only the first item_count
    * entries are meaningful, and onStopDrag copies exactly that many back into dirList.
    */
   static String[] PREFS;
   /**
    * Staging copy used whenever PREFS is rebuilt from dirList.
    */
   static String[] tmp_PREFS;
   static SampleAdapter mAdapter;

   /**
    * Placeholder screen size, overwritten in onCreate with the real display metrics.
    */
   static int clientHeight=1080;
   static int clientWidth=780;

   int kijyun_Iframe=1;
   /**
    * Replaced by the frame rate of row 0 when the adapter binds that row.
    */
   double kijyun_fps=25;
   
   /**
    * Format used by saveCache, switched to PNG for keys containing ".png" and to JPEG for any
    * other key. Quality 100 is the highest value Bitmap.compress accepts.
    */
   private Bitmap.CompressFormat mCompressFormat=Bitmap.CompressFormat.JPEG;
   private int mCompressQuality = 100;

   /**
    * Folder for the most recent backup, set by MenuFragment option 3.
    */
   String Backup_Path;
   
   int fade_time=4;
   /**
    * Output size picked in ResizeFragment. It defaults to 480x320, which is not one of the offered
    * choices.
    */
   int Wvga_width=480;
   int Wvga_height=320;

   public static int Background_position=0;

   /**
    * Read by onResume and reset there to 0. Value 1 swaps in cut outputs, 2 checks an edit output,
    * and 3 only resets. EditFragment sets it to 2.
    */
   public static int CompleateFlag=0;

   private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB
   private static final String DISK_CACHE_SUBDIR = "thumbnails";

   /**
    * Static list of .mp4 paths found by the latest ThumbnailTask scan, cleared at the start of
    * each scan and in onDestroy.
    */
   public static List<String> view_imgList=new ArrayList<String>();  
   /**
    * Number of clips, kept next to dirList.size(). It is the copy limit in onStopDrag, the next
    * free PREFS slot in onActivityResult, and the clip count that triggers the purchase dialog.
    */
   static int item_count=0;
   ProgressBar progressBar;
   MyHorizontalLayout myHorizontalLayout;
   HorizontalScrollView scrollView;
   TableRow row;
   ListView list;
   /**
    * Buffer size in bytes for the stream that saveCache writes through.
    */
   private static final int IO_BUFFER_SIZE = 1024;
   /**
    * The list the adapter shows and JoinTask joins, in that order. It is static, so it outlives
    * one activity instance until onDestroy clears it.
    */
   static ArrayList<String> dirList=new ArrayList<String>();  

   /**
    * Cleared in onDestroy together with the other static lists so a new instance starts empty.
    */
   public static List<Bitmap> thumBitmaplist=new ArrayList<Bitmap>();  
   public static List<String> tempList=new ArrayList<String>();  


   ImageButton Cancel;
   /**
    * Static so the drag listener and fragments reach the same view. onDestroy sets it to null.
    */
   static DragnDropListView mListView;
	TextView tv1 ;
	TextView tv2 ;
   Button bt;
   ThumbnailTask thumbnailTask;
   JoinTask joinTask;
   /**
    * Parent folder of Pathstr. It is null when Pathstr has no parent, and ThumbnailTask scans from
    * here.
    */
   String OutputPreviewBitmapFilePath;
  
   Button VideoAdd;
   ImageButton done;
   ImageButton MenuBtn; 

   /**
    * The story list view and its dialog are built once in onCreate and showProjectDialog, then
    * reused for each later ProjectRead.
    */
   ListView ProjectListView;
   AlertDialog Projectdialog;


 
   /**
    * Bitmap cache whose limit is counted in bytes through sizeOf in onCreate, not in entries.
    */
   static LruCache<String, Bitmap> mLruCache;

   static File cacheDir;

   /**
    * The kijyun_ values start as defaults. The adapter overwrites them from row 0's audio and
    * video format and compares every later row against them.
    */
   public static int kijyun_audio_sample=11025;
   public static int kijyun_w=1980;
   public static int kijyun_h=1080;
   public static int kijyun_ch=1;
   /**
    * Set to 1 by the adapter when row 0's video or audio bitrate is over its limit. EditFragment
    * passes it to the editor only for row 0.
    */
   public static int KIJYUN_ERROR=0;
   /**
    * 0 when row 0 is wider than tall, 1 otherwise. Later rows of the other shape set
    * rotation_error.
    */
   public static int Kijyun_Rotation=0;
   public static int rotation_error=0;

   /**
    * 1024*1024*8 = 8,388,608 bits per second until row 0 supplies its own bitrate.
    */
   public static long kijyun_video_bitrate=1024*1024*8;
   public static int kijyun_audio_bitrate=128000;


   String CacheName;

   /**
    * The three cut output paths are stamped in onCreateDialog. onResume puts the first cut_mode of
    * them in place of the clip at delete_position.
    */
   String OutputFilePath1;
 
   String OutputFilePath2;
   

   String OutputFilePath3;

    String uri_path=null;

    /**
     * Path of the clip last chosen in the clip list.
     */
    String select_src;
	
	/**
	 * Work queue of folders for the thumbnail scan. The loop appends subfolders while it walks the
	 * list.
	 */
	private List<String> folderList = new ArrayList<String>(); 
	private List<String> ProjectList = new ArrayList<String>(); 
	/**
	 * Bare file names in the story folder. The list position doubles as the row index in the story
	 * dialog.
	 */
	private List<String> ProjectTitleList = new ArrayList<String>(); 
	
	/**
	 * 1, 2 or 3, set by the trim dialog, and the number of cut outputs that onResume inserts.
	 */
	int cut_mode=0;
    Context context_app;
	int del_position=10000;

	CustomAdapter Customadapter;
	
	     
	int test_count=1;
	/**
	 * Scratch list used whenever dirList is rebuilt. A new list is built first, then dirList is
	 * cleared and refilled.
	 */
	private ArrayList<String> temp_dirList=new ArrayList<String>();

    // Dialog Class
    TextView customDialog_TextView1;
    ImageView customDialog_ImageView1;
    TextView customDialog_Mode1;
    TextView customDialog_TextView2;
    ImageView customDialog_ImageView2;
    TextView customDialog_Mode2;
    TextView customDialog_TextView3;
    ImageView customDialog_ImageView3;
    TextView customDialog_Mode3;
    /**
     * ID passed to onCreateDialog for the trim choice dialog.
     */
    static final int CUSTOM_DIALOG_ID = 0;

    /**
     * Row being dragged, or -1 while no drag is active.
     */
    int mDraggingPosition = -1;
    
    // end Dialog Class
    
	@TargetApi(Build.VERSION_CODES.M)
	public void serchPermission(){
        // Checks the overlay grant first, then four runtime permissions. A failing check only
        // lowers PermissionOn to 0 and none raises it. canDrawOverlays and checkSelfPermission are
        // API 23 calls, hence the TargetApi(M) mark.
        if( !Settings.canDrawOverlays(this) ) {
        	PermissionOn=0;
         }
        if (checkSelfPermission(android.Manifest.permission.CAMERA) !=PackageManager.PERMISSION_GRANTED) {
        	PermissionOn=0;
        }
        if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {
        	PermissionOn=0;
        }
        if (checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) !=PackageManager.PERMISSION_GRANTED) {
        	PermissionOn=0;
        }
        if (checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) !=PackageManager.PERMISSION_GRANTED) {
        	PermissionOn=0;
        }
    }
    
    /**
     * Looks for a MediaStore video row whose DATA column equals the path exactly. When found, it
     * returns the external video URI with the row ID appended. Otherwise it inserts a new row for
     * an existing file and returns the insert's URI, or returns null when the file is absent.
     */
    public static Uri getVideoContentUri(Context context, String filePath) {
    	Uri uri=null;
    	File ff=new File(filePath);
        Cursor cursor = context.getContentResolver().query(
        		MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Video.Media._ID }, MediaStore.Video.Media.DATA + "=? ",
                        new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            Uri baseUri = Uri.parse("content://media/external/video/media");
            uri=Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (ff.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                return context.getContentResolver().insert(
                		MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
        return uri;
    }

	/**
	 * Finds the first MediaStore video whose DATA matches the path through LIKE. With no wildcard
	 * in the path this matches the exact text, and the method appends the row ID to the external
	 * video URI. The result is a string rather than a Uri.
	 */
	public static String getVideoContentUriFromFilePath(Context ctx, String filePath){
		ContentResolver contentResolver = ctx.getContentResolver();

		String videoUriStr = null;

		Log.d("first log","Loading file " + filePath);
		// content://media/external/video/media (main table)
		Uri videosUri = MediaStore.Video.Media.getContentUri("external");
		Log.d("second log","videosUri = " + videosUri.toString());
		String[] projection = {MediaStore.Video.VideoColumns._ID};

		// Query for the ID of the video in the content provider that has a path
		// value that matches our video path.
		Cursor cursor = contentResolver.query(videosUri,
				projection, MediaStore.Video.Media.DATA + " LIKE ?", new String[]{filePath}, null);
		// The query is expected to return at least one row, because the ID is read from the first
		// one.
		cursor.moveToFirst();

		int columnIndex = cursor.getColumnIndex(projection[0]);
		long videoId = cursor.getLong(columnIndex);
		Log.d("third log","Video ID is " + videoId);
		cursor.close();

		if (videoId != -1){
			videoUriStr = videosUri.toString() + "/" + videoId;
		}

		return videoUriStr;
	}

    
    /**
     * Returns a new file path under DCIM/Fake/Editor/<yyyyMMdd>, creating that folder when storage
     * is mounted. The name is Resize_<yyyyMMdd-HHmmss>.mp4.
     */
    public String get_savepath(){
        new Date();
        Calendar cal = Calendar.getInstance();
      // Calendar.MONTH is zero-based, hence the +1. %02d pads, so month 3 becomes "03".
      String DateStr=String.format("%4d%02d%02d", cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH));
      String defult_path=Environment.getExternalStorageDirectory()+"/DCIM/Fake/Editor/"+DateStr;
      String status = Environment.getExternalStorageState();

      try{
         if (status.equals(Environment.MEDIA_MOUNTED)) {
                File fout = new File(defult_path);
                if (!fout.exists()) {
                	fout.mkdirs();
                }
         }
         if (status.equals(Environment.MEDIA_MOUNTED)) {
             File fout = new File(defult_path);
             if (!fout.exists()) {
             	fout.mkdirs();
             }
         }
         }catch (Exception e){}

       // The time part is padded the same way: hour 9, minute 5, second 7 give "-090507". Two
       // calls in the same second return the same path.
       String save_path=defult_path+"/"+"Resize_"+String.format("%4d%02d%02d-%02d%02d%02d", cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND))+".mp4";

    	return save_path;
    }
    
    
    /**
     * On back-key down, a caller named in FromApp is brought back with SINGLE_TOP|CLEAR_TOP before
     * this activity finishes, and any other caller just finishes. The event still goes to super.
     * Key-up events return true without reaching super, and every other action goes to super.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
    	boolean ret=true;

    	
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            final int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    try{
                        // The three service names are handled the same way: each reopens
                        // MainFreeActivity and then finishes.
                        if(FromApp.equals("HWFramePoltrateCameraCaptureService")){
                        Intent intent2 = new Intent(DragnDropActivity.this, MainFreeActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);
                        finish();
                        }else if(FromApp.equals("HWFramePoltrateCamera2CaptureService")){
                        Intent intent2 = new Intent(DragnDropActivity.this, MainFreeActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);
                        finish();
                        }else if(FromApp.equals("HWFrameCameraCaptureService")){
                        Intent intent2 = new Intent(DragnDropActivity.this, MainFreeActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);
                        finish();
                        }else{
                        finish();
                        }
                        }catch(Exception e){
                          finish();
                       }

                    break;
            }
            // Reached for every key-down, not only back, so other keys keep their normal handling.
            ret=super.dispatchKeyEvent(event);
         } else if (event.getAction() == KeyEvent.ACTION_UP) {
            // key-up events are consumed here
        } else {
        	ret=super.dispatchKeyEvent(event);
        }

		return ret;
    }	
    
/**
 * Setting isTask makes a running ThumbnailTask leave its loops. Nulling the layout makes late
 * handler messages do nothing. The static lists and counters are cleared because they would
 * otherwise carry into the next instance in the same process.
 */
protected void onDestroy() {

    super.onDestroy();
    isTask=true; 
    myHorizontalLayout=null;
    mListView=null;
    item_count=0;
    view_imgList.clear();
    folderList.clear();
    dirList.clear();
    temp_dirList.clear();
    thumBitmaplist.clear();
    tempList.clear();
    
}
    
	/**
	 * Request code passed to the chooser in onCreate, matched by case 0 in onActivityResult.
	 */
	int REQ_CODE_PICK_VIDEOFILE=0;
	String call_file="";	
	/**
	 * delete_position is the row last tapped in the clip list, and 10000 marks that no row is
	 * chosen. delete_flag is 1 while that choice is pending.
	 */
	int delete_position=0;
	int delete_flag=0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case 0:
				if (resultCode == RESULT_OK) {
					if (intent != null) {

						Uri videoFileUri = intent.getData();
						ContentResolver resolver = getContentResolver();
						String uriString = videoFileUri.toString();
						if (uriString.toLowerCase().startsWith("file://")) {
							call_file = (new File(URI.create(uriString))).getAbsolutePath();

							PREFS[item_count]=call_file;
							item_count++;
							dirList.add(call_file);

							// MINI_KIND asks for a frame from the platform thumbnailer, and
							// extractThumbnail then center-crops and scales it to 190x190.
							Bitmap bmp1 = ThumbnailUtils.createVideoThumbnail(call_file,MediaStore.Images.Thumbnails.MINI_KIND);
							Bitmap bmp2 = ThumbnailUtils.extractThumbnail(bmp1, 190,190);

							if (Cache.getImage(uriString) == null) {
								Cache.setImage(call_file, bmp2);
							}

                            // Marks that the list holds clips loaded in this session.
                            load_ok=true;

							mAdapter.notifyDataSetChanged();
							mListView.invalidate();

						} else {
							// Content URIs from a gallery app have no file path of their own, so
							// the path is read from the provider.
							call_file = getRealPathFromURI(videoFileUri);

							PREFS[item_count]=call_file;
							item_count++;
							dirList.add(call_file);

							Bitmap bmp1 = ThumbnailUtils.createVideoThumbnail(call_file,MediaStore.Images.Thumbnails.MINI_KIND);
							Bitmap bmp2 = ThumbnailUtils.extractThumbnail(bmp1, 190,190);

							if (Cache.getImage(uriString) == null) {
								Cache.setImage(call_file, bmp2);
							}

                            load_ok=true;

							mAdapter.notifyDataSetChanged();
							mListView.invalidate();
						}
					}
				}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		if(CompleateFlag==1){
			
			
 		    // Cut result: dirList is copied aside and rebuilt with the chosen clip swapped for its
 		    // cut parts. For example, with [A,B,C], delete_position 1 and cut_mode 2, the result
 		    // is [A,Cut1,Cut2,C].
 		    temp_dirList.clear();
			for(int i=0;i<dirList.size();i++){
				temp_dirList.add(dirList.get(i));
			}
			dirList.clear();
			for(int i=0;i<temp_dirList.size();i++){
			  if(cut_mode==1){
			    if(i==delete_position){
 				  dirList.add(OutputFilePath1);
			    }else{
					 dirList.add(temp_dirList.get(i));
			    }
			  }else if(cut_mode==2){
				    if(i==delete_position){
	 				  dirList.add(OutputFilePath1);
	 				 dirList.add(OutputFilePath2);
				    }else{
						 dirList.add(temp_dirList.get(i));
				    }
			  }else if(cut_mode==3){
				    if(i==delete_position){
	 				  dirList.add(OutputFilePath1);
	 				 dirList.add(OutputFilePath2);
	 				 dirList.add(OutputFilePath3);
				    }else{
						 dirList.add(temp_dirList.get(i));
				    }
			  }
			}

			
			// PREFS is replaced with a fresh 2000-slot array and item_count recounted, so drag and
			// display agree with the longer list.
			tmp_PREFS=new String[2000];
			for(int i=0;i<dirList.size();i++){
  			   tmp_PREFS[i] =dirList.get(i);
			}

			PREFS=new String[2000];

			item_count=0;
			for(int i=0;i<dirList.size();i++){
  			   PREFS[i] =tmp_PREFS[i];
  			   item_count++;
			}

			mAdapter.notifyDataSetChanged();                       		
 		    mListView .invalidateViews();
 		    
 		    delete_flag=0;

			CompleateFlag=0;

		}else if(CompleateFlag==2){
		  	
			// Edit result: the editor's output stands in for the clip. A null 20x20 thumbnail from
			// trans_DstPath is taken as no output, and the original path goes back at
			// trans_position.
			Bitmap bmp1 = ThumbnailUtils.createVideoThumbnail(trans_DstPath,MediaStore.Images.Thumbnails.MINI_KIND);
		    Bitmap bmp2 = ThumbnailUtils.extractThumbnail(bmp1, 20, 20);
		    
		    if(bmp2==null){
		 		    temp_dirList.clear();
		 		    
					for(int i=0;i<dirList.size();i++){
						if(i!=trans_position){
						 temp_dirList.add(dirList.get(i));
						}else{
						 temp_dirList.add(trans_SrcPath);
						}
					}
					
				    dirList.clear();
					for(int i=0;i<temp_dirList.size();i++){
					   dirList.add(temp_dirList.get(i));
					}
					
					tmp_PREFS=new String[2000];
					for(int i=0;i<dirList.size();i++){
		  			   tmp_PREFS[i] =dirList.get(i);
					}

					PREFS=new String[2000];
					for(int i=0;i<dirList.size();i++){
		  			   PREFS[i] =tmp_PREFS[i];
					}
		    }
		    
			// The trans_ fields are cleared so a later resume with flag 2 does not reuse them.
			trans_position=0;
			trans_SrcPath=null;
			trans_DstPath=null;

			mAdapter.notifyDataSetChanged();                       		
 		    mListView .invalidateViews();
            // The gallery is emptied and rescanned so a newly written file in the watched folder
            // shows up.
            myHorizontalLayout.clear();
            myHorizontalLayout.removeAllViews();
            myHorizontalLayout = (MyHorizontalLayout) findViewById(R.id.mygallery);
            try {
                thumbnailTask = new ThumbnailTask();
                thumbnailTask.execute();
            }catch(Exception e){}
  		CompleateFlag=0;
		}else if(CompleateFlag==3){
			CompleateFlag=0;	
		}
	}

    /**
     * The handler is created on the UI thread, so add() runs there even though ThumbnailTask posts
     * from a background thread. The path travels in the message, and a message that arrives after
     * onDestroy finds no layout and is dropped.
     */
    private Handler thumbnail_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
          if(myHorizontalLayout!=null){
            myHorizontalLayout.add((String) msg.obj);
          }
          
        }
	};
	    
	/**
	 * Besides window setup it restores nothing from savedInstanceState. The clip list persists
	 * through the static fields, and stories through files.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The dialog fragments below are inner classes, which the framework cannot re-create
        // after a rotation or a restored process, so the saved fragments are not handed on.
        super.onCreate(null);
        context_app=this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, which happens a few lines below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        
        WindowManager wm = getWindowManager();
        Display disp = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        disp.getMetrics(dm);

    	// The metrics are filled twice from the same default display. The later values are the
    	// ones stored in the static size fields.
    	Display d = getWindowManager().getDefaultDisplay();     
    	d.getMetrics(dm);   
    		clientHeight=dm.heightPixels;
    		clientWidth=dm.widthPixels;

        
        // The layout must be set before any findViewById below, otherwise those lookups return
        // null.
        setContentView(R.layout.marge);

        myHorizontalLayout = (MyHorizontalLayout) findViewById(R.id.mygallery);

		File Cash = new File(Environment.getExternalStorageDirectory() + "/DCIM/Fake/Cash"); 
		String last_path = Environment.getExternalStorageDirectory() + "/DCIM/Fake/LastFile.txt"; 

		try{
			 File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/Fake/LastFile.txt"); 
		     BufferedReader br;
			 br = new BufferedReader(new FileReader(file));
			 // Only the first line of LastFile.txt is used. If it cannot be read or the file is
			 // empty, Pathstr stays empty, getParent() returns null, and the thumbnail scan gets a
			 // path starting with "null/".
			 Pathstr = br.readLine();
			 if(Pathstr==null){
				 Pathstr="";
			 }
		     br.close();

		}catch (Exception e){
		    System.out.println(e);
		}
		File file = new File(Pathstr);
		
		OutputPreviewBitmapFilePath=file.getParent();
		try {
            // getStringExtra returns null when the caller set no "FromApp" extra.
            Intent intent = getIntent();
            FromApp = intent.getStringExtra("FromApp");
        }catch(Exception e){           
        }
		
	
        CustomAdapter adapter = new CustomAdapter(getApplicationContext(), 0, itemList);
        final ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        
        // Both arrays start with 2000 empty slots. onActivityResult writes at item_count, so the
        // list holds at most that many clips.
        PREFS = new String[2000];
        tmp_PREFS = new String[2000];

        
	    mAdapter = new SampleAdapter();
        mListView = (DragnDropListView)findViewById(R.id.list);
        // The drag listener reorders PREFS while the finger moves and copies the order into
        // dirList when the drag stops.
        mListView.setDragListener(new DragListener());
        mListView.setSortable(true);
	    mListView.setAdapter(mAdapter);


		progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.INVISIBLE);
   
    	done= (ImageButton)findViewById(R.id.done);
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // rotation_error is set by the adapter when a later row's shape differs from row
                // 0. Joining is blocked until the list changes and row 0 is bound again.
                if(rotation_error==1){
                    showDialog("動画の縦横の向きが異なるため結合できません");
                }else{
	    	     joinTask = new JoinTask();
	             joinTask.execute();
                }
            }
        });
    	
    	VideoAdd= (Button)findViewById(R.id.ImageButton01);
        VideoAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The picker opens unless the list already has two or more clips and no installed
                // app has the fixed package name. For example, item_count 2 without that app shows
                // the purchase dialog, while item_count 1 always opens the picker.
                int app_ok=0;

                List<ApplicationInfo> apps = getPackageManager().getInstalledApplications(0);
                for (ApplicationInfo ai : apps) {
                    if(ai.packageName.equals("com.komado.Odyssey.com.nifty.homepage2")){
                        app_ok=1;
                    }
                }

                if(item_count>=2 && app_ok==0){

                    showDownloadDialog("これ以上結合する場合は[完全無音ビデオカメラ」をご購入下さい");
                }else {

                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_PICK);

                    // The chooser result comes back to onActivityResult with request code 0.
                    startActivityForResult(Intent.createChooser(intent, "結合するビデオを選択"), REQ_CODE_PICK_VIDEOFILE);
                }


            }
        });
    	
    	MenuBtn= (ImageButton)findViewById(R.id.new_doc);
        MenuBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
    	          DialogFragment newFragment2 = new MenuFragment();
    	          newFragment2.show(getFragmentManager(), "test");
		        }
	        });

   
	    // 10 MiB budget. sizeOf counts real bytes, so one 190x190 ARGB_8888 bitmap costs 760*190 =
	    // 144,400 bytes.
	    final int maxSize = 10 * 1024 * 1024;
	    mLruCache = new LruCache<String, Bitmap>(maxSize) {
	        @Override
	        protected int sizeOf(final String key, final Bitmap value) {
	            return value.getRowBytes() * value.getHeight();
	        }
	    };
	      
	    
	        // The key is the drawable's resource ID written as a decimal string, not a file path.
	        String path=""+R.drawable.icon_cd;
	        if(Cache.getImage(path)!=null){  
	            Cache.getImage(path);
	        }else{
	    	  Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
	      	  Cache.setImage(path, bitmap);
	        }
   
	        // Taps on the clip list reach onItemClick's second branch, because this view's class
	        // is not named "ListView".
	        mListView.setOnItemClickListener(this);

	        
	    	Cancel= (ImageButton)findViewById(R.id.BackButton1);
	        Cancel.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {

	            	// Stops any running thumbnail scan before the activity leaves.
	            	isTask=true;
	            	try
	            	{
	            	if(FromApp.equals("HWFramePoltrateCameraCaptureService")){
        	          Intent intent2 = new Intent(DragnDropActivity.this, MainFreeActivity.class);
        	          intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

	            	  startActivity(intent2);
	            	  finish();
	            	}else if(FromApp.equals("HWFramePoltrateCamera2CaptureService")){
	            	  Intent intent2 = new Intent(DragnDropActivity.this, MainFreeActivity.class);
        	          intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            	  startActivity(intent2);
	            	  finish();
	            	}else if(FromApp.equals("HWFrameCameraCaptureService")){
	            	  Intent intent2 = new Intent(DragnDropActivity.this, MainFreeActivity.class);
        	          intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            	  startActivity(intent2);
	            	  finish();
	            	}else{                              
						finish();
					}
	            	}catch(Exception e){
	            	  finish();
	            	}
		        }
	        });
	        // This plain ListView holds the story titles from itemList. It shares the activity as
	        // click listener, and a long press deletes a story.
	        Customadapter = new CustomAdapter(getApplicationContext(), 0, itemList);
	        ProjectListView = new ListView(this);
	        ProjectListView.setAdapter(Customadapter);
	        ProjectListView.setOnItemClickListener(this);
	        ProjectListView.setOnItemLongClickListener(this);
		
	        try {
	            // The gallery is emptied before the first scan posts its thumbnails.
	            myHorizontalLayout.clear();
	            thumbnailTask = new ThumbnailTask();
	            thumbnailTask.execute();
	        }catch(Exception e){}

    }

	/**
	 * The data source is set here, so callers get an extractor ready for track queries. It must be
	 * released after use.
	 */
	private MediaExtractor createExtractor(String path) throws IOException {
	    MediaExtractor extractor = new MediaExtractor();
	    extractor.setDataSource(path);
	    return extractor;
	}

	/**
	 * Selects and returns the first track whose MIME starts with "audio/", or returns -1 when the
	 * file has none. Only that track's samples are read afterwards.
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
	 * Same search as for audio but for "video/". It returns the first match or -1.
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

	private static boolean isAudioFormat(MediaFormat format) {
	    return getMimeTypeFor(format).startsWith("audio/");
	}

	private static boolean isVideoFormat(MediaFormat format) {
	    return getMimeTypeFor(format).startsWith("video/");
	}

	private static String getMimeTypeFor(MediaFormat format) {
	    return format.getString(MediaFormat.KEY_MIME);
	}

    /**
     * Reads the DATA column of the given content URI. Images.Media.DATA is the shared "_data"
     * column, so the lookup works for video rows too. The first row is used.
     */
    public String getRealPathFromURI(Uri contentUri) {
       String[] media = { MediaStore.Images.Media.DATA };
       ContentResolver resolver = getContentResolver();
       Cursor cursor = resolver.query(contentUri, media, null, null, null);
       int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
       cursor.moveToFirst();
       String realPath = cursor.getString(index);
       cursor.close();
       return realPath;
    }
	/**
	 * Message dialog whose single button only closes it.
	 */
	private void showDialog(String message){

		new AlertDialog.Builder(this)
		        .setMessage(message)
		        .setNeutralButton("YES", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int whichButton) {
		            }
		        })
		        .show();
	}

    /**
     * The first button opens the market details page for the fixed package. If no app handles that
     * URI, the exception is caught and a toast is shown instead.
     */
    private void showDownloadDialog(String message){

		new AlertDialog.Builder(this)
		        .setMessage(message)
		        .setNeutralButton("購入する", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int whichButton) {
                   try {
                        final String packageName = "com.komado.Odyssey.com.nifty.homepage2";
                        Uri marketUri = Uri.parse("market://details?id=" + packageName);
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                        startActivity(myIntent);
                    }catch(Exception e){
                    	Toast.makeText(DragnDropActivity.this, "ネットワークに接続してません",
				                Toast.LENGTH_SHORT).show();
                    }
		            }
		        }).setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int whichButton) {
		            }
		        })
		        .show();
	}

    /**
     * A tap in the story dialog loads that story file into the clip list. A tap in the clip list
     * opens the edit menu for that row.
     */
    @Override  
    public void onItemClick(AdapterView<?> parent, View arg1, int position,  
            long arg3) {
    	if(parent.getClass().getSimpleName().equals("ListView")){
         	BufferedReader br = null;
			try{
				String project=ProjectTitleList.get(position);
				Log.d("-----------------",project);
				// Story files are stored by bare title under DCIM/Fake/Project, the same place
				// showProjectNameInput writes them.
				br = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory() + "/DCIM/Fake/Project/" + project));
				String line;
			    temp_dirList.clear();
				dirList.clear();
			    int position2 = 0;
				item_count =0;
		        String status = Environment.getExternalStorageState();

				// One path per line. Lines whose file no longer exists, or any line while storage
				// is not mounted, are skipped, so item_count can end smaller than the line count.
				while ((line = br.readLine()) != null) {
					File fout = new File(line);

					if (status.equals(Environment.MEDIA_MOUNTED) && fout.exists()) {

						dirList.add(line);

					    tmp_PREFS=new String[2000];
					    PREFS[position2]=line;
						position2++;
						item_count++;
					}

				 }

				 mAdapter.notifyDataSetChanged();                       		
		 		 mListView .invalidateViews();
				 delete_flag=0;
				 // 10000 means no row is chosen, which resets any edit left over from the previous
				 // list.
				 delete_position=10000;
	           	 load_ok=true;

           	}catch (Exception e) {
				e.printStackTrace();
           	} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
            }	
        // Runs after the finally block even when reading failed, so the dialog closes either way.
        Projectdialog.cancel();
         
    	}else{
		// The row and its path are stored for EditFragment, which acts on delete_position.
		delete_flag=1;
        delete_position=position;
  	    select_src=dirList.get(position);
	    DialogFragment newFragment2 = new EditFragment();
	    newFragment2.show(getFragmentManager(), "test");
		}
        
    }  	

    /**
     * Maps a file extension to a MIME type through the platform table, and returns null for an
     * extension it does not know.
     */
    public String mime(String extention) {  
        MimeTypeMap mime = MimeTypeMap.getSingleton();  
        return mime.getMimeTypeFromExtension(extention);  
    }  

    /**
     * Directories go through copyDirectory and files through a channel copy. Any exception is
     * swallowed, so a failed copy leaves no sign.
     */
    public void copyFile(File src, File dest) {
        try {
            if (src.isDirectory()) {
                copyDirectory(src, dest);
            } else {
                copyTransfer(src.getPath(), dest.getPath());
            }
        } catch (Exception e) {
        }
    }
    /**
     * Copies the whole source with one transferTo call from offset 0 for the source's size. The
     * finally block closes both channels whether or not the transfer throws.
     */
    public static void copyTransfer(String srcPath, String destPath)  {
        try {
            FileChannel srcChannel = new FileInputStream(srcPath).getChannel();
            FileChannel destChannel = new FileOutputStream(destPath).getChannel();
            try {
                srcChannel.transferTo(0, srcChannel.size(), destChannel);
            } finally {
    			srcChannel.close();
    			destChannel.close();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Creates the destination folder with mkdir, one level only, then copies each child.
     * Subfolders recurse, and files go back through copyFile.
     */
    public void copyDirectory(File src, File dest) {
        try {
            if (src.isFile()) {
                copyFile(src, dest);
            }
            if (!dest.exists()) {
                dest.mkdir();
            }
            File[] ff = src.listFiles();
            for (File f : ff) {
                String name = f.getName();
                if (name.equals(".") || name.equals("..")) {
                    continue;
                }

                File d = new File(dest.getPath() + "/" + f.getName());
                if (f.isDirectory()) {
                    copyDirectory(f, d);
                } else {
                    copyFile(f, d);
                }
            }
        } catch (Exception e) {
        }
    }    

    
    /**
     * Asks for a story name and writes every dirList path to DCIM/Fake/Project/<name>, one per
     * line in UTF-8. onItemClick reads that format back.
     */
    private void showProjectNameInput () {
        final EditText editView = new EditText(this);
        new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_info)
            .setTitle("テキスト入力ダイアログ")
            .setView(editView)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
            		String WritePath="";
            		BufferedWriter bw;
            		String clip_path="";

                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        File fout = new File(Environment.getExternalStorageDirectory() + "/DCIM/Fake/Project");
                        if (!fout.exists()) {
                        	fout.mkdirs();
                        }
                     }
                     new Date();
                     String project_name=editView.getText().toString();
                     
                     boolean check_ok=true;
                     
                     // A name is rejected if it contains /, *, ?, a pair of single quotes, :, |, <
                     // or >. A single quote on its own is allowed.
                     if(project_name.indexOf("/")>=0 ){
                       check_ok=false;
                     }else if(project_name.indexOf("*")>=0 ){
                       check_ok=false;
                     }else if(project_name.indexOf("?")>=0 ){
                       check_ok=false;
                     }else if(project_name.indexOf("''")>=0 ){
                       check_ok=false;
                     }else if(project_name.indexOf(":")>=0 ){
                       check_ok=false;
                     }else if(project_name.indexOf("|")>=0 ){
                       check_ok=false;
                     }else if(project_name.indexOf("<")>=0 ){
                       check_ok=false;
                     }else if(project_name.indexOf(">")>=0 ){
                       check_ok=false;
                     }
                     
                     if(!check_ok){
	                     Toast toast = Toast.makeText(DragnDropActivity.this, "記号はファイル名に使えません\n\n",Toast.LENGTH_LONG);
 		                 toast.setGravity(Gravity.TOP|Gravity.RIGHT, 0, 0);
		                 toast.show();
                     }
                     
                     if(check_ok){
                     WritePath = Environment.getExternalStorageDirectory()+"/DCIM/Fake/Project/"+project_name;
                     File file = new File(WritePath);
                     // Creates the Project folder even when storage was not mounted at the check
                     // above.
                     file.getParentFile().mkdir();
	          	      try{
	      		       // Saving under an existing name replaces that story's paths with the
	      		       // current ones.
	      		       FileOutputStream fos = new FileOutputStream(file);
	      		       OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
	      		       bw = new BufferedWriter(osw);

	      		       for(int i=0;i<dirList.size();i++){
	      		    	          clip_path=dirList.get(i);
		  		  		         bw.write(clip_path+"\n");
	      		       }
	   	  		       bw.flush();
	       		       bw.close();
	      		       fos.close();
	      	         }catch(Exception e){
	           	         }
                    }
                }
            })
            .setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
            .show();
    }   

    @Override
    protected Dialog onCreateDialog(final int id) {
        Dialog dialog = null;
        switch(id) {
            case CUSTOM_DIALOG_ID:
                dialog = new Dialog(this);
                dialog.setContentView(R.layout.customdialog1);
                dialog.setTitle("トリムの方法");
                customDialog_TextView1 = (TextView) dialog.findViewById(R.id.textView1);
                customDialog_TextView2 = (TextView) dialog.findViewById(R.id.TextView01);
                customDialog_TextView3 = (TextView) dialog.findViewById(R.id.TextView02);
                customDialog_ImageView1 = (ImageView) dialog.findViewById(R.id.imageView1);
                customDialog_ImageView2 = (ImageView) dialog.findViewById(R.id.ImageView01);
                customDialog_ImageView3 = (ImageView) dialog.findViewById(R.id.ImageView02);
                customDialog_TextView1.setOnClickListener(customDialog_Mode1OnClickListener);
                customDialog_TextView2.setOnClickListener(customDialog_Mode2OnClickListener);
                customDialog_TextView3.setOnClickListener(customDialog_Mode3OnClickListener);
                customDialog_ImageView1.setOnClickListener(customDialog_Mode11OnClickListener);
                customDialog_ImageView2.setOnClickListener(customDialog_Mode22OnClickListener);
                customDialog_ImageView3.setOnClickListener(customDialog_Mode33OnClickListener);
                
                Date now=new Date();
                // Date fields are offset by hand: getYear counts from 1900 and getMonth from 0.
                String datString=String.format("%4d_%02d_%02d-%02d_%02d_%02d", now.getYear()+1900,now.getMonth()+1,now.getDate(),now.getHours(),now.getMinutes(),now.getSeconds())+".mp4";
                OutputFilePath1=Environment.getExternalStorageDirectory() + "/"+"DCIM/Fake/Cut1_"+datString+".mp4";
                OutputFilePath2=Environment.getExternalStorageDirectory() + "/"+"DCIM/Fake/Cut2_"+datString+".mp4";
                OutputFilePath3=Environment.getExternalStorageDirectory() + "/"+"DCIM/Fake/Cut3_"+datString+".mp4";
                break;
            default:
                break;
        }
        return dialog;
     }
    
    /**
     * Each of the six listeners stores its mode, 1, 2 or 3, and closes the dialog. onResume uses
     * cut_mode later to decide how many cut files replace the clip.
     */
    private View.OnClickListener customDialog_Mode1OnClickListener = new View.OnClickListener() {
        public void onClick(View arg0) {
                  Log.d("----------------","Mode1");

        		  cut_mode=1;
        		  dismissDialog(CUSTOM_DIALOG_ID);
       }
    };
    private View.OnClickListener customDialog_Mode2OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
                  Log.d("----------------","Mode2");
        		  cut_mode=2;
          		  dismissDialog(CUSTOM_DIALOG_ID);
        }
    };
    private View.OnClickListener customDialog_Mode3OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
                 Log.d("----------------","Mode3");
        		 cut_mode=3;
           		 dismissDialog(CUSTOM_DIALOG_ID);
        }
    };
    private View.OnClickListener customDialog_Mode11OnClickListener = new View.OnClickListener() {
        public void onClick(View arg0) {
                  Log.d("----------------","Mode1");
        		  cut_mode=1;
        		  dismissDialog(CUSTOM_DIALOG_ID);
       }
    };
    private View.OnClickListener customDialog_Mode22OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
                  Log.d("----------------","Mode2");
        		  cut_mode=2;
          		  dismissDialog(CUSTOM_DIALOG_ID);
        }
    };
    private View.OnClickListener customDialog_Mode33OnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
                 Log.d("----------------","Mode2");
        		 cut_mode=3;
           		 dismissDialog(CUSTOM_DIALOG_ID);
        }
    };
	/**
	 * Deletes the file if it exists. A missing file or a failed delete is ignored.
	 */
	private void Delete(String Path) {
		File fout = new File(Path);

		if (fout.exists()) {
			
			fout.delete();
		}
	}    
    /**
     * Lists every entry of the Project folder, files and folders alike, as a story title, fills
     * itemList for the story adapter, and shows the dialog.
     */
    public void ProjectRead(){

		    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
		      File fout = new File(Environment.getExternalStorageDirectory() + "/DCIM/Fake/Project");
	           if (!fout.exists()) {
		           	fout.mkdirs();
		       }
		     
		    }

		  	File dir = new File("" +  Environment.getExternalStorageDirectory() + "/DCIM/Fake/Project/");
		  	String spath = dir.getPath();
		   		
			 ProjectList.clear();
			 ProjectTitleList.clear();
			 
			 ProjectList.add("" + spath);		   			
			 

		  	// ProjectList only ever holds the Project folder itself, since this loop adds titles
		  	// rather than folders, so the scan stays one level deep.
		  	for (int m = 0; ProjectList.size() > m; m++) {

		        File subDir = new File(ProjectList.get(m));
		        String[] subFileName = subDir.list();
		   
		        subDir.getPath();

		        if (subFileName != null) {

		        	
		            for (int n = 0; subFileName.length > n; n++) {
		            	
		               File subFile = new File(subDir.getPath() + "/"
		                        + subFileName[n]);
		              subFile.isDirectory();
		              	ProjectTitleList.add(subFileName[n]);
		                
		            }
		        }
		     }

		        itemList.clear();
		        for (int i = 0; i < ProjectTitleList.size(); i++) {

		         Item item = new Item();
		         item.setStringItem(ProjectTitleList.get(i));

		         itemList.add(item);
		        }

    		   showProjectDialog();  	    	
    }
    /**
     * The dialog is built on first use and then re-shown, keeping the same ListView.
     */
    private void showProjectDialog() {
    	if (Projectdialog == null) {
    		Projectdialog = new AlertDialog.Builder(this).setTitle(
					"タップでストーリーをロード。長押しでストーリー削除")

               .setView(ProjectListView).create();
       }

		Projectdialog.show();
	}
	/**
	 * Deletes the long-pressed story's file and closes the dialog. Returning true consumes the
	 * press, so no click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
			Delete(Environment.getExternalStorageDirectory() + "/DCIM/Fake/Project/"+ ProjectTitleList.get(position));
			showDialog("ストーリー " + ProjectTitleList.get(position)+ "を削除しました");
			Projectdialog.cancel();
		return true;
	}

	/**
	 * Uses internal cache storage when external storage is not mounted and is removable, and the
	 * external cache folder in every other case. uniqueName is appended as a subfolder path.
	 */
	public static File getCacheDir(final Context context, final String uniqueName) {
		String path ;
	
		if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED
				&& Environment.isExternalStorageRemovable()) {
			path = context.getCacheDir().getPath();
		} else {
			path = context.getExternalCacheDir().getPath();
		}
		return new File(path + File.separator + uniqueName);
	}
	/**
	 * Looks for DCIM/Fake/Cash/<hash>.jpg and decodes it as ALPHA_8, which keeps only the alpha
	 * channel. decodeFile returns null when the file is absent.
	 */
	public Bitmap getCachedBitmap(String imageUrl) {
		String CacheName="";
		String CacheName2="";
		Bitmap img=null;
		
	    CacheName=getKeyHashString(imageUrl)+".jpg";
	    CacheName2=getKeyHashString(imageUrl)+".jpg";
	       
        BitmapFactory.Options imageOptions = new BitmapFactory.Options();
        imageOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
        img = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/DCIM/Fake/Cash/"+CacheName, imageOptions);

        return img;
     }


	/**
	 * Math.abs of String.hashCode, so "abc" (hash 96354) gives "96354". Integer.MIN_VALUE stays
	 * negative under Math.abs and keeps its minus sign.
	 */
	private String getKeyHashString(String key) {
	
		return "" + (Math.abs(key.hashCode()));
	}

    /**
     * Deletes files at any depth but leaves every folder in place.
     */
    private void clearFiles(File[] files) {
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                 f.delete();
            } else if (f.isDirectory()) {
                 clearFiles(f.listFiles());
            } 
        }
    }

    public static String createFilePath(File cacheDir, String key) {
	   	return cacheDir.getAbsolutePath() + File.separator + key;
    }

	/**
	 * Writes a bitmap under cacheDir with the key's hash as file name. The name always ends in
	 * .jpg, even when PNG is chosen.
	 */
	public void saveCache(String imageUrl,Bitmap bmp) {

		if (imageUrl.contains(".png")) {
			mCompressFormat=Bitmap.CompressFormat.PNG;
		}
		else {
			mCompressFormat=Bitmap.CompressFormat.JPEG;
		}
		
		try {
			String fileName = createFilePath(cacheDir,getKeyHashString(imageUrl)+".jpg");
			Log.d("-----------------",fileName);
		   OutputStream out = new BufferedOutputStream(new FileOutputStream(fileName), IO_BUFFER_SIZE);
		   bmp.compress(mCompressFormat,mCompressQuality,out);

	   } catch (FileNotFoundException e) {
		   e.printStackTrace();
	   }
	
    }



    /**
     * Moves entries inside PREFS while the drag runs. dirList, which the adapter draws from,
     * changes only at onStopDrag.
     */
    class DragListener extends DragnDropListView.SimpleDragListener {
        @Override
        public int onStartDrag(int index) {
            // Returning the index tells the list which row is being carried.
            mDraggingPosition = index;
            mListView.invalidateViews();
            return index;
        }

        @Override
        public int onDuringDrag(int positionFrom, int positionTo) {
        	// A negative index means the finger is outside any row, so the item stays where it is.
        	if(positionFrom<0 || positionTo<0){
                return positionFrom;
        	}
            if (positionFrom == positionTo) {
                return positionFrom;
            }
            String data ;
            int min ;
            int max ;
            // Rotates the span between the two rows by one. With [A,B,C,D] from 1 to 3, B is
            // saved, C and D shift up, and B lands at 3, giving [A,C,D,B]. Moving up shifts the
            // other way.
            if (positionFrom < positionTo) {
                min = positionFrom;
                max = positionTo;
                data = PREFS[positionFrom];
                for (int i = positionFrom; i < positionTo; i++) {
                    PREFS[i] = PREFS[i + 1];
                }
                PREFS[positionTo] = data;
            } else if (positionFrom > positionTo) {
                min = positionTo;
                max = positionFrom;
                data = PREFS[positionFrom];
                for (int i = positionFrom; i > positionTo; i--) {
                    PREFS[i] = PREFS[i - 1];
                }
                PREFS[positionTo] = data;
            }
            mDraggingPosition = positionTo;
            mListView.invalidateViews();
            // The returned row becomes positionFrom of the next call, so each move continues from
            // where the item now sits.
            return positionTo;
        }
        @Override
        public boolean onStopDrag(int positionFrom, int positionTo) {


            dirList.clear();
            
             
    		// Logs one slot past the last clip, which is null.
    		for (int i = 0; i < item_count+1; i++) {
    			
    			   Log.d("-------PREF----",String.valueOf(i)+ "  " + PREFS[i]);
    		}
    		// Only the first item_count entries of PREFS are clips. Copying them back makes the
    		// drag order the order that JoinTask joins.
    		for (int i = 0; i < item_count; i++) {
   			  dirList.add(PREFS[i]);
    		}
    		
    	     mAdapter.notifyDataSetChanged();       

            mDraggingPosition = -1;
            mListView.invalidateViews();
            return super.onStopDrag(positionFrom, positionTo);
        }
    }
    /**
     * Shows dirList, one row per path. Besides drawing, binding a row fills the shared kijyun_ and
     * error fields.
     */
    class SampleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dirList.size();
        }
        @Override
        public String getItem(int position) {
            return dirList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

        	AlertListVideoEditorAdapter.ViewHolder holder=null;

        	// Counts every bind. The value is turned into a string below but not shown.
        	test_count++;

	 		   
            if (convertView == null) {
                // A new row builds and tags a holder, and a recycled row reuses its tag, so the
                // findViewById calls run once per row view.
                convertView = getLayoutInflater().inflate(R.layout.item_music, null);

                holder = new AlertListVideoEditorAdapter.ViewHolder();
                holder.albumTextView = (TextView)convertView.findViewById(R.id.title);
                holder.artistTextView = (TextView)convertView.findViewById(R.id.artist);
                holder.tracksTextView = (TextView)convertView.findViewById(R.id.path);
                holder.artworkImageView = (ImageView)convertView.findViewById(R.id.albumart);
                holder.audioBitrateTextView = (TextView)convertView.findViewById(R.id.Audio);
                convertView.setTag(holder);
                
            } else {
                holder = (AlertListVideoEditorAdapter.ViewHolder)convertView.getTag();
            }

            // Thumbnails are only looked up when the list has clips. A cache miss creates a
            // 190x190 thumbnail and caches it, and the icon is shown when none could be made.
            if(item_count>0){

                Bitmap bmp2=null;

				if(Cache.getImage(dirList.get(position))!=null){
					bmp2 =Cache.getImage(dirList.get(position));
	      		
				}else{


				  Bitmap bmp1 = ThumbnailUtils.createVideoThumbnail(dirList.get(position),MediaStore.Images.Thumbnails.MINI_KIND);
				  bmp2 = ThumbnailUtils.extractThumbnail(bmp1, 190,190);
					    
				  Cache.setImage(dirList.get(position), bmp2);
				}

				if(bmp2==null){
					holder.artworkImageView.setImageResource(R.drawable.icon_cd);
				}else{
			   	    holder.artworkImageView.setImageBitmap(bmp2);
				}
	        }
				 	
				
            holder.albumTextView.setText(dirList.get(position));


            String datString=String.valueOf(test_count);

            if(position>=0){  
			   // Any exception in this block skips the rest of the text update for the row, and a
			   // recycled row then keeps its previous text. A clip without an audio track fails at
			   // getTrackFormat(-1). The finally block frees the retriever, the parsed movie and the
			   // extractors either way.
			   MediaMetadataRetriever retriever = null;
			   Movie video = null;
			   MediaExtractor extractor = null;
			   MediaExtractor extractor2 = null;
			   try{
	            retriever = new MediaMetadataRetriever();
	            retriever.setDataSource(dirList.get(position));
	            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
	          	   // Duration arrives in milliseconds and integer division drops the fraction, so
	          	   // 65,900 ms becomes 65 s.
	          	   long dul_sec=Long.parseLong(duration) / 1000;
	          	   long videoBitrate = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
	
	          		video = MovieCreator.build(dirList.get(position));
	          		long[] sampleTimes = 
	                          video.getTracks().get(0).getSampleDurations();
	
	                long duration2 = 0;
	                for (long sampleTime : sampleTimes) {
	                    duration2 += sampleTime;
	                }
	           	    // Average sample duration of track 0 in timescale units. For example,
	           	    // durations summing to 300,300 over 300 samples give 1001, and timescale 30000
	           	    // / 1001 gives about 29.97 fps.
	           	    long durPerSample = duration2 / video.getTracks().get(0).getSamples().size();
	
	           	  double fps = (double) video.getTracks().get(0).getTrackMetaData().getTimescale() / (double) durPerSample;
	
	            extractor = createExtractor(dirList.get(position));
	            int audioInputTrack = getAndSelectAudioTrackIndex(extractor);
	            MediaFormat inputAudioFormat = extractor.getTrackFormat(audioInputTrack);
	            
	          	  final int src1_width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
					final int src1_height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

					extractor2 = createExtractor(dirList.get(position));


				// Row 0 sets the kijyun_ values that later rows are compared with. Those
				// comparisons assume row 0 was bound first, since later rows read whatever the
				// static fields hold.
				if (position == 0) {
					kijyun_fps = fps;
					kijyun_w = src1_width;
					kijyun_h = src1_height;
					kijyun_audio_sample = inputAudioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
					kijyun_audio_bitrate = inputAudioFormat.getInteger(MediaFormat.KEY_BIT_RATE);
					kijyun_ch=inputAudioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
					kijyun_video_bitrate = videoBitrate;

					for (int i = 0; i < extractor2.getTrackCount(); i++) {
						MediaFormat format = extractor2.getTrackFormat(i);
						String mime = format.getString(MediaFormat.KEY_MIME);
						if (mime.startsWith("video")) {
							extractor2.selectTrack(i);
							extractor2.getTrackFormat(i);
							break;
						}
					}
				}

					final int audio_sample = inputAudioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
					final int audio_bitrate = inputAudioFormat.getInteger(MediaFormat.KEY_BIT_RATE);
					final int audio_ch = inputAudioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
	
	            	 String SRs="";

	            	 SRs=" Audia Sampling Rate "+String.valueOf(audio_sample)+"Hz";
	          		
	            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
	            final String width_src1 = String.valueOf(src1_width);
	            final String height_src1 = String.valueOf(src1_height);

	            String hour="";
	            String minits="";
	            String secound="";

	           	    // Splits seconds into zero-padded h:m:s. For 3725 s: 3725/3600 = 1 gives "01",
	           	    // (3725-3600)/60 = 2 gives "02", and 3725-3720 = 5 gives "05", so the result
	           	    // is 01:02:05.
	           	    if(dul_sec/3600<10 && dul_sec/3600>0 ){
	           	       hour="0"+String.valueOf(dul_sec/3600);
	           	    }else if(dul_sec/3600==0){
	           	      hour="00";
	           	    }else{
	           	      hour=String.valueOf(dul_sec/3600);
	           	    }

	           	    if((dul_sec-dul_sec/3600*3600)/60<10 && (dul_sec-dul_sec/3600*3600)/60 >0){
	           	      minits="0"+String.valueOf((dul_sec-dul_sec/3600*3600)/60);
	           	    }else if((dul_sec-dul_sec/3600*3600)/60==0){
	           	      minits="00";
	           	    }else{
	           	      minits=String.valueOf((dul_sec-dul_sec/3600*3600)/60);
	           	    }
	           	    if((dul_sec-(dul_sec/3600*3600+(dul_sec-dul_sec/3600*3600)/60*60))<10 && (dul_sec-(dul_sec/3600*3600+(dul_sec-dul_sec/3600*3600)/60*60))>0){
	           	      secound="0"+String.valueOf(dul_sec-(dul_sec/3600*3600+(dul_sec-dul_sec/3600*3600)/60*60));
	           	    }else if((dul_sec-(dul_sec/3600*3600+(dul_sec-dul_sec/3600*3600)/60*60))==0){
	           	      secound="00";
	           	    }else{
	           	      secound=String.valueOf((dul_sec-(dul_sec/3600*3600+(dul_sec-dul_sec/3600*3600)/60*60)));
	           	    }

	            String dul_time=hour+":"+minits+":"+secound;

	          	    String hantei="";

	          	    // Row 0 also clears both error flags, so a fresh check starts each time it is
	          	    // bound.
	          	    if(position==0){
	          	    	KIJYUN_ERROR=0;
	          	    	rotation_error=0;

	            		hantei+="このビデオを基準として結合します。";

					// 1024*1024*19 = 19,922,944 bits per second is the video limit.
					if(videoBitrate>1024*1024*19){
	                    hantei+=("ビデオビットレートが大きすぎます(19M以下にして下さい)");
	                    KIJYUN_ERROR=1;
	          	    	}
					// The audio limit uses integer kilobits, so 256,000 / 1024 = 250 is flagged
					// and 245,760 / 1024 = 240 is not.
					if(audio_bitrate/1024>240){
                        hantei+="オーデイオビットレートが大きすぎます(240K以下にして下さい)"+String.valueOf(audio_bitrate);
                        KIJYUN_ERROR=1;
	          	    	}

					if(src1_width>src1_height){
            		    hantei+=" 横向き撮影動画です";
                        Kijyun_Rotation=0;
	          	    }else{
            		    hantei+=" 縦向き撮影動画です";
                        Kijyun_Rotation=1;
	          	    }
				
	         		}else{

		                // A row that differs from row 0 in size, sample rate or channel count gets
		                // a note in its text. Of these checks, only orientation sets a flag.
		                if(kijyun_w!=src1_width  || kijyun_h!=src1_height){
	                      hantei+=" 縦横サイズが異なるのでリサイズ必要";	
	          	    	}	
	                    
	          	    	if(kijyun_audio_sample!=audio_sample){
	                      hantei+=" 音声サンプリングが異なるので結合できません";	
	          	    	}
	          	    	if(kijyun_ch!=audio_ch){
            		      hantei+=" Audioチャンネルが違います";
	          	    	}

					// rotation_error is static, reset by row 0 and set by any later row of the
					// other orientation. The done button refuses to join while it is 1.
					if(src1_width>src1_height){
						hantei+=" 横動画です";
					}else{
						hantei+=" 縦動画です";
					}

					if(src1_width>src1_height && Kijyun_Rotation==1){
						hantei+=" 撮影向きが異なります";
						rotation_error=1;
					}else if(src1_width<src1_height && Kijyun_Rotation==0){
						hantei+=" 撮影向きが異なります";
						rotation_error=1;
					}
	       	    }

	           String stereo="";

	           // One channel reads as mono, and any other count as stereo.
	           if(audio_ch==1){     		   	  
	        	  stereo="Mono";	
	           }else{     		   	  
	          	  stereo="Stereo";	
	           }
	          	    
	            // Video bitrate is shown in whole megabits, so 8,388,608 prints 8, and fps gets
	            // one decimal place.
	            holder.tracksTextView.setText(width_src1+"X"+height_src1+"  "+dul_time+" V Bit/Rate "+String.valueOf(videoBitrate/1024/1024)+"Mbps " +" A Bit/Rate "+String.valueOf(audio_bitrate/1024)+"Kbps "  +String.format("%2.1f",fps)+"Fps"+SRs+" "+stereo);
	            holder.audioBitrateTextView.setText(hantei);
	          	    
			   }catch(Exception e){
			   }finally{
			     if(extractor!=null){
			       extractor.release();
			     }
			     if(extractor2!=null){
			       extractor2.release();
			     }
			     try{
			       if(retriever!=null){
			         retriever.release();
			       }
			       if(video!=null){
			         for (Track t : video.getTracks()) {
			           t.close();
			         }
			       }
			     }catch(IOException e){}
			   }
            }
            return convertView;
        }		
    }
    
    /**
     * Offers five output sizes. Picking one only stores its width and height in the activity
     * fields.
     */
    public class ResizeFragment extends DialogFragment {
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        final CharSequence[] items = {"VGA    640X480","WVGA   800X480","FWGA   960X480","WSVGA 1024X600","WXGA  1280X720"};

	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setItems(items, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                // The 'which' argument contains the index position
	                // of the selected item
	        		switch (which) {
	                case 0:
	                	Wvga_width=640;
	                	Wvga_height=480;
	             	   break;
	                case 1:
	                	Wvga_width=800;
	                	Wvga_height=480;
	                	break;
	                case 2:
	                	Wvga_width=960;
	                	Wvga_height=480;
	                	break;
	                case 3:
	                	Wvga_width=1024;
	                	Wvga_height=600;
	                	break;
	                case 4:
	                	Wvga_width=1280;
	                	Wvga_height=720;
	                	break;
	              }
	            }
	        });

	        return builder.create();
	    }
    }
    /**
     * Story menu with four actions: save the list, load a story, start an empty list, or copy
     * every clip into a new backup folder.
     */
    public class MenuFragment extends DialogFragment {
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        final CharSequence[] items = {"ストーリーとして保存","ストーリーを読込","新規ストーリーの作成","ストーリー動画データをバックアップ"};

	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setItems(items, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	              switch (which) {
	                case 0:
	                	showProjectNameInput();
	            	    break;
	                case 1:
	              	  ProjectRead();
	                	break;
	                case 2:		    	  

	               	    // Empties the list and gives PREFS a fresh array. 10000 marks that no row
	               	    // is chosen.
	               	    temp_dirList.clear();
	              	    dirList.clear();
	              	    item_count=0;
	              	    PREFS=new String[2000];
	              	    
	              	    mAdapter.notifyDataSetChanged();
	              	    mListView.invalidateViews();
		    	
	              	    delete_flag=0;
	              	    delete_position=10000;

	                	break;
              	   case 3:			    	  
			        	// The backup folder is named after the current time down to the second.
			        	// Each clip is copied there as <index>.mp4, so two clips become 0.mp4 and
			        	// 1.mp4.
			        	String status = Environment.getExternalStorageState();

			          	    Date d=new Date();
			          	    Backup_Path=Environment.getExternalStorageDirectory() + "/DCIM/Fake/Project/BackUp/Project"+String.format("%4d%02d%02d-%02d%02d%02d", d.getYear()+1900,d.getMonth()+1,d.getDate(),d.getHours(),d.getMinutes(),d.getSeconds());
			          	    
			          	    if (status.equals(Environment.MEDIA_MOUNTED)) {
			                     File fout = new File(Backup_Path);
			                     if (!fout.exists()) {
		   		                  	fout.mkdirs();
		   		                }
			               }
				    	  File Src;
				    	  File Dest;
				    	  
				    	 Log.d("------List  No--------------",String.valueOf(dirList.size()));
				   		 for(int i= 0;i<dirList.size();i++){
				    		  Src=new File(dirList.get(i));            
				              Dest=new File(Backup_Path+"/"+String.valueOf(i)+".mp4");
				    	
				              copyFile(Src,Dest); 
				    	      Log.d("--------Src-------------",dirList.get(i));
				    	      Log.d("--------Dest-------------",Backup_Path+"/"+dirList.get(i));
				    	 }  
	                }
	            }
	        });

	        return builder.create();
	    }
    }
    /**
     * Acts on the row stored in delete_position: send it to the editor, play it, or remove it.
     */
    public class EditFragment extends DialogFragment {
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        final CharSequence[] items = {"ビデオを調整(リサイズ、音声他)","選択ビデオを再生","削　　除"};

	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        builder.setItems(items, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	              switch (which) {
	                case 0:
	                	
		               	// Starts the editor with the source, the output path and the row.
		               	// KIJYUN_ERROR is passed only for row 0, and every other row sends 0.
		               	DstPath=get_savepath();
	
		               	Intent intent2 = new Intent(DragnDropActivity.this, zipper_choser.class);
			            select_src=dirList.get(delete_position);
		               	intent2.putExtra("SrcFile", select_src);
		               	intent2.putExtra("DstPath", DstPath);
		               	intent2.putExtra("Position", delete_position);
		               	if(delete_position==0){
	                        intent2.putExtra("KIJYUN_ERROR", KIJYUN_ERROR);
		               	}else{
	                        intent2.putExtra("KIJYUN_ERROR", 0);
		               	}
		             	trans_position=delete_position;	
		             	trans_SrcPath=dirList.get(delete_position);
		             	trans_DstPath=DstPath;
		               	
		               	startActivity(intent2);
		               	
	
	             		// The list shows the output path at once. CompleateFlag 2 makes onResume
	             		// put the source back if the output turns out to have no thumbnail. With
	             		// delete_flag 1, only the chosen row changes.
	             		temp_dirList.clear();
	        
	           	    	for(int i=0;i<dirList.size();i++){
	              		  if(delete_flag==1){
	              			  if(i!=delete_position){
			          	           temp_dirList.add(dirList.get(i));
			              		   }else{
			              			 temp_dirList.add(DstPath);
			              		   }
	              		  }else{
							temp_dirList.add(DstPath);
	              		  }        
	              	   }
	 
	              	    dirList.clear();
		              	 	  
	              	    for(int i=0;i<temp_dirList.size();i++){
	           		         dirList.add(temp_dirList.get(i));
	              	    }

	              	    tmp_PREFS=new String[2000];
	               		for(int i=0;i<dirList.size();i++){
	           		      tmp_PREFS[i] =dirList.get(i);
	              		}

	               		PREFS=new String[2000];
	               		for(int i=0;i<dirList.size();i++){
	           		      PREFS[i] =tmp_PREFS[i];
	              		}
	               		
	             	    mAdapter.notifyDataSetChanged();                       		
	             	    mListView .invalidateViews();
		    	
	             	    delete_flag=0;
		        		delete_position=10000;
                         CompleateFlag=2;
		               	
	        		    break;
	                case 1:
	             	    try{
	             	    	 // Adds the clip to MediaStore, reads back its row ID, and opens a
	             	    	 // viewer for the file. Any failure along the way is swallowed.
	             	    	 File file2 = new File(dirList.get(delete_position));
	             	    	 Uri uri = Uri.fromFile(file2);

	             	    	 ContentValues values = new ContentValues();
	       	                 values.put(MediaStore.Video.Media.TITLE, uri.getLastPathSegment());
	       	                 values.put(MediaStore.Video.Media.DISPLAY_NAME, uri.getLastPathSegment());
	       	                 values.put(MediaStore.Video.Media.MIME_TYPE, mime("mpeg4"));
	       	                 values.put(MediaStore.Video.Media.DATA, uri.getPath());
	       	                 values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                            
	       	                DragnDropActivity.this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            
	                        Cursor c = DragnDropActivity.this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.DATA + " = ?", new String[]{dirList.get(delete_position)}, null);
                             c.moveToFirst();
                             int rowId = c.getInt(c.getColumnIndex(MediaStore.Video.Media._ID));
                             String newEntry = "content://media/external/video/media/" + rowId;

	               		 Intent intent3 = new Intent();
	     		         intent3.setType("video/mp4");
	     		         intent3.setAction(Intent.ACTION_VIEW); 
			    		 intent3.setData(Uri.fromFile( new File(dirList.get(delete_position))));
		               	 startActivity(intent3);
             	      }catch(Exception e){}	 	        	
           		      break;
	                case 2:
	                	
	             		// Rebuilds the list without the chosen row, refills PREFS to match, and
	             		// lowers item_count by one.
	             		temp_dirList.clear();

	               		for(int i=0;i<dirList.size();i++){
			          	   if(delete_flag==1){
			          		if(i!=delete_position){
					           temp_dirList.add(dirList.get(i));
		               		 }
			          	   }
		             	}
		               
		              	    dirList.clear();
		 	  
		              	    for(int i=0;i<temp_dirList.size();i++){
	           		         dirList.add(temp_dirList.get(i));
		              	   }
	
		              	    tmp_PREFS=new String[2000];
		               		for(int i=0;i<dirList.size();i++){
		           		      tmp_PREFS[i] =dirList.get(i);
		              		}
	
		               		PREFS=new String[2000];
		               		for(int i=0;i<dirList.size();i++){
		           		      PREFS[i] =tmp_PREFS[i];
		              		}
		               
		              	    item_count--;
	               		
		             	    mAdapter.notifyDataSetChanged();                       		
		             	    mListView .invalidateViews();
			    	
		             	    delete_flag=0;
			        		delete_position=10000;
	               		 break;
              	    }
	            }
	        });

	        return builder.create();
	    }
    }


	 /**
	  * Walks the folder tree under OutputPreviewBitmapFilePath breadth-first and collects every
	  * .mp4 path. It then makes sure each has a thumbnail in the memory cache, then in the disk
	  * cache, then freshly made, and posts the path to the gallery.
	  */
	 public class ThumbnailTask extends AsyncTask<Void, Void, String> {
	    @Override
	    protected void onPreExecute() {
	    }
	    @Override
	    protected String doInBackground(final Void... arg0) {

		  	File dir = new File(OutputPreviewBitmapFilePath+"/");
           String spath=dir.getPath();
        
			 view_imgList.clear();
			 
			 folderList.clear();
			 folderList.add("" + spath);

			for (int m = 0; folderList.size() > m; m++) {

		        File subDir = new File(folderList.get(m));
		        String[] subFileName = subDir.list();
		        subDir.getPath();

		        if (subFileName != null) {


		            for (int n = 0; subFileName.length > n; n++) {
		            	
		               File subFile = new File(subDir.getPath() + "/"
		                        + subFileName[n]);

		              if (subFile.isDirectory()) {
		            	  folderList.add(subDir.getPath() + "/"
		                      + subFileName[n]);
		              }

		                // The name is lowercased first, so the first test already matches any
		                // capitalization of ".mp4".
		                if(subFile.getName().toLowerCase().endsWith(".mp4") || subFile.getName().toLowerCase().endsWith(".Mp4") || subFile.getName().toLowerCase().endsWith(".MP4")){
	              	        view_imgList.add(subDir.getPath() + "/"
		                      + subFileName[n]);
		                    Log.d("------------",subDir.getPath() + "/"
		                            + subFileName[n]);
		          		
		                }
			            // isTask is set by onDestroy and the Cancel button. It ends each folder's
			            // loop early, so a cancelled scan stops adding results.
			            if(isTask){
			            	break;
			            }

		            }
		        }
		     }

    
			 if(view_imgList!=null){
   	             for(int j= 0;j<view_imgList.size();j++){

			        Bitmap bmp2=null;
					if(Cache.getImage(view_imgList.get(j))!=null){
						  bmp2 =Cache.getImage(view_imgList.get(j));
					}else if(getCachedBitmap(view_imgList.get(j))!=null){
						  Bitmap bmp3 =getCachedBitmap(view_imgList.get(j));
					     if(Cache.getImage(view_imgList.get(j))==null){
					    	   Cache.setImage(view_imgList.get(j), bmp3);
					      }  
   		     	 }else{
						 try{

				             Bitmap bmp1 = ThumbnailUtils.createVideoThumbnail(view_imgList.get(j),MediaStore.Images.Thumbnails.MINI_KIND);
			     	 	 	 bmp2 = ThumbnailUtils.extractThumbnail(bmp1, 190,190);
 					 	
						     Cache.setImage(view_imgList.get(j), bmp2);
							 // A freshly made thumbnail goes into both the memory and the disk
							 // cache.
							 saveCache(view_imgList.get(j),bmp2);

						  }catch(Exception e){
						  }
					}
				 
					if(isTask){
						break;
					}
					  
				    // thumbnail_handler reads the path from obj, not from view_imgList, which is
				    // static and cleared at the start of the next task.
				    Message message=new Message();
			        message.what = j;
			        message.arg1=j;

			        message.obj = view_imgList.get(j);
			        thumbnail_handler.sendMessage(message);

	   		      }

		 	      
		    	}
		    return "Thread Samples";
	    }
	    @Override
	    protected void onPostExecute(String result) {
         	// Runs on the UI thread once the scan returns, including after an early stop.
         	isTaskRunning=false;
	    }
	}

	 /**
	  * isTask asks the scan to stop, isTaskRunning is cleared when a scan finishes, and load_ok
	  * marks that clips were loaded this session.
	  */
	 boolean isTask=false;
	 boolean isTaskRunning=true;
     boolean load_ok=false;
     


 
    /**
     * Joins all clips in dirList order into one file. Audio and video tracks are each appended
     * into a single track without re-encoding, so the clips need matching formats.
     */
    public class JoinTask extends AsyncTask<Void, Void, String> {
       String save_path;

	    @Override
	    protected void onPreExecute() {
	    	// Shown on the UI thread before the background work starts, and hidden again in
	    	// onPostExecute.
	    	progressBar.setVisibility(View.VISIBLE);
	    }
	    @Override
	    protected String doInBackground(final Void... arg0) {

		  	Movie[] inMovies = new Movie[dirList.size()];

          List<Track> videoTracks = new LinkedList<Track>();
          List<Track> audioTracks = new LinkedList<Track>();
        
          	
            String outputFilePath=null;
            String path=null;
          
            try {  	

               for (int m = 0; m <dirList.size(); m++) {
                 path = dirList.get(m);

                 Log.d("--------append video------------",path);

      		 	 inMovies[m] = MovieCreator.build(path);
                 for (Track t : inMovies[m].getTracks()) {
                	// Tracks are sorted by MP4 handler type, "soun" for audio and "vide" for
                	// video. A clip with no audio adds only to the video side.
                	if (t.getHandler().equals("soun")) {
                      audioTracks.add(t);
                    }
                    if (t.getHandler().equals("vide")) {
                      videoTracks.add(t);
                    }
                  }

              }

            }catch(Exception e){
            	// Any clip that cannot be parsed ends the task with null and shows the failure
            	// dialog.
            	return null;
            }      
            

            
			try  {
	            new Date();
	            Calendar cal = Calendar.getInstance();
	            String DateStr=String.format("%4d%02d%02d", cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH));
              // Same dated folder layout as get_savepath, with the name prefix Append_ instead of
              // Resize_.
              String defult_path=Environment.getExternalStorageDirectory()+"/DCIM/Fake/Editor/"+DateStr;
  	          String status = Environment.getExternalStorageState();

              try{
			      if (status.equals(Environment.MEDIA_MOUNTED)) {
			                 File fout = new File(defult_path);
			                 if (!fout.exists()) {
                  		        fout.mkdirs();
                  		     }
			      }
	              if (status.equals(Environment.MEDIA_MOUNTED)) {
	                  File fout = new File(defult_path);
	                  if (!fout.exists()) {
                	  	    fout.mkdirs();
                  	  }
	               }
	              }catch (Exception e){}
  
              save_path=defult_path+"/"+"Append_"+String.format("%4d%02d%02d-%02d%02d%02d", cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DAY_OF_MONTH),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND))+".mp4";

              Movie result = new Movie();

              // The audio track is added before the video track, so that is their order in the
              // output. For example, three clips with one track of each give two tracks of three
              // parts each.
              if (audioTracks.size() > 0) {
                      result.addTrack(new AppendTrack(audioTracks
                              .toArray(new Track[audioTracks.size()])));
              }
              if (videoTracks.size() > 0) {
                  result.addTrack(new AppendTrack(videoTracks
                          .toArray(new Track[videoTracks.size()])));
              }
              // DefaultMp4Builder lays out the box tree, and writeContainer streams it into the
              // file channel.
              Container out = new DefaultMp4Builder().build(result);

              outputFilePath=save_path;
              FileOutputStream fos = new FileOutputStream(new File(outputFilePath));
              out.writeContainer(fos.getChannel());
              fos.close();

		    }catch (Exception e) {
		    	return null;
		    }
		    return "Thread Samples";
	    }
	    @Override
	    protected void onPostExecute(String result) {
	    	progressBar.setVisibility(View.INVISIBLE);
		    // A null result means a clip could not be read or the output could not be written.
		    if(result==null){
		    	showDialog("結合できませんでした");
		    	return;
		    }
		    // On success the compleate activity receives the joined file's path as "SrcFile".
		    Intent intent = new Intent(DragnDropActivity.this, compleate.class);
		    intent.putExtra("SrcFile",save_path);
		    startActivity(intent);
	    }
	}

	/**
	 * Row model for the story list, holding a title. intItem is not read by the adapter.
	 */
	public class Item {
		private String stringItem;
		private int intItem;
		
	    public void setStringItem(String stringItem) {
	       this.stringItem = stringItem;
	    }
	    public String getStringItem() {
	      return this.stringItem;
	    }
	    public void setIntItem(int intItem) {
	       this.intItem = intItem;
	    }
	    public int getIntItem() {
	    	return this.intItem;
	    }
   }
   /**
    * Backing list of both CustomAdapter instances. ProjectRead clears and refills it.
    */
   ArrayList<Item> itemList = new ArrayList<Item>();

   /**
    * Shows each Item's text in black at size 20, which setTextSize treats as scaled pixels.
    */
   public class CustomAdapter extends ArrayAdapter<DragnDropActivity.Item> {
	  private LayoutInflater inflater;

      public CustomAdapter(
    	       Context context, int resource, List<DragnDropActivity.Item> objects) {
	        super(context, resource, objects);
	        inflater  = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      }
      

      @Override
      public View getView(int position, View v, ViewGroup parent) {
	        DragnDropActivity.Item item = getItem(position);
	        // Reuses the recycled row when there is one and inflates a new one only otherwise.
	        if (null == v) {
	            v = inflater.inflate(R.layout.custom_listview, null); 
	        }
	        TextView stringTextView  = (TextView)v.findViewById(R.id.string_item);
	        stringTextView.setText(item.getStringItem());
	        stringTextView.setTextColor(Color.BLACK);
	        stringTextView.setTextSize(20);

	        return v;
         }
    }
	
}
