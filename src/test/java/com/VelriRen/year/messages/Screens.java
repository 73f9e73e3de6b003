package com.VelriRen.year.messages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

/** Plays Android's part between screens: picks up the intent that an activity starts. */
final class Screens {
	private Screens() {
	}

	/** The next activity that activity starts, waiting up to seconds for it; null when none. */
	static Intent nextStarted(Activity activity, int seconds) throws InterruptedException {
		Intent next = shadowOf(activity).getNextStartedActivity();
		for (int i = 0; next == null && i < seconds * 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}
}
