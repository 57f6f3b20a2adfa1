/*
 * A TextureView that plays one looping video through a MediaPlayer. setVideoFromUri frees any
 * earlier player and prepares a new one asynchronously. Until onPrepared runs, start, pause and
 * seekTo only record playWhenPrepared and seekWhenPrepared, and onPrepared then applies them. The
 * Surface is made when the view's texture becomes available and is given to whichever player
 * exists then, so the texture and the player can appear in either order.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * The GIF screen's player (videoView1): plays a video with MediaPlayer onto this view. It starts
 * by itself once prepared and loops. A seek or pause asked for before that is kept until then.
 */
public class AlphaMovieView extends TextureView implements TextureView.SurfaceTextureListener,
		MediaPlayer.OnPreparedListener {
	private MediaPlayer mediaPlayer;
	private Surface surface;
	/**
	 * Set only by onPrepared and cleared by stop; every call that needs a prepared player checks
	 * it first.
	 */
	private boolean prepared = false;
	private boolean playWhenPrepared = true;
	/**
	 * -1 means there is no pending seek.
	 */
	private int seekWhenPrepared = -1;

	public AlphaMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	public void setVideoFromUri(Context context, Uri uri) {
		stop();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		if (surface != null) {
			mediaPlayer.setSurface(surface);
		}
		try {
			mediaPlayer.setDataSource(context, uri);
		} catch (IOException e) {
			// The IOException is rethrown unchecked, so a caller learns at once that the source
			// can't be opened, not later through onPrepared.
			throw new IllegalArgumentException("Can't open " + uri, e);
		}
		mediaPlayer.setLooping(true);
		mediaPlayer.prepareAsync();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (seekWhenPrepared >= 0) {
			mp.seekTo(seekWhenPrepared);
		}
		if (playWhenPrepared) {
			mp.start();
		}
	}

	public void start() {
		playWhenPrepared = true;
		if (prepared) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		playWhenPrepared = false;
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/** Stops playback for good and frees the player. */
	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
		seekWhenPrepared = -1;
	}

	public void seekTo(int msec) {
		if (prepared) {
			mediaPlayer.seekTo(msec);
		} else {
			seekWhenPrepared = msec;
		}
	}

	/** The position in ms. */
	public int getCurrentPosition() {
		if (prepared) {
			return mediaPlayer.getCurrentPosition();
		}
		// Before the player is prepared, the pending seek is reported as the position; with no
		// pending seek the position is 0.
		return Math.max(seekWhenPrepared, 0);
	}

	// The screen stops the player only while it plays: a paused one is freed when the view goes.
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		surface = new Surface(texture);
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(surface);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		if (mediaPlayer != null) {
			// The player is detached before the Surface is released, so it no longer draws into
			// it; returning true lets the view release the SurfaceTexture.
			mediaPlayer.setSurface(null);
		}
		surface.release();
		surface = null;
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}
}
