package net.calnero.gc.sdk.android.server;

/*******************************************************************************
 * Purpose				:     Entity object to hold the game launch counter info,
 * 						      Has method setters and getters to access the counter attributes
 ******************************************************************************/
public class PZCLaunchCountArgs extends PZCRequestArgs {
	
	private int miLaunchCount;

	/**
	 * Getter the number of game launches
	 * 
	 * @return miLaunchCount : int : Number of game launches
	 */
	public int getLaunchCount() {
		return miLaunchCount;
	}

	/**
	 * Setter the number of game launches
	 * 
	 * @param miLaunchCount
	 *            : int : Number of game launches
	 */
	public void setLaunchCount(int miLaunchCount) {
		this.miLaunchCount = miLaunchCount;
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
