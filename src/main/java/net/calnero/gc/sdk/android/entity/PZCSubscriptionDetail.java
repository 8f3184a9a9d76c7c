/*
 * Holds a subscriber's subscription setup parsed from a SOAP response and answers lookups over it.
 * initialize reads the scalar fields, then hands the operators, countries, subscription and
 * operatorPackages children to private builders that clear and refill shared lists in that order,
 * so operatorPackages, when present, replaces the operator lists built from operators. The public
 * lookups scan these lists by name, display text or ID and return the first match, null, or an
 * empty result. Setters overwrite single fields only; the lists change through initialize or
 * through callers mutating the live lists the getters return.
 */
package net.calnero.gc.sdk.android.entity;

import android.telephony.PhoneNumberUtils;
import android.util.Log;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class PZCSubscriptionDetail implements PZIDataModel {

	//Tag for xml
	private final String TAG_COUNTRY_CODE = "countryCode";
	private final String TAG_COUNTRY_ID = "countryID";
	private final String TAG_MOBILE_NO = "mobile";
	private final String TAG_OPERATOR = "operator";
	private final String TAG_OPERATORS = "operators";
	private final String TAG_SUBSCRIPTION = "subscription";
	private final String TAG_SUBSCRIPTION_SELECTED = "subscriptionSelected";
	private final String TAG_USER_TYPE = "userType";
	private final String TAG_COUNTRY_LIST="countries";
	private final String TAG_OPERATOR_PACKAGE="operatorPackages";
	//Variable

	private String mCountryCode;
	private String mCountryID;
	private String mMobile;
	private String mOperator;
	private String mSubscription;
	private String mSubscriptionSelected;
	private String mUserType;
	private String mOperatorID;
	/**
	 * Per-operator packages, filled only from operatorPackages; the operator-scoped lookups search
	 * here, while mSubscriptionPackageList holds the flat list from the subscription element.
	 */
	private ArrayList<PZCOperatorPackageList> mOperatorsPackage = new ArrayList<PZCOperatorPackageList>();
	private ArrayList<PZCSubscriptionPackage> mSubscriptionPackageList = new ArrayList<PZCSubscriptionPackage>();

	public ArrayList<PZCSubscriptionPackage> getSubscriptionPackageList() {
		return mSubscriptionPackageList;
	}

	/**
	 * Matches operator names ignoring case and returns the first matching operator's own list;
	 * with no match, or before operatorPackages was parsed, the caller gets a new empty list,
	 * never null.
	 */
	public ArrayList<PZCSubscriptionPackage> getSubscriptionPackageList(String operatorName) {
		ArrayList<PZCSubscriptionPackage> subscriptionPackageList=new ArrayList<PZCSubscriptionPackage>();
		for(PZCOperatorPackageList operator:mOperatorsPackage){
			if(operator.getOperator().getOperatorName().equalsIgnoreCase(operatorName)){
				subscriptionPackageList=operator.getSubscriptionPackageList();
				break;
			}
		}
		return subscriptionPackageList;
	}

	private ArrayList<String> mSubscriptionPlans = new ArrayList<String>();
	/**
	 * Same scan as getSubscriptionPackageList(String), but yields the operator's plan names; an
	 * unknown name yields an empty list.
	 */
	public ArrayList<String> getSubscriptionPlan(String operatorName) {
		
		ArrayList<String> subscriptionPlans=new ArrayList<String>();
		for(PZCOperatorPackageList operator:mOperatorsPackage){
			if(operator.getOperator().getOperatorName().equalsIgnoreCase(operatorName)){
				subscriptionPlans=operator.getSubscriptionPlans();
				break;
			}
		}
		
		return subscriptionPlans;
	}
	
	
	/**
	 * Narrows to the operator's packages first, so a plan that exists only under another operator
	 * returns null; e.g. operator "a" with plans "X" and "Y" and selectedPlan "y" returns the "Y"
	 * package, since both comparisons ignore case.
	 */
	public PZCSubscriptionPackage getSelectedPackage(String selectedOperator,String selectedPlan){
		PZCSubscriptionPackage selectedPackage=null;
		ArrayList<PZCSubscriptionPackage> subscriptionPackageList=getSubscriptionPackageList(selectedOperator);
		for(PZCSubscriptionPackage subscriptionPackage:subscriptionPackageList){
			if(subscriptionPackage.getDisplayText().equalsIgnoreCase(selectedPlan)){
				selectedPackage = subscriptionPackage;
				break;
			}
		}
		return selectedPackage;
	}
	
	public ArrayList<String> getSubscriptionPlan() {
		return mSubscriptionPlans;
	}
	
	private ArrayList<PZCCountry> mCountryList = new ArrayList<PZCCountry>();
	private ArrayList<String> mCountryNameList = new ArrayList<String>();

	public ArrayList<PZCCountry> getCountryList() {
		return mCountryList;
	}

	public ArrayList<String> getCountryNameList() {
		return mCountryNameList;
	}
	
	/**
	 * Unlike getSelectedPackage, this searches the flat list from the subscription element rather
	 * than the per-operator lists, returning the first display-text match ignoring case, or null.
	 */
	public PZCSubscriptionPackage getSubscriptionPackage(String displayText){
		PZCSubscriptionPackage packagePlan=null;
		for(PZCSubscriptionPackage subPackage:mSubscriptionPackageList){
			if(subPackage.getDisplayText().equalsIgnoreCase(displayText)){
				packagePlan=subPackage;
				break;
			}
		}
		return packagePlan;
	}
	private void initOperatorList(SoapObject soapObject) {
		// Clears rather than reassigns, so lists already handed out by getOperatorList and
		// getOperators see the new contents; each child property must be a SoapObject or the cast
		// throws.
		mOperatorList.clear();
		mOperators.clear();
		Log.d("PZCSubscriptionDetail", ">>>>>>>>>>>>>>>>>>>>top list ::" + mOperatorList.size());
		int operatorCount = soapObject.getPropertyCount();
		for (int i = 0; i < operatorCount; i++) {
			SoapObject obj = (SoapObject) soapObject.getProperty(i);
			PZCOperator operator = new PZCOperator();
			operator.initialize(obj);
			mOperatorList.add(operator);
			mOperators.add(operator.getOperatorName());
		}
		Log.d("PZCSubscriptionDetail", ">>>>>>>>>>>>>>>>>>>>operator list ::" + mOperatorList.size());
	}
	private void initPackageList(SoapObject soapObject) {
		// Both lists are cleared and appended together, so entry i of mSubscriptionPlans is the
		// display text of package i.
		mSubscriptionPackageList.clear();
		mSubscriptionPlans.clear();
		int packagelistCount = soapObject.getPropertyCount();
		for (int i = 0; i < packagelistCount; i++) {
			SoapObject obj = (SoapObject) soapObject.getProperty(i);
			PZCSubscriptionPackage subscriptionPackage = new PZCSubscriptionPackage();
			subscriptionPackage.initialize(obj);
			mSubscriptionPackageList.add(subscriptionPackage);
			mSubscriptionPlans.add(subscriptionPackage.getDisplayText());
		}
		Log.d("PZCSubscriptionDetail",
				">>>>>>>>>>>>>>>>>>subpscription list list ::"
						+ mSubscriptionPackageList.size());
	}
	private ArrayList<PZCOperator> mOperatorList = new ArrayList<PZCOperator>();

	public ArrayList<PZCOperator> getOperatorList() {
		return mOperatorList;
	}
	
	/**
	 * Appends the name of every operator whose ID matches ignoring case, so duplicate IDs give
	 * concatenated names and no match gives an empty string; operatorID must not be null because
	 * it is the receiver of the comparison.
	 */
	public String getOperatorNameForID(String operatorID){
		StringBuilder operatorName=new StringBuilder();
		for(PZCOperator operator:mOperatorList){
			if(operatorID.equalsIgnoreCase(operator.getOperatorID())){
				operatorName.append(operator.getOperatorName());
			}
		}
		return operatorName.toString();
	}
	
	/**
	 * Exact, case-sensitive name match, unlike the package lookups; returns the first match or
	 * null.
	 */
	public PZCOperator getOpertorDetail(String operatorName){
		PZCOperator operatorDeatil=null;
		for(PZCOperator opertor:mOperatorList){
			if(opertor.getOperatorName().equals(operatorName)){
				operatorDeatil=opertor;
				break; 
			}
		}
		return operatorDeatil;
	}
	
	private ArrayList<String> mOperators = new ArrayList<String>();

	public ArrayList<String> getOperators() {
		return mOperators;
	}

	/**
	 * Case-sensitive like getOpertorDetail; null when no operator has the name.
	 */
	public String getOpeatorID(String operatorName) {
		
		String id=null;
		for(PZCOperator opertor:mOperatorList){
			if(opertor.getOperatorName().equals(operatorName)){
				id=opertor.getOperatorID();
				break; 
			}
		}
		return id; 
	}

	public PZCSubscriptionDetail() {
		super();
	}

	public String getSelectedCountryCode() {
		return mCountryCode;
	}

	public void setSelectedCountryCode(String countryCode) {
		mCountryCode = countryCode;
	}

	public String getCountryID() {
		return mCountryID;
	}

	public void setCountryID(String countryID) {
		mCountryID = countryID;
	}

	/**
	 * Returns an empty string both when no number is set and when
	 * PhoneNumberUtils.isGlobalPhoneNumber rejects it, so the result is never null.
	 */
	public String getMobile() {
		return mMobile != null && PhoneNumberUtils.isGlobalPhoneNumber(mMobile) ? mMobile
				: "";
	}

	public void setMobile(String mobile) {
		mMobile = mobile;
	}

	public String getOperatorName() {
		return mOperator;
	}

	public void setOperatorName(String operator) {
		mOperator = operator;
	}

	public String getSubscription() {
		return mSubscription;
	}

	public void setSubscription(String subscription) {
		mSubscription = subscription;
	}

	public String getSubscriptionSelected() {
		return mSubscriptionSelected;
	}

	public void setSubscriptionSelected(String subscriptionSelected) {
		mSubscriptionSelected = subscriptionSelected;
	}

	public String getUserType() {
		return mUserType;
	}

	public void setUserType(String userType) {
		mUserType = userType;
	}

	@Override
	public void initialize(SoapObject inResponseObject) {

		// Each scalar is copied only when present, so absent elements leave earlier values,
		// including ones set through setters, in place.
		if (inResponseObject.hasProperty(TAG_COUNTRY_CODE)){
			mCountryCode = inResponseObject.getPropertyAsString(TAG_COUNTRY_CODE);
		}

		if (inResponseObject.hasProperty(TAG_COUNTRY_ID)){
			mCountryID = inResponseObject.getPropertyAsString(TAG_COUNTRY_ID);
		}

		if (inResponseObject.hasProperty(TAG_MOBILE_NO)){
			mMobile = inResponseObject.getPropertyAsString(TAG_MOBILE_NO);
		}
		
		// The operator element supplies the operator's ID, kept in mOperatorID for getOperatorID;
		// mOperator is only set through setOperatorName.
		if (inResponseObject.hasProperty(TAG_OPERATOR)){
			mOperatorID = inResponseObject.getPropertyAsString(TAG_OPERATOR);
		}


		if (inResponseObject.hasProperty(TAG_SUBSCRIPTION_SELECTED)) {
			mSubscriptionSelected = inResponseObject.getPropertyAsString(TAG_SUBSCRIPTION_SELECTED);
		}

		if (inResponseObject.hasProperty(TAG_USER_TYPE)) {
			mUserType = inResponseObject.getPropertyAsString(TAG_USER_TYPE);
		}

		// The builders run in this order; initOperatorPackage clears mOperatorList and mOperators,
		// so when both operators and operatorPackages are present the latter's operators are the
		// ones kept.
		if (inResponseObject.hasProperty(TAG_OPERATORS)) {
			SoapObject obj = (SoapObject) inResponseObject.getProperty(TAG_OPERATORS);
			initOperatorList(obj);
		}

		if (inResponseObject.hasProperty(TAG_COUNTRY_LIST)) {
			SoapObject obj = (SoapObject) inResponseObject.getProperty(TAG_COUNTRY_LIST);
			initCountryList(obj);
		}
		// The subscription element is parsed as a package list into mSubscriptionPackageList and
		// mSubscriptionPlans.
		if (inResponseObject.hasProperty(TAG_SUBSCRIPTION)) {
			SoapObject obj = (SoapObject) inResponseObject.getProperty(TAG_SUBSCRIPTION);
			initPackageList(obj);
		}
		if (inResponseObject.hasProperty(TAG_OPERATOR_PACKAGE)) {
			SoapObject obj = (SoapObject) inResponseObject.getProperty(TAG_OPERATOR_PACKAGE);
			initOperatorPackage(obj);
		}
	}
	
	private void initOperatorPackage(SoapObject soapObject){
		// Rebuilds the per-operator packages together with mOperatorList and mOperators, adding to
		// all three in the same step, so index i refers to the same operator in each.
		mOperatorsPackage.clear();
		mOperators.clear();
		mOperatorList.clear();
		int count = soapObject.getPropertyCount();
		for (int i = 0; i < count; i++) {
			SoapObject obj = (SoapObject) soapObject.getProperty(i);
			PZCOperatorPackageList operatorPackage=new PZCOperatorPackageList();
			operatorPackage.initialize(obj);
			// A package without an operator has no name to list or select by.
			if (operatorPackage.getOperator() == null)
				continue;
			mOperatorsPackage.add(operatorPackage);
			mOperatorList.add(operatorPackage.getOperator());
			mOperators.add(operatorPackage.getOperator().getOperatorName());
		}
		
	}

	/**
	 * Fills mCountryList and mCountryNameList in step, so name i belongs to country i; the lookups
	 * below read mCountryList only.
	 */
	private void initCountryList(SoapObject soapObject) {
		mCountryNameList.clear();
		mCountryList.clear();
		Log.d("PZCSubscriptionDetail", ">>>>>>>>>>>>>>>>>>>>top list ::" + mOperatorList.size());
		int countryCount = soapObject.getPropertyCount();
		for (int i = 0; i < countryCount; i++) {
			SoapObject obj = (SoapObject) soapObject.getProperty(i);
			PZCCountry country = new PZCCountry();
			country.initialize(obj);
			mCountryList.add(country);
			mCountryNameList.add(country.getCountryName());
		}
	}

	/**
	 * Country lookups ignore case and return the first match, or null when none matches or no
	 * countries element has been parsed.
	 */
	public String getCountryCode(String countryName) {
		String countryCode = null;
		for (PZCCountry country : mCountryList) {
			if (country.getCountryName().equalsIgnoreCase(countryName)) {
				countryCode = country.getCountryCode();
				break;
			}
		}

		return countryCode;
	}

	/**
	 * Each listed country's ID must be non-null, since it is the receiver of the comparison.
	 */
	public String getCountryCodeFromID(String countryID) {
		String countryCode = null;
		for (PZCCountry country : mCountryList) {
			if (country.getCountryID().equalsIgnoreCase(countryID)) {
				countryCode = country.getCountryCode();
				break;
			}
		}

		return countryCode;
	}

	public String getCountryID(String countryName) {

		String countryID = null;
		for (PZCCountry country : mCountryList) {
			if (country.getCountryName().equalsIgnoreCase(countryName)) {
				countryID = country.getCountryID();
				break;
			}
		}

		return countryID;
	}

	public String getOperatorID() {
		return mOperatorID;
	}

}
