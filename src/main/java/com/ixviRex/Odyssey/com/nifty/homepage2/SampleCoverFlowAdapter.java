/*
 * The pager calls instantiateItem for each page it shows and destroyItem when it drops one. The
 * inflated view itself is the page key that isViewFromObject compares. Every instantiate decodes
 * the sample image again and builds its reflection; nothing is cached between pages.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/** The pages of the effect sheet's cover-flow: each sample picture with its title and its reflection. */
public class SampleCoverFlowAdapter extends PagerAdapter {
	private final Context mContext;
	private final List<SampleItem> mItems;

	public SampleCoverFlowAdapter(Context context, List<SampleItem> items) {
		mContext = context;
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself, so identity is the test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SampleItem item = mItems.get(position);
		View v = LayoutInflater.from(mContext).inflate(R.layout.cover_item, container, false);
		((ImageView) v.findViewById(R.id.cover_image)).setImageResource(item.imageResourceId);
		((TextView) v.findViewById(R.id.title)).setText(item.title);
		((ImageView) v.findViewById(R.id.reflection_image)).setImageBitmap(getReflectionBitmap(item.imageResourceId));
		// The pager expects the adapter to add the page view itself.
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** The lower half of the picture upside down, fading out downwards. */
	private Bitmap getReflectionBitmap(int resId) {
		// Decoded afresh each time a page is created.
		Bitmap src = BitmapFactory.decodeResource(mContext.getResources(), resId);
		int w = src.getWidth();
		// Integer half, so an odd height leaves out the middle row.
		int h = src.getHeight() / 2;
		Matrix flip = new Matrix();
		flip.preScale(1, -1);
		// The bottom h rows, flipped vertically, so the picture's lower edge comes first in the
		// reflection.
		Bitmap half = Bitmap.createBitmap(src, 0, src.getHeight() - h, w, h, flip, false);
		Bitmap reflection = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(reflection);
		canvas.drawBitmap(half, 0, 0, null);
		Paint fade = new Paint();
		// Alpha runs from 0x70 at the top to 0 at the bottom. DST_IN keeps the drawn image scaled
		// by that alpha, so the reflection fades downwards.
		fade.setShader(new LinearGradient(0, 0, 0, h, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, 0, w, h, fade);
		return reflection;
	}
}
