/*
 * Shows a full-screen splash layout with no title bar. Each time the activity resumes, a
 * background thread waits about 2.5 seconds, then closes this screen and opens LanguageSelector.
 * The hand-off sits in the thread's finally block, so it happens even if the wait is interrupted.
 */
package com.VelriRen.year.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class AppSplash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.grow_from_bottomleft_to_topright,
				R.anim.disappear);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
	}

	@Override
	protected void onResume() {
		super.onResume();

		final Intent intnt = new Intent(AppSplash.this, LanguageSelector.class);
		intnt.putExtra(ListAsh3ar.KEY_TYPE, 0);

		Thread splashThread = new Thread() {
			@Override
			public void run() {
				int waited = 0;

				try {
					// Fifty sleeps of 50 ms add up to 2500 ms.
					while (waited < 2500) {
						sleep(50);
						waited += 50;
					}
				} catch (InterruptedException e) {
					// an interrupted wait still moves on to the next screen
				} finally {
					finish();
					startActivity(intnt);
					finish();
				}
			}
		};
		splashThread.start();
	}
}
