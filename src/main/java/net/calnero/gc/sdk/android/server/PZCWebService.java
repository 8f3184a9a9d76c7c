/*
 * Runs one SOAP call per thread. The constructor stores a request type, a Handler, an argument
 * object and an optional data model, and run() dispatches through callService to one method per
 * request type. Each method builds its request, sends it through getResponseSoapObject, and
 * returns a status code that starts at a failure value and changes only when the reply is read
 * without an exception. run() then puts that code in a Message's what field, attaches the data
 * model or reply text for some types, and sends it to the Handler.
 */
package net.calnero.gc.sdk.android.server;

import android.os.Handler;
import android.os.Message;

import net.calnero.gc.sdk.android.PZCConstant;
import net.calnero.gc.sdk.android.entity.PZCCoins;
import net.calnero.gc.sdk.android.entity.PZIDataModel;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/*******************************************************************************
 * Purpose				:     Background thread that calls the SOAP web service for the
 *                                    given request type and posts the result code to the handler
 *******************************************************************************/
public class PZCWebService extends Thread {

	/**
	 * Selects both the call made in callService and how run() fills the Message. It is expected to
	 * be one of the PZCConstant ID_METHOD values.
	 */
	private int miRequestType;
	private Handler mHandler;
	private PZCRequestArgs mRequestArgs;
	/**
	 * Filled in place by initialize for the subscribe, subscription-detail and recommended-list
	 * calls, and updated with the consumed state for coin calls. It is also passed as msg.obj for
	 * game-info and subscription-detail. If it is null, initialize throws inside the call's try
	 * block, so that call returns its default code.
	 */
	private PZIDataModel mResponseObject;
	/**
	 * Set only by the three consent methods, from the reply's first property, and passed back as
	 * msg.obj. It stays null when their call throws before the assignment.
	 */
	private String mResponseString;

	public PZCWebService(final int requestServiceType,
			final Handler handler, final PZCRequestArgs args,
			final PZIDataModel datamodel) {
		miRequestType = requestServiceType;
		mHandler = handler;
		mRequestArgs = args;
		mResponseObject = datamodel;
	}

	@Override
	public void run() {
		// Lowers this thread to background priority so the blocking network call competes less
		// with foreground threads.
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		// The call runs synchronously on this thread before the Message is built, so the Handler
		// hears nothing until the request finishes or fails.
		final int response = callService(mRequestArgs);
		final Message msg = new Message();
		
		// A request type that neither switch matches leaves msg.what at 0. ID_METHOD_GET_GAME_INFO
		// has no case in callService, so it reaches this point with -1 and the data model
		// unchanged.
		switch (miRequestType) {
		case PZCConstant.ID_METHOD_UPDATE_LAUNCH_COUNT:
		case PZCConstant.ID_METHOD_UPDATE_PLAYED_DURATION:
		case PZCConstant.ID_METHOD_GET_RECOMMENDED_LIST:
		case PZCConstant.ID_METHOD_SUBSCRIBE:	
			msg.what = response;
			break;
		case PZCConstant.ID_METHOD_GET_GAME_INFO:
		case PZCConstant.ID_METHOD_SUBSCRIPTION_DETAIL:
			msg.what = response;
			msg.obj = mResponseObject;
			break;
		case PZCConstant.ID_METHOD_CONSUME_COINS:
			msg.what = response;
			// The coin object gets the same status code that goes into msg.what.
			if(mResponseObject != null)
			((PZCCoins)mResponseObject).setConsumedState(response);
			break;
		case PZCConstant.ID_METHOD_SECOND_CONSENT:
		case PZCConstant.ID_METHOD_SECOND_CONSENT_FB:
		case PZCConstant.ID_METHOD_VERIFY_SECOND_CONSENT:
			msg.what = response;
			msg.obj = mResponseString;
			break;

		}

		// Without a Handler the call still runs and any data model is still filled, but no result
		// is delivered.
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
	}

