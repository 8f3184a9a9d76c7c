/*
 * Reads a SOAP response holding a packageList element and an operator element into one object.
 * Each child of the package list becomes a PZCSubscriptionPackage, and its display text goes into
 * a parallel list at the same index. The operator element becomes a fresh PZCOperator. Either part
 * is skipped when its element is missing, which leaves the earlier value in place.
 */
package net.calnero.gc.sdk.android.entity;

import android.util.Log;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * Represents an operator together with its subscription packages.
 * 
 */
public class PZCOperatorPackageList implements PZIDataModel {

	private final String TAG_OPERATOR = "operator";
	private final String TAG_PACKAGE_LIST = "packageList";

	private PZCOperator mOperator;

	/**
	 * Kept index-aligned with mSubscriptionPlans: plan i is the display text of package i, as
	 * built in initPackageList. Replacing one list through its setter without the other breaks
	 * that pairing.
	 */
	private ArrayList<PZCSubscriptionPackage> mSubscriptionPackageList = new ArrayList<PZCSubscriptionPackage>();
	private ArrayList<String> mSubscriptionPlans = new ArrayList<String>();
	


	/**
	 * @return the mOperator
	 */
	public PZCOperator getOperator() {
		return mOperator;
	}

	/**
	 * @param mOperator
	 *            the mOperator to set
	 */
	public void setOperator(PZCOperator mOperator) {
		this.mOperator = mOperator;
	}

	/**
	 * @return the mSubscriptionPackageList
	 */
	public ArrayList<PZCSubscriptionPackage> getSubscriptionPackageList() {
		return mSubscriptionPackageList;
	}

	/**
	 * @param mSubscriptionPackageList
	 *            the mSubscriptionPackageList to set
	 */
	public void setSubscriptionPackageList(
			ArrayList<PZCSubscriptionPackage> mSubscriptionPackageList) {
		this.mSubscriptionPackageList = mSubscriptionPackageList;
	}

	/**
	 * @return the mSubscriptionPlans
	 */
	public ArrayList<String> getSubscriptionPlans() {
		return mSubscriptionPlans;
	}

	/**
	 * @param mSubscriptionPlans
	 *            the mSubscriptionPlans to set
	 */
	public void setSubscriptionPlans(ArrayList<String> mSubscriptionPlans) {
		this.mSubscriptionPlans = mSubscriptionPlans;
	}
	
	
	/**
	 * @param inResponseObject the SOAP response to read the operator and packages from
	 */
	@Override
	public void initialize(SoapObject inResponseObject) {

		if (inResponseObject.hasProperty(TAG_PACKAGE_LIST)) {
			// The cast assumes packageList is a complex element; a primitive value here would
			// throw ClassCastException.
			SoapObject obj = (SoapObject) inResponseObject
					.getProperty(TAG_PACKAGE_LIST);
			initPackageList(obj);
		}

		if (inResponseObject.hasProperty(TAG_OPERATOR)) {
			SoapObject obj = (SoapObject) inResponseObject
					.getProperty(TAG_OPERATOR);
			initOperator(obj);
		}

	}

	private void initPackageList(SoapObject soapObject) {
		// Both lists are cleared first, so a repeated initialize replaces entries instead of
		// appending them. If a setter installed caller-supplied lists, those lists are the ones
		// cleared.
		mSubscriptionPackageList.clear();
		mSubscriptionPlans.clear();
		int packagelistCount = soapObject.getPropertyCount();
		int i = 0;
		while (i < packagelistCount) {

			// Every child of packageList is taken as a package, in order, and each child must be a
			// SoapObject or the cast throws. With three children, both lists end with three
			// entries in that same order.
			SoapObject obj = (SoapObject) soapObject.getProperty(i);
			PZCSubscriptionPackage subscriptionPackage = new PZCSubscriptionPackage();
			subscriptionPackage.initialize(obj);
			mSubscriptionPackageList.add(subscriptionPackage);
			mSubscriptionPlans.add(subscriptionPackage.getDisplayText());
			i++;

		}
		// Writes the resulting package count to the Android debug log.
		Log.d("PZCSubscriptionDetail", ">>>>>>>>>>>>>>>>>>subpscription list list ::" + mSubscriptionPackageList.size());
	}

	private void initOperator(SoapObject soapObject) {
		// A new PZCOperator replaces any previous one instead of updating it in place.
		mOperator = new PZCOperator();
		mOperator.initialize(soapObject);
	}

}
