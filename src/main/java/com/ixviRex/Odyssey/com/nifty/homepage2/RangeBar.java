/*
 * The state is mTickCount and the two indices, kept at 0 ≤ left ≤ right < tickCount. tickX spreads
 * the ticks over the width minus half a thumb at each end, and toMs turns a pixel back into a
 * place along the bar. Programmatic setters and finger moves both end in changed(), which redraws
 * and tells the listener. A finger-down picks the nearer thumb within reach, later moves snap it
 * to the nearest tick, and lifting releases it.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of evenly spaced ticks with two thumbs, a left and a right one, that snap to the ticks.
 * The screens use one tick per second of the clip, so an index is a second. The listener hears
 * each change of a thumb, and a touch between the thumbs that moves none, with the touched place
 * as MidIndex in milliseconds (one tick = 1000).
 */
public class RangeBar extends View {

	public static interface OnRangeBarChangeListener {
		void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, float MidIndex);
	}

	private OnRangeBarChangeListener mListener;
	/**
	 * Three ticks with the thumbs at both ends, matching the invariant.
	 */
	private int mTickCount = 3;
	private int mLeftIndex = 0;
	private int mRightIndex = 2;
	private float mTickHeight = 24;
	private float mBarWeight = 2;
	private float mConnectingLineWeight = 4;
	// -1: the thumbs are drawn with the seek_thumb_* images.
	private float mThumbRadius = -1;
	// 0 none, 1 left, 2 right: the thumb that the finger holds.
	private int mPressed = 0;
	/**
	 * Only setThumbIndices sets it; after that, a new tick count keeps the thumbs unless the right
	 * one falls off the bar.
	 */
	private boolean mIndicesSet = false;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;

	public RangeBar(Context context) {
		this(context, null);
	}

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		mListener = listener;
	}

	/**
	 * Sets the number of ticks (2 or more). Thumbs that nothing placed yet, or that would fall off
	 * the bar, go to its ends.
	 */
	public void setTickCount(int tickCount) {
		if (tickCount < 2) {
			throw new IllegalArgumentException("tickCount less than 2");
		}
		mTickCount = tickCount;
		// With thumbs placed at 2..5, setTickCount(10) keeps them, while setTickCount(4) moves
		// them to 0..3.
		if (!mIndicesSet || mRightIndex >= tickCount) {
			mLeftIndex = 0;
			mRightIndex = tickCount - 1;
		}
		invalidate();
	}

	public void setTickHeight(float tickHeight) {
		mTickHeight = tickHeight;
		invalidate();
	}

	public void setBarWeight(float barWeight) {
		mBarWeight = barWeight;
		invalidate();
	}

	public void setConnectingLineWeight(float connectingLineWeight) {
		mConnectingLineWeight = connectingLineWeight;
		invalidate();
	}

	public void setThumbRadius(float thumbRadius) {
		mThumbRadius = thumbRadius;
		invalidate();
	}

	/** Places both thumbs; an index off the bar, or a left one past the right one, is refused. */
	public void setThumbIndices(int leftThumbIndex, int rightThumbIndex) {
		if (leftThumbIndex < 0 || rightThumbIndex >= mTickCount || leftThumbIndex > rightThumbIndex) {
			throw new IllegalArgumentException("thumb index out of range");
		}
		mLeftIndex = leftThumbIndex;
		mRightIndex = rightThumbIndex;
		mIndicesSet = true;
		// The listener gets the left thumb's tick as the place in milliseconds.
		changed(tickX(mLeftIndex));
	}

	public int getLeftIndex() {
		return mLeftIndex;
	}

	public int getRightIndex() {
		return mRightIndex;
	}

	/** Moves the left thumb to this tick, kept on the bar and not past the right thumb. */
	public void setRangeLeft(int index) {
		// Clamps to 0..right without checking tickCount, since right is already below it. With
		// right at 4, index 7 becomes 4 and -3 becomes 0; no callback fires if nothing moves.
		index = Math.max(0, Math.min(index, mRightIndex));
		if (index != mLeftIndex) {
			mLeftIndex = index;
			changed(tickX(index));
		}
	}

	/** Moves the right thumb to this tick, kept on the bar and not before the left thumb. */
	public void setRangeRight(int index) {
		// Clamps to left..tickCount-1. With 6 ticks and left at 2, index 9 becomes 5 and 0 becomes
		// 2.
		index = Math.min(mTickCount - 1, Math.max(index, mLeftIndex));
		if (index != mRightIndex) {
			mRightIndex = index;
			changed(tickX(index));
		}
	}

	/**
	 * x is the pixel reported as MidIndex: a tick when set from code, the finger when dragged.
	 */
	private void changed(float x) {
		invalidate();
		if (mListener != null) {
			mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex, toMs(x));
		}
	}

	/**
	 * A set radius is taken in dp; otherwise half the normal thumb image's width, loaded again on
	 * every call.
	 */
	private float thumbHalf() {
		if (mThumbRadius > 0) {
			return mThumbRadius * mDensity;
		}
		return thumb(false).getIntrinsicWidth() / 2f;
	}

	private Drawable thumb(boolean pressed) {
		return getContext().getResources().getDrawable(pressed ? R.drawable.seek_thumb_pressed : R.drawable.seek_thumb_normal);
	}

	private float barLength() {
		// At least 1 px, so toMs never divides by zero before layout or on a view narrower than
		// two thumbs.
		return Math.max(1, getWidth() - 2 * thumbHalf());
	}

	private float tickX(int index) {
		// Width 300 with a thumb half of 20 gives a bar of 260. With 5 ticks, index 2 sits at 20 +
		// 260·2/4 = 150. tickCount is never below 2, so the divisor is at least 1.
		return thumbHalf() + barLength() * index / (mTickCount - 1);
	}

	/** The place x on the bar in milliseconds, a tick being one second. */
	private float toMs(float x) {
		// The fraction is clamped to 0..1, so touches beyond the ends count as the ends. On the
		// bar above, x 150 gives 0.5 · 4 · 1000 = 2000 ms.
		float f = Math.max(0, Math.min(1, (x - thumbHalf()) / barLength()));
		return f * (mTickCount - 1) * 1000;
	}

	private int nearestTick(float x) {
		// Rounds to the nearest second-tick, so 2600 ms gives 3; the clamp in toMs keeps the
		// result on the bar.
		return Math.round(toMs(x) / 1000);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float dl = Math.abs(x - tickX(mLeftIndex));
			float dr = Math.abs(x - tickX(mRightIndex));
			// At least 24 dp, so a small thumb can still be grabbed.
			float reach = Math.max(thumbHalf(), 24 * mDensity);
			if (Math.min(dl, dr) <= reach) {
				// Equal thumbs: the left one, except at the bar's start where only the right can move.
				mPressed = (dl < dr || (dl == dr && mLeftIndex > 0)) ? 1 : 2;
				invalidate();
			} else if (x > tickX(mLeftIndex) && x < tickX(mRightIndex) && mListener != null) {
				mListener.onIndexChangeListener(this, mLeftIndex, mRightIndex, toMs(x));
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// Moves with no thumb held (mPressed 0) change nothing.
			int index = nearestTick(x);
			if (mPressed == 1) {
				// The left thumb may meet the right one but not pass it; the right branch mirrors
				// this.
				index = Math.min(index, mRightIndex);
				if (index != mLeftIndex) {
					mLeftIndex = index;
					// Passes the finger's x, not the tick's, so MidIndex follows the finger.
					changed(x);
				}
			} else if (mPressed == 2) {
				index = Math.max(index, mLeftIndex);
				if (index != mRightIndex) {
					mRightIndex = index;
					changed(x);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing clears the hold, so the thumb goes back to its normal look.
			mPressed = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		// The grey bar and ticks span from the first to the last tick, not the whole width.
		float start = tickX(0);
		float end = tickX(mTickCount - 1);
		mPaint.setColor(Color.LTGRAY);
		mPaint.setStrokeWidth(mBarWeight * mDensity);
		canvas.drawLine(start, y, end, y, mPaint);
		float tick = mTickHeight * mDensity / 2;
		for (int i = 0; i < mTickCount; i++) {
			float x = tickX(i);
			canvas.drawLine(x, y - tick, x, y + tick, mPaint);
		}
		// The same colour as a pressed round thumb, for the span between the thumbs.
		mPaint.setColor(0xff33b5e5);
		mPaint.setStrokeWidth(mConnectingLineWeight * mDensity);
		canvas.drawLine(tickX(mLeftIndex), y, tickX(mRightIndex), y, mPaint);
		drawThumb(canvas, tickX(mLeftIndex), y, mPressed == 1);
		drawThumb(canvas, tickX(mRightIndex), y, mPressed == 2);
	}

	private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
		float r = thumbHalf();
		if (mThumbRadius > 0) {
			mPaint.setColor(pressed ? 0xff33b5e5 : Color.WHITE);
			canvas.drawCircle(x, y, r, mPaint);
			return;
		}
		Drawable d = thumb(pressed);
		// The image is 2r wide, centred on x, and keeps its own height, centred on y.
		int h = d.getIntrinsicHeight() / 2;
		d.setBounds((int) (x - r), (int) y - h, (int) (x + r), (int) y + h);
		d.draw(canvas);
	}
}
