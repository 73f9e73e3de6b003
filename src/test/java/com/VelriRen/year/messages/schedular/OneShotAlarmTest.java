/*
 * Calls OneShotAlarm.onReceive directly for an unlock broadcast and for its own alarm intent. It
 * checks that Interstatial starts exactly when a clock rule holds.
 */
package com.VelriRen.year.messages.schedular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.VelriRen.year.messages.Interstatial;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneShotAlarmTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startsInterstatialOnlyAtTheMomentsItsRuleNames() {
		for (Intent broadcast : new Intent[] { new Intent(Intent.ACTION_USER_PRESENT), new Intent(app, OneShotAlarm.class) }) {
			Date before;
			Date after;
			Intent started;
			// repeated until the receiver ran within one second, so the rule has one answer
			do {
				// Cleared on each try, so a start left by an earlier try can't count.
				shadowOf(app).clearNextStartedActivities();
				before = new Date();
				new OneShotAlarm().onReceive(app, broadcast);
				after = new Date();
				started = shadowOf(app).getNextStartedActivity();
			} while (before.getTime() / 1000 != after.getTime() / 1000);

			// The rule uses local time. It needs an even weekday number (Sunday is 0) and an hour
			// above 10 that divides by 3, which gives 12, 15, 18 or 21. It also needs a minute
			// that divides by 3 and an even second. So Tuesday at 15:06:04 is due, and 15:06:05 is
			// not.
			boolean due = before.getDay() % 2 == 0 && before.getHours() > 10 && before.getMinutes() % 3 == 0
					&& before.getHours() % 3 == 0 && before.getSeconds() % 2 == 0;
			assertEquals(due, started != null);
			if (due) {
				assertEquals(Interstatial.class.getName(), started.getComponent().getClassName());
			}
		}
	}

	@Test
	public void isAppValidKnowsInstalledPackages() {
		OneShotAlarm alarm = new OneShotAlarm();
		alarm.onReceive(app, new Intent(app, OneShotAlarm.class));
		assertTrue(alarm.isAppValid(app.getPackageName()));
		assertFalse(alarm.isAppValid("com.example.not.installed"));
	}
}
