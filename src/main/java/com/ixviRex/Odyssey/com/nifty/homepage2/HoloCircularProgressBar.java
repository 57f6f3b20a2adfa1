/*
 * Every setter stores its value and calls invalidate(), and the progress and marker setters first
 * clamp their value to 0..1. onDraw then builds the whole picture again from the fields. It fits a
 * circle into the padded area and draws the unfilled remainder of the ring, then the progress arc,
 * then the optional marker tick and the optional thumb dot. The progress colour also paints the
 * thumb, and the background colour also paints the marker, so two setters cover all four paints.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress bar: a background ring, the progress arc from the top clockwise, a marker line
 * and a thumb dot at the end of the arc. Progress and marker run from 0 to 1.
 */
public class HoloCircularProgressBar extends View {

	private float mProgress = 0f;
	private float mMarkerProgress = 0f;
	private boolean mMarkerEnabled = true;
	private boolean mThumbEnabled = true;
	/**
	 * Only a default: the constructor replaces it with 10 dp in pixels.
	 */
	private float mStrokeWidth = 10f;

	private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mCircleBounds = new RectF();

	public HoloCircularProgressBar(Context context) {
		this(context, null);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Scales by screen density, so a density of 2 gives a 20 px stroke.
		mStrokeWidth = 10f * context.getResources().getDisplayMetrics().density;
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mBackgroundPaint.setStyle(Paint.Style.STROKE);
		mMarkerPaint.setStyle(Paint.Style.STROKE);
		mThumbPaint.setStyle(Paint.Style.FILL);
		setProgressColor(Color.CYAN);
		setProgressBackgroundColor(Color.GREEN);
	}

	public void setProgress(float progress) {
		mProgress = clamp(progress);
		invalidate();
	}

	public void setMarkerProgress(float progress) {
		mMarkerProgress = clamp(progress);
		invalidate();
	}

	public void setProgressColor(int color) {
		mProgressPaint.setColor(color);
		mThumbPaint.setColor(color);
		invalidate();
	}

	public void setProgressBackgroundColor(int color) {
		mBackgroundPaint.setColor(color);
		mMarkerPaint.setColor(color);
		invalidate();
	}

	public void setMarkerEnabled(boolean enabled) {
		mMarkerEnabled = enabled;
		invalidate();
	}

	public void setThumbEnabled(boolean enabled) {
		mThumbEnabled = enabled;
		invalidate();
	}

	/**
	 * Math.min then Math.max pins the value into 0..1, so 1.3 becomes 1 and -0.2 becomes 0.
	 */
	private static float clamp(float value) {
		return Math.max(0f, Math.min(1f, value));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The smaller padded side, so the circle fits both ways.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// Takes a whole stroke width off the half-size so that the ring's half stroke, the thumb
		// (radius mStrokeWidth, centred on the ring) and the marker's outer end all stay inside. A
		// 200 px square with a 20 px stroke gives radius 80.
		float radius = size / 2f - mStrokeWidth;
		if (radius <= 0) {
			return;
		}
		mProgressPaint.setStrokeWidth(mStrokeWidth);
		mBackgroundPaint.setStrokeWidth(mStrokeWidth);
		// The marker is a third as thick as the ring.
		mMarkerPaint.setStrokeWidth(mStrokeWidth / 3f);
		mCircleBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

		float sweep = 360f * mProgress;
		// Canvas angles start at 3 o'clock and run clockwise, so 270 is the top. The background
		// starts where the progress ends and covers only the rest, so the arcs never overlap. At
		// progress 0.25 the sweep is 90, and the background runs from 360 for 270 degrees.
		canvas.drawArc(mCircleBounds, 270f + sweep, 360f - sweep, false, mBackgroundPaint);
		canvas.drawArc(mCircleBounds, 270f, sweep, false, mProgressPaint);

		if (mMarkerEnabled) {
			// Taking 90 off turns the top-based fraction into a canvas angle. A marker at 0.5
			// points straight down (90 degrees).
			double a = Math.toRadians(360f * mMarkerProgress - 90f);
			float inner = radius - mStrokeWidth;
			float outer = radius + mStrokeWidth;
			// A radial line from one stroke width inside the ring to one outside, crossing it.
			canvas.drawLine(cx + (float) Math.cos(a) * inner, cy + (float) Math.sin(a) * inner,
					cx + (float) Math.cos(a) * outer, cy + (float) Math.sin(a) * outer, mMarkerPaint);
		}
		if (mThumbEnabled) {
			// Placed on the ring's centre line at the end of the progress arc.
			double a = Math.toRadians(sweep - 90f);
			canvas.drawCircle(cx + (float) Math.cos(a) * radius, cy + (float) Math.sin(a) * radius,
					mStrokeWidth, mThumbPaint);
		}
	}
}
