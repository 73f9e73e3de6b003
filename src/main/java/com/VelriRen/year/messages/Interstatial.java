/*
 * Loads an interstitial ad through the com.google.ads SDK and shows it from onReceiveAd as soon as
 * it arrives. Separately, the activity closes itself one second after creation, whether or not an
 * ad has loaded. The other four listener callbacks do nothing.
 */
package com.VelriRen.year.messages;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class Interstatial extends Activity implements AdListener {
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interstatial);

		interstitial = new InterstitialAd(this,
				"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();

		interstitial.loadAd(adRequest);
		interstitial.setAdListener(this);

		// The Handler is created on the main thread, so finish runs there 1000 ms later,
		// independent of the ad's progress.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				finish();
			}
		}, 1000);

	}

	@Override
	public void onDismissScreen(Ad ad) {

	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {

	}

	@Override
	public void onLeaveApplication(Ad ad) {

	}

	@Override
	public void onPresentScreen(Ad ad) {

	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("OK", "Received ad");
		// This check makes the listener react only to this activity's own interstitial.
		if (ad == interstitial) {
			interstitial.show();
		}

	}

}
