/*
 * Builds a horizontal strip of oval video thumbnails. Each add appends a path and at once builds a
 * 160x160 view for it, taking the bitmap from Cache or taking a frame from the video and caching
 * it. Tapping a thumbnail adds its path to DragnDropActivity's static PREFS and dirList, caches a
 * new thumbnail and refreshes that activity's list. ThumbnailTask and thumbnail_handler share bm,
 * count and imageView, so the handler applies the last decoded bitmap to the most recently built
 * view.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.Cache;

import java.util.ArrayList;

public class MyHorizontalLayout extends LinearLayout {
	Context myContext;
    /**
     * Each child view keeps the list index it was built with; clear only empties this list, so
     * existing views then point at whichever paths are added next.
     */
    ArrayList<String> itemList=new ArrayList<String>();
	Bitmap bm;
	int count=0;
	SelectableRoundedImageView imageView;
 	ThumbnailTask thumbnailTask;
 	View RoundView;
 	public MyHorizontalLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        myContext = context;
    }
    public MyHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        myContext = context;
    }
    public MyHorizontalLayout(Context context) {
        super(context);
        myContext = context;
    }

   void add(String path)
    {
        // The size is read before the path is appended, so for a list of two paths the new view
        // gets index 2, the new path's position.
        int index = itemList.size();
        itemList.add(path);
        this.addView(getImageView(index));
    }

    void clear()
    {
    	   itemList.clear();
    }
    public class ThumbnailTask extends AsyncTask<Void, Void, String> {
    	@Override
    	protected void onPreExecute() {
    	    /* do nothing */
    	}
    	@Override
    	protected String doInBackground(Void... params) {
    		// bm stays null when count is past the end of the list, and the handler then shows an
    		// empty image.
    		bm=null;
    		if (count<itemList.size()){
    		bm=decodeSampledBitmapFromUri(itemList.get(count), 160, 160);
    		}
    	    Message message = new Message();
    	    thumbnail_handler.sendMessage(message);

    	    return "Thread Samples";
    	}
    	@Override
    	protected void onPostExecute(String result) { /* do nothing */ }
    	}
  /**
   * The no-argument Handler binds to the Looper of the thread that builds this view, so
   * handleMessage runs on that thread rather than on the task's background thread.
   */
  private Handler thumbnail_handler=new Handler(){

      @Override

      public void handleMessage (Message msg){

      imageView.setLayoutParams(new LayoutParams(160,160));
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      imageView.setImageBitmap(bm);
      }
  };
	ImageView getImageView(final int i)
    {   
		// count and imageView are overwritten on every call, so a later ThumbnailTask works on the
		// newest index and view.
		count=i;
		bm=null;
		if (count<itemList.size()){
		if (Cache.getImage(itemList.get(i))!=null){		
			 bm=Cache.getImage(itemList.get(i));
		}
		else{
			// If decoding throws, bm stays null and the view is built with no image.
			try{
			bm=decodeSampledBitmapFromUri(itemList.get(i), 160, 160);  	
			Cache.setImage(itemList.get(i), bm);
			}catch(Exception  e){}
		}
		}
		imageView=new SelectableRoundedImageView(myContext);
		imageView.setLayoutParams(new LayoutParams(160,160));
		imageView.setOval(true);// ovaloid
		imageView.setBorderWidthDP(2);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(bm);
		imageView.setOnLongClickListener(new OnLongClickListener(){
			@Override
	        public boolean onLongClick(View v) {
				Toast.makeText(myContext, ""+itemList.get(i),Toast.LENGTH_LONG).show();
	            return true;
	        }
		
		}); 		
		imageView.setOnClickListener (new OnClickListener() {
            @Override
            public void onClick(View v) {
            	String call_file = itemList.get(i);
            	// item_count is used as the array index and then incremented, so entries fill
            	// PREFS in the order they are tapped.
            	DragnDropActivity.PREFS[DragnDropActivity.item_count]=call_file;
		    	  DragnDropActivity.item_count+=1;
		    	  DragnDropActivity.dirList.add(call_file);
		  		Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(call_file, MediaStore.Images.Thumbnails.MINI_KIND);
		  		Bitmap bitmap = ThumbnailUtils.extractThumbnail(thumbnail, 160, 160);
		  		// When no frame can be extracted, nothing is cached and the list is not refreshed,
		  		// although the path has already been added above.
		  		if (bitmap!=null) {
		  		  Cache.setImage(call_file, bitmap);
		  		  DragnDropActivity.mAdapter.notifyDataSetChanged();
		  		  DragnDropActivity.mListView.invalidate();
		  		}
            }
});

		return imageView; 
    }
	/**
	 * Ignores the name: takes a MINI_KIND frame from the video file and scales and centre-crops it
	 * to reqWidth by reqHeight.
	 */
	public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight) {
			Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		    return ThumbnailUtils.extractThumbnail(thumbnail, reqWidth, reqHeight);
        }  
	/**
	 * Rounds the ratio of the shorter side only: 1920x1080 with 160x160 takes the height branch,
	 * and 1080/160 = 6.75 rounds to 7. If neither side is larger than the request, the result is
	 * 1.
	 */
	public int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            if (width>height){
            final int heightRatio = Math.round((float) height / (float) reqHeight);

            inSampleSize = heightRatio;
            }
            else{
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = widthRatio;
            }
        }
        return inSampleSize;
    } 
}
