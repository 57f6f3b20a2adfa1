/*
 * Array adapter that renders each string in the list as a row of title text plus a bitmap taken
 * from the same index of ExternalStorageSelectMenu's bitmap list, reusing recycled row views
 * through a ViewHolder tag.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlertListExternalStorageOptionMenuAdapter extends ArrayAdapter<String> {

	LayoutInflater mInflater;
	public static final int THUMBNAIL_SIZE = 100;

	/**
	 * Shared static counters that every getView call resets to zero.
	 */
	public static int ThumNo = 0;
	public static int MusicNo = 0;
	public static int VideoNo = 0;



	public static String target_pict_path = "";
	public static Bitmap tunmbBitmap = null;

	// Data
	private List<String> itemList;
	private List<String> dirList = new ArrayList<String>();
	private String old_dir = "";

	public AlertListExternalStorageOptionMenuAdapter(Context context,
			List<String> objects) {
		super(context, -1, objects);
		this.itemList = objects;
		this.mInflater = (LayoutInflater)context.getSystemService
			      (Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	try{
	Context context = getContext();

	String item = itemList.get(position);
	ThumNo = 0;
	MusicNo = 0;
	VideoNo = 0;
	ExternalStorageSelectMenu. tumbnailList.clear();
	// The bitmap list must hold at least as many entries as the string list; position 3 reads
	// bmpList index 3 for the fourth row.
	Bitmap bmp_temp =ExternalStorageSelectMenu. bmpList.get(position);

	ViewHolder holder;

	// A fresh row is inflated and its child views cached in a ViewHolder stored as the tag, so
	// recycled rows skip the view lookups.
	if (convertView == null) {
		convertView = mInflater.inflate(
					R.layout.item_main, null);

		holder = new ViewHolder();
		holder.mainTitleView = (TextView) convertView
					.findViewById(R.id.title);

		holder.artworkImageView = (ImageView) convertView
					.findViewById(R.id.albumart);
		convertView.setTag(holder);
		}else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.artworkImageView.
				setImageBitmap(bmp_temp);

			holder.mainTitleView.setText(itemList.get(position));


		}catch(Exception e){

	}
		return convertView;
	}

	static class ViewHolder {
		TextView mainTitleView;
		TextView artistTextView;
		TextView tracksTextView;
		ImageView artworkImageView;
	}
}
