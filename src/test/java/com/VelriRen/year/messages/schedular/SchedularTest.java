/*
 * Checks the alarm MyApplication set at start, then sets each of Schedular's four options on one
 * instance, and finally cancels.
 */
package com.VelriRen.year.messages.schedular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class SchedularTest {

	@Test
	public void setsTheRepeatingAlarmThatTheAppStartedWithAndCancelsIt() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		// MyApplication set the 1 hour alarm when the app started
		assertEquals(3600000L, alarms.peekNextScheduledAlarm().getIntervalMs());

		Schedular schedular = new Schedular(app);
		// Option i maps to hours[i]: 0 is hourly, 1 every 6 hours, 2 every 12, 3 daily. Option 1
		// is 21600000 ms.
		int[] hours = { 1, 6, 12, 24 };
		for (int i = 0; i < hours.length; i++) {
			long before = System.currentTimeMillis();
			schedular.setAllarm(i);
			long after = System.currentTimeMillis();
			// Exactly one alarm remains after each call, so a new setAllarm replaces the previous
			// alarm rather than adding one.
			assertEquals(1, alarms.getScheduledAlarms().size());
			ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
			long interval = hours[i] * 3600000L;
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			assertEquals(interval, alarm.getIntervalMs());
			// The first trigger comes one interval after the call. For option 1 called at time T,
			// it lies between T+21600000 and after+21600000, so it never fires at once.
			assertTrue(alarm.getTriggerAtMs() >= before + interval && alarm.getTriggerAtMs() <= after + interval);
			// The alarm's PendingIntent is aimed at the OneShotAlarm receiver.
			assertEquals(OneShotAlarm.class.getName(),
					shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		}
		schedular.disableAlarm();
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
