/*
 * Array adapter for a video list that fills one music-style row per path, picking text and icon by
 * the static view_mode. In data and folder-list modes it then looks for artwork in the shared
 * Cache, then in a hash-named JPEG on external storage, which is copied into Cache; when both
 * miss, an ImageTask runs for the path against the row's image view. Rows are recycled through a
 * ViewHolder tag, and because view_mode is public and static, any caller can switch modes before
 * the list redraws.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.Cache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlertListVideoEditorAdapter extends ArrayAdapter<String> {

	LayoutInflater mInflater;

	public static int ThumNo = 0;
	public static int MusicNo = 0;
	public static int VideoNo = 0;

	// Data
	private List<String> itemList;
	private List<String> dirList = new ArrayList<String>();
	private String old_dir = "";

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	try{
	Context context = getContext();

	String item = itemList.get(position);

	file_name = new File(item);
	String file_title = file_name.getName();

	float target_w = 533;
	float target_h =329;
	float now_ratio_x = target_w/DragnDropActivity.clientWidth;
	float now_ratio_y = target_h/DragnDropActivity.clientHeight;

	// Every bind sets the shared static THUMBNAIL_SIZE to 190, replacing its initial 160 for all
	// readers.
	THUMBNAIL_SIZE = 190;


	ThumNo = 0;
	MusicNo = 0;
	VideoNo = 0;

	//サムネイルファイル
		if(position >0 && item.indexOf(".thumbnails") >-1){
		}

	String path = "";
		ViewHolder holder;

	// A fresh row is inflated and its four text views and image view cached in a ViewHolder tag;
	// recycled rows reuse that holder.
	if (convertView == null) {
		convertView = mInflater.inflate(
					R.layout.item_music, null);

		holder = new ViewHolder();
		holder.albumTextView = (TextView) convertView
					.findViewById(R.id.title);
		holder.artistTextView = (TextView) convertView
					.findViewById(R.id.artist);
		holder.tracksTextView = (TextView) convertView
					.findViewById(R.id.path);
		holder.audioBitrateTextView = (TextView) convertView
					.findViewById(R.id.Audio);

		holder.artworkImageView = (ImageView) convertView //全て同じアイコン
					.findViewById(R.id.albumart);

		convertView.setTag(holder);
		}else {

				holder = (ViewHolder) convertView.getTag();
			}

			// Data and folder-list modes show the file name with the full path beneath it and a CD
			// icon, and clear the audio line.
			if(view_mode == data_mode || view_mode == folder_list_mode){
				holder.albumTextView.setText(file_title);
				holder.tracksTextView.setText(item);
				path = item;

				holder.artworkImageView.setImageResource(
						R.drawable.icon_cd);

				holder.audioBitrateTextView.setText("");
			}
			else if(view_mode == folder_mode){
				String Ppath = new File(item).getParent();

				File ff = new File(Ppath);

				holder.albumTextView.setText(ff.getName());
				holder.tracksTextView.setText(Ppath);
				holder.audioBitrateTextView.setText("");

				path = item;

				holder.artworkImageView.setImageResource(
						R.drawable.icon_1r_64);
			}

    if(view_mode == data_mode || view_mode == folder_list_mode){
	  if(path == null){ //無ければ作る
        	path =String.valueOf(R.drawable.icon_cd);
        	if(Cache.getImage(path)==null){
        		Bitmap bmp=ThumbnailUtils.
					createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);  //キャッシュに登録
        		Cache.setImage(path, bmp);
    	     }
         } //End of 無ければ作る処理
	     Bitmap artwork = null;
	     File file =new File(path);
         // Lookup order is memory Cache, then the on-disk JPEG, which is copied into Cache so the
         // next bind for the same path hits memory.
         if(Cache.getImage(path) != null){//キャッシュにあればキャッシュを使う
    	     artwork = Cache.getImage(path);
           }
       		  else if(getCachedBitmap(path) != null){//キャッシュになければSDカードを使う
       			  artwork = getCachedBitmap(path);
       			       if(Cache.getImage(path) == null){
 						  Cache.setImage(path, artwork);
 						}
    	    }

       		if(artwork != null){
    	      holder.artworkImageView.
					setImageBitmap(artwork);
    	    }
      else{
   	  // The image view is tagged with the row's path before the background task starts, tying the
   	  // request to this row.
   	  holder.artworkImageView.setTag(path);

 		// 別スレッドで非同期にサムネイル画像を取得する
 		ImageTask async = new ImageTask(Mcontext, holder.artworkImageView);
 		async.execute(path);

       	}
    }//End of if(view_mode == data_mode || view_mode == folder_list_mode){


	}catch(Exception e){

	}
		return convertView;
	}

	static class ViewHolder {
		TextView albumTextView;
		TextView artistTextView;
		TextView tracksTextView;
		TextView audioBitrateTextView;
		ImageView artworkImageView;
	}

    public Bitmap getCachedBitmap(String key) {

        // The file name is the absolute value of the key's hashCode plus .jpg; the key "a" hashes
        // to 97 and maps to 97.jpg under DCIM/Fake/Cash.
        String fileName = getKeyHashString(key) + ".jpg";

    	Bitmap bitmap = null;
   	     BitmapFactory.Options imageOptions = new BitmapFactory.Options();
   	     // Decoding requests ALPHA_8, one byte per pixel; decodeFile returns null when the file is
   	     // missing or cannot be decoded.
   	     imageOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
	     String path = Environment.getExternalStorageDirectory()
					+ "/DCIM/Fake/Cash/" + fileName ;

         bitmap = BitmapFactory.decodeFile(path,imageOptions);

	    return bitmap;

   }

private String getKeyHashString(String key) {
       return String.valueOf(Math.abs(key.hashCode()));
   }

public static File getCacheDir(Context context, String uniqueName) {
        String cachePath;
        // External cache is used when storage is mounted or built in, otherwise the internal
        // cache; for uniqueName thumbnails the result is the chosen cache dir plus /thumbnails.
        if ( Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {

            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

private static final int DISK_CACHE_SIZE = 1024 * 1024 * 10;
private static final String DISK_CACHE_SUBDIR = "thumbnails";
static android.support.v4.util.LruCache<String, Bitmap> mLruCache;
static Context Mcontext;
String CacheName;
File file_name;
File cacheDir;
public static int data_mode =0;
public static int folder_mode = 1;
public static int folder_list_mode = 2;
public static String select_dir = "";

public static int view_mode = data_mode;



public AlertListVideoEditorAdapter(Context context,
		 List<String> objects) {
		super(context, -1, objects);
		this.itemList = objects;
		this.mInflater = (LayoutInflater)context.getSystemService
			      (Context.LAYOUT_INFLATER_SERVICE);
		Mcontext = context;
	    int cacheSize = DISK_CACHE_SIZE;
	    // Entries are weighed in pixel bytes: a 190 by 190 ARGB_8888 bitmap is 760 row bytes times
	    // 190 rows, 144,400 bytes, so about 72 fit in 10 MiB. The cache is static and replaced by
	    // each new adapter.
	    mLruCache = new android.support.v4.util.LruCache<String, Bitmap>(
	        cacheSize) {
	        @Override
	        protected int sizeOf(String key, Bitmap bitmap) {

	            return bitmap.getRowBytes() * bitmap.getHeight();
	        }
	    };
	}


   /**
    * Deletes every plain file in the array and recurses into subdirectories, leaving the
    * directories themselves in place.
    */
   private void clearFiles(File[] files){
File file;
for (int i = 0; i < files.length; i++) {
file = files[i];

// ファイルの場合は削除
if (file.isFile()) {
     file.delete();

// ディレクトリの場合は再帰処理
} else if (file.isDirectory()) {

clearFiles(file.listFiles());

}

}
}

/**
 * Joins the directory's absolute path and the key with the platform separator, e.g.
 * /cache/thumbnails plus k gives /cache/thumbnails/k.
 */
public static String createFilePath(File cacheDir, String key) {
        return cacheDir.getAbsolutePath() + File.separator + key;
    }

public static int THUMBNAIL_SIZE = 160;
public static String target_pict_path="";
public static Bitmap tunmbBitmap = null;


}
