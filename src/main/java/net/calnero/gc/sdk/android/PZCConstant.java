/*
 * Holds the SDK's shared constants: preference key strings, numeric state, status, message and
 * method ids, user-facing message texts, SOAP endpoint and action strings, and web-service tag and
 * method names. One helper redirects a SOAP URL to another server. Apart from that helper and two
 * non-final defaults, every member is a static final constant, so the class keeps no other state.
 * Several numeric groups reuse the same numbers, so a code only has meaning together with the
 * group it came from.
 */
package net.calnero.gc.sdk.android;

public class PZCConstant {

	/**
	 * As a compile-time constant false, any if (DEBUG) block in other classes is compiled out.
	 * Like every static final primitive or String here, its value is inlined into the classes that
	 * use it, so a change takes effect only once those classes are recompiled.
	 */
	public static final boolean DEBUG = false;

	/**
	 * The device type is a String, unlike the numeric codes around it, so it has to be compared
	 * with equals or sent as text.
	 */
	public static final String DEVICE_TYPE_ANDROID = "1";

	/**
	 * The user types 1 to 3 and SUBSCRIPTION_SUCCESS share the value 1 with several state and
	 * status codes below, so the int alone does not say which group it belongs to.
	 */
	public static final int SUBSCRIPTION_SUCCESS = 1;
	public static final int USER_TYPE_FACEBOOK = 1;
	public static final int USER_TYPE_GC = 2;
	public static final int USER_TYPE_GUEST = 3;
	
	/**
	 * Failure sits one below success, and neither 48 nor 49 is used by any other constant in this
	 * class.
	 */
	public static final int RESPONSE_SUBSCRIPTION_SUCCESS = 49;
	public static final int RESPONSE_SUBSCRIPTION_FAILURE = 48;

	public static final int GAME_TYPE_FREE = 0;
	public static final int GAME_TYPE_TRIAL = 1;
	public static final int GAME_TYPE_PREMIUM = 2;

	// PREF Keys And Values
	public static final String PREF_KEY_GAME_FIRST_LAUNCH = "key game first launch";
	/**
	 * Keys are plain strings with spaces and mixed case; changing one leaves values already saved
	 * under the old string unreachable through this constant.
	 */
	public static final String PREF_KEY_SESSION_TOKEN = "key session token";

	public static final String PREF_KEY_LAUNCH_COUNT = "key launch count";
	public static final String PREF_KEY_DURATION_PLAYED = "key duration played";
	public static final String PREF_KEY_TRIAL_PERIOD = "key trial period";
	public static final String PREF_KEY_SUBSCRIPTION_EXPIRY = "key subscription expiry";
	public static final String PREF_KEY_DEVICE_STATUS = "key device status";
	public static final String PREF_KEY_DEVICE_ID = "key device id";
	public static final String PREF_KEY_SUBSCRIPTION_STATUS = "key subscription status";
	public static final String PREF_KEY_GAME_ID = "key gameid";
	public static final String PREF_KEY_GAME_TYPE = "key game type";
	public static final String PREF_KEY_MAX_NET_CHECK_COUNT = "key max network check count";
	public static final String PREF_KEY_GAME_PLAYED_IN_CURRENT_SESSION = "key duration current session";
	public static final String PREF_KEY_GC_PACKAGE_INSTALLED = "key GC package installed";
	public static final String PREF_KEY_GC_PACKAGE_NAME = "key GC Packge";
	public static final String PREF_KEY_BUILD_TYPE = "build type";
	public static final String PREF_KEY_GC_APK_URL = "Key GC apk Url";
	public static final String PREF_KEY_FORCE_SERVER_CONNECT = "force connect server";
	public static final String PREF_KEY_UPDATE_GAME_FREQUENCY = "key update frequency";
	public static final String PREF_KEY_UPDATE_GAME_PLAYED_THRESOLD = "key update thresold";
	public static final String PREF_KEY_STOP_COUNT = "stop count";

	/**
	 * The trailing l makes this a long literal; this class fixes no unit for it.
	 */
	public static final long DEFAULT_TRIAL_PERIOD = 60l;
	/**
	 * These two defaults are static but not final, so any code can reassign them at runtime and
	 * every reader in the process sees the change. Unlike the final constants, they are not
	 * inlined into other classes.
	 */
	public static int DEFAULT_UPDATE_FREQUENCY = 20000;
	public static int DEFAULT_GAME_PLAYED_THERSOLD = 1;
	public static final int NET_MAX_TRY_COUNT = 3;

	// GamePind Constant
	public static final String KEY_SDKStatus = "SDKStatus";
	public static final String KEY_GCINSTALLED = "GCInstalled";
	public static final String KEY_GCURL = "GCURL";
	public static final String KEY_MESSAGE = "Message";
	public static final String KEY_CODE = "code";

