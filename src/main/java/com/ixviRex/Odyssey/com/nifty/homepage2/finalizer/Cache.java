/*
 * Keeps bitmaps for the whole process in one static HashMap keyed by path, with no size limit or
 * eviction; setImage replaces any earlier entry for the same key.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2.finalizer;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Cache {
  private static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

  public static Bitmap getImage(final String url) {
    if(cache.containsKey(url))
      return cache.get(url);
    else
      return null;
  }
	  public static void setImage(final String url, final Bitmap bitmap) {
	cache.put(url, bitmap);
  }
}
