/*
 * Launch screen that picks between starting the capture service and showing a notice. It walks
 * every installed application looking for one fixed package name. On a match it starts
 * HWFrameCameraCaptureService and finishes at once; otherwise it fills textView2 with the
 * R.string.payed text. The store-search listener on button1 is attached on both paths. The two
 * nested DialogFragments each build the same captioned dialog from dialog1 using that string.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class WidgetActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// タイトル非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // Keeps the display on while this screen is in front. The no-title request above must come
	    // before setContentView, or Android throws.
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	 
		setContentView(R.layout.activity_main);
		Button download =(Button)findViewById(R.id.button1);
		
		
		PackageManager pm = getPackageManager();
		
		// 有料版が既にインストールしてあるか調べる
		List<ApplicationInfo> list=pm.getInstalledApplications(0);
		
		// インストールしてあった場合 app_ok-->1
		int app_ok = 0;
		// The loop never breaks on a match, so the whole list is walked; app_ok can only move from
		// 0 to 1.
		for (ApplicationInfo ai : list ){
			if ( ai.packageName.equals("com.komado.Odyssey.com.nifty.homepage2") ){
			app_ok=1;
			}
		
			
		}
		
		if(app_ok==1){
		
	         //サービス開始					
			
			Intent intent2 =new Intent(this,HWFrameCameraCaptureService.class);
			startService(intent2);
			// Finishing right after startService closes this screen, so on this path the button
			// listener below is attached but never reachable.
			finish();
			
		}
		
		else{
	          // 有料版が必要な旨を表示
			
			TextView tv = (TextView)findViewById(R.id.textView2);
			// The cast holds only while the resource is a plain, unstyled string, because getText
			// returns a CharSequence.
			String payedText = (String) getResources().getText(R.string.payed);

			tv.setText(payedText);		

		}


        // ストアで検索
		
		download.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				
				
				
				
				
				// The market: scheme is resolved by whichever store app handles it, and the search
				// query is fixed.
				Uri uri = Uri.parse("market://search?q=pub:Sample Apps");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				
			
				
			}
			
			
			
		});
		
		
	}
	
    
	/**
	 * Builds a plain Dialog from dialog1, titled "Caution", whose textView2 shows R.string.payed.
	 */
	public static class NotUseDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			Dialog dialog = new Dialog(getActivity());
		    dialog.setContentView(R.layout.dialog1);
		    dialog.setTitle("Caution");
		    
		    // The lookup goes through the dialog, not the activity, so it only works after the
		    // setContentView call above.
		    TextView tv = (TextView)dialog.findViewById(R.id.textView2);
		    String payedText = (String) getResources().getText(R.string.payed);

		    tv.setText(payedText);		    
		    
		  
			
			
			return dialog;
		}
	}
	
	/**
	 * Same body as NotUseDialog: dialog1 layout, "Caution" title, and the R.string.payed text.
	 */
	public static class TempCautionDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			Dialog dialog = new Dialog(getActivity());
		    dialog.setContentView(R.layout.dialog1);
		    dialog.setTitle("Caution");

		    TextView tv = (TextView)dialog.findViewById(R.id.textView2);
		    String payedText = (String) getResources().getText(R.string.payed);

		    tv.setText(payedText);		    
		    
		    
			
			return dialog;
		}
	}

}
