/*
 * Clips the ImageView's own drawing to an oval or to a rectangle with a radius per corner, then
 * strokes the same outline as a border. The constructor reads the radii, border width, colour and
 * oval flag from XML attributes. setOval and setBorderWidthDP change them later and call
 * invalidate, and onDraw builds the path again from the current size on every draw.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView cut to an oval or to a rectangle with its own radius at each corner, with a
 * border around the cut (the sriv_* attributes, or setOval and setBorderWidthDP).
 */
public class SelectableRoundedImageView extends ImageView {

	/**
	 * Eight values, an x and a y radius for each corner, in the order Path.addRoundRect takes
	 * them: left-top, right-top, right-bottom, left-bottom.
	 */
	private float[] mRadii = new float[8];
	private float mBorderWidth = 0f;
	private int mBorderColor = Color.BLACK;
	private boolean mOval = false;

	private final Path mPath = new Path();
	private final RectF mRect = new RectF();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SelectableRoundedImageView(Context context) {
		this(context, null);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectableRoundedImageView, defStyle, 0);
		float leftTop = a.getDimension(R.styleable.SelectableRoundedImageView_sriv_left_top_corner_radius, 0);
		float rightTop = a.getDimension(R.styleable.SelectableRoundedImageView_sriv_right_top_corner_radius, 0);
		float rightBottom = a.getDimension(R.styleable.SelectableRoundedImageView_sriv_right_bottom_corner_radius, 0);
		float leftBottom = a.getDimension(R.styleable.SelectableRoundedImageView_sriv_left_bottom_corner_radius, 0);
		// Each corner gets the same x and y radius, so every corner is a circular arc.
		mRadii = new float[] {leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
		mBorderWidth = a.getDimension(R.styleable.SelectableRoundedImageView_sriv_border_width, 0);
		mBorderColor = a.getColor(R.styleable.SelectableRoundedImageView_sriv_border_color, Color.BLACK);
		mOval = a.getBoolean(R.styleable.SelectableRoundedImageView_sriv_oval, false);
		a.recycle();
		mBorderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setOval(boolean oval) {
		mOval = oval;
		invalidate();
	}

	public void setBorderWidthDP(float width) {
		// Turns dp into pixels: on a screen of density 2, a width of 3 gives a 6px stroke.
		mBorderWidth = width * getResources().getDisplayMetrics().density;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A stroke is centred on its path, so the outline is inset by half the width to keep the
		// whole border inside the view; a 6px border puts the outline 3px in from each edge.
		float half = mBorderWidth / 2f;
		mRect.set(half, half, getWidth() - half, getHeight() - half);
		mPath.reset();
		if (mOval) {
			mPath.addOval(mRect, Path.Direction.CW);
		} else {
			mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
		}
		// save and restore keep the clip to the image alone, so the border drawn afterwards is not
		// cut to the inside half of its stroke.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
		if (mBorderWidth > 0) {
			mBorderPaint.setStrokeWidth(mBorderWidth);
			mBorderPaint.setColor(mBorderColor);
			canvas.drawPath(mPath, mBorderPaint);
		}
	}
}
