/*
 * Holds the game session values read from a SOAP response, each kept as the raw string the
 * response carried. initialize copies each known property into its field and skips any the
 * response lacks, so a missing value stays null or keeps what an earlier call or setter stored.
 * Most getters return these strings unchanged. Four getters convert on read: getMinutesPlayed,
 * getMTCoinMinutesPlayed and getMTCoinPlayThreshold fall back to a default on bad input, while
 * getSDKState has no fallback. Only some fields have setters, and those setters can overwrite what
 * initialize stored.
 */
package net.calnero.gc.sdk.android.entity;

import org.ksoap2.serialization.SoapObject;

/**
 * Represents the PZCGameInfo entity.
 * 
 * Contains game session info of the user.
 * 
 */
public class PZCGameInfo implements PZIDataModel{

	/**
	 * Property names looked up in the SOAP response, so each string must match the element name
	 * exactly as the server sends it, including mixed forms such as GCURL and SDKState.
	 */
	private static final String TAG_SESSION_TOKEN = "sessionToken";
	private static final String TAG_SERVER_URL = "serverURL";
	private static final String TAG_GAME_TYPE = "gameType";
	private static final String TAG_TRIAL_PERIOD = "trialPeriod";
	private static final String TAG_DEVICE_STATUS = "deviceActiveStatus";
	private static final String TAG_SUBSCRIPTION_STATUS = "subscriptionStatus";
	private static final String TAG_SUBSCRIPTION_EXPIRY = "subscriptionExpiry";
	/**
	 * This element is stored in mDiscontinueDescription.
	 */
	private static final String TAG_REASON_FOR_DISCONTINUE = "reasonForDiscontinue";
	private static final String TAG_GAME_ID = "gameID";
	private static final String TAG_GC_URL = "GCURL";
	private static final String TAG_UPDATE_TIME_THRESOLD = "playTimeUpdateThreshold";
	private static final String TAG_GAME_CHECK_FREQUENCY = "gameCheckFrequency";
	private static final String TAG_PACKAGE_NAME = "packageName";
	/**
	 * This element is stored in mMaxNetCheckCount, a field whose name differs from this tag.
	 */
	private static final String TAG_NETWORK_UNAVAILABLE_COUNT = "networkUnavailabilityCount";
	private static final String TAG_SDKState = "SDKState";
	private static final String TAG_GAME_TITLE = "gameTitle";
	private static final String TAG_BUILD_TYPE = "buildType";
	private static final String TAG_RECOMMENDED_FREQUENCY = "recommendedFrequency";
	/**
	 * The countryISDCode element is stored in mCountryCode.
	 */
	private static final String TAG_COUNTRY_CODE = "countryISDCode";
	private static final String TAG_COUNTRY_ID = "countryID";
	private static final String TAG_COUNTRY_CURRENCY = "countryCurrency";
	/**
	 * This element is stored in mMTCoinMinutesPlayed, which getMTCoinMinutesPlayed parses.
	 */
	private static final String TAG_MT_COIN_MORE_MINUTES = "MTCoinMoreMinutes";
	private static final String TAG_MT_COIN_THRESHOLD = "MTCoinPlayThreshold";
	private static final String TAG_MT_INVITE_MSG = "MTInviteMessage";
	private static final String TAG_CURRENT_DATE = "currentDate";
	/**
	 * The minutesPlayed element is stored in mMinutesPlayed, which getMinutesPlayed parses.
	 */
	private static final String TAG_DURATION_PLAYED = "minutesPlayed";
	/**
	 * Null means the matching tag has not been seen yet and no setter has stored a value.
	 */
	private String mTrialPeriod;
	private String mDeviceStatus;
	private String mSubscriptionStatus;
	private String mSubscriptionExpiry;
	private String mDiscontinueDescription;
	private String mGameID;
	private String mGCUrl;
	private String mUpdateThresold;
	private String mGameCheckFrequency; 
	private String mPackageName;
	private String mMaxNetCheckCount;
	private String mSessionToken;
	private String mServerURL;
	private String mGameType;
	private String mSDKState; 
	private String mGameTitle;
	private String mRecommendedFrequency;
	private String mCountryCode;
	private String mBuildType;
	private String mCountryID;
	private String mCountryCurrency;
	private String mMTCoinMinutesPlayed;
	private String mMTCoinPlayThreshold;
	private String mMTInviteMessage;
	private String mCurrentDate;
	private String mMinutesPlayed;


	
     /**
     * 
     * Returns the current date sent by the server
     */
	public String getCurrentDate() {
		// Returns the raw text from the response; no date parsing happens here.
		return mCurrentDate;
	}
	
