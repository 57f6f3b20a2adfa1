/*
 * A dialog preference whose dialog is a SeekBar built in code, ranging from 0 to 256 and starting
 * at the int stored under HDAudioB in the default SharedPreferences, or 125 when that key is
 * absent. The chosen position is written back under that fixed key only when the dialog closes
 * with a positive result. The three seek bar callbacks do nothing.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class SeekBarPreferenceAudio extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener {

	private Context mContext;
	/**
	 * Static, so each constructor call reassigns this one shared field with the default
	 * preferences of its context.
	 */
	private static SharedPreferences sp;

	private static final int LAYOUT_PADDING = 10;
	private static final int OPT_SEEKBAR_DEF = 125;
	private static final String OPT_SEEKBAR_KEY = "seekbar";
	private SeekBar bar;

	public SeekBarPreferenceAudio(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		/* not implemented */
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		/* not implemented */
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		/* not implemented */
	}


	@Override
	protected View onCreateDialogView() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setPadding(LAYOUT_PADDING, LAYOUT_PADDING, LAYOUT_PADDING,
				LAYOUT_PADDING);

		bar = new SeekBar(mContext);
		bar.setMax(256);
		bar.setOnSeekBarChangeListener(this);
		// Read each time the dialog is built, so reopening it shows the last saved value.
		bar.setProgress(getValue());
		layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		return layout;
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// A negative close leaves the stored value unchanged.
		if (positiveResult) setValue(bar.getProgress());
	}

	private void setValue(int value) {
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("HDAudioB", value);
		ed.commit();
	}

	private int getValue() {
		return sp.getInt("HDAudioB", OPT_SEEKBAR_DEF);
	}

}