	public static final String GAME_ROW_ID = "rowID";
	public static final String GAME_PIND_PAGE_SUBSCRIPTION = "PZASubsctiption";
	public static final String GAME_PIND_PAGE_ID = "PageID";
	public static final int REQUEST_FROM_GC = 2;
	public static final String GAME_PIND_GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=net.calnero.gc.android";

	// state codes
	public static final int STATE_SUCCESS = 0;
	/**
	 * State codes run from 0 to 8 without gaps, with 0 meaning success.
	 */
	public static final int STATE_DEVICE_NOT_REGISTERED = 1;
	public static final int STATE_USER_NOT_ACTIVE = 2;
	public static final int STATE_TRIAL_EXPIRED = 3;
	public static final int STATE_NETWORK_NOT_AVAILABLE = 4;
	public static final int STATE_USER_SUBSCRIPTION_EXPIRED = 5;
	public static final int STATE_GAME_INFO_NOT_CONFIGURED = 6;
	public static final int STATE_SERVER_ERROR = 7;
	public static final int STATE_GAME_UNIQUE_ID_NOT_CONFIGURED = 8;
	/**
	 * The two install flags reuse 1 and 0, the same values as STATE_DEVICE_NOT_REGISTERED and
	 * STATE_SUCCESS.
	 */
	public static final int STATE_GC_INSTALLED = 1;
	public static final int STATE_GC_NOT_INSTALLED = 0;

	// Status constants
	public static final int STATUS_DEVICE_NOT_REGISTERED = -1;
	/**
	 * Device status runs -1, 0 and 1 for not registered, inactive and active.
	 * STATUS_SUBSCRIPTION_PENDING_PAYMENT and RESPOSE_GAME_UNIQUE_ID_NOT_CONFIGURED also use -1.
	 */
	public static final int STATUS_DEVICE_INACTIVE = 0;



	public static final int STATUS_DEVICE_ACTIVE = 1;

	/**
	 * Success is one below failure for game info, web service and launch count, while post play
	 * time pairs 36 with 41.
	 */
	public static final int STATUS_GAME_INFO_SUCCESS = 37;

	public static final int STATUS_GAME_INFO_FAILURE = 38;
	public static final int STATUS_POST_PLAYTIME_SUCCESS = 36;

	public static final int STATUS_POST_PLAYTIME_FAILURE = 41;
	public static final int STATUS_WEB_SERVICE_SUCCESS = 34;

	public static final int STATUS_WEBSERVICE_FAILURE = 35;

	/**
	 * At -99, this value lies outside every other code in this class, so it cannot be mistaken for
	 * a real status.
	 */
	public static final int STATUS_INVALID = -99;

	public static final int STATUS_LAUNCH_COUNT_FAILURE = 40;
	public static final int STATUS_LAUNCH_COUNT_SUCCESS = 39;
	/**
	 * The subscription values 1, 0 and -1 repeat the device status values, and
	 * STATUS_TRAIL_EXPIRED adds -2 to this set.
	 */
	public static final int STATUS_SUBSCRIPTION_ACTIVE = 1;
	public static final int STATUS_SUBSCRIPTION_NOT_SUBSCRIBED = 0;
	public static final int STATUS_SUBSCRIPTION_PENDING_PAYMENT = -1;

	public static final int STATUS_TRAIL_EXPIRED = -2;



	// Message ids and texts
	public static final int MSG_ID_USER_NOT_SUBSCRIBED = 21;
	/**
	 * Message ids 21 to 26 are consecutive, and no other numeric constant here uses them.
	 */
	public static final int MSG_ID_PAYMENT_PENDING = 22;
	public static final int MSG_ID_SUB_EXPIRED_UNKNOW = 23;
	public static final int MSG_ID_TRIAL_EXPIRED = 24;
	public static final int MSG_ID_DEVICE_NOT_ACTIVE = 25;
	public static final int MSG_ID_SERVER_ERROR = 26;
	public static final String MSG_DEVICE_DEACTIVATED = "Device deactivated";
	public static final String MSG_INACTIVE_DEVICE = "Device is not active. You need to sign in with GamePind.";
	public static final String MSG_INACTIVE_USER = "You need to subscribe to continue playing.";

