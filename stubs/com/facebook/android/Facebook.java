/*
 * Stand-in for the Facebook SDK's session class (a sign-in service that can't be had here). Its
 * log-in always completes and opens the session; a request is written to the Android log. No
 * network.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Facebook {
	public interface DialogListener {
		void onComplete();

		void onError(String error);
	}

	private boolean sessionOpen;

	public Facebook(String appId) {
	}

	public boolean isSessionValid() {
		return sessionOpen;
	}

	/**
	 * Answers before returning, where the real SDK answers after its log-in screen closes.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		sessionOpen = true;
		listener.onComplete();
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) {
		Log.i("Facebook", httpMethod + " " + graphPath + ": " + parameters.getString("message"));
		return "{}";
	}
}