	private int callService(final PZCRequestArgs args) {

		// This -1 is returned for any request type that has no case below.
		int response = -1;
		switch (miRequestType) {

		// Each called method casts args to its own subclass. Launch count needs
		// PZCLaunchCountArgs, played duration and subscription detail need PZCGameInfoArgs, coins
		// need PZCCoinsArgs, and subscribe and the consent calls need PZCSubscribeArgs. The
		// recommended list reads only base fields. These casts sit outside the try blocks, so a
		// mismatch throws ClassCastException out of run() and no Message is sent.
		case PZCConstant.ID_METHOD_UPDATE_LAUNCH_COUNT:
			response = postGameLaunchCount(args);
			break;

		case PZCConstant.ID_METHOD_UPDATE_PLAYED_DURATION:
			response = postPlayTime(args);
			break;

		case PZCConstant.ID_METHOD_CONSUME_COINS:
			response = consumeMTCoins(args);
			break;	
		
		case PZCConstant.ID_METHOD_GET_RECOMMENDED_LIST:
			response = getRecommendedList(args);
			break;
			
		case PZCConstant.ID_METHOD_SUBSCRIPTION_DETAIL:
			response = getSubscriptionDetail(args);
			break;
			
		case PZCConstant.ID_METHOD_SUBSCRIBE:
			response = subscribe(args);
			break;

		case PZCConstant.ID_METHOD_SECOND_CONSENT:
			response = secondconsent(args);
			break;

		case PZCConstant.ID_METHOD_SECOND_CONSENT_FB:
			response = secondconsentFB(args);
			break;	

		case PZCConstant.ID_METHOD_VERIFY_SECOND_CONSENT:
			response = verifySecondConsent(args);
			break;	
			
		}

		return response;
	}

