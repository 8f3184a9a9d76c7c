/*
 * Holds the Android side of sharing, the offer wall and the exit-time rating prompt. Its state
 * lives in the private home_pref preferences file. The count, rated and rate keys decide whether
 * callbackInterstitial closes the activity at once or first shows the rating dialog, whose buttons
 * update those keys and then finish the activity. Offer wall coins are added to the game's
 * Settings and saved, and a static StoreScreen flag then tells the store to reload them.
 */
package com.ia.free.apple.shooter.archery.games;

import adservice.AdService;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.ia.free.apple.shooter.archery.games.Preferences.PreferencesBean;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.StoreScreen;

import java.util.List;

public class MyAdManager {
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor editor;

	/**
	 * Copies of the rating keys loaded from preferences; the dialog buttons increment count in
	 * place before saving it.
	 */
	int rated, count;
	boolean israte;
	private int addCount = 0;
	/**
	 * Prefix of the tweet text; the package name is appended to it when posting.
	 */
	public String TWEET_INFO = "";
	String sharingText;
	private MainActivity context;

	public MyAdManager(MainActivity context) {
		this.context = context;
		mSharedPreferences = context.getSharedPreferences("home_pref",
				Context.MODE_PRIVATE);

	}

	public void callStartapp() {

		addCount = mSharedPreferences.getInt("addcount", 0);
		// Writes only while the stored value is still 0, so after the first call addcount stays at
		// 1 and later calls change nothing.
		if (addCount == 0) {
			addCount++;
			editor = mSharedPreferences.edit();
			editor.putInt("addcount", addCount);
			editor.commit();

		}
	}

	public void postOnTwitter(String filePath) {
		if (context.isNetworkAvailable()) {

			Intent tweetIntent = findTwitterClient();
			if (tweetIntent != null) {
				tweetIntent.putExtra(Intent.EXTRA_TEXT, TWEET_INFO + context.getPackageName());

				context.startActivity(tweetIntent); // entry point for sharing on
				// Twitter

			} else {
				Toast.makeText(context, "Twitter not Installed", 1000).show();
			}

		} else {
			Toast.makeText(context,
					"Please connect to Internet for further Action....",
					Toast.LENGTH_LONG).show();
		}

	}

	public Intent findTwitterClient() {
		final String[] twitterApps = { "com.twitter.android", "com.twidroid",
				"com.handmark.tweetcaster", "com.thedeck.android" };
		Intent tweetIntent = new Intent();
		tweetIntent.setType("text/plain");
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

		// The outer loop walks the package prefixes in the listed order. If several clients are
		// installed, the earliest listed prefix wins, even when another app comes first in the
		// resolved list. Returns null when no resolved activity matches any prefix.
		for (int i = 0; i < twitterApps.length; i++) {
			for (ResolveInfo resolveInfo : list) {
				String packageName = resolveInfo.activityInfo.packageName;
				if (packageName != null && packageName.startsWith(twitterApps[i])) {
					tweetIntent.setPackage(packageName);
					return tweetIntent;
				}
			}
		}
		return null;
	}

	@SuppressLint("NewApi")
	public void shareOnWhatsApp() {

		// Below API level 11 only the older text clipboard exists; both branches put sharingText
		// on the clipboard before the send intent starts.
		if (android.os.Build.VERSION.SDK_INT < 11) {
			android.text.ClipboardManager clipBoard = (android.text.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipBoard.setText(sharingText);

		} else {
			android.content.ClipboardManager clipBoard = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);

			android.content.ClipData clip = android.content.ClipData
					.newPlainText("text label", sharingText);

			clipBoard.setPrimaryClip(clip);

		}

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// To share with a specific package you can set
		shareIntent.setPackage("com.whatsapp");

		if (shareIntent != null) {
			shareIntent.putExtra(Intent.EXTRA_TEXT, sharingText);

			Toast.makeText(context.getBaseContext(), " Select contact to send",
					Toast.LENGTH_SHORT).show();
			// The send intent is limited to the WhatsApp package and wrapped in a chooser titled
			// Share with.
			context.startActivity(Intent.createChooser(shareIntent,
					"Share with")); // entry point for the above intent
		} else {

			Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		}
	}

