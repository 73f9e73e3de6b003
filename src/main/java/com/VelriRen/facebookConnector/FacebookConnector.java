/*
 * Logging in calls the SDK's authorize with the stored activity and permissions and reports the
 * outcome only through the static SessionEvents, so a caller registers an AuthListener before
 * calling login(). Posting sends the text as the message parameter of a POST to the me/feed path.
 */
package com.VelriRen.facebookConnector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.android.Facebook;

/**
 * Wraps the Facebook session: logs in with the app's permissions, telling SessionEvents how it
 * ended, and posts messages on the user's wall.
 */
public class FacebookConnector {
	private final Facebook facebook;
	private final Activity activity;
	private final String[] permissions;

	public FacebookConnector(String appId, Activity activity, Context context, String[] permissions) {
		this.facebook = new Facebook(appId);
		this.activity = activity;
		this.permissions = permissions;
	}

	public Facebook getFacebook() {
		return facebook;
	}

	public void login() {
		// Completion or error goes to every listener registered so far, and SessionEvents drops
		// them all after either call.
		facebook.authorize(activity, permissions, new Facebook.DialogListener() {
			@Override
			public void onComplete() {
				SessionEvents.onLoginSuccess();
			}

			@Override
			public void onError(String error) {
				SessionEvents.onLoginError(error);
			}
		});
	}

	public void postMessageOnWall(String msg) {
		Bundle parameters = new Bundle();
		parameters.putString("message", msg);
		facebook.request("me/feed", parameters, "POST");
	}
}
