/*
 * Tracks play time for a game with a PZCTimer stopwatch and keeps counters, server game info and
 * subscription state in PZCSecureSharedPreferences. It reports play time and launch count to web
 * services on a repeating main-looper task, and decides whether the game may run (device status,
 * trial, subscription). That decision reaches the app as PZIGameCallback calls or as tracker-owned
 * dialogs, depending on mbHandleMessage. Results of asynchronous web calls return through
 * MessageHandler on the main looper. Callers must use this order: getInstance, then init or
 * initAndWait, then startGame, optional pauseGame/resumeGame, then stopGame or stopGameAndPost,
 * and finally onDestroy.
 */
package net.calnero.gc.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.calnero.gc.sdk.android.entity.PZCCoins;
import net.calnero.gc.sdk.android.entity.PZCData;
import net.calnero.gc.sdk.android.entity.PZCGameInfo;
import net.calnero.gc.sdk.android.entity.PZCGameListRow;
import net.calnero.gc.sdk.android.entity.PZCOperator;
import net.calnero.gc.sdk.android.entity.PZCSubscriptionDetail;
import net.calnero.gc.sdk.android.entity.PZCSubscriptionPackage;
import net.calnero.gc.sdk.android.entity.PZIDataModel;
import net.calnero.gc.sdk.android.server.PZCGameInfoArgs;
import net.calnero.gc.sdk.android.server.PZCLaunchCountArgs;
import net.calnero.gc.sdk.android.server.PZCRecommendedGames;
import net.calnero.gc.sdk.android.server.PZCSubscribeArgs;
import net.calnero.gc.sdk.android.server.PZCWebService;
import net.calnero.gc.sdk.android.utility.PZCAppUtility;
import net.calnero.gc.sdk.android.view.PZCRecommendedView;
import net.calnero.gc.sdk.android.view.PZCSubscriptionView;
import net.calnero.gc.sdk.android.view.PZCWebViewLoader;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The Class PZCGameTracker.
 * <P>
 * Has functions to start, stop, pause and resume the game tracker. Developers
 * get callback for events like Success, Device Deactivated, Trial Expired
 * and Network unavailable.
 * </P>
 * 
 * <p>
 * The application should implement game callback class. An instance of this
 * class should be passed as first parameter to the getInstance method call
 * </p>
 * 
 * <p>
 * Create an instance of PZCGameTracker using the getInstance method. The game
 * start should have a call to startGame method of the PZCGameTracker and it
 * notifies the game Callback as defined above. The game stop should have a call
 * to stopGame method of PZCGameTracker; stopGameAndPost also posts the play
 * time to the server.
 * <p>The recommended games list is shown only after a number of game stops
 * returned by the server as part of game info.
 * </p>
 * 
 * <p>
 * Whenever application is backgrounded, pauseGame method could be called from
 * onPause method and resumeGame could be called from onResume method.
 * </p>
 */
public class PZCGameTracker {

	/**
	 * Request code for the application-settings screen opened by checkNonMarketApp;
	 * handleActivityResult matches on it to continue the GC app download.
	 */
	private final int INTENT_REQUEST_CODE = 7;
	private final int TIME_IN_MINUTES = 60; // time in minutes
	/**
	 * Time of day appended to the server's current date in isSubscriptionExpired, so "today" is
	 * compared from midnight.
	 */
	private static final String INITIAL_HOUR = "00:00:00". intern();
	private static final String EXPIRY_LAST_HOUR = "24:59:59". intern();

	/**
	 * Context given to init; dialog, finishing checks and startActivityForResult cast it to
	 * Activity, so it must be an Activity.
	 */
	private Context mContext;
	/**
	 * mWaitingDialog is visible during subscription web calls and is hidden by MessageHandler on
	 * any message; showAlert and showExpiryAlert stay silent while it is showing.
	 */
	private ProgressDialog mDlgVerifyMobile, mWaitingDialog;

	/** The m game info. */
	private PZCGameInfo mGameInfo;

	/** The m stop watch. */
	private PZCTimer mStopWatch;

	/**
	 * Alert dialogs for GamePind, network, error and expiry messages
	 */
	private AlertDialog mAlertDialog = null, mNetworkDialog = null,
			mErrorDialog = null, mExpiryAlert = null;

	private final String TAG = "PZCGameTracker";

	/**
	 * Set by getInstance on every call; init and getGameInfoSync contact the server only when it
	 * is non-null.
	 */
	private String mGameRowID;
	/**
	 * mHandler is a MessageHandler on the main looper that receives web service results and runs
	 * mPostData; mCallerHandler is the app's handler, notified by GameDataPostHelper after
	 * initAndWait.
	 */
	private Handler mHandler, mCallerHandler;
	private PZIGameCallback mGameCallback;
	/**
	 * mbHandleMessage chooses tracker-shown dialogs (true) or callback-only reporting (false);
	 * mbStopped, set by onDestroy, halts posting and message handling.
	 */
	private boolean mbStopped, mbHandleMessage, mbLaunchCountUpdated,
			mbFirstLaunch, mbGameTrialExpired, mbGameRunning, mbGCInstalled,
			mbForceConnect;
	/**
	 * miMaxNetCheckCount bounds offline retries and connectivity polling; miGameLaunchCount is the
	 * stored launch count plus one, sent by gameLaunchCount.
	 */
	private int miMaxNetCheckCount, miGameLaunchCount;

	/**
	 * Play durations are in seconds, since the code divides them by 60 to get minutes.
	 * mPlayedInSession accumulates session play, mlDurationPlayed is the lifetime total, and
	 * mPlayedInThresold is the stopwatch reading at the last posting. mlUpdateFrequency is the
	 * delay in milliseconds between postGameData runs.
	 */
	private long mlUpdateFrequency, mPlayedInSession, mlDurationPlayed,
			mPlayedInThresold = 0;
	/**
	 * Minutes of play that must accumulate before postPlaytime posts again.
	 */
	private long mlPlayUpdateThersold;
	/**
	 * Static, so shared by every tracker instance. sTryCount counts consecutive offline ticks and
	 * is reset by any connection or handler message; mStopGameCount mirrors the persisted "stop
	 * count".
	 */
	private static int sTryCount, mStopGameCount;
	/**
	 * Counter for the connectivity polling loops in loadGameInitInfo and getGameInfoSync.
	 */
	private static int sNetworkAttempt;
	private SharedPreferences mPref;
	private String mGCPackageName, mGCAPKUrl, mDeviceID;
	private static PZCGameTracker mGameTracker;
	/**
	 * State returned by canLaunchGame and sent to the caller handler. It holds "code" (status),
	 * "GCInstalled" ("1"/"0") and the apk URL when the app is absent. The same map object is
	 * cleared and refilled by each validation.
	 */
	private HashMap<String, String> mGameState = new HashMap<String, String>();
	/**
	 * Number of game stops between displays of the recommended list; stays 0 until
	 * validateGameInfo parses the server value.
	 */
	private int mRecommendedFrequency = 0;
	private PZCCoins mCoins;
	private PZCRecommendedView mGameListView;
	private PZCSubscriptionView mSubscriptionView;
	private PZCWebService mWebService;
	private String mCurrentCountryID;
	private PZCData mSubscriptionResponse;
	private PZCSMSListener mSMSListener;
	private PZCOperator mSelectedOpeartor;
	private PZCSubscriptionPackage mSelectedPackage;
	private PZCWebViewLoader mWebviewLoader;

	/**
	 * Periodic task. postGameData reposts this runnable itself, so the single post in startGame
	 * starts a loop that lasts until callbacks are removed or mbStopped is set.
	 */
	private Runnable mPostData = new Runnable() {

		@Override
		public void run() {

			if (!mbStopped) {
				// launch playtime & launch count update
				postGameData();
			}

		}
	};

	/**
	 * Filled by the recommended-list web service; showRecommendedList reads its list.
	 */
	private PZCRecommendedGames mRecommendedGames = new PZCRecommendedGames();

	private PZCSubscriptionDetail mSubscriptionDetail = new PZCSubscriptionDetail();

	/**
	 * Private, so instances come only from getInstance.
	 */
	private PZCGameTracker() {

	}

	/**
	 * Runs getGameInfo off the main thread as WebService request 32; onPostExecute then validates
	 * the result and reports it.
	 */
	private void getGameInitInfo() {

		new WebService(32).execute((Void[]) null);

	}

