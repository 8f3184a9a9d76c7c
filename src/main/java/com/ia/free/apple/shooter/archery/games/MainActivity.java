package com.ia.free.apple.shooter.archery.games;

import adservice.AdService;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The Android start: hosts the Archery game with an ActionResolverAndroid, whose handler gets
 * message 0 (more games, then the rate dialog or finishing) and 1 (an ad).
 */
public class MainActivity extends AndroidApplication {

	private MyAdManager myAdManager;

	private final Handler adHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				AdService.showInterstitial(MainActivity.this, "More games", new AdService.Listener() {
					@Override
					public void onClose(int coins) {
						myAdManager.callbackInterstitial();
					}
				});
			} else if (msg.what == 1) {
				AdService.showInterstitial(MainActivity.this, "Ad", null);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new Archery(new ActionResolverAndroid(this, adHandler)), new AndroidApplicationConfiguration());
		myAdManager = new MyAdManager(this);
		myAdManager.callStartapp();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// The resolver calls these from the game's thread.
	public void showMediationBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdService.showBanner(MainActivity.this);
			}
		});
	}

	public void showMediationIntestitial() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdService.showInterstitial(MainActivity.this, "Interstitial", null);
			}
		});
	}
}
