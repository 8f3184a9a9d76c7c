package net.calnero.gc.sdk.android.server;

/*******************************************************************************
 * Purpose				:     Entity object to hold the game coin info,
 * 						      Has method setters and getters to access the coin attributes
 ******************************************************************************/
public class PZCCoinsArgs extends PZCRequestArgs {

	private String mFeatureID;
	private int miCoinConsumed;

	/**
	 * Geter method for the featureID
	 * 
	 * @return mFeatureID: String : featureID
	 */
	public String getFeatureID() {
		return mFeatureID;
	}

	/**
	 * Setter method for the featureID
	 * 
	 * @param featureid
	 *            : String : featureID
	 */
	public void setFeatureID(String featureid) {
		this.mFeatureID = featureid;
	}

	/**
	 * Getter method for number of coins consumed
	 * 
	 * @return miCoinConsumed : int : miCoinConsumed
	 */
	public int getCoinConsumed() {
		return miCoinConsumed;
	}

	/**
	 * Setter method for number of coins consumed
	 * 
	 * @param numberOfCoinsConsumed
	 *            : int : Coins Consumed
	 */
	public void setCoinConsumed(final int numberOfCoinsConsumed) {
		miCoinConsumed = numberOfCoinsConsumed;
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
	
}