	public static final String MSG_USER_NOT_SUBSCRIBED = "Please subscribe to continue.";
	public static final String MSG_TRIAL_EXPIRED = "Trial period has expired, please subscribe to continue.";
	public static final String MSG_SUBSCRIPTION_EXPIRED = "Subscription expired, please renew your subcription.";
	public static final String MSG_STATE_DEVICE_NOT_REGIDTERED = "Device is not registered.";
	public static final String MSG_STATE_NETWORK_UNAVAILABLE = "Network is unavailable.";
	public static final String MSG_STATE_SUCCESS = "success";
	/**
	 * The game-not-configured and server-error texts are identical, so the user sees the same
	 * message in both states.
	 */
	public static final String MSG_GAME_NOT_CONFIGURED = "Oops! Problem in responding to your request. Please try after sometime.";
	public static final String MSG_SERVER_ERROR = "Oops! Problem in responding to your request. Please try after sometime.";
	public static final String MSG_GAMEPIND_NOT_INSTALLED = "GamePind is not installed on your device";
	public static final String MSG_SUBSCRIPTION_PROGRESS = "Your subscription is in progress. Please try after sometime.";
	public static final String MSG_PAYMENT_PENDING = "Your subscription request is pending from operator.";
	public static final int RESPOSE_GAME_UNIQUE_ID_NOT_CONFIGURED = -1;
	
	public static final String MSG_SECOND_CONSENT = "Make sure that Wi-Fi is disabled and GPRS is enabled.";
	
	// type
	public static final int GAMEPIND_TYPE_GOOGLE_PLAY = 1;
	public static final int GAMEPIND_TYPE_SERVER = 2;
	
	// Events
	public static final String EVENT_GAME_EXIT = "Game exit";
	public static final String EVENT_GAME_LAUNCHED = "Game launched";
	public static final String EVENT_COIN_CONSUMED = "Coin Consumed";

	// Server related details

	

	public static final String SERVER_URL = "http://203.0.113.10:8080/portal/GameCatalog?xsd=1";
	/**
	 * The catalog and payment endpoints share one host and port, while WSDL_URL below names
	 * another. serverUrl can swap the host part of any of them without editing these strings.
	 */
	public static final String WSDL_URL_GAME_CATALOG = "http://203.0.113.10:8080/portal/GameCatalog?wsdl";
	public static final String NAMESPACE = "http://gc-sdk.example/";
	/**
	 * Both parts are constant expressions, so the joined action string is itself a compile-time
	 * constant and changes whenever NAMESPACE does.
	 */
	public static final String SOAP_ACTION_GAME_CATALOG = NAMESPACE
			+ "GameCatalog";
	
	public static final String SOAP_ACTION_PAYMENT = "http://203.0.113.10:8080/portal/Payment";
	public static final String SERVER_URL_PAYMENT = "http://203.0.113.10:8080/portal/Payment?wsdl";
	

	public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

	/**
	 * The URL a SOAP call goes to: the given one, or, when the system property gc.sdk.server is set
	 * (for example "http://127.0.0.1:8080"), the same path on that server.
	 */
	public static String serverUrl(String url) {
		// The property is read on every call, so setting it at any time before a request redirects
		// that request. When it is unset, the url comes back unchanged, null included.
		String server = System.getProperty("gc.sdk.server");
		// The pattern removes a lowercase scheme, the :// and everything up to the first slash,
		// keeping path and query. For a url ending in host:8080/portal/Payment?wsdl, the result is
		// the property value followed by /portal/Payment?wsdl. A url without a lowercase scheme
		// loses nothing and is appended whole, and a property ending in a slash gives a double
		// slash.
		return server == null ? url : server + url.replaceFirst("^[a-z]+://[^/]+", "");
	}
	
	// Web services
	public static final String WSDL_URL = "http://games-portal.example:8080/portal/GameInfo?wsdl";
	
	
	public static final String SOAP_ACTION = "http://gc-sdk.example/GameInfo";

	
	// Web services Tag List
	public static final String TAG_COUNTRY_ID = "countryID";
	/**
	 * The value of each TAG constant, not its Java name, is the field name used; TAG_OPERATOR_ID
	 * carries telco and TAG_BUILT_TYPE carries packageType.
	 */
	public static final String TAG_DEVICE_ID = "deviceID";
	public static final String TAG_OPERATOR_ID = "telco";
	
	public static final String TAG_FEATURE_ID = "featureID";
	public static final String TAG_BUILT_TYPE = "packageType";
	public static final String TAG_DEVICE_TYPE = "deviceType";
	public static final String TAG_GAME_ID = "gameID";

	public static final String TAG_MOBILE = "mobile";
	public static final String TAG_COUNSUMED_COINS = "coinsConsumed";
	public static final String TAG_SUBSCRIPTION_PACKAGE = "subscriptionPackage";
	
