/*
 * Follows the chain of activities the app starts from its launch intent until a screen starts
 * nothing more, then prints the class of that screen and its visible text. When the granted
 * property is set, StartTest.grantAll runs first, so every activity built later sees the
 * permissions already allowed.
 */
package com.ixviRex.Odyssey.com.nifty.homepage2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host as Android would: the launcher's intent, then each screen that it opens,
 * and prints the screen reached and what it shows. Not part of the test run:
 * mvn -q test -Dtest=StartApp [-Dgranted=true]  (granted: the user has allowed every permission)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// Boolean.getBoolean reads the system property "granted" and is true only when that
		// property equals "true", ignoring case.
		if (Boolean.getBoolean("granted")) {
			StartTest.grantAll();
		}
		// The package manager resolves the launcher activity declared for the app's own package.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = null;
		// Each pass builds the class that the intent names, passes it that intent, runs setup, and
		// takes the first activity it started. The loop ends when a screen started nothing, or
		// started an intent with no component, such as one that names only an action.
		while (intent != null && intent.getComponent() != null) {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			screen = Robolectric.buildActivity(type, intent).setup().get();
			intent = shadowOf(screen).getNextStartedActivity();
		}
		System.out.println("Screen reached: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	/**
	 * Depth-first walk of the view tree. A view that is not VISIBLE is skipped together with all
	 * of its children. Only TextViews, buttons included, that have non-empty text are printed,
	 * each with its simple class name.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
