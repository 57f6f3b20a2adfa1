/*
 * Shows an encode options screen whose controls read and write the default shared preferences
 * "encode_mode", "block_noize" and "Video_quality". onCreate binds the views, hides some of them,
 * then uses the stored encode_mode to pick which group is visible: mode 0 shows the knob, its
 * labels and one of the two block-filter buttons, and any other mode hides them all. Click
 * listeners on the two mode buttons switch the group and store the new mode, and the block-filter
 * buttons swap with each other and store ON or OFF. The knob listener turns its angle into a
 * stored quality of at least 1. Each write uses commit, so it is saved synchronously before the
 * handler returns.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2.finalizer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixviRex.Odyssey.com.nifty.homepage2.R;

public class finalizeOption extends Activity{

	ImageButton back_btn;
	ImageButton Audio_fade_check;
	ImageButton Video_fade_check;
	
	Button block_filter_on;
	Button block_filter_off;
	
	Button soft_ware;
	Button hard_ware;
	
	EditText editText;
	
	TextView quality_view;
	
	TextView title1;
	TextView title2;
	
	TextView jog_large;
	TextView jog_small;
	
	RotaryKnobViewSecond jogView2;
	
	/**
	 * Latches for the two mode buttons: each starts at 0, and a click on one sets it to 1 and the
	 * other to 0, so repeated clicks on the same button do nothing until the other is clicked.
	 */
	int software_mode  = 0;
	int hardware_mode  = 0;
	
	/**
	 * Read only in onPause; while it is not 1, the activity finishes as soon as it is paused.
	 */
	int intent_call  = 0;
	
	/**
	 * Knob angle counted in whole 18-degree steps, as set by the knob listener.
	 */
	float quality_ang = 90;
	float quality = 5;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Any pause, such as another activity coming to the front, ends this screen unless
		// intent_call is 1.
		if(intent_call !=1)
			finish();
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, so the title is removed before
		// the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.hdvideo_editor);
		
		back_btn = (ImageButton)findViewById(R.id.imageButton1);
		
		block_filter_on = (Button)findViewById(R.id.Button01);
		block_filter_off = (Button)findViewById(R.id.button1);
		
		
		soft_ware = (Button)findViewById(R.id.Button02);
		hard_ware = (Button)findViewById(R.id.Button03);
		Audio_fade_check = (ImageButton)findViewById(R.id.ImageButton02);
		Video_fade_check = (ImageButton)findViewById(R.id.ImageButton01);
		
		editText = (EditText)findViewById(R.id.editText1);
		
		quality_view = (TextView)findViewById(R.id.quality);
		
		
		title1 = (TextView)findViewById(R.id.TextView01);
		title2 = (TextView)findViewById(R.id.textView1);
		
		jog_large = (TextView)findViewById(R.id.textView3);
		jog_small = (TextView)findViewById(R.id.textView4);
		
		
		// Starting visibility; the encode_mode branch below sets most of these views again, so
		// only quality_view and editText keep this hidden state.
		quality_view.setVisibility(View.INVISIBLE);
		editText.setVisibility(View.INVISIBLE);
		Audio_fade_check.setVisibility(View.INVISIBLE);
		Video_fade_check.setVisibility(View.INVISIBLE);
		block_filter_off.setVisibility(View.INVISIBLE);
		
		Audio_fade_check.setVisibility(View.INVISIBLE);
		Video_fade_check.setVisibility(View.INVISIBLE);
		
		editText.setVisibility(View.INVISIBLE);
		
		
		jogView2 = (RotaryKnobViewSecond)findViewById(R.id.RotaryKnobView01);
		// Replaced later in onCreate by the angle derived from the stored quality.
		jogView2.set_angle(180);
		
		// encode_mode defaults to 0 and block_noize to ON when nothing is saved; mode 0 shows the
		// knob group, and any other value shows Video_fade_check and hides the knob group and both
		// block-filter buttons.
		int encode_mode = PreferenceManager.getDefaultSharedPreferences(finalizeOption.this).getInt("encode_mode",0 );
		String block_mode = PreferenceManager.getDefaultSharedPreferences(finalizeOption.this).getString("block_noize", "ON");
		if(encode_mode == 0){
			Audio_fade_check.setVisibility(View.VISIBLE);
			Video_fade_check.setVisibility(View.INVISIBLE);
			title1.setVisibility(View.VISIBLE);
			title2.setVisibility(View.VISIBLE);
			jog_large.setVisibility(View.VISIBLE);
			jog_small.setVisibility(View.VISIBLE);
			jogView2.setVisibility(View.VISIBLE);
			
			// Only one block-filter button is shown: the one matching the stored value, where any
			// value other than ON shows the off button.
			if(block_mode.equals("ON")){
				block_filter_off.setVisibility(View.INVISIBLE);
				block_filter_on.setVisibility(View.VISIBLE);
			}else{
				block_filter_off.setVisibility(View.VISIBLE);
				block_filter_on.setVisibility(View.INVISIBLE);
			}
		}else{
			jogView2.setVisibility(View.INVISIBLE);
			Audio_fade_check.setVisibility(View.INVISIBLE);
			Video_fade_check.setVisibility(View.VISIBLE);
			title1.setVisibility(View.INVISIBLE);
			title2.setVisibility(View.INVISIBLE);
			jog_large.setVisibility(View.INVISIBLE);
			jog_small.setVisibility(View.INVISIBLE);
			block_filter_off.setVisibility(View.INVISIBLE);
			block_filter_on.setVisibility(View.INVISIBLE);
		}
		
		
		back_btn.setOnClickListener(new android.view.View.OnClickListener() {
			
			

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		block_filter_on.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking the visible on button swaps it for the off button and stores OFF, so
				// the button on screen matches the stored block_noize.
				block_filter_on.setVisibility(View.INVISIBLE);
				block_filter_off.setVisibility(View.VISIBLE);
				
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(finalizeOption.this);
		        SharedPreferences.Editor ed = sharedPrefs.edit();
		        ed.putString("block_noize", "OFF");
		        ed.commit();
				
			}
		});  
		
		block_filter_off.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				block_filter_on.setVisibility(View.VISIBLE);
				block_filter_off.setVisibility(View.INVISIBLE);
				
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(finalizeOption.this);
		        SharedPreferences.Editor ed = sharedPrefs.edit();
		        ed.putString("block_noize", "ON");
		        ed.commit();
			}
		});  
		
		
		
		soft_ware.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts only when this button was not the last one acted on; both latches start at
				// 0, so the first click on either button acts.
				if(software_mode == 0){
					software_mode = 1;
					hardware_mode = 0;
						Audio_fade_check.setVisibility(View.VISIBLE);
						Video_fade_check.setVisibility(View.INVISIBLE);
						
						SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(finalizeOption.this);
				        SharedPreferences.Editor ed = sharedPrefs.edit();
				        ed.putInt("encode_mode", 0);
				        ed.commit();
				        
				        // Reread because the block-filter buttons were hidden in the other mode
				        // and must come back showing the stored choice.
				        String block_mode = PreferenceManager.getDefaultSharedPreferences(finalizeOption.this).getString("block_noize", "ON");
				        
				        title1.setVisibility(View.VISIBLE);
						title2.setVisibility(View.VISIBLE);
						jog_large.setVisibility(View.VISIBLE);
						jog_small.setVisibility(View.VISIBLE);
						
						if(block_mode.equals("ON")){
							block_filter_off.setVisibility(View.INVISIBLE);
							block_filter_on.setVisibility(View.VISIBLE);
						}else{
							block_filter_off.setVisibility(View.VISIBLE);
							block_filter_on.setVisibility(View.INVISIBLE);
						}
						
						jogView2.setVisibility(View.VISIBLE);
					
				}
			}
		});
		
		
		hard_ware.setOnClickListener(new android.view.View.OnClickListener() {
			
			
			
			@Override
			public void onClick(View v) {
				// Mirror of the other mode button: stores encode_mode 1 and hides the knob, its
				// labels and both block-filter buttons.
				if(hardware_mode == 0){
					hardware_mode = 1;
					software_mode = 0;
					Audio_fade_check.setVisibility(View.INVISIBLE);
					Video_fade_check.setVisibility(View.VISIBLE);
					
					
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(finalizeOption.this);
			        SharedPreferences.Editor ed = sharedPrefs.edit();
			        ed.putInt("encode_mode", 1);
			        ed.commit();
			        
			        
			        Audio_fade_check.setVisibility(View.INVISIBLE);
					Video_fade_check.setVisibility(View.VISIBLE);
					title1.setVisibility(View.INVISIBLE);
					title2.setVisibility(View.INVISIBLE);
					jog_large.setVisibility(View.INVISIBLE);
					jog_small.setVisibility(View.INVISIBLE);
					
					block_filter_off.setVisibility(View.INVISIBLE);
					block_filter_on.setVisibility(View.INVISIBLE);
					
					jogView2.setVisibility(View.INVISIBLE);
				}
			}
		});;
		
		
		// stored quality is turned into a knob angle, 36 degrees per step
		int get_quality = PreferenceManager.getDefaultSharedPreferences(finalizeOption.this).getInt("Video_quality", 5);
		// Inverted so that a higher quality gives a smaller angle: stored 5 gives 180 degrees,
		// stored 10 gives 0 and stored 0 gives 360.
		get_quality = 10-get_quality;
		
		float angle = get_quality*36;
		jogView2.set_angle(angle);
		
		quality = 10.0f-get_quality;
		quality = quality/36*2*10;
		quality = quality*2;
		
		// Stored 0 gives 0 here and is raised to 1, the same floor the knob listener applies.
		if(quality<=0){
			quality = 1;
		}
		
		
		jogView2.setKnobListener(new RotaryKnobViewSecond.RotaryKnobListener() {

			@Override
			public void onKnobChanged(float speed, float angle) {
				// The sign of speed makes no difference: both branches map the angle and save the
				// result the same way.
				if(speed>0){
					
					// The knob angle is cut to whole 18-degree steps, two to a quality step, so the
					// saved value is the one whose load angle (10 - quality) * 36 is nearest. For
					// example, 180 degrees gives 10, so quality 5 is saved.
					quality_ang = (int)(angle/180*10);
					quality = 10-Math.round(quality_ang/2);
					
					// From 342 degrees up the result is 0, which is saved as 1.
					if(quality<=0){
						quality = 1;
					}
					
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(finalizeOption.this);
			        SharedPreferences.Editor ed = sharedPrefs.edit();
			        ed.putInt("Video_quality", (int)quality);
			        ed.commit();
					
				}else{
					quality_ang = (int)(angle/180*10);
					quality = 10-Math.round(quality_ang/2);
					
					if(quality<=0){
						quality = 1;
					}
					
					// Each knob callback commits its own write, so the last reported angle decides
					// the saved quality.
					SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(finalizeOption.this);
			        SharedPreferences.Editor ed = sharedPrefs.edit();
			        ed.putInt("Video_quality", (int)quality);
			        ed.commit();
					
				}
				
			}
	    });
	}
}
