/*
 * Bridges the game's ActionResolver calls to the Android activity. Screen changes, store links,
 * offer walls and interstitials are forwarded to MainActivity, and ad requests reach the handler
 * passed in as plain messages. A private preferences file keeps one counter per analytics event,
 * so each logged event carries how many times it has been sent.
 */
package com.ia.free.apple.shooter.archery.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import com.flurry.android.FlurryAgent;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver;

public class ActionResolverAndroid implements ActionResolver {
	
	private MainActivity activity;
	public static final String PREF_NAME = "ARCERY_FLURRY";
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	public String currentScreen;
	Handler inHandler,mobileCoreHandler;

	/*
	 * Constructor
	 */
	public ActionResolverAndroid(MainActivity activity,Handler mobileCoreHandler) {
		this.activity = activity;
		this.inHandler = new Handler();
		this.mobileCoreHandler = mobileCoreHandler;

		// Mode 0 is private mode; the file holds one integer counter for each FlurryMsg name.
		sharedPreferences = activity.getSharedPreferences(PREF_NAME, 0);

	}

	@Override
	public void finish() {
		activity.finish();
	}

	@Override
	public boolean isNetworkAvailable() {
		return activity.isNetworkAvailable();
	}

	@Override
	public void openUri() {
		Uri myUri = Uri.parse("market://details?id=" + activity.getPackageName());

		Intent intent = new Intent(Intent.ACTION_VIEW, myUri);

		activity.startActivity(intent);

	}

	@Override
	public void setCurrentScreen(String currentScreen) {
		this.currentScreen = currentScreen;

		if (this.currentScreen.equals(Constants.SCREEN_NAMES.MainMenu.name())) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
				}
			});
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					isNetworkAvailable();
				}
			});
		}
		
		// The mediation banner is requested on every screen change, whichever branch ran above.
		activity.showMediationBanner();

	}

	@Override
	public void getFreeCoins() {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new MyAdManager(activity).callTabjoy();
			}
		});
	}

	@Override
	public void showIntestitial() {

		activity.showMediationIntestitial();
	}

	@Override
	public void logEventOnFlurry(FlurryMsg msg) {
		
		editor = sharedPreferences.edit();
		
		// The stored value defaults to 1 and is logged before it is bumped. The first call for a
		// message logs 1 and stores 2, and the next call logs 2 and stores 3.
		int timesPlayed = sharedPreferences.getInt(msg.name(), 1);
		editor.putInt(msg.name(), timesPlayed+1);
		editor.commit();
		
		FlurryAgent.logEvent(msg.name() + " played " + timesPlayed + " times." );
	}

	@Override
	public void showAd(boolean isMoreGames) {
		// The handler gets message 0 for the more-games request and 1 for any other ad; what each
		// code shows is decided where the handler is defined.
		if(isMoreGames){
			mobileCoreHandler.sendEmptyMessage(0);
		}else{
			mobileCoreHandler.sendEmptyMessage(1);
		}
		
	}

}
