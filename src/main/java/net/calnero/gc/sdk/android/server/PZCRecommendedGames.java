/*
 * Turns a recommended-games reply into a list of PZCGameListRow objects. initialize treats each
 * property of the given SoapObject as one game row, and getRecommendedGames exposes the result.
 */
package net.calnero.gc.sdk.android.server;

import java.util.ArrayList;

import net.calnero.gc.sdk.android.entity.PZCGameListRow;
import net.calnero.gc.sdk.android.entity.PZIDataModel;

import org.ksoap2.serialization.SoapObject;

/*******************************************************************************
 * Purpose				:     This class returns the recommended game list
 *******************************************************************************/

public class PZCRecommendedGames implements PZIDataModel {
	
	private ArrayList<PZCGameListRow> mGameList = new ArrayList<PZCGameListRow>();

	@Override
	public void initialize(SoapObject soapObject) {
			// The list is cleared first, so a repeated initialize replaces the rows rather than
			// appending to them. A caller already holding the list sees this change, because
			// getRecommendedGames returns this same instance.
			mGameList.clear();
			final int gameCount = soapObject.getPropertyCount();
			for (int i = 0; i < gameCount; i++) {
				// A property that is not itself a SoapObject throws ClassCastException here.
				SoapObject obj = (SoapObject) soapObject.getProperty(i);
				PZCGameListRow gameItem = new PZCGameListRow();
				gameItem.initialize(obj);
				mGameList.add(gameItem);
			}
		}

	/**
	 * This method returns the recommended game list 
	 * 
	 * @return ArrayList<PZCGameListRow> 
	 */
	public ArrayList<PZCGameListRow> getRecommendedGames() {
		return mGameList;
	}

}
