/*
 * Replaces the pager's own fling handling. A GestureDetector sees every touch first; on a fling,
 * the pager works out where a Scroller fling would stop, cancels its own drag and animates to that
 * page. A page transformer turns and shrinks the neighbouring pages, and a page listener clears
 * the static mScrolling flag once scrolling settles.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2.coverflow;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * The cover-flow pager: a fling moves it as many pages as its speed carries it, and the pages
 * beside the middle one are turned and shrunk. mScrolling is true from a fling until the pager
 * comes to rest.
 */
public class VelocityViewPager extends ViewPager {
	public static boolean mScrolling = false;
	private final GestureDetector mGestureDetector;
	private final Scroller mScroller;

	public VelocityViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return fling(velocityX);
			}
		});
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == SCROLL_STATE_IDLE) {
					mScrolling = false;
				}
			}
		});
		setPageTransformer(false, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// Clamping to ±1 holds pages further away at the side pose: a page at 0.5 turns
				// -15 degrees and scales to 0.9, and at 1 or beyond it turns -30 degrees and
				// scales to 0.8.
				float p = Math.max(-1f, Math.min(1f, position));
				page.setRotationY(-30f * p);
				page.setScaleX(1f - 0.2f * Math.abs(p));
				page.setScaleY(1f - 0.2f * Math.abs(p));
			}
		});
	}

	/** Ends the drag and scrolls to the page where a fling of this speed would stop. */
	private boolean fling(float velocityX) {
		int pageWidth = getWidth() + getPageMargin();
		if (getWidth() == 0 || getAdapter() == null) {
			return false;
		}
		mScrolling = true;
		int last = getAdapter().getCount() - 1;
		// The velocity is negated because scrollX grows as content moves left, and the range is 0
		// to last * pageWidth. With 1000px pages and no margin, a fling ending at 2600 gives
		// round(2.6) = page 3.
		mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, last * pageWidth, 0, 0);
		int page = Math.round((float) mScroller.getFinalX() / pageWidth);
		mScroller.abortAnimation();
		// A synthetic cancel ends the pager's drag, so its own settling does not compete with the
		// animation that setCurrentItem starts.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		super.onTouchEvent(cancel);
		cancel.recycle();
		setCurrentItem(page, true);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the detector reports a fling, the event does not reach the pager.
		if (mGestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
