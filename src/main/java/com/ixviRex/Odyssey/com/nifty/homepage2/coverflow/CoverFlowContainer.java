/*
 * Lets the pager, its first child, take touches anywhere in this wider frame. Touches that no
 * child takes reach onTouchEvent, which shifts them into the pager's coordinates; turning off
 * child clipping lets the neighbouring covers show.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2.coverflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the cover-flow pager (its first child), narrower than itself, and lets the side covers
 * draw beyond the pager; touches beside the pager are handed on to it.
 */
public class CoverFlowContainer extends FrameLayout {
	private ViewPager mPager;

	public CoverFlowContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mPager = (ViewPager) getChildAt(0);
	}

	public ViewPager getViewPager() {
		return mPager;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A touch at x=50 with the pager's left edge at 100 reaches the pager at x=-50.
		ev.offsetLocation(-mPager.getLeft(), -mPager.getTop());
		return mPager.dispatchTouchEvent(ev);
	}
}
