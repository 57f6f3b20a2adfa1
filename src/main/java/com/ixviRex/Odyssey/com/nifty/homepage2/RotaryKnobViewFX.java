/*
 * An ImageView that draws a jog image rotated to follow a finger around its center and reports
 * each turn to a RotaryKnobListener. initialize, run by the two-argument constructor and again by
 * onSizeChanged, loads the image and installs the touch handler. Down events seed theta_old; each
 * move sends a wrapped delta to the listener and sets angle, which onDraw applies as a canvas
 * rotation.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class RotaryKnobViewFX extends ImageView {

	public interface RotaryKnobListener {
		void onKnobChanged(float deltaTheta, float angle);
		void onKnobStart();
		void onKnobStop();
	}

	private RotaryKnobListener listener;
	private float angle = 0, theta_old = 0;
	/**
	 * Set only in onSizeChanged; until then both are zero and getTheta measures from the top-left
	 * corner.
	 */
	private int width, height;

	public RotaryKnobViewFX(Context context) {
		super(context);
	}

	public RotaryKnobViewFX(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initialize();
	}

	public RotaryKnobViewFX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setKnobListener(RotaryKnobListener l) {
		this.listener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		this.width = w;
		this.height = h;
		this.initialize();
	}

	private float getTheta(float x, float y) {
		float sx = x - this.width / 2.0F;
		float sy = y - this.height / 2.0F;
		// A touch exactly at the center gives a length of zero, so nx, ny and the returned theta
		// are NaN.
		float length = (float) Math.sqrt(sx * sx + sy * sy);
		float nx = sx / length;
		float ny = sy / length;
		// Example: a point straight below the center gives 90; straight above gives -90, which
		// becomes 270.
		float theta = (float) Math.atan2(ny, nx) * (180.0F / (float) Math.PI);

		// 右が０、画面上で時計回りが正
		if (theta < 0) {
			theta += 360.0F;
		}

		return theta;
	}
	public void initialize() {
		setImageResource(R.drawable.jog2);
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				final int actionCode = action & MotionEvent.ACTION_MASK;

				if (action == MotionEvent.ACTION_DOWN) {
					theta_old = getTheta(event.getX(0), event.getY(0));
					StartTrackingTouch();
				} else if ((actionCode == MotionEvent.ACTION_POINTER_DOWN)) {
					// Index 0 is the first finger, so a second finger going down re-seeds from the
					// first finger's position.
					float x = event.getX(0);
					float y = event.getY(0);
					theta_old = getTheta(x, y);

					StartTrackingTouch();
				} else if (actionCode == MotionEvent.ACTION_MOVE) {
					invalidate();
					float x = event.getX(0);
					float y = event.getY(0);
					float theta_new = getTheta(x, y);
					// Wrapped into -180..180, so crossing the right-hand zero line, e.g. 359 to 1, gives 2.
					float delta_theta = theta_new - theta_old;
					if (delta_theta > 180) delta_theta -= 360; else if (delta_theta < -180) delta_theta += 360;
					theta_old = theta_new;
					angle = (theta_new - 270); // 画像の基準点をあわせる

					try {
						// The reported angle is 0 with the finger at the top and grows clockwise:
						// theta 270 gives 0, theta 0 gives 90.
						notifyListener(delta_theta, (90 + theta_new) % 360);
					} catch (Exception e) {

					}

				} else if (actionCode == MotionEvent.ACTION_UP) {
					StopTrackingTouch();
				}
				return true;
			}
		});
	}

	public void set_angle(float ang) {
		this.angle = ang;
		// Keeps theta_old in the same frame as the draw offset; a touch-down seeds it afresh.
		this.theta_old = this.angle + 270;
	}

	private void notifyListener(float deltaTheta, float knobAngle) {
		if (listener != null) {
			listener.onKnobChanged(deltaTheta, knobAngle);
		}
	}
	private void StartTrackingTouch() {
		if (listener != null) {
			listener.onKnobStart();
		}
	}
	private void StopTrackingTouch() {
		if (listener != null) {
			listener.onKnobStop();
		}
	}

	@Override
	protected void onDraw(Canvas c) {
		// The pivot is the integer center of the view; a finger at the top (theta 270) gives angle
		// 0 and draws the image unrotated.
		c.rotate(this.angle, this.width / 2, this.height / 2);
		super.onDraw(c);
	}
}
