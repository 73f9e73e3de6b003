/*
 * Stand-in for the ad SDK's interstitial (an ad service that can't be had here). A load answers
 * later on the main thread with onReceiveAd; show() only writes to the Android log that the ad was
 * shown. No network.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
	private final String adUnitId;
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onReceiveAd(InterstitialAd.this);
				}
			}
		});
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Calls no listener, while the SDK's show() opens the ad screen and reports onPresentScreen.
	 */
	public void show() {
		Log.i("InterstitialAd", "shown " + adUnitId);
	}
}
