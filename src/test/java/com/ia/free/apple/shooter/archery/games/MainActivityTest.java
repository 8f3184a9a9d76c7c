package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adservice.AdService;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.ia.free.apple.shooter.archery.games.Preferences.PreferencesBean;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.StoreScreen;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver;
import com.ia.free.apple.shooter.archery.games.Utils.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity as Robolectric starts it; each job goes through its resolver, handler or ad manager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {

	private MainActivity activity;
	private ActionResolver resolver;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		resolver = ((Game) activity.getApplicationListener()).actionResolver;
	}

	@After
	public void unpaid() {
		AdService.offerCoins = 0;
		StoreScreen.TAP_JOY_COINS_RECIEVED = false;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private SharedPreferences homePref() {
		return activity.getSharedPreferences("home_pref", Context.MODE_PRIVATE);
	}

	@Test
	public void startsTheGameWithItsResolver() {
		assertTrue(activity.getApplicationListener() instanceof Archery);
		assertTrue(resolver instanceof ActionResolverAndroid);
		assertTrue(activity.isNetworkAvailable());
		assertEquals(1, homePref().getInt("addcount", 0));
	}

	@Test
	public void screenChangeShowsTheBanner() {
		resolver.setCurrentScreen("STORE");
		idle();
		assertNotNull(activity.getWindow().getDecorView().findViewWithTag(AdService.BANNER));
	}

	@Test
	public void showAdReachesTheHandler() {
		resolver.showAd(false);
		idle();
		click(dialog("Ad"), AlertDialog.BUTTON_POSITIVE);
		assertFalse(activity.isFinishing());
		resolver.showAd(true);
		idle();
		dialog("More games");
	}

	@Test
	public void showIntestitialShowsTheInterstitial() {
		resolver.showIntestitial();
		idle();
		dialog("Interstitial");
	}

	@Test
	public void logEventOnFlurryCountsEachEvent() {
		SharedPreferences flurry = activity.getSharedPreferences(ActionResolverAndroid.PREF_NAME, 0);
		flurry.edit().putInt("FREESTYLE_MODE", 3).commit();
		resolver.logEventOnFlurry(ActionResolver.FlurryMsg.FREESTYLE_MODE);
		assertEquals("FREESTYLE_MODE played 3 times.", FlurryAgent.events.get(FlurryAgent.events.size() - 1));
		assertEquals(4, flurry.getInt("FREESTYLE_MODE", 0));
	}

	@Test
	public void openUriStartsTheStorePage() {
		resolver.openUri();
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.ia.free.apple.shooter.archery.games", intent.getDataString());
	}

	@Test
	public void finishFinishes() {
		resolver.finish();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void getFreeCoinsCreditsWhatTheOfferReports() {
		int coins = Settings.getInstance().getCurrentCoins();
		resolver.getFreeCoins();
		idle();
		click(dialog("Free coins"), AlertDialog.BUTTON_POSITIVE);
		assertFalse(StoreScreen.TAP_JOY_COINS_RECIEVED);
		assertEquals(coins, PreferencesBean.getIntegerPreference(PreferencesBean.CURRENT_COINS, 1000));

		Settings.getInstance().flushAllValues();
		Settings.getInstance().setCurrentCoins(coins - 30); // a purchase not flushed yet
		resolver.getFreeCoins();
		idle();
		AdService.offerCoins = 50;
		click(dialog("Free coins"), AlertDialog.BUTTON_POSITIVE);
		assertTrue(StoreScreen.TAP_JOY_COINS_RECIEVED);
		Settings.getInstance().reload_currentCoins(); // as the store does on the flag
		Settings.getInstance().flushAllValues(); // a later save
		assertEquals(coins + 20, PreferencesBean.getIntegerPreference(PreferencesBean.CURRENT_COINS, 1000));
	}

	/** Back on the main menu: more games, and on its close the rate dialog. */
	private AlertDialog rateDialog() {
		resolver.showAd(true);
		idle();
		click(dialog("More games"), AlertDialog.BUTTON_POSITIVE);
		AlertDialog rate = dialog("Archery");
		assertEquals(R.drawable.ic_launcher, shadowOf(rate).getIconId());
		assertFalse(activity.isFinishing());
		return rate;
	}

	@Test
	public void laterCountsAndFinishes() {
		click(rateDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, homePref().getInt("count", 0));
		assertFalse(homePref().getBoolean("rate", false));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void needsWorkOpensAnEmailChooser() {
		click(rateDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(1, homePref().getInt("rated", 0));
		assertTrue(homePref().getBoolean("rate", false));
		assertEquals(1, homePref().getInt("count", 0));
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loveItOpensTheStorePage() {
		click(rateDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, homePref().getInt("rated", 0));
		assertTrue(homePref().getBoolean("rate", false));
		assertEquals("market://details?id=com.ia.free.apple.shooter.archery.games", started().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noRateDialogAfterTwoLatersOrOnceRated() {
		homePref().edit().putInt("count", 2).commit();
		moreGamesFinishesWithoutRating();
		homePref().edit().clear().putBoolean("rate", true).commit();
		moreGamesFinishesWithoutRating();
	}

	private void moreGamesFinishesWithoutRating() {
		start();
		resolver.showAd(true);
		idle();
		click(dialog("More games"), AlertDialog.BUTTON_POSITIVE);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(activity.isFinishing());
	}

	private MyAdManager adManager() {
		return ReflectionHelpers.getField(activity, "myAdManager");
	}

	@Test
	public void postOnTwitterStartsTheClient() throws Exception {
		ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.Composer");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(twitter);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(twitter, filter);
		adManager().postOnTwitter(null);
		Intent tweet = started();
		assertEquals("com.twitter.android", tweet.getPackage());
		assertEquals(activity.getPackageName(), tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void postOnTwitterWithoutAClient() {
		adManager().postOnTwitter(null);
		assertNull(started());
		assertEquals("Twitter not Installed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postOnTwitterOffline() {
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		adManager().postOnTwitter(null);
		assertNull(started());
		assertEquals("Please connect to Internet for further Action....", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOnWhatsAppCopiesAndOpensTheChooser() {
		MyAdManager manager = adManager();
		manager.sharingText = "Archery";
		manager.shareOnWhatsApp();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("Archery", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Archery", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("com.whatsapp", share.getPackage());
	}
}