	/**
	 * Runs on each connected postGameData tick. Example: threshold 5 min, stopwatch 320 s, last
	 * posting at 0 gives 320/60 = 5 ≥ 5, so it posts.
	 */
	private void postPlaytime() {

		int gameState = mStopWatch.getCurrentState();

		// neither stopped (0) nor paused (3)
		if ((gameState != 0)
				&& (gameState != 3)) {

			// A period already found expired (mbGameTrialExpired, set in updatePlaytime) re-shows
			// the expiry message instead of posting.
			if (mbGameTrialExpired) {
				handelExpiryMessage();
			}

			else if (((mStopWatch.getTime() - mPlayedInThresold) / (60L)) >= mlPlayUpdateThersold) {

				postGamePlayDuration();

			}

		}

	}

	/**
	 * Posts the launch count until updateLaunchCount marks it done.
	 */
	private void postGameLaunchCount() {

		if (!mbLaunchCountUpdated)
			gameLaunchCount();

	}

	/**
	 * Only type 32 is mapped, to getGameInfo; any other type returns -1.
	 */
	private int requestWebService(int service) {

		int response = -1;

		if (service == 32) {
			response = getGameInfo();

		}

		return response;

	}

	private void logLaunchEvent() {
		Map<String, String> launchparams = new HashMap<String, String>();
		launchparams.put("Game Title", mGameInfo.getGameTitle());
		FlurryAgent.logEvent("Game launched", launchparams);
	}

	/**
	 * Callback-mode reporting. For statuses 2, 3 and 5 it also shows the expiry alert. Codes
	 * without a case, such as -99 from validateGameInfo, do nothing.
	 */
	private void handleCallbackMsg(int status) {

		if (mGameCallback != null) {

			switch (status) {

			case 0: // success

				mGameCallback.onSuccess();

				break;

			case 1: // device deactivated

				mGameCallback.deviceDeactivated(mGameInfo.getGCUrl(),
						mGameInfo.getGCPackageName());

				break;

			case 2: // user inactive

				mGameCallback.userInactive();

				showExpiryAlert("", "You need to subscribe to continue playing.");

				break;

			case 3: // trial expired

				// Without the GC app, trialExpired is not called; the install alert shown instead
				// offers launch or download through handleGCApp.
				if (!mbGCInstalled) {
					showAlert("", "GamePind is not installed on your device");
					break;
				}

				mGameCallback.trialExpired();

				showExpiryAlert("",
						"Trial period has expired, please subscribe to continue.");

				break;

			case 4: // network unavailable

				mGameCallback.networkUnavailable();

				break;

			case 5: // subscription expired

				mGameCallback.userSubscriptionExpired();

				showExpiryAlert("",
						"Subscription expired, please renew your subcription.");

				break;

			// Statuses 6 and 7 fall through to the same server-error callback.
			case 6:

			case 7:

				mGameCallback
						.serverError("Oops! Problem in responding to your request. Please try after sometime.");

				break;

			case 8: // game id not configured

				mGameCallback
						.serverError("Oops! Problem in responding to your request. Please try after sometime.");

				break;

			}

		}

	}

	/**
	 * Checks connectivity up to miMaxNetCheckCount + 1 times back to back, with no delay. If
	 * connected it starts the asynchronous fetch; otherwise it reports status 4 as a dialog or a
	 * callback. sNetworkAttempt is not reset here.
	 */
	private void loadGameInitInfo() {

		while ((!isNetworkAvailable())
				&& (sNetworkAttempt <= miMaxNetCheckCount)) {

			sNetworkAttempt++;

		}

		if (isNetworkAvailable()) {

			getGameInitInfo();

		} else {

			if (mbHandleMessage)
				handleErrorMessage(4);

			else if (mGameCallback != null) {
				mGameCallback.networkUnavailable();
			}
		}

	}

