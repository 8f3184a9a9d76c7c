/*
 * Holds one operator read from a SOAP response: its ID, its name and a second-consent value parsed
 * to an int. initialize fills only the properties that are present. Equality and hash code depend
 * on the operator name alone, so two instances with the same name but different IDs count as equal
 * in sets and maps.
 */
package net.calnero.gc.sdk.android.entity;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Represents the PZCOperator entity.
 * 
 * Contains Operator info of the user.
 * 
 */
public class PZCOperator implements PZIDataModel {

	private final String kmTagOperatorID = "operatorID";
	private final String kmTagOperatorName = "operatorName";
	private final String TAG_SECOND_CONSENT = "secondConsent";

	private String mOperatorID;
	private String mOperatorName;
	/**
	 * Stays 0 when the secondConsent tag is absent or is not a whole number.
	 */
	private int mSecondConsent;
	/**
	 * The getters hand out these same list objects, so changes a caller makes show up in this
	 * instance. initialize does not touch these lists.
	 */
	private ArrayList<PZCSubscriptionPackage> mSubscriptionPackageList = new ArrayList<PZCSubscriptionPackage>();
    private ArrayList<String> mSubscriptionPlans = new ArrayList<String>(); 

	public int getSecondConsent() {
		return mSecondConsent;
	}

	public ArrayList<PZCSubscriptionPackage> getSubscriptionPackageList() {
		return mSubscriptionPackageList;
	}
	public ArrayList<String> getSubscriptionPlan() {
		return mSubscriptionPlans;
	}
	

	/**
	 * @return the mOperatorID
	 */
	public String getOperatorID() {
		return mOperatorID;
	}

	/**
	 * @return the mOperatorName
	 */
	public String getOperatorName() {
		return mOperatorName;
	}

	/**
	 * @see net.calnero.gc.sdk.android.entity.PZIDataModel#initialize(org.ksoap2.serialization.SoapObject)
	 */
	@Override
	public void initialize(SoapObject soapObject) {

		if (soapObject.hasProperty(kmTagOperatorID)) {
			mOperatorID = soapObject.getPropertyAsString(kmTagOperatorID);
		}

		if (soapObject.hasProperty(kmTagOperatorName)) {
			mOperatorName = soapObject.getPropertyAsString(kmTagOperatorName);
		}
		
		if (soapObject.hasProperty(TAG_SECOND_CONSENT)) {
			try {
				// "1" gives 1. "yes" or "1.0" throw NumberFormatException, which is swallowed, so
				// the field keeps its previous value (0 on a new instance).
				mSecondConsent=Integer.parseInt(soapObject.getPropertyAsString(TAG_SECOND_CONSENT));
				}catch(NumberFormatException ex){
					// Do nothing default value will be zero
					
				}						
				
		}

	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// Compares by operator name only and treats two null names as equal; the ID and the
		// consent value are ignored.
		PZCOperator operator = o instanceof PZCOperator ? (PZCOperator)o : null;
		if (operator != null) {
			return mOperatorName == null ? operator.getOperatorName() == null : mOperatorName.equals(operator.getOperatorName());
		}else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Follows the same name-only rule as equals, so equal operators get the same hash; a null
		// name hashes to 0.
		return mOperatorName == null ? 0 : mOperatorName.hashCode();
	}
	

}
