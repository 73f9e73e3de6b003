/*
 * Offers two buttons that choose the message language. Arabic uses 1 and English uses 0. Each
 * click passes that number first to MyApplication.getRamadanMessages and then as the "lang" extra
 * on the intent that opens ListAsh3ar. This activity stays on the back stack beneath ListAsh3ar.
 */
package com.VelriRen.year.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class LanguageSelector extends Activity {

	MyApplication myApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language_selector);
		Button btnArabic = (Button) findViewById(R.id.btnArabic);
		Button btnEnglish = (Button) findViewById(R.id.btnEnglish);

		// Both click listeners use this one stored application reference.
		myApp = (MyApplication) getApplication();

		btnArabic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myApp.getRamadanMessages(1);

				Intent i = new Intent(LanguageSelector.this, ListAsh3ar.class)
						.putExtra("lang", 1);
				startActivity(i);

			}

		});
		btnEnglish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myApp.getRamadanMessages(0);

				Intent i = new Intent(LanguageSelector.this, ListAsh3ar.class)
						.putExtra("lang", 0);
				startActivity(i);

			}
		});

	}
}
