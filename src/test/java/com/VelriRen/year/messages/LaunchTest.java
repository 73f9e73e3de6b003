/*
 * CompanySplash must start AppSplash within 8 seconds, and AppSplash, built from that intent, must
 * start LanguageSelector within 5 seconds with KEY_TYPE 0. The -1 default makes a missing extra
 * fail rather than pass as 0.
 */
package com.VelriRen.year.messages;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void companySplashLeadsThroughAppSplashToLanguageSelector() throws Exception {
		CompanySplash company = Robolectric.buildActivity(CompanySplash.class).setup().get();
		Intent toAppSplash = Screens.nextStarted(company, 8);
		assertEquals(AppSplash.class.getName(), toAppSplash.getComponent().getClassName());

		AppSplash splash = Robolectric.buildActivity(AppSplash.class, toAppSplash).setup().get();
		Intent toLanguages = Screens.nextStarted(splash, 5);
		assertEquals(LanguageSelector.class.getName(), toLanguages.getComponent().getClassName());
		assertEquals(0, toLanguages.getIntExtra(ListAsh3ar.KEY_TYPE, -1));
	}
}