	/**
	 * Blocking SOAP call, so it must run off the main thread (WebService or GameDataPostHelper).
	 * Returns 34 when a response was parsed and saved, and 35 on a null response or any exception,
	 * including parse errors raised in saveGameInfo.
	 */
	private int getGameInfo() {

		int status = 35;

		// Create request
		String methodName = "getGameInfo";

		SoapObject request = getRequestSoapObject(methodName);

		// Property which holds input parameters
		request.addProperty("gameRowID", mGameRowID);
		// Device ID comes from TelephonyManager in initGameData.
		request.addProperty("deviceID", mDeviceID);

		request.addProperty("deviceType", "1");

		SoapObject response;
		try {

			response = getResponseSoapObject(request, methodName);

			if (response != null) {

				// Copies the response fields into mGameInfo through PZIDataModel.initialize.
				initialize(response, mGameInfo);

				if (mGameInfo != null) {

					saveGameInfo();
				}

				status = 34;

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return status;

	}

	private void initialize(SoapObject inResponseObject, PZIDataModel dataModel) {

		dataModel.initialize(inResponseObject);

	}

	/**
	 * Save the game info to shared preference
	 */

	private void saveGameInfo() {

		// Skipped while the activity is finishing; the data then stays only in mGameInfo, and the
		// first-launch flag stays true.
		if (!((Activity) mContext).isFinishing()) {

			Editor editor = mPref.edit();

			// Trial period is in minutes and defaults to 60 when the server omits it; non-numeric
			// text throws and leaves getGameInfo with status 35.
			if (mGameInfo.getTrialPeriod() != null) {

				editor.putLong("key trial period",
						Long.parseLong(mGameInfo.getTrialPeriod()));

			} else {

				editor.putLong("key trial period",
						Long.parseLong(String.valueOf(60L)));

			}

			if (mGameInfo.getBuildType() != null) {

				editor.putString("build type",
						mGameInfo.getBuildType());

			}

			if (mGameInfo.getGameType() != null) {

				editor.putString("key game type",
						mGameInfo.getGameType());

			} else {

				editor.putString("key game type", String.valueOf(0));

			}

			if (mGameInfo.getUserSubscriptionStatus() != null) {

				editor.putString("key subscription status",
						mGameInfo.getUserSubscriptionStatus());

			}

			if (mGameInfo.getSubscriptionExpiry() != null) {

				editor.putString("key subscription expiry",
						mGameInfo.getSubscriptionExpiry());

			}

			if (mGameInfo.getGameID() != null) {

				editor.putString("key gameid",
						mGameInfo.getGameID());

			}

			if (mGameInfo.getSessionToken() != null) {

				editor.putString("key session token",
						mGameInfo.getSessionToken());

			}

			// The server's posting threshold replaces the field and is persisted; without it the
			// PZCConstant default is used.
			if (mGameInfo.getUpdateThresold() == null) {

				mlPlayUpdateThersold = PZCConstant.DEFAULT_GAME_PLAYED_THERSOLD; // in
																					// minutes

			} else {

				mlPlayUpdateThersold = Long.parseLong(mGameInfo
						.getUpdateThresold());

			}

			editor.putLong("key update thresold",
					mlPlayUpdateThersold);

			// The server sends the check frequency in minutes; multiplying by 60000 gives the
			// milliseconds postDelayed needs, e.g. "5" becomes 300000. When absent, the previous
			// value is kept and persisted.
			if (mGameInfo.getGameCheckFrequency() != null) {

				mlUpdateFrequency = Long.parseLong(mGameInfo
						.getGameCheckFrequency()) * 60000;

			}

			editor.putLong("key update frequency", mlUpdateFrequency);

			if (mGameInfo.getMaxNetCheckCount() != null) {

				miMaxNetCheckCount = Integer.parseInt(mGameInfo
						.getMaxNetCheckCount());

			}

			editor.putInt("key max network check count",
					miMaxNetCheckCount);

			// Installation is checked live here and the result is stored for the preference-based
			// checks.
			if (mGameInfo.getGCPackageName() != null) {

				mGCPackageName = mGameInfo.getGCPackageName();

				mbGCInstalled = isPackageInstalled(mGCPackageName);

				editor.putString("key GC Packge", mGCPackageName);

				editor.putBoolean("key GC package installed",
						mbGCInstalled);

			}

			if (mGameInfo.getGCUrl() != null) {

				mGCAPKUrl = mGameInfo.getGCUrl();

				editor.putString("Key GC apk Url", mGCAPKUrl);

			}

			// Server minutes are converted to seconds to match the stopwatch; 0 or less keeps the
			// local total.
			if (mGameInfo.getMinutesPlayed() > 0) {

				mlDurationPlayed = mGameInfo.getMinutesPlayed() * 60;

				editor.putLong("key duration played",
						mlDurationPlayed);

			}

			// Clearing first launch enables postGamePlayDuration and gameLaunchCount, which do
			// nothing until game info has been saved once.
			logLaunchEvent();
			editor.putBoolean("key game first launch", false);

			editor.commit();

			mbFirstLaunch = false;

		}

	}

	private void saveGamePlayedDuration(long duration) {

		Editor editor = mPref.edit();
		editor.putLong("key duration played", duration);
		editor.commit();

	}

	private void saveGamePlayedInCurrentSession(long duration) {

		Editor editor = mPref.edit();
		editor.putLong("key duration current session",
				duration);
		editor.commit();

	}

	/**
	 * Example: session 0, stopwatch 400 s, threshold 0. Session becomes 400, the posted update is
	 * (400 − 0)/60 = 6 minutes, and the threshold becomes 400. The result arrives asynchronously
	 * on mHandler.
	 */
	private void postGamePlayDuration() {

		// launch playtime update

		boolean firstLaunch = mPref.getBoolean(
				"key game first launch", true);

		// Nothing is posted before the first saved game info, after expiry, or when there is no
		// play time at all.
		if (!(firstLaunch || mbGameTrialExpired)
				&& (mlDurationPlayed + mStopWatch.getTime() > 0)) {

			mPlayedInSession += mStopWatch.getTime();

			long updateDuration = (mPlayedInSession - mPlayedInThresold) / 60;// save
																				// in
																				// minutes

			mPlayedInThresold = mStopWatch.getTime();

			saveGamePlayedInCurrentSession(mPlayedInSession);

			PZCGameInfoArgs args = new PZCGameInfoArgs();

			args.setDeviceID(mDeviceID);
			args.setSessionToken(mPref.getString(
					"key session token", null));
			args.setPlayedTime(updateDuration);

			mWebService = new PZCWebService(33, mHandler, args, null);
			mWebService.start();

		}

	}

	/**
	 * Needs first launch cleared and a stored count. updateLaunchCount removes the key, so after
	 * success nothing more is sent until the next init stores a new count.
	 */
	private void gameLaunchCount() {

		boolean firstLaunch = mPref.getBoolean(
				"key game first launch", true);

		boolean countAvailable = mPref
				.contains("key launch count");

		if (!firstLaunch && countAvailable) {
			// launch count update

			PZCLaunchCountArgs args = new PZCLaunchCountArgs();

			// "0000" is sent when no game ID has been saved.
			args.setGameRowID(mPref.getString("key gameid", "0000"));
			args.setDeviceID(mDeviceID);
			args.setSessionToken(mPref.getString(
					"key session token", null));
			args.setLaunchCount(miGameLaunchCount);

			mWebService = new PZCWebService(31, mHandler, args, null);
			mWebService.start();

		}

	}

	/**
	 * Offline counterpart of validateGameInfo that uses only stored preferences. The map stays
	 * empty when no game type has been saved yet. A device status other than "1" gives code 1 and
	 * skips every other check.
	 */
	private void validateGameInfoFromPreference() {

		mGameState.clear();
		String gameType = null, deviceStatus = null;
		gameType = mPref.getString("key game type", null);

		if (gameType != null) {
			deviceStatus = mPref.getString("key device status", null);
			if ((deviceStatus != null)
					&& (Integer.parseInt(deviceStatus) != 1))
				mGameState.put("code",
						String.valueOf(1));
			else {
				if ((deviceStatus != null)
						&& (Integer.parseInt(deviceStatus) == 1)) {
					mGameState.put("code",
							String.valueOf(0));

				}

				// game with trial period
				if (Integer.parseInt(gameType) == 1) {

					// An exhausted trial falls back to the subscription check, so an active
					// subscriber still gets code 0.
					if (isTrialExpired()) {

						int userStatus = verifyUserSubscription(1);

						if (userStatus == 0) {
							mGameState.put("code",
									String.valueOf(0));
						} else {
							mGameState.put("code",
									String.valueOf(userStatus));
						}
					} else {
						mGameState.put("code",
								String.valueOf(0));
					}
				}

				// subscription game
				if (Integer.parseInt(gameType) == 2) {

					int userStatus = verifyUserSubscription(2);

					if (userStatus == 0) {
						mGameState.put("code",
								String.valueOf(0));
					} else {
						mGameState.put("code",
								String.valueOf(userStatus));

					}

				}

				// free game
				if (Integer.parseInt(gameType) == 0) {
					mGameState.put("code",
							String.valueOf(0));
				}

				// Installation state here is the last stored flag, not a live check.
				if (mPref
						.getBoolean("key GC package installed", false))
					mGameState.put("GCInstalled",
							String.valueOf(1));

				else {
					mGameState.put("GCInstalled",
							String.valueOf(0));

					if (mPref.getString("Key GC apk Url", null) != null)
						mGameState.put("Key GC apk Url",
								mPref.getString("Key GC apk Url",
										null));
				}

			}

		}

	}

	/**
	 * Validates freshly fetched mGameInfo, fills mGameState and returns a status. It returns 7
	 * when device status or session token is missing, 1 when the device is not active, 8 when SDK
	 * state is -1, and a nonzero subscription status for expired games. Otherwise it returns -99,
	 * meaning no error, which neither reporting switch handles.
	 */
	private int validateGameInfo() {

		int response = 7;

		mGameState.clear();

		if (mGameInfo.getDeviceStatus() == null) {
			mGameState.put("code",
					String.valueOf(7));

			response = 7;
		} else if (Integer.parseInt(mGameInfo.getDeviceStatus()) != 1) {
			mGameState.put("code",
					String.valueOf(1));

			response = 1;
		} else {

			if (Integer.parseInt(mGameInfo.getDeviceStatus()) == 1) {

				// An unparseable frequency is logged and the previous value is kept.
				if (mGameInfo.getRecommendedFrequency() != null)
					try {
						mRecommendedFrequency = Integer.parseInt(mGameInfo
								.getRecommendedFrequency());

					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				if (mGameInfo.getCountryID() != null)
					mCurrentCountryID = mGameInfo.getCountryID();

				if (mGameInfo.getSessionToken() == null) {
					mGameState.put("code",
							String.valueOf(7));

					response = 7;

				} else if (mGameInfo.getSDKState() == -1) {
					// game id not configured
					mGameState
							.put("code",
									String.valueOf(8));
					response = 8;

				} else {
					if (mPref.getBoolean("key GC package installed",
							false))
						mGameState.put("GCInstalled",
								String.valueOf(1));

					else {
						mGameState
								.put("GCInstalled",
										String.valueOf(0));

						if (mPref.getString("Key GC apk Url", null) != null)
							mGameState.put("Key GC apk Url", mPref
									.getString("Key GC apk Url",
											null));
					}

					// A missing game type is treated as 0 (free); a trial game without a period
					// gets 60 minutes.
					if (mGameInfo.getGameType() == null) {
						mGameInfo.setGameType(String
								.valueOf(0));
					}

					if ((Integer.parseInt(mGameInfo.getGameType()) == 1)
							&& (mGameInfo.getTrialPeriod() == null)) {

						mGameInfo.setTrialPeriod(String
								.valueOf(60L));
					}

					if (Integer.parseInt(mGameInfo.getGameType()) == 2) {

						// On failure it returns early, leaving that status as the map's code.
						response = verifyUserSubscription(2);

						mGameState.put("code",
								String.valueOf(response));

						if (response != 0)
							return response;

						else {
							mGameState.put("code",
									String.valueOf(0));
						}

					}

					if (Integer.parseInt(mGameInfo.getGameType()) == 1) {

						if (isTrialExpired()) {

							response = verifyUserSubscription(1);

							mGameState.put("code",
									String.valueOf(response));

							if (response != 0)
								return response;
							else {

								mGameState.put("code", String
										.valueOf(0));
							}
						}

						else {
							mGameState.put("code",
									String.valueOf(0));
						}
					}

					if (Integer.parseInt(mGameInfo.getGameType()) == 0) {
						mGameState.put("code",
								String.valueOf(0));
					}

					// no error to report
					response = -99;

				}

			}

		}

		return response;

	}

	/**
	 * Verify user subscription if the game type is SUBSCRIPTION GAME
	 * 
	 * @return int error code
	 */

	private int verifyUserSubscription(int gametype) {

		// Stored status defaults to "0". Examples: "-1" gives 5 for any game type; "0" gives 2 for
		// subscription games and 3 otherwise; "1" with a future expiry gives 0; "1" after expiry
		// gives 5 for subscription games and 3 otherwise.
		int userStatus;
		String subscriptionStatus = mPref.getString(
				"key subscription status", String.valueOf(0));
		userStatus = Integer.parseInt(subscriptionStatus);

		int result = 5;

		if (userStatus != -1) {
			if (userStatus <= 0) {
				// inactive user
				if (gametype == 2) {
					result = 2;
				} else {
					result = 3;
				}

			} else if ((userStatus == 1) && (!isSubscriptionExpired())) {
				// active subscriber
				result = 0;

			} else {
				// subscription expired

				if (gametype != 2) {
					result = 3;
				} else {
					result = 5;
				}

			}

		}

		return result;

	}

	/**
	 * Trial period is read in minutes with default 0, so with no stored period any play counts as
	 * expired. Example: 3000 s stored plus 600 s on the stopwatch gives 60 min ≥ 60, so expired.
	 */
	private boolean isTrialExpired() {

		boolean isExpired = false;

		long expiredPeriod = mPref.getLong("key trial period",
				0);

		long gamePlayed;
		gamePlayed = (mlDurationPlayed + mStopWatch.getTime()) / 60;// in
																	// minutes

		if (gamePlayed >= expiredPeriod) {

			isExpired = true;
		}

		return isExpired;
	}

	private boolean isSubscriptionExpired() {
		
		boolean isExpired = false;

		// SimpleDateFormat is lenient by default, so hour 24 rolls over to 00:59:59 of the next
		// day, and the subscription counts through its expiry day. The default "0" cannot match
		// dd-MM-yyyy, so parsing fails and the result stays false.
		String exdate = new StringBuilder(String.valueOf(mPref.getString("key subscription expiry", "0"))).append(" ").append("24:59:59").toString();
		
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

		Date currentDate = new Date();

		try {
			
			// The server's date is preferred over the device clock; when it is missing or
			// unparseable, the device time is kept.
			if(mGameInfo.getCurrentDate() != null)
			{
				currentDate = df.parse(new StringBuilder(mGameInfo.getCurrentDate()).append(" ").append(INITIAL_HOUR).toString());
			}
			
		} catch (ParseException e1) {
			// keep the device date
		}

		Date expdate;
		try {
			expdate = df.parse(exdate);

			// User expired already

			if (currentDate.compareTo(expdate) > 0) {
				isExpired = true;

			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return isExpired;
	}

	/**
	 * Creates the soap object for game info.
	 * 
	 * @param methodName
	 *            the method name
	 * @return the soap object
	 */
	private SoapObject getRequestSoapObject(String methodName) {

		// Namespace of the game info SOAP service.
		SoapObject request = new SoapObject("http://ns.publisher.example/", methodName);

		return request;

	}

	/**
	 * Gets the response for game info.
	 * 
	 * @param request
	 *            the request
	 * @param methodName
	 *            the method name
	 * @return the response
	 */
	private SoapObject getResponseSoapObject(SoapObject request,
			String methodName) {

		SoapObject object = null;

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);

		// The endpoint is passed through PZCConstant.serverUrl before use.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(PZCConstant.serverUrl(
				"http://api.publisher.example:8080/service/GameInfo?wsdl"));
		androidHttpTransport.debug = true;

		try {

			androidHttpTransport.call("http://ns.publisher.example/GameInfo", envelope);

			if (methodName.equalsIgnoreCase("getGameInfo")) {
				object = (SoapObject) envelope.getResponse();

			} else {

				object = (SoapObject) envelope.bodyIn;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;

	}

	/**
	 * Handel expiry message, passes appropriate message to handle message
	 * 
	 */
	private void handelExpiryMessage() {

		// get the game type to pick the expiry status
		String gameType = mPref.getString("key game type",
				String.valueOf(0));
		int status;

		if (Integer.parseInt(gameType) == 2)
			status = 5;

		else
			status = 3;

		handleErrorMessage(status);

	}

	/**
	 * Post game data.
	 */
	private void postGameData() {


		if (!mbStopped) {

			boolean isForceServerConnect = mPref.getBoolean(
					"force connect server", false);

			// Also persists the force-connect flag when the period has expired.
			boolean bGamesPeriodExpired = isGamesPeriodExpired();

			int status = 4;
			String gameType = mPref.getString("key game type",
					String.valueOf(0));

			if (bGamesPeriodExpired) {

				if (Integer.parseInt(gameType) == 2)
					status = 5;

				else
					status = 3;

			}

			// Rescheduled before the work, so the loop continues whichever branch runs below.
			if (mHandler != null)
				mHandler.postDelayed(mPostData, mlUpdateFrequency);

			if (isNetworkAvailable()) {
				// reset counter
				sTryCount = 0;

				if (mGameInfo.getSessionToken() == null) {

					// no session token, fetch game info and recommended games

					getGameInitInfo();

					loadRecommendedList();

				} else {

					postPlaytime();

					postGameLaunchCount();

				}

			} else {
				// present game state

				if (isForceServerConnect) {

					handleErrorMessage(3);
				}

				if (sTryCount >= miMaxNetCheckCount) {

					if (bGamesPeriodExpired) {

						handleErrorMessage(status);

					} else {
						handleErrorMessage(4);

					}

				} else {
					sTryCount++;

					if (bGamesPeriodExpired) {

						handleErrorMessage(status);

					}

				}

			}
		}

	}

	/**
	 * Checks if is network available.
	 * 
	 * @return true, if is network available
	 */
	private boolean isNetworkAvailable() {

		boolean avaliable = false;

		ConnectivityManager ConnectMgr = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (ConnectMgr != null) {

			NetworkInfo NetInfo = ConnectMgr.getActiveNetworkInfo();

			if (NetInfo != null)

				avaliable = NetInfo.isConnected();

		}
		return avaliable;
	}

	/**
	 * Inits the game data. Inits the GameTrack with a context.
	 * 
	 * @param context
	 *            the context
	 */
	private void initGameData(Context context) {

		mbStopped = false;

		mGameInfo = new PZCGameInfo();
		mContext = context;

		mStopWatch = new PZCTimer();
		mCoins = new PZCCoins(mContext, mHandler);

		// Starts an analytics session that onDestroy ends.
		FlurryAgent.onStartSession(mContext, "YOUR_FLURRY_API_KEY");

		createAlertdialog();
		createNetworkDialog();
		createProgressDialog();

		TelephonyManager tManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		mDeviceID = tManager.getDeviceId();

		// Every key the tracker reads or writes goes through this wrapped preferences file.
		mPref = new PZCSecureSharedPreferences(mContext.getSharedPreferences(
				"KEY_GAME_DATA", Context.MODE_PRIVATE));

		// if not updated
		if (!mbLaunchCountUpdated) {

			miGameLaunchCount = mPref
					.getInt("key launch count", 0) + 1;

		}

		mbForceConnect = mPref.getBoolean(
				"force connect server", false);

		mStopGameCount = mPref.getInt("stop count", 0);
		mlDurationPlayed = mPref.getLong("key duration played", 0);
		mPlayedInSession = mPref.getLong(
				"key duration current session", 0);

		mbFirstLaunch = mPref
				.getBoolean("key game first launch", true);
		mlUpdateFrequency = mPref
				.getLong("key update frequency",
						PZCConstant.DEFAULT_UPDATE_FREQUENCY);
		mlPlayUpdateThersold = mPref
				.getLong("key update thresold",
						PZCConstant.DEFAULT_GAME_PLAYED_THERSOLD);
		// Defaults to 3 offline retries until the server sends its own count.
		miMaxNetCheckCount = mPref.getInt(
				"key max network check count", 3);
		mGCAPKUrl = mPref.getString("Key GC apk Url", null);
		mGCPackageName = mPref.getString("key GC Packge", null);

		if (mGCPackageName != null)
			mbGCInstalled = isPackageInstalled(mGCPackageName);

		Editor editor = mPref.edit();

		editor.putInt("key launch count", miGameLaunchCount);

		editor.putBoolean("key game first launch", mbFirstLaunch);
		editor.putBoolean("key GC package installed", mbGCInstalled);
		editor.putString("key device id", mDeviceID);
		editor.commit();

		mHandler = new MessageHandler(Looper.getMainLooper(), this);
		createErrdialog();

	}

	/**
	 * Gets the game info sync.
	 */
	private void getGameInfoSync() {

		if (mbFirstLaunch && (!isNetworkAvailable())) {
			// try to connect to network if enabled
			while ((!isNetworkAvailable())
					&& (sNetworkAttempt <= miMaxNetCheckCount)) {

				sNetworkAttempt++;
			}
		}

		sNetworkAttempt = 0;

		if (!isNetworkAvailable()) {
			// present game state
			mGameState.clear();
			mGameState.put("code",
					String.valueOf(4));
			handleErrorMessage(4);
		} else

		{
			if (mGameRowID != null) {
				GameDataPostHelper gameUpdater = new GameDataPostHelper();
				gameUpdater.start();

			}
		}

	}

	/**
	 * Inits the GameTracker
	 * 
	 * <p>
	 * Starts game tracker trials and posts game init calls.
	 * </P>
	 * 
	 * @param context
	 *            App context
	 */

	public void init(Context context) {

		initGameData(context);
		if (mGameRowID != null) {
			loadGameInitInfo();
		}

	}

	/**
	 * Initialize and wait.
	 * 
	 * @param context
	 *            the context
	 * @param handleMessage
	 *            the handle message
	 * @param inHandler
	 *            the in handler
	 */
	public void initAndWait(Context context, boolean handleMessage,
			Handler inHandler) {

		initGameData(context);

		mCallerHandler = inHandler;

		mbHandleMessage = handleMessage;

		getGameInfoSync();

	}

	/**
	 * Gets the single instance of PZCGameTracker.
	 * 
	 * @param callback
	 *            the callback
	 * @param inGameID
	 *            the in game id
	 * @return single instance of PZCGameTracker, or null without a callback
	 */
	public static PZCGameTracker getInstance(PZIGameCallback callback,
			String inGameID) {

		if (callback == null)
			return null;

		if (mGameTracker == null) {

			mGameTracker = new PZCGameTracker();

		}

		mGameTracker.setCallback(callback);

		mGameTracker.mGameRowID = inGameID;

		return mGameTracker;
	}

	private void setCallback(PZIGameCallback callback) {

		mGameCallback = callback;
	}

	/**
	 * Start game.
	 * 
	 * <P>
	 * Starts playtime tracking.
	 * </P>
	 */
	public void startGame() {

		if (mHandler != null)
			mHandler.removeCallbacks(mPostData);

		mPlayedInThresold = 0;

		mbGameRunning = true;

		mStopWatch.reset();
		mStopWatch.start();

		mHandler.postDelayed(mPostData, 1000);

	}

	/**
	 * Stop game.
	 * 
	 * <p>
	 * Stop playtime tracking.
	 * </p>
	 */
	public void stopGame() {

		// running (1) or paused (3)
		if ((mStopWatch.getCurrentState() == 1)
				|| (mStopWatch.getCurrentState() == 3)) {

			mHandler.removeCallbacks(mPostData);

			mbGameRunning = false;

			mStopWatch.stop();

			System.out.println("before time played::" + mStopWatch.getTime());
			mPlayedInSession += mStopWatch.getTime();

			mlDurationPlayed += mStopWatch.getTime();

			long updateDuration = mPlayedInSession - mPlayedInThresold;

			saveGamePlayedInCurrentSession(updateDuration);

			saveGamePlayedDuration(mlDurationPlayed);

			mPlayedInSession = 0;
			mPlayedInThresold = 0;
			
			showRecommendedList();

		}

	}

	/**
	 * Stop game and post
	 * <p>
	 * Stop and posts playtime and updates to server.
	 * </p>
	 */
	public void stopGameAndPost() {

		// running (1) or paused (3)
		if ((mStopWatch.getCurrentState() == 1)
				|| (mStopWatch.getCurrentState() == 3)) {

			postGamePlayDuration();
			mlDurationPlayed += mStopWatch.getTime();

			mbGameRunning = false;
			mStopWatch.stop();

			mHandler.removeCallbacks(mPostData);

			mPlayedInThresold = 0;

			showRecommendedList();

		}

	}

	/**
	 * Pause game.
	 * 
	 * <p>
	 * Can be called from on pause method of activity to pause playtime tracking.
	 * </p>
	 * 
	 */
	public void pauseGame() {

		// running
		if (mStopWatch.getCurrentState() == 1) {

			mStopWatch.pause();

		}

	}

	/**
	 * Resume game.
	 * 
	 * <P>
	 * Can be called from on resume method of activity to resume playtime
	 * tracking.
	 * </P>
	 * 
	 * 
	 */
	public void resumeGame() {

		// paused
		if (mStopWatch.getCurrentState() == 3) {

			mStopWatch.resume();

		}

	}

	/**
	 * Can launch game.
	 * 
	 * Indicates whether the game can be played or not, based on the stored
	 * game info. The map holds the status code and whether GamePind is
	 * installed or not. Any status code other than success (0) is an error
	 * code.
	 * 
	 * @return HashMap specifying game state
	 */
	public HashMap<String, String> canLaunchGame() {

		validateGameInfoFromPreference();

		return mGameState;

	}

	/**
	 * Ends the analytics session and the SMS listener. If the game is running, it saves elapsed
	 * time like stopGame without resetting the stopwatch. mbStopped then blocks further posts and
	 * handler messages; the shared instance remains.
	 */
	public void onDestroy() {

		FlurryAgent.onEndSession(mContext);
		
		stopSMSListener();

		if (mbGameRunning) {

			mPlayedInSession += mStopWatch.getTime();
			mlDurationPlayed += mStopWatch.getTime();

			long updateDuration = mPlayedInSession - mPlayedInThresold;

			saveGamePlayedDuration(mlDurationPlayed);

			saveGamePlayedInCurrentSession(updateDuration);

		}

		mbStopped = true;

		if (mHandler != null)
			mHandler.removeCallbacks(mPostData);

	}

	/**
	 * Uses getPackageInfo; a NameNotFoundException means not installed.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager packageManager = mContext.getPackageManager();
		boolean is_install = false;
		try {
			packageManager.getPackageInfo(packagename,
					PackageManager.GET_ACTIVITIES);
			is_install = true;

		} catch (NameNotFoundException e) {
			// not installed
		}

		return is_install;
	}

	/**
	 * Handle error message.
	 * 
	 * @param status
	 *            the status
	 */
	private void handleErrorMessage(int status) {

		switch (status) {

		case 0: // success

			showAlert("", "Success");

			break;

		case 1: // device deactivated

			showAlert("", "Device is not active. You need to sign in with GamePind.");

			break;

		case 2: // user inactive

			if (mGameCallback != null) {
				mGameCallback.userInactive();
			}

			showExpiryAlert("", "You need to subscribe to continue playing.");

			break;

		case 3: // trial expired

			if (mGameCallback != null) {
				mGameCallback.trialExpired();
			}

			showExpiryAlert("",
					"Trial period has expired, please subscribe to continue.");

			break;

		case 4: // network unavailable

			if (mbHandleMessage)
				mNetworkDialog.show();

			else if (mGameCallback != null) {
				mGameCallback.networkUnavailable();
			}

			break;

		case 5: // subscription expired

			if (mGameCallback != null) {
				mGameCallback.userSubscriptionExpired();
			}
			// Also runs the callback-mode handler for status 5 before showing the expiry alert
			// here.
			handleCallbackMsg(status);

			showExpiryAlert("",
					"Subscription expired, please renew your subcription.");

			break;

		case 6:

			showMessagedialog("Oops! Problem in responding to your request. Please try after sometime.");

			break;

		case 7:

			showMessagedialog("Oops! Problem in responding to your request. Please try after sometime.");

			break;

		case 8: // game id not configured

			showMessagedialog("Oops! Problem in responding to your request. Please try after sometime.");
			break;

		}

	}

	/**
	 * Displays alert dialog if GC application is not available in the device
	 * 
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 */

	private void showAlert(String title, String message) {

		if (!((Activity) mContext).isFinishing() && !mWaitingDialog.isShowing()) {

			if (mAlertDialog.isShowing()) {
				mAlertDialog.dismiss();
			}

			if (mExpiryAlert.isShowing()) {
				mExpiryAlert.dismiss();
			}

			mAlertDialog.setMessage(message);
			mAlertDialog.setTitle(title);
			mAlertDialog.show();

		}

	}

	/**
	 * Without the GC app, the install alert replaces the expiry message.
	 */
	private void showExpiryAlert(String title, String message) {

		if (mbGCInstalled) {

			if (!((Activity) mContext).isFinishing()
					&& !mWaitingDialog.isShowing()) {

				if (mAlertDialog.isShowing()) {
					mAlertDialog.dismiss();
				}

				mExpiryAlert.setMessage(message);
				mExpiryAlert.setTitle(title);
				mExpiryAlert.show();

			}
		} else {
			showAlert("", "GamePind is not installed on your device");
		}

	}

	/**
	 * Creates the alert dialog message.
	 * 
	 * <p>
	 * User has an option to launch GamePind application
	 * </p>
	 */
	private void createAlertdialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(false);
		builder.setNegativeButton(android.R.string.cancel,
				new Dialog.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {

						dialog.cancel();

					}

				});

		builder.setPositiveButton(android.R.string.ok,
				new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

						handleGCApp();

					}
				});

		mAlertDialog = builder.create();

		AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
		builder2.setCancelable(false);
		builder2.setNegativeButton(android.R.string.cancel,
				new Dialog.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {

						dialog.cancel();

					}

				});

