/*
 * Holds the payment-call inputs that subscribe and the three consent calls read, on top of the
 * shared token and device ID.
 */
package net.calnero.gc.sdk.android.server;

public class PZCSubscribeArgs extends PZCRequestArgs {

	/**
	 * The value 1 selects the subscribeFB request, which also sends the mobile, country ID and
	 * operator. Any other value, including the default 0, sends only the subscription package.
	 */
	private int mUserType;
	private String mSubscriptionPackage;
	private String mMobile;
	private String mCountryID;
	private String mOperator;
	
	public int getUserType() {
		return mUserType;
	}

	public void setUserType(int mUserType) {
		this.mUserType = mUserType;
	}

	public String getSubscriptionPackage() {
		return mSubscriptionPackage;
	}

	public void setSubscriptionPackage(String mSubscriptionPackage) {
		this.mSubscriptionPackage = mSubscriptionPackage;
	}

	public String getMobile() {
		return mMobile;
	}

	public void setMobile(String mMobile) {
		this.mMobile = mMobile;
	}

	public String getCountryID() {
		return mCountryID;
	}

	public void setCountryID(String mCountryID) {
		this.mCountryID = mCountryID;
	}

	public String getOperator() {
		return mOperator;
	}

	public void setOperator(String mOperator) {
		this.mOperator = mOperator;
	}
	
}
