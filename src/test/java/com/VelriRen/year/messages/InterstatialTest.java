/*
 * The first idle runs the stub ad's posted onReceiveAd. After it the screen must have shown the
 * ad, which the stub logs under InterstitialAd, without finishing. Running the main looper for one
 * more second of its clock must then finish the screen.
 */
package com.VelriRen.year.messages;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstatialTest {

	@Test
	public void showsTheAdWhenItArrivesAndClosesAfterOneSecond() {
		Interstatial screen = Robolectric.buildActivity(Interstatial.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		assertFalse(screen.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(screen.isFinishing());
	}
}
