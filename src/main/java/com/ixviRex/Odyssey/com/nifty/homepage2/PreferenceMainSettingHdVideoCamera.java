/*
 * A title-less settings screen whose whole content is one PreferenceFragment built from the
 * hd_video_camera_setting XML resource.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.Window;

public class PreferenceMainSettingHdVideoCamera extends PreferenceActivity {

	@Override protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate and the fragment transaction.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction().replace(
				android.R.id.content,
				new HogePrefFrag()).commit();
	}

	public static class HogePrefFrag extends PreferenceFragment {
		@Override
		 public void onCreate(Bundle saveInstanceState) {
			super.onCreate(saveInstanceState);
			//設定する為のプリファレンスファイルを選択しています。
			addPreferencesFromResource(R.xml.hd_video_camera_setting);
			}

}
}
