/*
 * Hands out single video frames as Bitmaps, resized to the size set by setTargetSize when one is
 * set. setDataSource must come before the first frame request. init opens a MediaMetadataRetriever
 * on that path, and getFrameAtTime calls init lazily whenever no retriever is open, so a failed
 * open is tried again on the next request. The retriever stays open across calls until release
 * frees it; getFrameAtTime2 and release2 only forward to getFrameAtTime and release.
 */
package com.AldaBex.Odyssey.com.nifty.homepage2.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

/**
 * Takes single frames of a video as upright Bitmaps at a target size. The frames come from
 * MediaMetadataRetriever, which decodes the frame closest to the time asked for and turns it
 * upright by the video's rotation.
 */
public class FrameGrabber {
    private static final String TAG = "FrameGrabber";

    private String mPath;
    /**
     * -1 means no target size is set, and frames are then returned at whatever size the retriever
     * decodes them.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    private int mRotation = 0;
    private MediaMetadataRetriever mRetriever;

    public void setDataSource(String path) {
        mPath = path;
    }

    /**
     * The size of a frame as the video stores it (before its rotation), and the rotation in
     * degrees. A frame of a video turned by 90 or 270 comes out height x width.
     */
    public void setTargetSize(int width, int height, int rotationDeg) {
        mWidth = width;
        mHeight = height;
        mRotation = rotationDeg;
    }

    public void init() {
        try {
            mRetriever = new MediaMetadataRetriever();
            // On failure the half-made retriever is released so that mRetriever is null again, and
            // getFrameAtTime then returns null.
            mRetriever.setDataSource(mPath);
        } catch (Exception e) {
            Log.e(TAG, "init: " + e);
            release();
        }
    }

    /** The frame at timeUs (µs), or null when there is none. */
    public Bitmap getFrameAtTime(long timeUs) {
        if (mRetriever == null) {
            init();
        }
        if (mRetriever == null) {
            return null;
        }
        try {
            Bitmap frame = mRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
            // Without a positive target size the decoded frame is returned as it is.
            if (frame == null || mWidth <= 0 || mHeight <= 0) {
                return frame;
            }
            // The stored size is taken before rotation while the frame is upright, so at 90 or 270
            // the sides swap: a target of 1920x1080 at 90 degrees expects a 1080x1920 frame.
            boolean turned = mRotation == 90 || mRotation == 270;
            int w = turned ? mHeight : mWidth;
            int h = turned ? mWidth : mHeight;
            // A frame already at the right size is returned without making a scaled copy.
            if (frame.getWidth() == w && frame.getHeight() == h) {
                return frame;
            }
            return Bitmap.createScaledBitmap(frame, w, h, true);
        } catch (Exception e) {
            Log.e(TAG, "getFrameAtTime " + timeUs + ": " + e);
            return null;
        }
    }

    /** The frame at timeUs (µs) of a run of rising times; the source stays open between calls. */
    public Bitmap getFrameAtTime2(long timeUs) {
        return getFrameAtTime(timeUs);
    }

    /** Ends a run of getFrameAtTime2. */
    public void release2() {
        release();
    }

    public void release() {
        if (mRetriever != null) {
            try {
                mRetriever.release();
            } catch (Exception e) {
                Log.e(TAG, "release: " + e);
            }
            mRetriever = null;
        }
    }
}