	/**
	 * Sends the token, the device ID and requestedFrom 2 to the payment service, and keeps the
	 * reply's first property as text in mResponseString. Returns 173 once that text is read,
	 * otherwise 172. This includes the case where getResponseSoapObject returns null and the
	 * dereference throws.
	 */
	private int verifySecondConsent(PZCRequestArgs args) {
		final PZCSubscribeArgs subArgs = (PZCSubscribeArgs) args;
		int iRternVal = 172;
		final String methodName = "verifyAfterSecondConsent";

		final SoapObject request = getRequestSoapObject(methodName);
		request.addProperty("token", subArgs.getSessionToken());
		request.addProperty("deviceID", subArgs.getDeviceID());
		request.addProperty("requestedFrom", 2);

		try {
			SoapObject response = getResponseSoapObject(request, methodName,
					"http://203.0.113.10:8080/games/Payment?wsdl", "http://203.0.113.10:8080/games/Payment");
			mResponseString = response.getPropertyAsString(0);
			iRternVal = 173;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return iRternVal;
	}

	/**
	 * User type 1 sends subscribeFB with the mobile, the country and the operator as telco. Any
	 * other value sends subscribe with the package and requestedFrom 2. Both replies are unwrapped
	 * with getResponse and loaded into mResponseObject; the result is 49 on success and 48
	 * otherwise.
	 */
	private int subscribe(PZCRequestArgs args) {
		final PZCSubscribeArgs subArgs = (PZCSubscribeArgs) args;
		int iRternVal = 48;
		SoapObject response = null;
		final String methodName;
		SoapObject request;
		if (subArgs.getUserType() == 1) {
			methodName = "subscribeFB";
			request = getRequestSoapObject(methodName);
			request.addProperty("token", args.getSessionToken());
			request.addProperty("deviceID", args.getDeviceID());
			request.addProperty("subscriptionPackage",subArgs.getSubscriptionPackage());
			request.addProperty("mobile", subArgs.getMobile());
			request.addProperty("countryID", subArgs.getCountryID());
			request.addProperty("telco", subArgs.getOperator());
		} else {
			methodName = "subscribe";
			request = getRequestSoapObject(methodName);
			request.addProperty("token", args.getSessionToken());
			request.addProperty("deviceID", args.getDeviceID());
			request.addProperty("subscriptionPackage",subArgs.getSubscriptionPackage());
			request.addProperty("requestedFrom", 2);
		}

		try {
			response = getResponseSoapObject(request, methodName,
					"http://203.0.113.10:8080/games/Payment?wsdl", "http://203.0.113.10:8080/games/Payment");
			// A null reply from getResponseSoapObject is passed straight to the data model here.
			// The code becomes 49 only if initialize returns normally.
			initialize(response, mResponseObject);
			iRternVal = 49;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return iRternVal;
	}

	/**
	 * Requests subscription details from the catalog service with deviceType "1", requestedFrom 2,
	 * and the country and build type from PZCGameInfoArgs, the build type sent as packageType. The
	 * unwrapped reply is loaded into mResponseObject, which run() then passes on as msg.obj.
	 * Returns 47 on success and 46 otherwise.
	 */
	private int getSubscriptionDetail(final PZCRequestArgs args) {
		int iRternVal = 46;
		SoapObject response = null;
		final String methodName = "subscriptionDetailAndroid";
		final SoapObject request = getRequestSoapObject(methodName);
		request.addProperty("token", args.getSessionToken());
		request.addProperty("deviceID", args.getDeviceID());
		request.addProperty("deviceType", "1");
		request.addProperty("requestedFrom", 2);
		request.addProperty("countryID", ((PZCGameInfoArgs)args).getCountryID());
		request.addProperty("packageType", ((PZCGameInfoArgs)args).getBuildType());

		try {
			response = getResponseSoapObject(request, methodName,
					"http://203.0.113.10:8080/games/GameCatalog?wsdl", "http://games.example/GameCatalog");
			initialize(response, mResponseObject);
			iRternVal = 47;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return iRternVal;
	}

	/**
	 * Asks for recommended games with from 0 and to 2. Only this method checks the reply for null,
	 * so a failed transport gives the failure status without calling initialize. The whole reply
	 * body, not an inner element, is handed to the data model.
	 */
	private int getRecommendedList(final PZCRequestArgs args) {
		int iRternVal = PZCConstant.STATUS_RECOMMENDED_LIST_FAILURE;
		SoapObject response = null;
		final String methodName = "recommendedGames";
		final SoapObject request = getRequestSoapObject(methodName);
		request.addProperty("token", args.getSessionToken());
		request.addProperty("from", 0);
		request.addProperty("to", 2);

		try {
			response = getResponseSoapObject(request, methodName,
					"http://gameservice.example:8080/games/GameInfo?wsdl", "http://games.example/GameInfo");
			if (response != null) {
				initialize(response, mResponseObject);
				iRternVal = PZCConstant.STATUS_RECOMMENDED_LIST_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return iRternVal;
	}

	/**
	 * Reports coins spent on a feature for a game. The reply's first property is parsed as an
	 * integer, and only the value 1 gives 159. A 0, any other number, non-numeric text or a null
	 * reply all give 160.
	 */
	private int consumeMTCoins(final PZCRequestArgs args) {

		final PZCCoinsArgs rqargs = (PZCCoinsArgs) args;

		int iRternVal = 160;
		SoapObject response = null;
		final String methodName = "consumeMTCoins";
		final SoapObject request = getRequestSoapObject(methodName);
		request.addProperty("deviceID", rqargs.getDeviceID());
		request.addProperty("token", rqargs.getSessionToken());
		request.addProperty("gameID", rqargs.getGameRowID());
		request.addProperty("coinsConsumed", rqargs.getCoinConsumed());
		request.addProperty("featureID", rqargs.getFeatureID());
		
		try {
			response = getResponseSoapObject(request, methodName,
					"http://gameservice.example:8080/games/GameInfo?wsdl", "http://games.example/GameInfo");
			final String output = response.getProperty(0).toString();
			final int isDeducted = Integer.parseInt(output);
			if(isDeducted == 1)
				iRternVal = 159;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iRternVal;

	}

	/**
	 * Sends the played time as a long under playTime. It uses the same reply rule as
	 * consumeMTCoins: a first property of 1 gives 36, and anything else, or any exception, gives
	 * 41.
	 */
	private int postPlayTime(final PZCRequestArgs args) {

		final PZCGameInfoArgs rqargs = (PZCGameInfoArgs) args;

		int iRternVal = 41;
		SoapObject response = null;
		final String methodName = "updatePlayTime";
		final SoapObject request = getRequestSoapObject(methodName);
		request.addProperty("deviceID", rqargs.getDeviceID());
		request.addProperty("token", rqargs.getSessionToken());
		request.addProperty("playTime", rqargs.getPlayedTime());
		
		try {
			response = getResponseSoapObject(request, methodName,
					"http://gameservice.example:8080/games/GameInfo?wsdl", "http://games.example/GameInfo");
			final String output = response.getProperty(0).toString();
			final int isDeducted = Integer.parseInt(output);
			if(isDeducted == 1)
				iRternVal = 36;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iRternVal;

	}



	/**
	 * Sends the game row ID, device ID, token and launch count. A reply whose first property
	 * parses to 1 gives STATUS_LAUNCH_COUNT_SUCCESS; every other outcome keeps
	 * STATUS_LAUNCH_COUNT_FAILURE.
	 */
	private int postGameLaunchCount(final PZCRequestArgs args) {

		int iRternVal = PZCConstant.STATUS_LAUNCH_COUNT_FAILURE;
		final PZCLaunchCountArgs rqargs = (PZCLaunchCountArgs) args;
		SoapObject response = null;
		final String methodName = "gameLaunchCount";
		final SoapObject request = getRequestSoapObject(methodName);
		request.addProperty("gameID", rqargs.getGameRowID());
		request.addProperty("deviceID", rqargs.getDeviceID());
		request.addProperty("token", rqargs.getSessionToken());
		request.addProperty("count", rqargs.getLaunchCount());
		try {
			response = getResponseSoapObject(request, methodName,
					"http://gameservice.example:8080/games/GameInfo?wsdl", "http://games.example/GameInfo");
			final String output = response.getProperty(0).toString();
			final int flag = Integer.parseInt(output);
			if(flag == 1)
				iRternVal = PZCConstant.STATUS_LAUNCH_COUNT_SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return iRternVal;
	}
	
	/**
	 * Every request shares one namespace and differs only in the operation name.
	 */
	private SoapObject getRequestSoapObject(final String methodName) {
		return new SoapObject("http://games.example/",
				methodName);
	}

	/**
	 * Sends the request in a SOAP 1.1 envelope with dotNet off, to the URL produced by
	 * PZCConstant.serverUrl, with soapAction as the action. For getGameInfo,
	 * subscriptionDetailAndroid, subscribe and subscribeFB, compared case-insensitively, the
	 * caller gets the first element inside the response via getResponse. Every other method gets
	 * the whole body object. Any exception, including a reply that is not a SoapObject, is printed
	 * and turns into a null return.
	 */
	private SoapObject getResponseSoapObject(final SoapObject request,final String methodName,
			final String wsdlURL, final String soapAction) {

		SoapObject object = null;
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = false;
		envelope.setOutputSoapObject(request);
		final HttpTransportSE androidHttpTransport = new HttpTransportSE(
				PZCConstant.serverUrl(wsdlURL));
		// Debug mode makes the ksoap2 transport keep the raw request and response text.
		androidHttpTransport.debug = true;

		try {
			androidHttpTransport.call(soapAction, envelope);

			// These methods return their result wrapped in the response element
			if (methodName.equalsIgnoreCase("getGameInfo")
					|| methodName
							.equalsIgnoreCase("subscriptionDetailAndroid")
					|| methodName.equalsIgnoreCase("subscribe") || methodName.equalsIgnoreCase("subscribeFB")) {
				object = (SoapObject) envelope.getResponse();
			} else {
				object = (SoapObject) envelope.bodyIn;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return object;

	}

	/**
	 * Initialize method , calls the default initialize from the data model
	 * interface
	 * 
	 * @param inResponseObject
	 *            SoapObject
	 * @param datamodel
	 *            PZIDataModel to fill
	 */
	private void initialize(final SoapObject inResponseObject,
			final PZIDataModel datamodel) {
		// Throws NullPointerException when no data model was given. Every caller runs this inside
		// its try block, so that case ends with the caller's failure code.
		datamodel.initialize(inResponseObject);
	}
	
	/**
	 * Builds the same request as secondconsent except for the operation name secondConsentFB.
	 * Returns 166 once the reply text is stored in mResponseString, and 167 otherwise.
	 */
	private int secondconsentFB(PZCRequestArgs args) {
		final PZCSubscribeArgs subArgs = (PZCSubscribeArgs) args;
		int iRternVal = 167;
		 final String methodName = "secondConsentFB";
		 
		 final SoapObject request = getRequestSoapObject(methodName);
		 request.addProperty("token", args.getSessionToken());
		 request.addProperty("deviceID", args.getDeviceID());
		 request.addProperty("subscriptionPackage", subArgs.getSubscriptionPackage());
		 request.addProperty("mobile", subArgs.getMobile());		
		 request.addProperty("countryID", subArgs.getCountryID());
		 request.addProperty("telco", subArgs.getOperator());
		 request.addProperty("requestedFrom", 2);
		 
		 try {
			 SoapObject response = getResponseSoapObject(request, methodName,
						"http://203.0.113.10:8080/games/Payment?wsdl", "http://203.0.113.10:8080/games/Payment");
				mResponseString =response.getPropertyAsString(0);
				iRternVal = 166;
				
		 } catch (Exception e) {
			   e.printStackTrace();
		  }
		
		return iRternVal;
	}
	
	/**
	 * Sends the token, device ID, package, mobile, country, operator as telco, and requestedFrom 2
	 * to the payment service. The reply's first property is kept as text for run() to send as
	 * msg.obj. The code is 168 on that path and 169 if anything throws.
	 */
	private int secondconsent(PZCRequestArgs args) {
		final PZCSubscribeArgs subArgs = (PZCSubscribeArgs) args;
		int iRternVal = 169;
		 final String methodName = "secondConsent";
		 
		 final SoapObject request = getRequestSoapObject(methodName);
		 request.addProperty("token", args.getSessionToken());
		 request.addProperty("deviceID", args.getDeviceID());
		 request.addProperty("subscriptionPackage", subArgs.getSubscriptionPackage());
		 request.addProperty("mobile", subArgs.getMobile());		
		 request.addProperty("countryID", subArgs.getCountryID());
		 request.addProperty("telco", subArgs.getOperator());
		 request.addProperty("requestedFrom", 2);
		 
		 try {
			 SoapObject response = getResponseSoapObject(request, methodName,
						"http://203.0.113.10:8080/games/Payment?wsdl", "http://203.0.113.10:8080/games/Payment");
				mResponseString =response.getPropertyAsString(0);
				iRternVal = 168;
				
		 } catch (Exception e) {
			   e.printStackTrace();
		  }
		
		return iRternVal;
	}



	

}