	public static final String TAG_GAME_LAUNCH_COUNT = "count";
	public static final String TAG_GAME_PLAY_TIME = "playTime";
	public static final String TAG_SESSION_TOKEN = "token";
	public static final String TAG_REQUESTED_FROM = "requestedFrom";
	public static final String TAG_GAME_ROW_ID = "gameRowID";
	public static final String TAG_FROM = "from";
	public static final String TAG_TO = "to";

	// Method List
	public static final String METHOD_GET_RECOMMENDED_LIST = "recommendedGames";
	/**
	 * Most operation names have a matching numeric id further down. METHOD_SUBSCRIBE_FB has none,
	 * and ID_METHOD_OPERATOR_LIST has no name here.
	 */
	public static final String METHOD_GET_GAME_INFO = "getGameInfo";
	public static final String METHOD_SUBSCRIBE = "subscribe";
	public static final String METHOD_CONSUME_COINS = "consumeMTCoins";
	public static final String METHOD_UPDATE_GAME_LAUNCH_COUNT = "gameLaunchCount";
	public static final String METHOD_UPDATE_PLAY_TIME = "updatePlayTime";
	public static final String METHOD_GET_SUBSCRIPTION_DETAIL = "subscriptionDetailAndroid";
	public static final String METHOD_SECOND_CONSENT = "secondConsent";
	public static final String METHOD_SECOND_CONSENT_FB = "secondConsentFB";
	public static final String METHOD_SUBSCRIBE_FB = "subscribeFB";
	public static final String METHOD_VERIFY_AFTER_SECOND_CONSENT = "verifyAfterSecondConsent";
	
	
	
	// Status on Events
	
	public static final int STATUS_SUBSCRIPTION_DETAIL_SUCCESS = 47;

	public static final int STATUS_SUBSCRIPTION_DETAIL_FAILURE = 46;
	public static final int STATUS_RECOMMENDED_LIST_SUCCESS = 44;
	public static final int STATUS_RECOMMENDED_LIST_FAILURE = 45;
	
	
	
	
	
	//Method IDS
	public static final int ID_METHOD_GET_GAME_INFO = 32;
	/**
	 * Across the method ids and the numbered statuses from 31 to 49 and from 151 to 173, no value
	 * repeats, so one switch can tell any of them apart. 162, 163 and 170 are not assigned in this
	 * class.
	 */
	public static final int ID_METHOD_CONSUME_COINS = 151;
	public static final int ID_METHOD_GET_RECOMMENDED_LIST = 152;
	public static final int ID_METHOD_UPDATE_LAUNCH_COUNT = 31;
	public static final int ID_METHOD_UPDATE_PLAYED_DURATION = 33;
	public static final int ID_METHOD_SUBSCRIPTION_DETAIL = 157;
	public static final int ID_METHOD_SUBSCRIBE = 158;
	
	public static final int ID_METHOD_SECOND_CONSENT = 164;
	public static final int ID_METHOD_SECOND_CONSENT_FB = 165;
	public static final int ID_METHOD_OPERATOR_LIST = 161;
	public static final int ID_METHOD_VERIFY_SECOND_CONSENT = 171;
	
	
	// STATUS
	public static final int STATUS_CONSUME_COINS_SUCCESS = 159;
	/**
	 * Consume coins puts success one below failure, while verify after second consent puts failure
	 * one below success.
	 */
	public static final int STATUS_CONSUME_COINS_FAILURE = 160;
	public static final int STATUS_VERIFY_AFTER_SECOND_CONSENT_SUCCESS = 173;
	public static final int STATUS_VERIFY_AFTER_SECOND_CONSENT_FAILURE = 172;

	//Other Constant
	public static final int SHOW_RECOMMENDED_GAMES = 153;
	public static final int VALID_MOBILE_NUMBER  = 154;
	public static final int INVALID_MOBILE_NUMBER = 155;
	public static final int OPERATION_TIME_OUT = 156 ;
	
	/**
	 * Declared as a short: 5554 fits within its range, but a value above 32767 would not compile
	 * here without a cast.
	 */
	public static final short SMS_PORT = 5554;
	public static final int FAILURE_SECONDCONSENT_FB_REQUEST = 167;
	public static final int SUCCESS_SECONDCONSENT_FB_REQUEST = 166;
	public static final int FAILURE_SECONDCONSENT_REQUEST = 169;
	/**
	 * Both second-consent request pairs put success one below failure, the Facebook pair at 166
	 * and 167 and the plain pair at 168 and 169.
	 */
	public static final int SUCCESS_SECONDCONSENT_REQUEST = 168;
	
	//Second consent states
	public static final int SECOND_CONSENT_NEEDED = 1;
	
	
	//Other Constants
	public static final boolean MICRO_TRANSECTION_STATUS = false;
	public static final int MAX_SMS_MESSAGE_LENGTH = 20;
	
	
	
}
