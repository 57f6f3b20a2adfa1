/*
 * Binds a list of file paths to rows of the item_music layout, choosing what each row shows from
 * the static view mode in HdVideoFinalizer. In the file and folder-list modes a row shows the file
 * name, the full path and a CD icon, then swaps in a bitmap from the shared Cache keyed by that
 * path or starts an ImageTask for it. In folder mode it shows the parent folder instead and loads
 * no thumbnail. Context and the LRU cache are static, so every instance sees the values set by the
 * newest adapter.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2.finalizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixviRex.Odyssey.com.nifty.homepage2.ImageTask;
import com.ixviRex.Odyssey.com.nifty.homepage2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlertListHdVideoFileAdapter extends ArrayAdapter<String> {
	/**
	 * Reset to zero for every row, and THUMBNAIL_SIZE is recomputed per row, so these statics hold
	 * whatever the last getView call left.
	 */
	public static int  ThumNo = 0;
	public static int  MusicNo = 0;
	public static int  VideoNo = 0;
	public static int THUMBNAIL_SIZE = 160;
	public static String target_pict_path = "";
	public static Bitmap tunmbBitmap = null;
	        String CacheName;
	        File file_name;
	private List<String> dirList = new ArrayList<String>();
	private String old_dir = "";
	private List<String> itemList;
	LayoutInflater mInflater;
	static LruCache<String, Bitmap> mLruCache;
	static Context  Mcontext;
	
    static class ViewHolder {
        TextView tracksTextView;
        ImageView artworkImageView;
        TextView albumTextView;
        TextView artistTextView;
    }

	public AlertListHdVideoFileAdapter(Context context, List<String> itemList) {
		super(context, -1, itemList);
		this.itemList = itemList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Mcontext =  context;
		int maxSize = 10*1024*1024;
		mLruCache =  new LruCache<String, Bitmap>(maxSize)
													{
			          // Weighs each entry in bytes, as row bytes times height, so the 10 MiB
			          // capacity caps pixel memory; a 160x160 ARGB_8888 bitmap weighs 640 x 160 =
			          // 102,400.
			          protected int sizeOf(String key, Bitmap bitmap) {
		                   return bitmap.getRowBytes() * bitmap.getHeight();
		                         }
		                       };
	}

    public View getView(int position, View convertView, ViewGroup parent) {
       	try {
        Context context = getContext();
     	String item = itemList.get(position);
     	file_name = new File(item);
     	String tittleName = file_name.getName();
     	// Example: clientWidth 1066 gives ScalWidth 0.5, so THUMBNAIL_SIZE becomes 80 / 0.5 = 160
     	// when the screen is wider than tall and 100 / 0.5 = 200 otherwise.
     	float ScalWidth = 533f / HdVideoFinalizer.clientWidth;
		float ScalHeight = 329f / HdVideoFinalizer.clientHeight;
     	if (HdVideoFinalizer.clientWidth  > HdVideoFinalizer.clientHeight ) THUMBNAIL_SIZE =  (int)(80f / ScalWidth);
        else THUMBNAIL_SIZE = (int)(100f / ScalWidth);
     	ThumNo = 0;
     	MusicNo = 0;
     	VideoNo = 0;
        if (position > 0) {
        item.indexOf(".thumbnails");
                           }
        String path = "";
     	ViewHolder holder;
        // Only a fresh row is inflated and has its child views looked up; the holder stored as its
        // tag lets recycled rows skip findViewById. The artist view is found but never written
        // below.
        if (convertView == null) {
              convertView = mInflater.inflate(R.layout.item_music, null);
            holder = new ViewHolder();
            holder.albumTextView = (TextView) convertView.findViewById(R.id.title);
            holder.artistTextView = (TextView) convertView.findViewById(R.id.artist);
            holder.tracksTextView = (TextView) convertView.findViewById(R.id.path);
            holder.artworkImageView = (ImageView) convertView.findViewById(R.id.albumart);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
    if (HdVideoFinalizer.view_mode == HdVideoFinalizer.data_mode || HdVideoFinalizer.view_mode == HdVideoFinalizer.folder_list_mode){
                holder.albumTextView.setText(tittleName);  // filename
        		holder.tracksTextView.setText(item);
        		path = item;
        		holder.artworkImageView.setImageResource(R.drawable.icon_cd);}
    else if (HdVideoFinalizer.view_mode == HdVideoFinalizer.folder_mode){
    	// Folder mode labels the row with the parent directory, yet path keeps the file's own
    	// path; any other mode leaves path empty and the recycled row's old text in place.
    	File file =  new File(item);
    	String Ppath = file.getParent();
    	File ff = new File(Ppath);
        holder.albumTextView.setText(ff.getName());  // folder name
	    holder.tracksTextView.setText(Ppath);
	    path = item;
	    holder.artworkImageView.setImageResource(R.drawable.icon_1r_64);
							   }
	
    if (HdVideoFinalizer.view_mode == HdVideoFinalizer.data_mode || HdVideoFinalizer.view_mode == HdVideoFinalizer.folder_list_mode) {
    	if (path == null)  {path = String.valueOf(R.drawable.icon_cd);
    				
    		 if (Cache.getImage(path) == null) {
    			 Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    			
    			 Cache.setImage(path, bitmap);
			  
		}}
    	// A cached bitmap is shown at once. On a miss the image view is tagged with the path and
    	// handed to a new ImageTask executed with that path, and at this point the row shows the
    	// CD icon set above.
    	Bitmap thumbnail = Cache.getImage(path);
    			if (thumbnail != null) {
    				 holder.artworkImageView.setImageBitmap(thumbnail);}
    			else {
    				// load the thumbnail in the background
    				holder.artworkImageView.setTag(path);
    				ImageTask task = new ImageTask(Mcontext,holder.artworkImageView);
    				task.execute(path);
    			}

    	};
    	} catch (Exception e) {}
        // Any exception while binding is dropped, and convertView is returned in whatever state it
        // reached.
        return convertView;
    }
}
