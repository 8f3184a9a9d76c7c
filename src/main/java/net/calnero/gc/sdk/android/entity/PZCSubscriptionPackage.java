/*
 * Holds one subscription package parsed from a SOAP response: initialize copies each of six named
 * string properties into its field when present, and getters expose them, while equality depends
 * only on the display text.
 */
package net.calnero.gc.sdk.android.entity;

import org.ksoap2.serialization.SoapObject;

public class PZCSubscriptionPackage implements PZIDataModel{
	
	//Tag for xml
	private final String TAG_AMOUNT				= "amount"                      ;      
	private final String TAG_DESCRIPTION		= "description"                 ;
	private final String TAG_DISPLAY_TEXT		= "displayText"                 ;
	private final String TAG_DURATION			= "duration"                    ;
	private final String TAG_PACK_ID			= "packID"                      ;
	private final String TAG_PACKAGE_NAME		= "packageName"     			;      
	
	
	//Variable
	private String mAmount;
	private String mDescription;
	private String mDisplayText;
	private String mDuration;
	private String mPackID;
	private String mPackageName;
	public String getAmount() {
		return mAmount;
	}
	public String getDescription() {
		return mDescription;
	}
	public String getDisplayText() {
		return mDisplayText;
	}
	public String getDuration() {
		return mDuration;
	}
	public String getPackID() {
		return mPackID;
	}
	public String getPackageName() {
		return mPackageName;
	}
	
	
	/**
	 * A property missing from the response keeps the field's earlier value, so calling initialize
	 * twice on one instance merges the two responses rather than resetting.
	 */
	@Override
	public void initialize(SoapObject soapObject) {
		
		if(soapObject.hasProperty(TAG_AMOUNT)){
			mAmount = soapObject.getPropertyAsString(TAG_AMOUNT);
		}
		
		if(soapObject.hasProperty(TAG_DESCRIPTION)){
			mDescription = soapObject.getPropertyAsString(TAG_DESCRIPTION);
		}
		
		if(soapObject.hasProperty(TAG_DISPLAY_TEXT)){
			mDisplayText = soapObject.getPropertyAsString(TAG_DISPLAY_TEXT);
		}
		
		if(soapObject.hasProperty(TAG_DURATION)){
			mDuration = soapObject.getPropertyAsString(TAG_DURATION);
		}
		
		if(soapObject.hasProperty(TAG_PACK_ID)){
			mPackID = soapObject.getPropertyAsString(TAG_PACK_ID);
		}
		
		if(soapObject.hasProperty(TAG_PACKAGE_NAME)){
			mPackageName = soapObject.getPropertyAsString(TAG_PACKAGE_NAME);
		}
	}

	// Two packages are equal when their display texts match.
	@Override
	public boolean equals(Object obj) {
		// Comparison is case-sensitive, unlike the display-text lookups in PZCSubscriptionDetail;
		// a null argument makes the field access throw inside the try, which is swallowed, so the
		// result stays false.
		boolean result = false;
		PZCSubscriptionPackage subscriptionPackage = (PZCSubscriptionPackage) obj;
		try {
			if (this.mDisplayText == null
					? subscriptionPackage.mDisplayText == null
					: this.mDisplayText.equals(subscriptionPackage.mDisplayText)) {
				result = true;
			}
		} catch (Exception e) {
			
		}
		return result;
	}

}
