/*
 * Array adapter for the editor's video list that renders a row per path, taking its display mode
 * and screen size from EditorMenu's statics. In data and folder-list modes it shows name, full
 * path and a CD icon, then swaps in artwork from the shared Cache, else from a hash-named JPEG on
 * external storage, else by starting an ImageTask on the row's image view; folder mode shows the
 * parent directory with a folder icon and does no artwork lookup. Rows are recycled through a
 * ViewHolder tag.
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

public class AlertListVideoZipperAdapter extends ArrayAdapter<String> {

	LayoutInflater mInflater;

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
	float now_ratio_x = target_w/EditorMenu.clientWidth;
	float now_ratio_y = target_h/EditorMenu.clientHeight;


	// Both orientations set the same 190, so the comparison leaves THUMBNAIL_SIZE unchanged either
	// way.
	if(EditorMenu.clientWidth > EditorMenu.clientHeight) {
		THUMBNAIL_SIZE = 190;

	}
	else{
	    THUMBNAIL_SIZE = 190;
	}

	ThumNo = 0;
	MusicNo = 0;
	VideoNo = 0;

		//サムネイルファイル
				if(position >0 && item.indexOf(".thumbnails") >-1){
				}

			ViewHolder holder;

	// A new row is inflated and its three text views and image view kept in a ViewHolder tag for
	// reuse.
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
		holder.artworkImageView = (ImageView) convertView //全て同じアイコン
					.findViewById(R.id.albumart);

		convertView.setTag(holder);
		}else {

				holder = (ViewHolder) convertView.getTag();
			}


			String path = "";
			if(EditorMenu.view_mode == EditorMenu.data_mode || EditorMenu.view_mode == EditorMenu.folder_list_mode){
				holder.albumTextView.setText(file_title);
				holder.tracksTextView.setText(item);
				path = item;

				holder.artworkImageView.setImageResource(
						R.drawable.icon_cd);

			}
			else if(EditorMenu.view_mode == EditorMenu.folder_mode){
				// For /sdcard/DCIM/clip.mp4 the title becomes DCIM and the path line /sdcard/DCIM.
				String Ppath = new File(item).getParent();

				File ff = new File(Ppath);

				holder.albumTextView.setText(ff.getName());
				holder.tracksTextView.setText(Ppath);

				path = item;

				holder.artworkImageView.setImageResource(
						R.drawable.icon_1r_64);
			}

    if(EditorMenu.view_mode == EditorMenu.data_mode || EditorMenu.view_mode == EditorMenu.folder_list_mode){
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
         // Memory first; a hit on the disk JPEG is then put into Cache, so later binds of the same
         // path skip the file read.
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
   	// Tagging the view with its path before the background task starts ties this request to the
   	// row that asked for it.
   	holder.artworkImageView.setTag(path);

			// 別スレッドで非同期にサムネイル画像を取得する
			ImageTask async = new ImageTask(Mcontext,holder.artworkImageView);

            async.execute(path);

			}

    }//End of if(EditorMenu.view_mode == EditorMenu.data_mode || EditorMenu.view_mode == EditorMenu.folder_list_mode){


	}catch(Exception e){

	}
		return convertView;
	}

	static class ViewHolder {
		TextView albumTextView;
		TextView artistTextView;
		TextView tracksTextView;
		ImageView artworkImageView;
	}

    public Bitmap getCachedBitmap(String key) {

        // Names the file by the absolute hash of the key: a key hashing to -42 maps to 42.jpg, and
        // so does one hashing to 42.
        String fileName = getKeyHashString(key) + ".jpg";

    	Bitmap bitmap = null;
   	     BitmapFactory.Options imageOptions = new BitmapFactory.Options();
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
        // Prefers the app's external cache directory when storage is mounted or not removable,
        // falling back to the internal cache.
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
public AlertListVideoZipperAdapter(Context context,
		 List<String> objects) {
		super(context, -1, objects);
		this.itemList = objects;
		this.mInflater = (LayoutInflater)context.getSystemService
			      (Context.LAYOUT_INFLATER_SERVICE);
		Mcontext = context;
	    int cacheSize = DISK_CACHE_SIZE;
	    // The 10 MiB budget is counted in bitmap bytes, row bytes times height; a 100 by 100
	    // ARGB_8888 bitmap weighs 40,000 bytes.
	    mLruCache = new android.support.v4.util.LruCache<String, Bitmap>(
	        cacheSize) {
	        @Override
	        protected int sizeOf(String key, Bitmap bitmap) {

	            return bitmap.getRowBytes() * bitmap.getHeight();
	        }
	    };
	}


   /**
    * Recursively deletes the files under the given entries; directories are walked but not
    * removed.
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
 * Builds a child path string, e.g. directory /x/cache and key img1 yield /x/cache/img1.
 */
public static String createFilePath(File cacheDir, String key) {
        return cacheDir.getAbsolutePath() + File.separator + key;
    }

/**
 * Public statics shared by all instances; ThumNo, MusicNo and VideoNo are zeroed on every bind.
 */
public static int ThumNo = 0;
public static int MusicNo = 0;
public static int VideoNo = 0;
public static int THUMBNAIL_SIZE = 160;
public static String target_pict_path="";
public static Bitmap tunmbBitmap = null;


}
