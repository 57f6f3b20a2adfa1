/*
 * Measures the view at whatever size its measure specs offer, ignoring the video's own size, so
 * the video is stretched to fill the space it is given.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A VideoView that fills the space its parent gives it, whatever the video's aspect. */
public class StretchVideoView extends VideoView {

	public StretchVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
