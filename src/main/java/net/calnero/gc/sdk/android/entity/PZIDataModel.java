/*
 * Contract for entities that fill themselves from a ksoap2 SoapObject response.
 */
package net.calnero.gc.sdk.android.entity;

import org.ksoap2.serialization.SoapObject;

public interface PZIDataModel {
	
	void initialize(SoapObject inResponseObject);

}
