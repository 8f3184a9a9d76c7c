/*
 * Holds a country's id, code and name as strings, filled either through the setters or by
 * initialize from a SOAP response. initialize copies each of the three properties only when the
 * response contains it.
 */
package net.calnero.gc.sdk.android.entity;

import org.ksoap2.serialization.SoapObject;

/**
 * This class holds the details of a country
 */
public class PZCCountry implements PZIDataModel
{
    /**
     * Property names looked up in the SOAP response object.
     */
    private final String TAG_COUNTRY_ID = "countryID";
    private final String TAG_COUNTRY_CODE = "countryCode";
    private final String TAG_COUNTRY_NAME = "countryName";

    private String mCountryID;
    private String mCountryCode;
    private String mCountryName;

    public String getCountryID()
    {
        return mCountryID;
    }

    public void setCountryID(String inCountryID)
    {
        this.mCountryID = inCountryID;
    }

    public String getCountryCode()
    {
        return mCountryCode;
    }

    public void setCountryCode(String inCountryCode)
    {
        this.mCountryCode = inCountryCode;
    }

    public String getCountryName()
    {
        return mCountryName;
    }

    public void setCountryName(String inCountryName)
    {
        this.mCountryName = inCountryName;
    }

    @Override
    public void initialize(SoapObject responseObject)
    {
        // A missing property leaves its field unchanged, so a response with only countryName keeps
        // any id or code already set, or null if they were never set.
        if (responseObject.hasProperty(TAG_COUNTRY_ID))
        {
            mCountryID = responseObject.getPropertyAsString(TAG_COUNTRY_ID);
        }

        if (responseObject.hasProperty(TAG_COUNTRY_CODE))
        {
            mCountryCode = responseObject.getPropertyAsString(TAG_COUNTRY_CODE);
        }

        if (responseObject.hasProperty(TAG_COUNTRY_NAME))
        {
            mCountryName = responseObject.getPropertyAsString(TAG_COUNTRY_NAME);
        }
    }
}
