/*
 * Builds and runs a modal subscription dialog in code: a country-code button, a mobile number
 * field, an operator spinner and a plan spinner, all kept in step with one shared
 * PZCSubscriptionDetail. The constructor builds both dialogs up front, so showSubcriptionList only
 * shows the finished dialog, and the context must be an Activity. Each spinner change writes the
 * chosen operator, plan and country code back into the detail object and refreshes
 * mSelectedPackage. On Pay, the inputs are checked and then handed to PZCGameTracker, through
 * either verifyMobileNumber or checkSecondConsent. Errors appear in a second alert whose OK button
 * reopens the main dialog, and updateOperatorList refills both spinners when a new detail object
 * arrives.
 */
package net.calnero.gc.sdk.android.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import net.calnero.gc.sdk.android.PZCGameTracker;
import net.calnero.gc.sdk.android.PZCSecureSharedPreferences;
import net.calnero.gc.sdk.android.entity.PZCOperator;
import net.calnero.gc.sdk.android.entity.PZCSubscriptionDetail;
import net.calnero.gc.sdk.android.entity.PZCSubscriptionPackage;

/**
 * Holds the widgets and the current selection state that the listeners below read and update after
 * the dialog is built.
 */
public class PZCSubscriptionView {

	private PZCSubscriptionDetail mSubscriptionDetail;
	private AlertDialog mSubscriptionDialog, mAlertDialog;
	private Spinner mSpinnerOperator, mSpinnerPlan;
	private Context mContext;
	private TextView mTxtSecondConsent ,mTextOperator;
	private PZCSubscriptionPackage mSelectedPackage;
	private PZCOperator mSelectedOpeartor;
	private ArrayAdapter<String> mOperatorAdaptor, mPlanAdapter;
	private EditText mEdtxtMobile;
	private final String TEXT_PAY = "Pay";
	private final String TEXT_CANCEL = "Cancel";
	private PZCGameTracker mGameTracker;
	/**
	 * mOldMobileNumber is the country code plus the saved mobile at build time, and Pay compares
	 * the current input against it to decide whether the number changed.
	 */
	private String mDeafultCountryID, mOldMobileNumber;
	private PZCSecureSharedPreferences mPref;
	/**
	 * Serves both as the input filter cap and as the exact digit count that validation requires.
	 */
	private final int MOBILE_MAX_LENGTH = 10;
	private final String DEFAUL_COUNTRY_CODE = "+91";
	private Button mBtncountryCode;

	public PZCSubscriptionView(final Context context,
			final PZCGameTracker gameTracker, final PZCSubscriptionDetail planDeatils,
			final String defaultCountry) {
		super();
		mGameTracker = gameTracker;
		this.mContext = context;
		mSubscriptionDetail = planDeatils;
		mDeafultCountryID = defaultCountry;
		// The preferences file is opened in mode 0 (private), and the wrapper is read once below
		// for the stored subscription status.
		mPref = new PZCSecureSharedPreferences(
					mContext.getSharedPreferences("KEY_GAME_DATA", 0));
		createSubscriptionView();
		createErrDialog();
	}

	/**
	 * Use this method to show Subscription List Dialog.
	 */
	public void showSubcriptionList() {

		/* Check if the activity is in finishing stage. */
		if (!((Activity) mContext).isFinishing())
			mSubscriptionDialog.show();
	}

