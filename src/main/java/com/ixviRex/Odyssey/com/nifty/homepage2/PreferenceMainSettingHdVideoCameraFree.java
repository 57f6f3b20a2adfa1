/*
 * A title-less settings screen for the free variant, filling its content area with a
 * PreferenceFragment built from hd_video_camera_setting_free.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.Window;

public class PreferenceMainSettingHdVideoCameraFree extends PreferenceActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // replace, not add, so a fragment restored after the activity is recreated is swapped out
        // rather than stacked under a second copy.
        getFragmentManager().beginTransaction().replace(
                android.R.id.content,
                new PreferenceMainSettingHdVideoCameraFree.HogePrefFrag()).commit();
    }

    public static class HogePrefFrag extends PreferenceFragment {
        @Override
        public void onCreate(Bundle saveInstanceState) {
            super.onCreate(saveInstanceState);

            addPreferencesFromResource(R.xml.hd_video_camera_setting_free);

        }
    }


}
