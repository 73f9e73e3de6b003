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
		void onComplete(Bundle values);

		void onError(String error);
	}

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = appId + ":" + String.join(",", permissions);
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) {
		Log.i("Facebook", httpMethod + " " + graphPath + ": " + parameters.getString("message"));
		return "{}";
	}
}
