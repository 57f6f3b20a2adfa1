/*
 * Shows a jog image that turns as a single finger drags around its centre, and reports each turn
 * to a RotaryKnobListener. onSizeChanged stores the size that getTheta uses as the centre, then
 * calls initialize, which sets the image and the touch handler. The two-argument constructor also
 * calls initialize; the other constructors rely on the first size change. The touch handler keeps
 * the last angle in theta_old, and set_angle writes that same state, so a drag continues from a
 * set position.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2.finalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixviRex.Odyssey.com.nifty.homepage2.R;

public class RotaryKnobViewSecond extends ImageView {


	private float theta_old = 0;
	private int height;
	private int width;
	private float angle = 0;
	private RotaryKnobListener listener;

	public RotaryKnobViewSecond(Context context) {
		super(context);
	}

	public RotaryKnobViewSecond(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public RotaryKnobViewSecond(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initialize();
	}

	public void setKnobListener(RotaryKnobListener l) {
		listener = l;
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w;
		height = h;
		initialize();
	}

	/**
	 * Screen y grows downward, so the angle runs clockwise from the right: 0 right of centre, 90
	 * below, 180 left, 270 above. A touch exactly at the centre gives length 0 and a NaN angle.
	 */
	private float getTheta(float x, float y) {
		//ベクトルに正規化し計算したその長さ
		float sx = x - (width / 2.0f);
		float sy = y - (height / 2.0f);

		//円の中心点から、現在の座標との距離を計算
		float length = (float) Math.sqrt(sx * sx + sy * sy);

		//正規化
		float nx = sx / length;
		float ny = sy / length;

		// atan2 returns results between -pi and pi measured from positive x-axis, so adjust
		float theta = (float) Math.atan2(ny , nx) * 360 / 2 /  (float) Math.PI ;
		if (theta < 0) {theta = theta + 360;}
		return theta;
		}

	public void initialize() {
		//画像を設定します。
		this.setImageResource(R.drawable.jog2);
		

		this.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				
				int action = event.getAction();
				int actionCode = action & MotionEvent.ACTION_MASK;

				switch (actionCode) {


				// theta_old is seeded from the touch point when a pointer goes down, so the first
				// move's delta starts there.
				case MotionEvent.ACTION_POINTER_DOWN:
					float x = event.getX(0);
	                float y = event.getY(0);
					theta_old = getTheta(x, y);
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_DOWN:
					theta_old = getTheta(event.getX(0), event.getY(0));
					break;
				case MotionEvent.ACTION_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					invalidate();
					float x1 = event.getX(0);
	                float y1 = event.getY(0);
					float theta = getTheta(x1, y1);
					// The delta is wrapped into -180..180, so a move from 359 to 1 reports 2.
					float delta_theta = theta - theta_old;
					if (delta_theta > 180) delta_theta -= 360; else if (delta_theta < -180) delta_theta += 360;
					theta_old = theta;
					// The drawn rotation trails the finger by 270 degrees. A touch straight above
					// the centre (theta 270) draws the image unrotated and is reported as (270 +
					// 90) % 360 = 0.
					angle = theta - 270;
					// Exceptions thrown by the listener are swallowed, and every touch event is
					// consumed by returning true.
					try{
						notifyListener(delta_theta,((theta + 90) % 360));
					} catch (Exception e) {
			 
					}

					;break;
				}

				return true;
			}
		});
	}

	/**
	 * Inverse of angle = theta - 270. The next touch going down seeds theta_old again.
	 */
	public void set_angle(float ang){
		angle = ang;
		theta_old = angle + 270;
	}

	private void notifyListener(float delta,float angle) {
		if (listener != null) {
			listener.onKnobChanged(delta,angle);
		}
	}

	protected void onDraw(Canvas c) {
		// Rotates the canvas about the view centre before ImageView draws, so the drawable turns
		// while the layout bounds stay fixed.
		c.rotate(angle, (width / 2), (height / 2));
		super.onDraw(c);
		
             
}

	/**
	 * DAngle is the wrapped change per move, and SAngle is the absolute angle with 0 at the top,
	 * both in degrees.
	 */
	public static interface RotaryKnobListener {

		public void onKnobChanged(float DAngle, float SAngle);
	}
}
