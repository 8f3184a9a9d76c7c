package net.calnero.gc.sdk.android;

/**
 * This class View class that needs to implement Callback
 * 
 */
public interface  PZIGameCallback
{
	void onSuccess();
	public void networkUnavailable();
	public void serverError(String message);
	public void trialExpired();
	public void userSubscriptionExpired();
	public void deviceDeactivated(String gameCentreUrl,String gameCentrePackage);
	public void userInactive();
}
