/*
 * Each launched screen gets up to eight seconds to start the next one through Screens.nextStarted,
 * so screens that start their successor later are still followed. The walk stops at the first
 * screen that starts nothing in that time. Nothing is asserted: the run fails only when a screen
 * can't be loaded, built or started.
 */
package com.VelriRen.year.messages;

import android.app.Activity;
import android.app.Application;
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
 * Starts the app with Robolectric as its Android host (README: mvn -q test -Dtest=AppStart). It
 * launches the manifest's launcher activity, then builds each activity that the one before it
 * starts, until a screen starts nothing more, printing each screen's class and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (next != null) {
			// The intent must name its component, since an implicit intent has none and
			// getComponent() would give null here.
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, next).setup().get();
			StringBuilder shown = new StringBuilder(screen.getSimpleName());
			texts(activity.getWindow().getDecorView(), shown);
			System.out.println(shown);
			next = Screens.nextStarted(activity, 8);
		}
	}

	private static void texts(View view, StringBuilder shown) {
		// Empty texts are skipped, and children are visited depth first in child order. A screen
		// with a title and a button therefore prints as its name followed by [title] [button].
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}
