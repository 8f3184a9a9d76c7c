/*
 * Holds the data string, numeric state and second consent URL read from a SOAP service response.
 * initialize copies each property only when it is present, and parses the state text as an
 * integer.
 */
package net.calnero.gc.sdk.android.entity;

import org.ksoap2.serialization.SoapObject;

/**
 * This class holds the response data of a service call
 */
public class PZCData implements PZIDataModel
{
    private final String TAG_RESPONSE_DATA = "responseData";
    private final String TAG_RESPONSE_STATE = "responseState";
    private final String TAG_SECOND_CONSENT_URL = "secondConsentURL";

    private String mResponseData;
    private String mSecondConsentUrl;
    /**
     * Stays 0 until a responseState property parses as an integer.
     */
    private int miResponsestate = 0;

    public String getSecondConsentUrl()
    {
        return mSecondConsentUrl;
    }


    public String getResponseData() {
        return mResponseData;
    }

    
    public int getResponsestate() {
        return miResponsestate;
    }

    @Override
    public void initialize(SoapObject inResponseObject)
    {
        if (inResponseObject.hasProperty(TAG_RESPONSE_DATA))
        {
            mResponseData = inResponseObject.getPropertyAsString(TAG_RESPONSE_DATA);
        }

        
        if (inResponseObject.hasProperty(TAG_RESPONSE_STATE))
        {
            try {

                // Text that is not an integer, such as "abc", makes parseInt throw; the exception
                // is caught and printed, so the state keeps its previous value, e.g. 0 on a fresh
                // object, while "3" gives 3.
                miResponsestate = Integer.parseInt(inResponseObject.getPropertyAsString(TAG_RESPONSE_STATE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        
        if (inResponseObject.hasProperty(TAG_SECOND_CONSENT_URL))
        {
            mSecondConsentUrl = inResponseObject.getPropertyAsString(TAG_SECOND_CONSENT_URL);
        }
    }
}