    /**
     * 
     * Returns the time played in minutes, or 0 if it can't be parsed
     */	
	public long getMinutesPlayed() {
		// The string is parsed again on every call. A null field (tag absent) or text such as
		// "12.5" makes parseLong throw, and the catch returns 0, so 0 minutes and missing data
		// look the same to callers; "90" gives 90.
		long timeSpent = 0;
    	try{
    		timeSpent = Long.parseLong(mMinutesPlayed);
    	}catch(Exception e){
    	}
		return timeSpent;
	}
	
    /**
     * 
     * Returns the time played in minutes for the MT Coin reward, or 0 if it can't be parsed
     */	
	public int getMTCoinMinutesPlayed() {
		// Integer.parseInt accepts only whole numbers within int range. "30" gives 30, while
		// "30.0", "3000000000" or a missing value all end in the catch and give 0.
		int timeSpent = 0;
    	try{
    		timeSpent = Integer.parseInt(mMTCoinMinutesPlayed);
    	}catch(Exception e){
    	}
		return timeSpent;
	}
	
    /**
     * 
     * Returns the play time threshold for the MT Coin reward, or 1 if it can't be parsed
     */	
	public int getMTCoinPlayThreshold() {
		// The value is parsed as a float and the cast truncates toward zero, so "2.9" gives 2 and
		// "0.5" gives 0. A null or non-numeric value throws inside the try, and the default 1 is
		// returned.
		int peroidToNotify = 1;
    	try{
    		peroidToNotify = (int) Float.parseFloat(mMTCoinPlayThreshold);
    	}catch(Exception e){
    	}
		return peroidToNotify;
	}	
	
	/**
	 * @return the mMTInviteMessage
	 */
	public String getMTInviteMessage() {
		return mMTInviteMessage;
	}

	/**
	 * @return the mRecommendedFrequency
	 */
	public String getRecommendedFrequency() {
		return mRecommendedFrequency;
	}

	/**
	 * @return the mCountryCurrency
	 */
	public String getCountryCurrency() {
		return mCountryCurrency;
	}

	/**
	 * @return the mCountryCode
	 */
	public String getCountryCode() {
		return mCountryCode;
	}

	/**
	 * @return the mCountryID
	 */
	public String getCountryID() {
		return mCountryID;
	}	
	
	/**
	 * @return the mBuildType
	 */
	public String getBuildType() {
		return mBuildType;
	}
	
	
	/**
	 * @param mBuildType the mBuildType to set
	 */
	public void setBuildType(String mBuildType) {
		// A later initialize whose response contains buildType replaces this value; a response
		// without that tag keeps it.
		this.mBuildType = mBuildType;
	}	

	/**
	 * @return the mGameTitle
	 */
	public String getGameTitle() {
		return mGameTitle;
	}
	/**
	 * @return the mSDKState
	 */
	public int getSDKState() {
		// Unlike the other numeric getters, this one has no fallback. If the SDKState tag was
		// never received or is not a whole number, Integer.parseInt throws NumberFormatException
		// to the caller.
		return (Integer.parseInt(mSDKState)); 
	}

	/**
	 * @return the mMaxNetCheckCount
	 */
	public String getMaxNetCheckCount() {
		return mMaxNetCheckCount;
	}
	
	/**
	 * Returns the value read from the packageName tag.
	 */
	public String getGCPackageName() {
		return mPackageName;
	}
	/**
	 * @return the mGCUrl
	 */
	public String getGCUrl() {
		return mGCUrl;
	}
	/**
	 * @return the mGameCheckFrequency
	 */
	public String getGameCheckFrequency() {
		return mGameCheckFrequency;
	}
	
	/**
	 * @return the mUpdateThresold
	 */
	public String getUpdateThresold() {
		return mUpdateThresold;
	}
	
	/**
	 * @return the mGameID
	 */
	public String getGameID() {
		return mGameID;
	}
	
