/*
 * Drives the Free and Pro preference screens and checks what they keep in the default shared
 * preferences. The fragment helper finds the screen's fragment, tap clicks a preference's row
 * through the fragment's own list, and prefs reads back the store that the screens write to.
 * seekBar searches a dialog's views for its bar. The first test goes on into the trim screen
 * through TrimTest's helpers, so a split length stored here is read back by that screen. Each test
 * builds its own activities, and a value stored in one step is read in a later step of the same
 * test.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The settings screens, Free and Pro, and the audio bitrate seek bar. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Returns whatever fragment is attached to android.R.id.content, cast to PreferenceFragment. A
	 * fragment of any other type throws ClassCastException here.
	 */
	static PreferenceFragment fragment(PreferenceActivity activity) {
		return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/** Clicks the preference's row in the screen's list, as a user's tap does. */
	static void tap(PreferenceFragment fragment, String key) {
		// The list is the fragment's android.R.id.list. Rows are matched by reference against
		// findPreference, so the row found holds the very Preference object the fragment keeps for
		// the key.
		ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == fragment.findPreference(key)) {
				// Clicking with a null view still reaches the list's item click listener, the same
				// path a tap takes. Position and id are both i.
				list.performItemClick(null, i, i);
				// Idling runs the work the click posted, such as showing the preference's dialog,
				// before the caller looks for that dialog.
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		// A key with no row fails the test with the key in the message.
		throw new AssertionError(key + " not listed");
	}

	/**
	 * The application's default shared preferences, the store the preference screens write to and
	 * the tests read.
	 */
	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void mainMenuOpensTheFreeScreenWhoseChoiceIsStoredUnderItsKey() {
		// On the main menu, menu9 must start the Free settings screen.
		Intent next = StartTest.menuEntry(R.id.menu9);
		assertEquals(PreferenceMainSettingHdVideoCameraFree.class.getName(), next.getComponent().getClassName());

		// The screen is built with the intent the menu started, as if the menu had launched it.
		PreferenceActivity settings = Robolectric.buildActivity(PreferenceMainSettingHdVideoCameraFree.class, next)
				.setup().get();
		PreferenceFragment fragment = fragment(settings);
		// The Free screen offers the audio bitrate but has no FILTER_key; the Pro test below does
		// find FILTER_key.
		assertNotNull(fragment.findPreference("HDAudioB"));
		assertNull(fragment.findPreference("FILTER_key"));
		tap(fragment, "Bunkatu");
		// Clicking item 0 of the newest list dialog picks Bunkatu's first entry, which is stored
		// as the string "1" once the looper has run the click.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		assertEquals("1", prefs().getString("Bunkatu", null));

		// The trim screen's bitrate dialog sizes a part of the chosen split length (1 min, not 10).
		effect_frame_trim trim = TrimTest.open(20);
		trim.findViewById(R.id.TextView02).performClick();
		TrimTest.pickRow(0);
		// The estimate is read from the newest dialog's window, so it has to be the bitrate dialog
		// that pickRow just opened. The assertion message carries the actual text if the check
		// fails.
		TextView estimate = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.seekbar_value_text);
		assertTrue(estimate.getText().toString(), estimate.getText().toString().contains("約0.044G"));
	}

	@Test
	public void proScreenShowsTheFullerSet() {
		// Built without an intent, unlike the Free screen in the first test.
		PreferenceActivity settings = Robolectric.buildActivity(PreferenceMainSettingHdVideoCamera.class).setup().get();
		PreferenceFragment fragment = fragment(settings);
		for (String key : new String[] {"HDAudioB", "Bunkatu", "CPU_key", "Langage_key", "FILTER_key", "MicInput",
				"MicSelect", "AspectBack", "AspectFlont"}) {
			// Each key is its own assertion message, so a failure names the key the Pro screen
			// lacks.
			assertNotNull(key, fragment.findPreference(key));
		}
		// With nothing stored yet, CPU_key reads "2" through its ListPreference.
		assertEquals("2", ((ListPreference) fragment.findPreference("CPU_key")).getValue());
	}

	/**
	 * Depth-first search: the view is checked before its children, the first SeekBar found is
	 * returned, and null comes back when the tree has none.
	 */
	static SeekBar seekBar(View v) {
		if (v instanceof SeekBar) return (SeekBar) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				SeekBar s = seekBar(((ViewGroup) v).getChildAt(i));
				if (s != null) return s;
			}
		}
		return null;
	}

	@Test
	public void audioSeekBarShowsTheStoredBitrateOkStoresCancelKeeps() {
		PreferenceActivity settings = Robolectric.buildActivity(PreferenceMainSettingHdVideoCameraFree.class).setup().get();
		PreferenceFragment fragment = fragment(settings);

		tap(fragment, "HDAudioB");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		SeekBar bar = seekBar(dialog.getWindow().getDecorView());
		// With nothing stored yet, the bar opens at 125.
		assertEquals(125, bar.getProgress());
		bar.setProgress(200);
		// OK stores the bar's progress as an int under HDAudioB. Idling the looper lets the
		// click's work finish before the store is read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(200, prefs().getInt("HDAudioB", 0));

		tap(fragment, "HDAudioB");
		Dialog second = ShadowAlertDialog.getLatestDialog();
		bar = seekBar(second.getWindow().getDecorView());
		// Reopening the dialog shows 200, so the bar is loaded from the stored value each time the
		// dialog opens.
		assertEquals(200, bar.getProgress());
		bar.setProgress(10);
		((AlertDialog) second).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Cancel leaves the earlier 200 in place, even though the bar was moved to 10.
		assertEquals(200, prefs().getInt("HDAudioB", 0));
	}
}
