package net.calnero.gc.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;

public class PZCSMSListener
{

	private BroadcastReceiver mSMSReceiver;
	private static final String ACTION = "android.intent.action.DATA_SMS_RECEIVED";

	// Handler to update UI
	private Handler mHandler;
	// Context to bind SMS Receiver
	private Context mContext;

	// Mobile Number of the device
	private String mMobileNumber;
	// Timer to wait for SMS
	private CountDownTimer mTimer;

	// Interval at which the method ontick will be called of countdowntimer
	private static final long INTERVAL_MILISECOND = 1000;
	// Time to wait for SMS
	private static final long WAIT_IN_MILISECOND = 5 * 60 * 1000;

	/**
	 * Constructor to initialize Handler , mContext , Mobile Number and create
	 * Receiver
	 * 
	 * @param context
	 * @param handler
	 * @param inMobileNum
	 */
	public PZCSMSListener(Context context, Handler handler, String inMobileNum)
	{
		mHandler = handler;
		mContext = context;
		mMobileNumber = inMobileNum;
		createSMSReceiver();
	}

	/**
	 * Method to create SMS Receiver to receive & listen SMS by which
	 * authentication will be done
	 */
	private void createSMSReceiver() 
	{
		mSMSReceiver = new BroadcastReceiver() 
		{

			@Override
			public void onReceive(Context context, Intent intent) 
			{
				if (mTimer != null)
				{
					mTimer.cancel();
					mTimer = null;
				}
				handleMessage(intent);
			}
		};
		registerReceiver();
	}

	/**
	 * This method reads the SMS extracts it identify it whether it satisfies
	 * our criteria
	 * 
	 * @param Intent
	 *            intent
	 */
	private void handleMessage(Intent intent)
	{
		// Get Bundle object containing all SMS Data
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			String Temp = new String();

			// Get Array of PDUs
			Object[] pdus = (Object[]) bundle.get("pdus");
			// Create a new Messages array
			SmsMessage[] msgs = new SmsMessage[pdus.length];

			// For loop to extract the byte[] from the messages array
			for (int n = 0; n < msgs.length; n++)
			{
				msgs[n] = SmsMessage.createFromPdu((byte[]) pdus[n]);
				byte[] securedSMSContent = msgs[n].getUserData();
				
				for (int nIndex = 0; nIndex < securedSMSContent.length; ++nIndex)
				{
					Temp += Character.toString((char) securedSMSContent[nIndex]);
				}
			}
			boolean isValidMobileNumber = false;
			
			if (mMobileNumber.equals(Temp))
			{
				isValidMobileNumber = true;
			}
			
			if (isValidMobileNumber)
			{
				
				//handle valid SMS
				updateUI(154);
			}
			else
			{
				//handle invalid SMS
				updateUI(155);
			}
		}
	}

	/**
	 * This method registers the SMS receiver.
	 */
	private void registerReceiver() 
	{
		IntentFilter filter = new IntentFilter(ACTION);
		filter.addDataScheme("sms");
		filter.addDataAuthority("localhost", String.valueOf(5554));
		mContext.registerReceiver(mSMSReceiver, filter);
	}

	/**
	 * Method to Update the UI
	 * 
	 * @param inMsg
	 */
	private void updateUI(int inMsg) 
	{
		if (mHandler != null)
		{
			Message msg = new Message();
			msg.what = inMsg;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Method to Start the Timer
	 */
	private void startCountdown() 
	{
		mTimer.start();
	}

	/**
	 * Method to create timer
	 */
	private void createCountdownTimer() 
	{
		mTimer = new CountDownTimer(WAIT_IN_MILISECOND, INTERVAL_MILISECOND)
		{

			@Override
			public void onTick(long millisUntilFinished) 
			{
				// Method should be empty
			}

			@Override
			public void onFinish() 
			{
				updateUI(156);
			}
		};
	}

	/**
	 * Method to stop listener
	 */
	public void stopListener()
	{
		try 
		{
			if (mTimer != null) 
			{
				mTimer.cancel();
				mTimer = null;
			
			}
			mContext.unregisterReceiver(mSMSReceiver);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Method to start listener
	 */
	public void startListener() 
	{
		createCountdownTimer();
		startCountdown();
	}
}
