/*
 * Base for the web-service argument objects, holding the session token, game row ID and device ID
 * that PZCWebService reads when building requests. All three start null and are public, so they
 * can also be set without the setters.
 */
package net.calnero.gc.sdk.android.server;

/*******************************************************************************
 * Purpose				:     This class is the abstract for the request args for web services
 *******************************************************************************/

public abstract class PZCRequestArgs {

	public String mGameRowID = null;
	public String mSessionToken = null;
	public String mDeviceID = null;
	


	public String getDeviceID() {
		return mDeviceID;
	}


	public String getSessionToken() {
		return mSessionToken;
	}

	
	public String getGameRowID() {
		return mGameRowID;
	}


	public void setSessionToken(final String sessionToken) {
		mSessionToken = sessionToken;
	}
	
	public void setGameRowID(final String rowID) {
		mGameRowID = rowID;
	}
	
	public void setDeviceID(final String deviceID) {
		mDeviceID = deviceID;
	}


	
}