	/**
	 * @return the subscription list view is visible or not.
	 */
	public boolean isSubscritionViewVisible(){
		return mSubscriptionDialog.isShowing();
	}

	
	/**
	 * Prepare subscription list dialog view.
	 */
	private void createSubscriptionView() {

		/* get current user subscription status from preferences */
		final String s = mPref.getString(
				"key subscription status",String.valueOf(0));

		// A missing status defaults to "0". A stored value that is not an integer throws
		// NumberFormatException here. The value is captured as final so the Pay listener can use
		// it later.
		final int userStatus = Integer.parseInt(s);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		final LinearLayout contentview = new LinearLayout(mContext);
		contentview.setOrientation(LinearLayout.VERTICAL);
		contentview.setBackgroundColor(Color.WHITE);
		final LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParam.setMargins(5, 5, 5, 5);
		layoutParam.gravity = Gravity.CENTER_VERTICAL;

		final LinearLayout lytMobileNumber = new LinearLayout(mContext);
		lytMobileNumber.setOrientation(LinearLayout.HORIZONTAL);
		mBtncountryCode = new Button(mContext);
		String countrycode = null;
		// countrycode stays null when no default country was given, and that choice decides how
		// mOldMobileNumber is built below.
		if(null != mDeafultCountryID){
			// Getting operator country code
			countrycode = mSubscriptionDetail.getCountryCodeFromID(mDeafultCountryID);
			mBtncountryCode.setText(countrycode);
		}
		else{
			mBtncountryCode.setText(DEFAUL_COUNTRY_CODE);
		}
		// This text replaces the text set just above, so the button shows the detail's selected
		// country code. countrycode still feeds mOldMobileNumber.
		mBtncountryCode.setText(mSubscriptionDetail.getSelectedCountryCode());
		mBtncountryCode.setGravity(Gravity.CENTER_VERTICAL);
		lytMobileNumber.addView(mBtncountryCode,layoutParam);
		mBtncountryCode.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Picking a country rewrites the button text and asks the tracker for that
				// country's operators.
				createCountryListDialog();
				
			}
		});

		mEdtxtMobile = new EditText(mContext);
		mEdtxtMobile.setHint("Mobile number");
		mEdtxtMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
		final InputFilter[] fArray = new InputFilter[1];
		// The filter stops input after 10 characters, so validation only has to reject shorter
		// entries.
		fArray[0] = new InputFilter.LengthFilter(MOBILE_MAX_LENGTH);
		mEdtxtMobile.setFilters(fArray);
		final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		param.setMargins(5, 5, 5, 0);
		
		lytMobileNumber.addView(mEdtxtMobile,param);

		/* Prefilling saved mobile number. */
		mEdtxtMobile.setText(mSubscriptionDetail.getMobile());

		// Example: with countrycode "+91" and saved mobile N, the old number is "+91"+N, which
		// matches validateSubscriptionData's button text plus field text when nothing was edited.
		if(countrycode == null)
			mOldMobileNumber = mSubscriptionDetail.getMobile();
		else
			mOldMobileNumber = countrycode+mSubscriptionDetail.getMobile();

		String currentOperator;
		// Presets the operator from the saved ID, so the Pay path has an operator even before the
		// spinner listener fires.
		if (mSubscriptionDetail.getOperatorID() != null) {
			currentOperator =
					mSubscriptionDetail.getOperatorNameForID(
							mSubscriptionDetail.getOperatorID());
			mSelectedOpeartor =
					mSubscriptionDetail.getOpertorDetail(currentOperator);
		}

		contentview.addView(lytMobileNumber);

		mTextOperator = new TextView(mContext);
		mTextOperator.setText("Select operator");
		mTextOperator.setTextSize(14);
		mTextOperator.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		final LinearLayout.LayoutParams paramOpertorText = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramOpertorText.setMargins(20, 10, 5, 0);
		
		contentview.addView(mTextOperator, paramOpertorText);
		
		LinearLayout separator = new LinearLayout(mContext);
		separator.setBackgroundColor(Color.LTGRAY);
		LinearLayout.LayoutParams paramSeparator = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 2);
		paramSeparator.setMargins(15, 5, 20, 0);
		contentview.addView(separator, paramSeparator);
		
		mSpinnerOperator = new Spinner(mContext);
		mOperatorAdaptor = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, mSubscriptionDetail
						.getOperators());
		mOperatorAdaptor
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerOperator.setAdapter(mOperatorAdaptor);

		/*
		 * setting prefilled operator in spinner. (Operator which was used for
		 * previous subscription.)
		 */
		final String oldOperatorID = mSubscriptionDetail.getOperatorID();
		final String oldOperatorName = mSubscriptionDetail
				.getOperatorNameForID(oldOperatorID);
		mSubscriptionDetail.setOperatorName(oldOperatorName);
		// Preselects the previously used operator and records its name in the detail object before
		// the plan list is built from it.
		mSpinnerOperator.setSelection(mOperatorAdaptor.getPosition(oldOperatorName));
		
		// The operator heading is visible only when a saved operator exists and its second-consent
		// flag equals 1.
		if (oldOperatorName.trim().length() > 0
				&& mSubscriptionDetail.getOpertorDetail(oldOperatorName)
						.getSecondConsent() == 1) {
			mTextOperator.setVisibility(View.VISIBLE);
		} else {
			mTextOperator.setVisibility(View.GONE);
		}
		
		final LinearLayout.LayoutParams spinnerparam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		spinnerparam.setMargins(5, 5, 5, 0);
		contentview.addView(mSpinnerOperator, spinnerparam);

		// Spinner selection callbacks are delivered after layout, so mTxtSecondConsent and
		// mPlanAdapter, created further down, exist by the time this runs.
		mSpinnerOperator
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapter,
							View view, int position, long id) {

						final String operator = (String) adapter.getItemAtPosition(position);

						mSelectedOpeartor = mSubscriptionDetail
								.getOpertorDetail(operator);

						/* Saving current selected operator. */
						mSubscriptionDetail.setOperatorName(operator);

						// The consent hint and the plan data are reset on every operator change,
						// so a stale package from the previous operator can never be paid for.
						mTxtSecondConsent.setVisibility(View.GONE);

						/* Resetting previously set subscription and plan data. */
						mSelectedPackage = null;
						mPlanAdapter.clear();

						/* Operator is selected. */
						if (position > 0) {
							
							final ArrayList<PZCSubscriptionPackage> packagelist = mSubscriptionDetail
									.getSubscriptionPackageList(operator);
							if (mSelectedOpeartor.getSecondConsent() == 1) {
								mTxtSecondConsent.setVisibility(View.VISIBLE);
							}
							for (final PZCSubscriptionPackage operatorPackage : packagelist) {
								mPlanAdapter.add(operatorPackage.getDisplayText());
							}
							mPlanAdapter.notifyDataSetChanged();

							// Reads whatever plan the spinner now shows and stores it as the new
							// package.
							setCurrentSelectedPlan();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapter) {
					}
				});
		
		
		TextView textPlan = new TextView(mContext);
		textPlan.setText("Select plan");
		textPlan.setTextSize(14);
		textPlan.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		LinearLayout.LayoutParams paramPlanText = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		paramPlanText.setMargins(20, 10, 5, 0);
		contentview.addView(textPlan, paramPlanText);
		
		LinearLayout separator1 = new LinearLayout(mContext);
		separator1.setBackgroundColor(Color.LTGRAY);
		LinearLayout.LayoutParams paramSeparator1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 2);
		paramSeparator1.setMargins(15, 5, 20, 5);
		contentview.addView(separator1, paramSeparator1);
		
		mSpinnerPlan = new Spinner(mContext);
		mPlanAdapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, mSubscriptionDetail
						.getSubscriptionPlan(oldOperatorName));
		mPlanAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerPlan.setAdapter(mPlanAdapter);

		final LinearLayout.LayoutParams planSpinnerparam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		planSpinnerparam.setMargins(5, 5, 5, 5);
		contentview.addView(mSpinnerPlan, planSpinnerparam);

		/* second confirmation text view. */
		mTxtSecondConsent = new TextView(mContext);
		// Shown only when the selected operator's second-consent flag is 1, as set by the operator
		// listener.
		mTxtSecondConsent.setText("Make sure that Wi-Fi is disabled and GPRS is enabled.");
		mTxtSecondConsent.setTextSize(14);
		mTxtSecondConsent.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		final LinearLayout.LayoutParams secondConsentParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		secondConsentParam.setMargins(20, 10, 5, 0);
		contentview.addView(mTxtSecondConsent, secondConsentParam);
		
		final ScrollView scrollView = new ScrollView(mContext);
		LinearLayout.LayoutParams scrollviewParam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The scroll view lets the whole form stay reachable on short screens.
		scrollView.addView(contentview,scrollviewParam);
		// Initial display of selected plan.
		mSpinnerPlan.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,
					int position, long id) {
				setCurrentSelectedPlan();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
		// Syncs the package and country code once before any selection callback, so a Pay press
		// right after opening already has data.
		setCurrentSelectedPlan();

		/* Hiding mobile view and operator option for entry 2 type user. */
		if (Integer.parseInt(mSubscriptionDetail.getUserType()) == 2) {
			// Type 2 users see only the plan section, because the mobile number, the operator and
			// the country code are not asked of them.
			mEdtxtMobile.setVisibility(View.GONE);
			mSpinnerOperator.setVisibility(View.GONE);
			separator.setVisibility(View.GONE);
			mTextOperator.setVisibility(View.GONE);
			mBtncountryCode.setVisibility(View.GONE);
		}

		// The dialog cannot be dismissed with Back, only through its two buttons.
		builder.setCancelable(false);
		builder.setView(scrollView);
		builder.setNegativeButton(TEXT_CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Cancel clears the typed number, so a later validation compares an empty field.
				mEdtxtMobile.setText("");
			}
		});

		builder.setPositiveButton(TEXT_PAY, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// With no package or no pack ID, Pay does nothing further. AlertDialog buttons
				// still dismiss the dialog, so the user has to reopen it.
				if (null == mSelectedPackage
						|| null == mSelectedPackage.getPackID())
					return;

				// Stores the typed number before validation or hand-off, so the tracker can read
				// it from the detail object.
				mSubscriptionDetail.setMobile(mEdtxtMobile.getText().toString());

				/* First time subscription and type 1 user. */
				if (Integer.parseInt(mSubscriptionDetail.getUserType()) == 1
						|| userStatus < 1) {
					validateSubscriptionData();
				} else {
					mGameTracker.checkSecondConsent(mSelectedOpeartor, mSelectedPackage);
				}
			}
		});

		mSubscriptionDialog = builder.create();
		mSubscriptionDialog.setTitle("Subscribe to a plan");
	}

	/**
	 * Setting current selected plan.
	 */
	private void setCurrentSelectedPlan() {

		/* Setting currently selected plan. */
		final String subscription = (String) mSpinnerPlan.getSelectedItem();

		// Can store null when the plan list is empty, for example when no operator is chosen. The
		// package lookup then runs with a null plan.
		mSubscriptionDetail.setSubscription(subscription);

		mSelectedPackage =
				mSubscriptionDetail.getSelectedPackage(
						mSubscriptionDetail.getOperatorName(), subscription);
		// The country code is refreshed here so the detail object matches the button after every
		// plan or operator change.
		mSubscriptionDetail.setSelectedCountryCode(mBtncountryCode.getText().toString());
	}
	
	
	/**
	 * Create dialog to fetch country name
	 */
	private void createCountryListDialog(){

		String[] countryList = new String[mSubscriptionDetail.getCountryNameList().size()];
		// Copies the names into an array because setSingleChoiceItems takes an array.
		countryList = mSubscriptionDetail.getCountryNameList().toArray(countryList);

		Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("Change country");
		// -1 leaves no item checked, so the first tap selects and closes at once.
		builder.setSingleChoiceItems(countryList, -1, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				dialog.dismiss();
				ListView lw = ((AlertDialog)dialog).getListView();
				// Reads the checked row back from the list's adapter. The item argument would give
				// the same position.
				Object checkedItem = lw.getAdapter().getItem(lw.getCheckedItemPosition());
				setCountryCode(checkedItem.toString());
				// The country ID is looked up by the same display name that was chosen, and the
				// tracker is asked for that country's operators.
				mGameTracker.getOperatorsForCountry(mSubscriptionDetail.getCountryID(checkedItem.toString()));
			}
		});
		
		builder.create().show();
		
	}
	/**
	 * change value in mobile code text box.
	 */
	private void setCountryCode(final String countryName) {
		// Keeps the button text and the detail object's selected code the same, since Pay-time
		// comparison uses the button text.
		final String countryCode = mSubscriptionDetail.getCountryCode(countryName);
		mBtncountryCode.setText(countryCode);
		mSubscriptionDetail.setSelectedCountryCode(countryCode);
	}
	
	/**
	 * Method to validates the subscription data(mobile number and selected
	 * operator) Deciding to perform directly pay-in or not based on it.
	 */
	private void validateSubscriptionData() {
		/* Error checking for mobile number and operator. */
		if (mEdtxtMobile.getText().toString().trim().length() != MOBILE_MAX_LENGTH) {
			// After trimming, the entry must have exactly 10 characters. Since the filter caps
			// input at 10, this rejects only shorter input.
			showAlert("Please enter valid mobile number");
		} else if (mSpinnerOperator.getSelectedItemPosition() == 0) {
			showAlert("Please select operator");
		} else {
			// Example: button "+91" and field N give "+91"+N. If that equals mOldMobileNumber, the
			// number is unchanged and verification is skipped.
			String currentMobile = mBtncountryCode.getText() + mEdtxtMobile.getText().toString();
			
			if (!currentMobile.equals(mOldMobileNumber)) {
				mGameTracker.verifyMobileNumber();
			} else { /* Perform direct pay-in since mobile number not changed. */
				mGameTracker.checkSecondConsent(mSelectedOpeartor, mSelectedPackage);
			}
		}
	}

	/**
	 * @return selected subscription package.
	 */
	public PZCSubscriptionPackage getSelectedPackage() {
		return mSelectedPackage;
	}

	/**
	 * Creating dialog to use it for displaying error info.
	 */
	private void createErrDialog() {

		// Non-cancelable, so the user must press OK. OK then reopens the subscription dialog that
		// Pay's automatic dismissal closed.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(false)
				.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								mSubscriptionDialog.show();
							}
						});
		mAlertDialog = builder.create();
	}

	/**
	 * Use this method to show simple alert.
	 * 
	 * @param message
	 *            message need to displayed in dialog.
	 */
	private void showAlert(String message) {
		// One dialog is reused for every message, and only its text changes between calls.
		mAlertDialog.setMessage(message);
		mAlertDialog.show();
	}

	public void updateOperatorList(final PZCSubscriptionDetail subscriptionDetail) {

		// Every later lookup uses the new detail object, including the Pay path and
		// setCurrentSelectedPlan.
		mSubscriptionDetail = subscriptionDetail;
		
		if (null != mPlanAdapter) {
			mPlanAdapter.clear();
			mSpinnerPlan.setSelection(0);
			final ArrayList<PZCSubscriptionPackage> packagelist =
					mSubscriptionDetail.getSubscriptionPackageList("");
			for (final PZCSubscriptionPackage operatorPackage : packagelist) {
				mPlanAdapter.add(operatorPackage.getDisplayText());
			}
			mPlanAdapter.notifyDataSetChanged();
		}

		if (null != mOperatorAdaptor) {
			mOperatorAdaptor.clear();
			// The operator list is rebuilt from the new detail object, and the spinner is moved
			// back to the first entry.
			mSpinnerOperator.setSelection(0);
			final ArrayList<String> operators = mSubscriptionDetail.getOperators();
			for (final String operator : operators) {
				mOperatorAdaptor.add(operator);
			}
			mOperatorAdaptor.notifyDataSetChanged();
		}
	}
}