	/**
	 * @return the mSessionToken
	 */
	public String getSessionToken() {
		return mSessionToken;
	}

	/**
	 * @return the mServerURL
	 */
	public String getServerURL() {
		return mServerURL;
	}

	/**
	 * @param mServerURL the mServerURL to set
	 */
	public void setServerURL(String mServerURL) {
		this.mServerURL = mServerURL;
	}

	/**
	 * @return the mGameType
	 */
	public String getGameType() {
		return mGameType;
	}

	/**
	 * @param mGameType the mGameType to set
	 */
	public void setGameType(String mGameType) {
		this.mGameType = mGameType;
	}

	/**
	 * @return the mTrialPeriod
	 */
	public String getTrialPeriod() {
		return mTrialPeriod;
	}

	/**
	 * @param inTrialPeroid the mTrialPeriod to set
	 */
	public void setTrialPeriod(String inTrialPeroid) {
		this.mTrialPeriod = inTrialPeroid;
	}

	/**
	 * @return the mDeviceStatus
	 */
	public String getDeviceStatus() {
		return mDeviceStatus;
	}

	/**
	 * @param inDeviceStatus the mDeviceStatus to set
	 */
	public void setDeviceStatus(String inDeviceStatus) {
		this.mDeviceStatus = inDeviceStatus;
	}

	/**
	 * @return the mSubscriptionStatus
	 */
	public String getUserSubscriptionStatus() {
		return mSubscriptionStatus;
	}

	/**
	 * @param inUserSubscriptionStatus the mSubscriptionStatus to set
	 */
	public void setUserSubscriptionStatus(String inUserSubscriptionStatus) {
		this.mSubscriptionStatus = inUserSubscriptionStatus;
	}

	/**
	 * @return the mSubscriptionExpiry
	 */
	public String getSubscriptionExpiry() {
		return mSubscriptionExpiry;
	}

	/**
	 * @param inSubscriptionExpiry the mSubscriptionExpiry to set
	 */
	public void setSubscriptionExpiry(String inSubscriptionExpiry) {
		this.mSubscriptionExpiry = inSubscriptionExpiry;
	}
	/**
	 * @return the mDiscontinueDescription
	 */
	public String getDiscontinueDescription() {
		return mDiscontinueDescription;
	}

	/**
	 * @param inStopDescription the mDiscontinueDescription to set
	 */
	public void setDiscontinueDescription(String inStopDescription) {
		this.mDiscontinueDescription = inStopDescription;
	}	
	

