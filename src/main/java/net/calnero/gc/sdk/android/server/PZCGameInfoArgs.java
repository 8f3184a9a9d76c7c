/*
 * Carries the played time for the play-time call, and a country ID and build type for the
 * subscription-detail call, on top of the shared session, row and device fields. The overridden
 * setters only delegate to PZCRequestArgs.
 */
package net.calnero.gc.sdk.android.server;

public class PZCGameInfoArgs extends PZCRequestArgs {
	
	private long mPlayedTime;
	private String mBuildType, mCountryID;

	public String getBuildType() {
		return mBuildType;
	}

	public void setBuildType(String mBuildType) {
		this.mBuildType = mBuildType;
	}
	
	public long getPlayedTime() {
		return mPlayedTime;
	}


	public void setPlayedTime(long mPlayedTime) {
		this.mPlayedTime = mPlayedTime;
	}
	
	@Override
	public void setSessionToken(final String sessionToken) {
		super.setSessionToken(sessionToken);
	}
	
	@Override
	public void setGameRowID(final String rowID) {
		super.setGameRowID(rowID);
	}
	
	@Override
	public void setDeviceID(final String deviceID) {
		super.setDeviceID(deviceID);
	}
	
	public void setCountryID(String mCountryID){
		this.mCountryID = mCountryID;
	}

	public String getCountryID(){
		return mCountryID;
	}


}