	public void callTabjoy() {
		// The offer's coins go to the game's coins and are stored; the store screen reloads them on the flag.
		AdService.showOffer(context, new AdService.Listener() {
			@Override
			public void onClose(int coins) {
				// Offer totals of zero or less leave coins and the flag untouched. Otherwise the
				// in-memory total is updated first, so the saved preference matches it.
				if (coins > 0) {
					Settings.getInstance().setCurrentCoins(Settings.getInstance().getCurrentCoins() + coins);
					PreferencesBean.setIntegerPreference(PreferencesBean.CURRENT_COINS, Settings.getInstance().getCurrentCoins());
					StoreScreen.TAP_JOY_COINS_RECIEVED = true;
				}
			}
		});
	}

	public void callInHouse() {

	}

	public void callbackInterstitial() {

		System.out.println("MyAdManager.class callbackInterstitial() ");
		mSharedPreferences = context.getSharedPreferences("home_pref",
				Context.MODE_PRIVATE);
		rated = mSharedPreferences.getInt("rated", 0);

		israte = mSharedPreferences.getBoolean("rate", false);

		count = mSharedPreferences.getInt("count", 0);
		// The prompt is skipped once rate is true or count has reached 2. For example, after one
		// Later press count is 1, so the dialog shows once more, and after a second press it
		// stops.
		if (israte || count>=2) {
			context.finish();
		} else {

			System.out.println("MyAdManager.class callbackInterstitial()  count");
			showRateDialoge();

		}

	}

	@SuppressLint("NewApi")
	public void showRateDialoge() {
		count = mSharedPreferences.getInt("count", 0);
		System.out.println("MyAdManager.class showRateDialoge() ");
		AlertDialog.Builder builder;
		try {

			// API 11 and later use the Holo light panel theme; older devices use the default
			// dialog theme.
			if (Build.VERSION.SDK_INT >= 11) {

				builder = new AlertDialog.Builder(context,
						android.R.style.Theme_Holo_Light_Panel);

			} else {
				builder = new AlertDialog.Builder(context);

			}
			
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle(R.string.app_name);
			// Back press cannot dismiss the dialog, so the activity closes only through one of the
			// three buttons, and each of them finishes it.
			builder.setMessage("We are constantly working to improve this app for you. Please help us by giving your valuable feedback. \n\nHow about sharing your experience?")
					.setCancelable(false)
					.setNegativeButton("Later",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.cancel();
									SharedPreferences.Editor editor = mSharedPreferences.edit();
									// Pre-increment saves the new value, so the stored count moves
									// from 0 to 1 and then to 2.
									editor.putInt("count", ++count);
									editor.commit();
									context.finish();

								}
							})
					.setNeutralButton("Needs Work",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									SharedPreferences.Editor editor = mSharedPreferences.edit();
									// Marks the user as rated so the prompt is not shown again,
									// then opens an email chooser for feedback.
									editor.putInt("rated", 1);
									editor.putBoolean("rate", true);
									editor.putInt("count", ++count);
									editor.commit();

									Intent email = new Intent(
											Intent.ACTION_SEND);

									email.setType("message/rfc822");
									email.putExtra(Intent.EXTRA_EMAIL,
											new String[] { "feedback@app.example" });
									email.putExtra(Intent.EXTRA_SUBJECT,
											"Feedback for Stitch Pics");
									email.putExtra(Intent.EXTRA_TEXT, "");
									context.startActivity(Intent.createChooser(
											email, "Choose"));

									dialog.cancel();
									context.finish();

								}
							})

					.setPositiveButton("Love It!",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Unlike the other two buttons this one leaves count
									// unchanged; the rate flag alone suppresses later prompts.
									SharedPreferences.Editor editor = mSharedPreferences.edit();
									editor.putInt("rated", 1);
									editor.putBoolean("rate", true);
									editor.commit();
									// If no activity can open the store link, the
									// ActivityNotFoundException is printed and the dialog still
									// closes and the activity finishes.
									try {
										context.startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
														.parse("market://details?id="
																+ context
																		.getPackageName())));
									} catch (ActivityNotFoundException e) {
										e.printStackTrace();
									}
									dialog.cancel();
									context.finish();

								}
							});

			AlertDialog alert = builder.create();
			alert.show();

		} catch (Exception e) {
			// Any failure while building or showing the dialog still finishes the activity, so
			// leaving the game is not blocked.
			System.out.println("MyAdManager.class showRateDialoge() exc0 ");
			e.printStackTrace();
			context.finish();
		}

	}

}