		builder2.setPositiveButton(android.R.string.ok,
				new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

						if (!isNetworkAvailable()) {

							mNetworkDialog.show();

						} else {

							// Build type "1" opens the GC app on its subscription page. Other
							// values load the tracker's own subscription view unless it is already
							// visible; a null build type does nothing.
							String buildType = mPref.getString(
									"build type", null);

							if (buildType != null) {

								if (Integer.parseInt(buildType) == 1) {

									launchGamePind(null,
											"PZASubsctiption");

								} else {

									if ((mSubscriptionView == null)
											|| (!mSubscriptionView
													.isSubscritionViewVisible()))
										loadSubscriptionDetail();

								}

							}

						}

					}

				});
		mExpiryAlert = builder2.create();

	}

	/**
	 * Creates progress dialog for showing waiting message when a web service is
	 * posted.
	 */
	private void createProgressDialog() {

		mWaitingDialog = new ProgressDialog(mContext);
		mWaitingDialog.setCanceledOnTouchOutside(false);
		mWaitingDialog.setCancelable(false);

	}

	/** Shows waiting message */
	private void showWaitingDialog(String message) {

		if (!((Activity) mContext).isFinishing()) {

			mWaitingDialog.setMessage(message);
			mWaitingDialog.show();

		}

	}

	/** Hides waiting message */
	private void hideWaitingDialog() {

		mWaitingDialog.cancel();

	}

	/**
	 * Handle app download.
	 */
	private void handleGCApp() {

		String packageName = mPref.getString("key GC Packge", null);

		if (packageName != null) {
			if (mPref.getBoolean("key GC package installed", false))
				launchGCApp(packageName, null, null);

			else {
				if (isNonMarketAppAllowed())
					downloadGCApp();
				else
					checkNonMarketApp();

			}
		}
	}

	/**
	 * A missing setting leaves the value 0, which counts as not allowed.
	 */
	private boolean isNonMarketAppAllowed() {

		boolean allowed = true;
		int nonMarketAppAllowed = 0;

		try {
			nonMarketAppAllowed = Settings.Secure.getInt(mContext
					.getContentResolver(),
					Settings.Secure.INSTALL_NON_MARKET_APPS);
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}

		if (nonMarketAppAllowed != 1)
			allowed = false;

		return allowed;
	}

	private void checkNonMarketApp() {

		Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);

		((Activity) mContext).startActivityForResult(intent, INTENT_REQUEST_CODE);

	}

	/**
	 * getPackageInfo confirms installation; a missing package is logged and nothing starts. Extras
	 * rowID and PageID are added only when non-null.
	 */
	private void launchGCApp(String packagename, String rowid, String pageName) {

		PackageManager pm = mContext.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

			Intent intent = pm.getLaunchIntentForPackage(packagename);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (rowid != null)
				intent.putExtra("rowID", rowid);

			if (pageName != null)
				intent.putExtra("PageID", pageName);

			mContext.startActivity(intent);

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A build type equal to PZCConstant.GAMEPIND_TYPE_GOOGLE_PLAY uses a fixed store URL; other
	 * build types use the server-supplied URL. A null URL downloads nothing.
	 */
	private void downloadGCApp() {

		String url = null;

		String buildType = mPref.getString("build type", null);

		if (buildType != null && Integer.parseInt(buildType) == PZCConstant.GAMEPIND_TYPE_GOOGLE_PLAY)
			url = "https://play.google.com/store/apps/details?id=net.calnero.gc.android";

		else
			url = mGameInfo.getGCUrl();

		if (url != null) {

			PZCFileDownloader gcAppDowloader = new PZCFileDownloader(mContext);
			gcAppDowloader.execute(url);

		}

	}

	/**
	 * The host activity must forward onActivityResult here for the settings round trip to finish.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == INTENT_REQUEST_CODE) {

			if (!isNonMarketAppAllowed()) {
				showAlert("Game tracker",
						"Allow installation of non market application in settings");

			} else {
				downloadGCApp();

			}

		}
	}

	/**
	 * Creates the AlertDialog for Network not available.
	 */
	private void createNetworkDialog() {
		Builder builder = new Builder(mContext);

		builder.setTitle("Network not available");
		builder.setMessage("Please connect to network");

		builder.setPositiveButton(android.R.string.ok,
				new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {

						dialog.cancel();
					}
				});

		mNetworkDialog = builder.create();

	}

	/**
	 * Shows message dialog
	 * 
	 * @param message
	 *            the message
	 */
	public void showMessagedialog(String message) {
		if (!((Activity) mContext).isFinishing()) {
			if (mErrorDialog.isShowing()) {
				mErrorDialog.cancel();
			}

			mErrorDialog.setMessage(message);
			mErrorDialog.show();
		}

	}

	/**
	 * Creates the error dialog.
	 */
	private void createErrdialog() {
		Builder builder = new Builder(mContext);
		builder.setMessage("Game unique id is not configured.");
		builder.setPositiveButton(android.R.string.ok,
				new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {

						dialog.cancel();
					}
				});

		mErrorDialog = builder.create();

	}

	/**
	 * Update playtime.
	 */
	private void updatePlaytime() {

		mPlayedInSession = 0;

		saveGamePlayedInCurrentSession(mPlayedInSession);
		mbGameTrialExpired = isGamesPeriodExpired();

	}

	/**
	 * Persists the flag so postGameData can report expiry while offline.
	 */
	private void setForceConnect(boolean isGameExpired) {

		mbForceConnect = isGameExpired;

		Editor edit = mPref.edit();
		edit.putBoolean("force connect server", isGameExpired);
		edit.commit();

	}

	/**
	 * Type 1 expires when the trial is exhausted and there is no active subscription; type 2
	 * expires on the subscription date alone; other types never expire. Expiry sets force connect,
	 * which only the subscription success paths clear.
	 */
	private boolean isGamesPeriodExpired() {

		boolean isExpired = false;

		String gameType = mPref.getString("key game type",
				String.valueOf(0));

		if (Integer.parseInt(gameType) == 1) {
			if (isTrialExpired()) {
				if (verifyUserSubscription(1) != 0)
					isExpired = true;
			}
		} else if (Integer.parseInt(gameType) == 2)

		{

			isExpired = isSubscriptionExpired();
			
			
		}

		if (isExpired)
			setForceConnect(true);

		return isExpired;

	}

	/**
	 * Removes the stored count, so gameLaunchCount sends nothing until the next init writes a new
	 * one.
	 */
	private void updateLaunchCount() {

		mbLaunchCountUpdated = true;

		Editor editor = mPref.edit();

		editor.remove("key launch count");
		editor.commit();

	}

	/**
	 * Revalidates mGameInfo and reports the status through the mode chosen by mbHandleMessage.
	 */
	private void handleErrMsg() {

		int status = validateGameInfo();

		if (mbHandleMessage)
			handleErrorMessage(status);

		else
			handleCallbackMsg(status);

	}

	private void showSecondConsentView(String consentUrl) {

		mWebviewLoader = new PZCWebViewLoader(mContext, consentUrl, this);
		mWebviewLoader.getWebviewDialog().show();

	}

	/**
	 * Response state 1 is success: it clears force connect and marks the subscription active.
	 */
	private void showSubscriptionRsponse() {

		if (mSubscriptionResponse.getResponsestate() == 1) {

			setForceConnect(false);
			updateSubscriptionExpiry(null);
			showMessagedialog("Subscribed successfully");

		} else
			showMessagedialog("Could not be subscribed, try after sometime");

	}

	/**
	 * With null, it stores the current device time as expiry and sets status "1", which
	 * verifyUserSubscription reads as active.
	 */
	private void updateSubscriptionExpiry(String expiryDate) {

		if (expiryDate == null) {
			// get current date

			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			expiryDate = df.format(new Date());
			Log.d(TAG, ">>>>>> expiry date " + expiryDate);

		}

		Editor edit = mPref.edit();
		edit.putString("key subscription expiry", expiryDate);
		edit.putString("key subscription status", String.valueOf(1));
		edit.commit();

		showMessagedialog("Subscribed successfully");
	}

	private void createReccomendedGameView(
			ArrayList<PZCGameListRow> recommendedGames) {
		String msg = getCoinMessage();
		mGameListView = new PZCRecommendedView(mContext,
				recommendedGames, this, msg);
	}

	/**
	 * Minutes left until the next coin. Example: threshold 3 gives 180; 100 minutes played gives
	 * 80 left, which is ≤ 120, so "?" becomes "1 hour 20 minute". With 10 played, 170 > 120 and
	 * the message is null.
	 */
	private String getCoinMessage() {

		int minutesPlayed = mGameInfo.getMTCoinMinutesPlayed();
		int coinPlayThreshold = mGameInfo.getMTCoinPlayThreshold() * 60;

		String msg = mGameInfo.getMTInviteMessage();
		int minutesRemaining = coinPlayThreshold
				- (((int) mPlayedInSession + minutesPlayed) % coinPlayThreshold);

		if (minutesRemaining <= ((coinPlayThreshold / 3) * 2)) {

			String replaceHours;

			if (minutesRemaining > 60) {
				int hours = minutesRemaining / 60;
				int minutes = minutesRemaining % 60;

				replaceHours = new StringBuilder(String.valueOf(hours))
						.append(" hour ")
						.append(
								minutes > 0 ? new StringBuilder(String
										.valueOf(minutes)).append(" minute")
										.toString() : "").toString();

			} else {
				replaceHours = new StringBuilder(
						String.valueOf(minutesRemaining)).append(" minute")
						.toString();
			}

			if (msg != null)
				msg = msg.replace("?", replaceHours);

		} else {
			msg = null;
		}
		return msg;
	}

	/**
	 * Example with frequency 3: the first two stops save counts 1 and 2; the third shows the list
	 * and resets to 0. A frequency of 0 shows it on every stop. Nothing happens while the list is
	 * empty.
	 */
	private void showRecommendedList() {
		// Show reccomended gameList
		if (getRecommendedGames().size() > 0) {

			createReccomendedGameView(getRecommendedGames());

			if (mGameListView != null) {

				mStopGameCount++;

				if (mStopGameCount >= mRecommendedFrequency) {
					mStopGameCount = 0;
					mGameListView.showRecommendedList();
				}

				Editor edit = mPref.edit();
				edit.putInt("stop count", mStopGameCount);
				edit.commit();

			}

		}

	}

	/**
	 * A visible subscription view gets its operator list updated; otherwise a new view and
	 * verification dialog are created and shown.
	 */
	private void createSubcriptionView(PZCSubscriptionDetail subscriptionDetail) {

		mSubscriptionDetail = subscriptionDetail;

		if ((mSubscriptionView != null)
				&& (mSubscriptionView.isSubscritionViewVisible()))
			mSubscriptionView.updateOperatorList(mSubscriptionDetail);
		else {
			mSubscriptionView = new PZCSubscriptionView(
					this.mContext, this, mSubscriptionDetail,
					mCurrentCountryID);
			createDlgMobileVerification();
			showSubscriptionView();
		}

	}

	private void showSubscriptionView() {

		mSubscriptionView.showSubcriptionList();

	}

	/**
	 * Replaces the context used by the tracker.
	 * 
	 * @param context
	 *            Context of application
	 */

	public void updateContext(Context context) {
		// Replaces only mContext; dialogs built in init keep the earlier context.
		mContext = context;
	}

	/**
	 * Consumes MTCoin.
	 * 
	 * @param numberOfCoinsConsumed
	 *            Number of coins to be spent
	 * @param featureID
	 *            Feature of the game
	 */

	public void counsumeMTCoins(int numberOfCoinsConsumed, String featureID) {

		// The outcome arrives on mHandler, whose success case calls onSuccess and logs the
		// consumption.
		mCoins.consumeMTCoins(numberOfCoinsConsumed, featureID, mHandler);

	}

	private void logConsumeCoins() {

		Map<String, String> coinparams = new HashMap<String, String>();
		coinparams.put("Number of coins",
				String.valueOf(mCoins.getCoinConsumed()));
		coinparams.put("Feature ID", mCoins.getFeatureID());
		coinparams.put("Game Title", mGameInfo.getGameTitle());
		FlurryAgent.logEvent("Coin Consumed", coinparams);

	}

	/**
	 * Results fill mRecommendedGames asynchronously, read later by showRecommendedList.
	 */
	private void loadRecommendedList() {

		PZCGameInfoArgs args = new PZCGameInfoArgs();

		args.setSessionToken(mPref.getString("key session token",
				null));

		PZCWebService webservice = new PZCWebService(PZCConstant.ID_METHOD_GET_RECOMMENDED_LIST, mHandler, args,
				mRecommendedGames);

		webservice.start();

	}

	/**
	 * Show a waiting message to subscribe using subcription view.
	 * 
	 * <P>
	 * Creates a web service call to get the available subscription
	 * packages for the current country ID.
	 * </P>
	 */

	private void loadSubscriptionDetail() {

		PZCGameInfoArgs args = new PZCGameInfoArgs();

		args.setBuildType(mPref.getString("build type", null));
		args.setCountryID(mCurrentCountryID);

		args.setSessionToken(mPref.getString("key session token",
				null));

		args.setDeviceID(mDeviceID);

		PZCWebService webservice = new PZCWebService(157, mHandler, args,
				new PZCSubscriptionDetail());

		webservice.start();

		mWaitingDialog.setMessage("Please wait");
		mWaitingDialog.show();

	}

	private ArrayList<PZCGameListRow> getRecommendedGames() {

		return mRecommendedGames.getRecommendedGames();
	}

	/**
	 * Launches GamePind application with params specified.
	 * 
	 * @param rowid
	 *            RowId for any preselected items
	 * @param page
	 *            Page to be loaded first
	 * 
	 */

	public void launchGamePind(String rowid, String page) {

		String packageName = mPref.getString("key GC Packge", null);

		if (packageName != null) {
			if (mPref.getBoolean("key GC package installed", false))
				launchGCApp(packageName, rowid, page);

			else {
				if (isNonMarketAppAllowed())
					downloadGCApp();
				else
					checkNonMarketApp();

			}
		}
	}

	/**
	 * subscribes a package.
	 * 
	 * @param selectedPackage
	 *            Package to be subscribed
	 * 
	 */
	public void subscribe(PZCSubscriptionPackage selectedPackage) {

		mSubscriptionResponse = new PZCData();

		showWaitingDialog("Please wait...");

		PZCSubscribeArgs args = new PZCSubscribeArgs();

		args.setUserType(Integer.parseInt(mSubscriptionDetail.getUserType()));
		args.setDeviceID(mDeviceID);
		args.setSessionToken(mPref.getString("key session token",
				null));
		args.setSubscriptionPackage(selectedPackage.getPackID());
		args.setMobile(mSubscriptionDetail.getMobile());
		args.setOperator(mSubscriptionDetail.getOpeatorID(mSubscriptionDetail
				.getOperatorName()));
		args.setCountryID(mSubscriptionDetail.getCountryID());

		PZCWebService webservice = new PZCWebService(158, mHandler, args,
				mSubscriptionResponse);

		webservice.start();

	}

	/**
	 * Needs a SIM. It prefixes the selected country code, sends an SMS to that same number and
	 * listens for it; the outcome reaches MessageHandler.
	 */
	public void verifyMobileNumber() {

		if (!PZCAppUtility.isSimCardAvailable(mContext))
			showMessagedialog("Please insert simcard");

		else {
			String mobileNumber;
			if (mSubscriptionDetail.getSelectedCountryCode() != null)
				mobileNumber = new StringBuilder(
						mSubscriptionDetail.getSelectedCountryCode())
						.append(mSubscriptionDetail.getMobile()).toString();

			else
				mobileNumber = mSubscriptionDetail.getMobile();

			if (mDlgVerifyMobile != null) {
				mDlgVerifyMobile.setMessage("Verifying mobile number "
						+ mobileNumber);
				mDlgVerifyMobile.show();
			}

			PZCAppUtility.sendSms(mobileNumber, mobileNumber, true);

			startListeningForSMS(mobileNumber);

		}

	}

	private void stopSMSListener() {

		if (mSMSListener != null)
			mSMSListener.stopListener();

	}

	private void coinConsumedSuccess() {

		mGameCallback.onSuccess();

	}

	private void startListeningForSMS(String mobileNumber) {

		mSMSListener = new PZCSMSListener(mContext, mHandler, mobileNumber);
		mSMSListener.startListener();

	}



	/**
	 * "Not my number" stops the SMS listener and returns to the package list.
	 */
	private void createDlgMobileVerification() {

		mDlgVerifyMobile = new ProgressDialog(mContext);
		mDlgVerifyMobile.setCancelable(false);
		mDlgVerifyMobile.setButton("Not my number", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				stopSMSListener();
				dialog.cancel();
				mSubscriptionView.showSubcriptionList();

			}

		});

	}

	/**
	 * Same request as loadSubscriptionDetail, but for the given country.
	 */
	public void getOperatorsForCountry(String countryID) {

		PZCGameInfoArgs args = new PZCGameInfoArgs();

		args.setBuildType(mPref.getString("build type", null));
		args.setCountryID(countryID);
		args.setSessionToken(mPref.getString("key session token",
				null));
		args.setDeviceID(mDeviceID);

		PZCWebService webservice = new PZCWebService(157, mHandler, args,
				new PZCSubscriptionDetail());

		webservice.start();

		mWaitingDialog.setMessage("Please wait");
		mWaitingDialog.show();

	}
	
	/**
	 * Same arguments as subscribe; only the web service request ID differs, as with
	 * secondConsentFB.
	 */
	public void secondConsentGC(PZCSubscriptionPackage selectedPackage) {

		mSubscriptionResponse = new PZCData();

		showWaitingDialog("Please wait...");

		PZCSubscribeArgs args = new PZCSubscribeArgs();

		args.setUserType(Integer.parseInt(mSubscriptionDetail.getUserType()));
		args.setDeviceID(mDeviceID);
		args.setSessionToken(mPref.getString("key session token",
				null));
		args.setSubscriptionPackage(selectedPackage.getPackID());
		args.setMobile(mSubscriptionDetail.getMobile());
		args.setOperator(mSubscriptionDetail.getOpeatorID(mSubscriptionDetail
				.getOperatorName()));
		args.setCountryID(mSubscriptionDetail.getCountryID());

		PZCWebService webservice = new PZCWebService(164, mHandler, args,
				mSubscriptionResponse);

		webservice.start();

	}

	public void secondConsentFB(PZCSubscriptionPackage selectedPackage) {

		mSubscriptionResponse = new PZCData();

		showWaitingDialog("Please wait...");

		PZCSubscribeArgs args = new PZCSubscribeArgs();

		args.setUserType(Integer.parseInt(mSubscriptionDetail.getUserType()));
		args.setDeviceID(mDeviceID);
		args.setSessionToken(mPref.getString("key session token",
				null));
		args.setSubscriptionPackage(selectedPackage.getPackID());
		args.setMobile(mSubscriptionDetail.getMobile());
		args.setOperator(mSubscriptionDetail.getOpeatorID(mSubscriptionDetail
				.getOperatorName()));
		args.setCountryID(mSubscriptionDetail.getCountryID());

		PZCWebService webservice = new PZCWebService(165, mHandler, args,
				mSubscriptionResponse);

		webservice.start();

	}
	
	/**
	 * Verify subscription response
	 */
	public void verifySecondConsent() {
		
		showWaitingDialog("Please wait...");
		
		PZCSubscribeArgs args = new PZCSubscribeArgs();
		
		args.setUserType(Integer.parseInt(mSubscriptionDetail.getUserType()));
		args.setDeviceID(mDeviceID);
		args.setSessionToken(mPref.getString("key session token", null));
		
		PZCWebService webservice = new PZCWebService(171, mHandler, args, null);
		
		webservice.start();
		
	}
	
	/**
	 * Check second consent. If second consent is required request the second
	 * consent URL, otherwise subscribe directly
	 */
	public void checkSecondConsent(PZCOperator selectedOperator, PZCSubscriptionPackage selectedPackage)
	{
		
		mSelectedOpeartor = selectedOperator;
		mSelectedPackage = selectedPackage;
		
		if(mSelectedOpeartor.getSecondConsent() == 1)
		{
			requestSecondConsentUrl();
		}
		else
		{
			mGameTracker.subscribe(mSelectedPackage);
		}
		
	}
	
	/**
	 * Requests the second consent URL for the selected package.
	 */
	private void requestSecondConsentUrl()
	{
		
		// User type 2 uses the GC request; any other type uses the FB one.
		if(Integer.parseInt(mSubscriptionDetail.getUserType()) == 2)
		{
			mGameTracker.secondConsentGC(mSelectedPackage);
		}
		else
		{
			
			mGameTracker.secondConsentFB(mSelectedPackage);
		}	
		
	}
	
	
	
	// Handle web service post

	private class GameDataPostHelper extends Thread {

		@Override
		public void run() {
			getGameData();
		}

		/**
		 * Gets the game data and reports the game state to the caller handler.
		 */
		private void getGameData() {

			getGameInfo();

			validateGameInfo();

			gameLaunchCount();

			postGamePlayDuration();

			loadRecommendedList();

			if (mCallerHandler != null) {

				android.os.Message Msg = new android.os.Message();
				// The row ID's hash code lets the caller tell this message apart; obj is the live
				// shared state map.
				Msg.what = mGameRowID.hashCode();
				Msg.obj = mGameState;

				mCallerHandler.sendMessage(Msg);
			}

		}

	}

	/**
	 * Static nested handler holding an explicit tracker reference, running on the main looper.
	 */
	private static final class MessageHandler extends Handler {

		private PZCGameTracker gameTracker;

		public MessageHandler(Looper looper, PZCGameTracker inGameTracker) {

			super(looper);

			gameTracker = inGameTracker;

		}

		@Override
		public void handleMessage(android.os.Message msg) {

			// After onDestroy, every message is ignored.
			if (!gameTracker.mbStopped) {

				if ((gameTracker.mWaitingDialog != null)
						&& (gameTracker.mWaitingDialog.isShowing()))
					gameTracker.hideWaitingDialog();
				
				if ((gameTracker.mDlgVerifyMobile != null)
						&& (gameTracker.mDlgVerifyMobile.isShowing()))
					gameTracker.mDlgVerifyMobile.cancel();

				// Any reply counts as server contact, so the offline retry count restarts.
				sTryCount = 0;

				boolean bHandleMessage = true;

				switch (msg.what) {

				case 36:
					gameTracker.updatePlaytime();
					break;

				case 39:
					gameTracker.updateLaunchCount();
					break;

				case 44:
					bHandleMessage = false;
					break;

				case 47:
					bHandleMessage = false;

					gameTracker.createSubcriptionView(
							(PZCSubscriptionDetail) msg.obj);

					break;

				case 48:
					bHandleMessage = false;
					gameTracker
							.showMessagedialog("Could not be subscribed, try after sometime");
					break;

				case 49:
					bHandleMessage = false;
				
					gameTracker.showSubscriptionRsponse();
					break;

				case 154:
					bHandleMessage = false;
					
						gameTracker.stopSMSListener();
						
						// Builds the operator from the chosen name and takes the package selected
						// in the subscription view.
						gameTracker.checkSecondConsent(gameTracker.mSubscriptionDetail.getOpertorDetail(gameTracker.mSubscriptionDetail.getOperatorName()), gameTracker.mSubscriptionView.getSelectedPackage());
					break;
					
				case 155:
					
					bHandleMessage = false;
					gameTracker.stopSMSListener();
					gameTracker.showMessagedialog("Please provide valid mobile number");
					break;
					
				case 156:
					
					bHandleMessage = false;
					gameTracker.stopSMSListener();
					gameTracker.showMessagedialog("Mobile number could not be verified");
					break;

				case 159:
					gameTracker.coinConsumedSuccess();
					gameTracker.logConsumeCoins();
					bHandleMessage = false;
					break;

				case 160:
					gameTracker.showMessagedialog("Coin could not be counsumed");
					bHandleMessage = false;
					break;
					
				case 166:
					
					bHandleMessage = false;
					gameTracker.showSecondConsentView((String) msg.obj);
					break;
					
				case 168:
					
					bHandleMessage = false;
					gameTracker.showSecondConsentView((String) msg.obj);
					break;
					
				case 173:

					try {
						// obj is parsed as an integer; 1 marks the subscription active, and
						// unparseable text is only logged.
						int result = Integer.parseInt(msg.obj.toString());
						if (result == 1) {
							gameTracker.setForceConnect(false);
							gameTracker.updateSubscriptionExpiry(null);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					break;

				default:

				}

				// Messages not marked handled revalidate game info and report the status.
				if (bHandleMessage)
					gameTracker.handleErrMsg();
			}

		}

	}

	/**
	 * AsyncTask that runs requestWebService in the background and reports on the main thread.
	 */
	private class WebService extends AsyncTask<Void, Void, Integer> {

		int requestType;

		public WebService(int requestServiceType)

		{
			requestType = requestServiceType;

		}

		@Override
		protected Integer doInBackground(Void... params) {

			int response = requestWebService(requestType);

			return response;
		}

		@Override
		protected void onPostExecute(Integer result) {

			if (!mbStopped) {

				sTryCount = 0;

				// Recommendations are reloaded and game info is revalidated for request types 32
				// and 33.
				if ((requestType == 32) || (requestType == 33)) {

					loadRecommendedList();

					int status = validateGameInfo();

					if (mGameCallback != null)
						if (mbHandleMessage)
							handleErrorMessage(status);

						else {

							// In callback mode for type 32, the status comes from the map's code,
							// so success reaches the callback as 0 instead of -99.
							if ((mGameState != null) && (requestType == 32))
								status = Integer.parseInt(mGameState
										.get("code"));

							handleCallbackMsg(status);

						}

					// For type 32, play time posting follows; the launch count is posted for both
					// types.
					if (requestType != 33)
						postPlaytime();

					postGameLaunchCount();

				}

			}

		}

	}

}