	/**
	 * @param inResponseObject the SOAP response to read the game info from
	 */
	@Override
	public void initialize(SoapObject inResponseObject) {

		// Each block is guarded by hasProperty, so a missing element leaves its field untouched
		// instead of clearing it. Calling initialize again on the same instance therefore merges
		// the new response over the old values.
		if(inResponseObject.hasProperty(TAG_TRIAL_PERIOD)){
			mTrialPeriod = inResponseObject.getPropertyAsString(TAG_TRIAL_PERIOD);
		}
		if(inResponseObject.hasProperty(TAG_DEVICE_STATUS)){
			mDeviceStatus = inResponseObject.getPropertyAsString(TAG_DEVICE_STATUS);
		}
		if(inResponseObject.hasProperty(TAG_SUBSCRIPTION_STATUS)){
			mSubscriptionStatus = inResponseObject.getPropertyAsString(TAG_SUBSCRIPTION_STATUS);
		}
		if(inResponseObject.hasProperty(TAG_SUBSCRIPTION_EXPIRY)){
			mSubscriptionExpiry = inResponseObject.getPropertyAsString(TAG_SUBSCRIPTION_EXPIRY);
		}
		if(inResponseObject.hasProperty(TAG_REASON_FOR_DISCONTINUE)){
			mDiscontinueDescription = inResponseObject.getPropertyAsString(TAG_REASON_FOR_DISCONTINUE);
		}		

		// The order of these blocks does not matter, because each tag writes only its own field.
		if(inResponseObject.hasProperty(TAG_GAME_TYPE)){
			mGameType = inResponseObject.getPropertyAsString(TAG_GAME_TYPE);
		}
		if(inResponseObject.hasProperty(TAG_SERVER_URL)){
			mServerURL = inResponseObject.getPropertyAsString(TAG_SERVER_URL);
		}
		if(inResponseObject.hasProperty(TAG_SESSION_TOKEN)){
			mSessionToken = inResponseObject.getPropertyAsString(TAG_SESSION_TOKEN);
		}
		
		if(inResponseObject.hasProperty(TAG_GAME_ID)){
			mGameID = inResponseObject.getPropertyAsString(TAG_GAME_ID);
		}
		if(inResponseObject.hasProperty(TAG_GC_URL)){
			mGCUrl = inResponseObject.getPropertyAsString(TAG_GC_URL);
		}
		
		if(inResponseObject.hasProperty(TAG_UPDATE_TIME_THRESOLD)){
			mUpdateThresold = inResponseObject.getPropertyAsString(TAG_UPDATE_TIME_THRESOLD);
		}
		if(inResponseObject.hasProperty(TAG_GAME_CHECK_FREQUENCY)){
			mGameCheckFrequency = inResponseObject.getPropertyAsString(TAG_GAME_CHECK_FREQUENCY);
		}
		if(inResponseObject.hasProperty(TAG_PACKAGE_NAME)){
			mPackageName = inResponseObject.getPropertyAsString(TAG_PACKAGE_NAME);
		}
		
		if(inResponseObject.hasProperty(TAG_NETWORK_UNAVAILABLE_COUNT)){
			mMaxNetCheckCount = inResponseObject.getPropertyAsString(TAG_NETWORK_UNAVAILABLE_COUNT);
		}
		// Stored as text here; the conversion happens only in getSDKState, which needs this value
		// to be a whole number.
		if(inResponseObject.hasProperty(TAG_SDKState)){
			mSDKState = inResponseObject.getPropertyAsString(TAG_SDKState);
		}
		if(inResponseObject.hasProperty(TAG_GAME_TITLE)){
			mGameTitle = inResponseObject.getPropertyAsString(TAG_GAME_TITLE);
		}
		
		if(inResponseObject.hasProperty(TAG_BUILD_TYPE)){
			mBuildType = inResponseObject.getPropertyAsString(TAG_BUILD_TYPE);
		}
		if(inResponseObject.hasProperty(TAG_COUNTRY_CODE)){
			mCountryCode = inResponseObject.getPropertyAsString(TAG_COUNTRY_CODE);
		}
		
		if(inResponseObject.hasProperty(TAG_COUNTRY_ID)){
			mCountryID = inResponseObject.getPropertyAsString(TAG_COUNTRY_ID);
		}
		if(inResponseObject.hasProperty(TAG_COUNTRY_CURRENCY)){
			mCountryCurrency = inResponseObject.getPropertyAsString(TAG_COUNTRY_CURRENCY);
		}
		
		if(inResponseObject.hasProperty(TAG_RECOMMENDED_FREQUENCY)){
			mRecommendedFrequency = inResponseObject.getPropertyAsString(TAG_RECOMMENDED_FREQUENCY);
		}
		
		if(inResponseObject.hasProperty(TAG_MT_COIN_MORE_MINUTES)){
			mMTCoinMinutesPlayed = inResponseObject.getPropertyAsString(TAG_MT_COIN_MORE_MINUTES);
		}
		
		// Stored raw; getMTCoinPlayThreshold turns a fractional value into an int when it is read.
		if(inResponseObject.hasProperty(TAG_MT_COIN_THRESHOLD)){
			mMTCoinPlayThreshold = inResponseObject.getPropertyAsString(TAG_MT_COIN_THRESHOLD);
		}
		
		if(inResponseObject.hasProperty(TAG_MT_INVITE_MSG)){
			mMTInviteMessage = inResponseObject.getPropertyAsString(TAG_MT_INVITE_MSG);
		}	
	
		if(inResponseObject.hasProperty(TAG_CURRENT_DATE)){
			mCurrentDate = inResponseObject.getPropertyAsString(TAG_CURRENT_DATE);
		}
        
		// Feeds getMinutesPlayed, where a value that is not a whole number comes back as 0.
		if(inResponseObject.hasProperty(TAG_DURATION_PLAYED)){
			mMinutesPlayed = inResponseObject.getPropertyAsString(TAG_DURATION_PLAYED);
		}		
		
	}
}
