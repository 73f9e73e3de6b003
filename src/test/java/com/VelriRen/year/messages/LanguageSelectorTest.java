/*
 * Clicks the English and then the Arabic button on one LanguageSelector. For each click it checks
 * the intent that is started and the messages MyApplication then holds.
 */
package com.VelriRen.year.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.VelriRen.year.messages.db.MessageTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorTest {

	@Test
	public void eachButtonLoadsItsLanguageAndOpensTheList() throws Exception {
		LanguageSelector screen = Robolectric.buildActivity(LanguageSelector.class).setup().get();
		MyApplication app = (MyApplication) screen.getApplication();
		int[] buttons = { R.id.btnEnglish, R.id.btnArabic };
		int[] messages = { R.array.en_messages, R.array.ar_messages };
		// code serves as the index into both arrays and as the expected lang extra: 0 for English,
		// 1 for Arabic.
		for (int code = 0; code < 2; code++) {
			screen.findViewById(buttons[code]).performClick();
			// With 0 seconds nextStarted does no waiting, so the click must start ListAsh3ar
			// before it returns.
			Intent list = Screens.nextStarted(screen, 0);
			assertEquals(ListAsh3ar.class.getName(), list.getComponent().getClassName());
			assertEquals(code, list.getIntExtra("lang", -1));
			assertArrayEquals(app.getResources().getStringArray(messages[code]), texts(app.ramadanMessages));
		}
	}

	static String[] texts(MessageTemplate[] messages) {
		String[] texts = new String[messages.length];
		for (int i = 0; i < messages.length; i++) {
			texts[i] = messages[i].getText();
		}
		return texts;
	}
}
