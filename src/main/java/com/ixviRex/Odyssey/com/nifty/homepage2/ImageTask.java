/*
 * Runs with a single file path. The background step takes the video's mini thumbnail and reduces
 * it to a THUMBNAIL_SIZE square. The UI-thread step stores any bitmap in Cache under the path and
 * sets it on the view only when the view's tag is still that path.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.ixviRex.Odyssey.com.nifty.homepage2.finalizer.Cache;

/**
 * Makes the thumbnail of a video row in the background and puts it into Cache. The row's view
 * gets it only if its tag still names this video (rows are recycled).
 */
public class ImageTask extends AsyncTask<String, Void, Bitmap> {

	static final int THUMBNAIL_SIZE = 190;

	Context context;
	ImageView imageView;
	String path;

	public ImageTask(Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// Kept in a field because onPostExecute needs it and gets only the bitmap.
		path = params[0];
		Bitmap original = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
		return ThumbnailUtils.extractThumbnail(original, THUMBNAIL_SIZE, THUMBNAIL_SIZE);
	}

	// Cache is a plain map that the rows read on the UI thread: it is filled there too.
	@Override
	protected void onPostExecute(Bitmap bmp) {
		if (bmp != null) {
			Cache.setImage(path, bmp);
		}
		// A recycled row now tagged with another video keeps its own image, though the cache still
		// gets this one.
		if (bmp != null && path.equals(imageView.getTag())) {
			imageView.setImageBitmap(bmp);
		}
	}
}
