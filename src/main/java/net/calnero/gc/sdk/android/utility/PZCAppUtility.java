/*
 * Static helpers around Android telephony. One reports whether the SIM is usable by mapping its
 * state to true or false. The other sends an SMS through the default SmsManager, either as a data
 * message or as text, splitting text longer than 20 characters into parts.
 */
package net.calnero.gc.sdk.android.utility;

import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public class PZCAppUtility {

	/**
	 * Check whether Sim Card Available
	 */
	public static boolean isSimCardAvailable(Context mContext) {

		boolean isSimCardAvailable = false;

		TelephonyManager telMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		// Only SIM_STATE_READY yields true; every other state, including any not listed in the
		// cases, leaves the default false.
		switch (simState) {
		case TelephonyManager.SIM_STATE_ABSENT:
			isSimCardAvailable = false;
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			isSimCardAvailable = false;
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			isSimCardAvailable = false;
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			isSimCardAvailable = false;
			break;
		case TelephonyManager.SIM_STATE_READY:
			isSimCardAvailable = true;
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			isSimCardAvailable = false;
			break;
		}
		return isSimCardAvailable;
	}

	public static void sendSms(String phonenumber, String message,
			boolean isBinarySms) {

		SmsManager manager = SmsManager.getDefault();
		if (isBinarySms) {
			// The array has one byte per character, but at most the first 20 characters are
			// copied, each narrowed to its low 8 bits; for a 30-character message, bytes 20 to 29
			// stay zero.
			byte[] data = new byte[message.length()];
			for (int index = 0; index < message.length() && index < 20; ++index) {
				data[index] = (byte) message.charAt(index);
			}
			manager.sendDataMessage(phonenumber, null, (short) 5554, data,
					null, null);
		} else {
			int length = message.length();
			// A 21-character text goes through divideMessage and the multipart send; 20 characters
			// or fewer go out as a single message.
			if (length > 20) {
				ArrayList<String> messagelist = manager.divideMessage(message);
				manager.sendMultipartTextMessage(phonenumber, null, messagelist,
						null, null);
			} else {
				manager.sendTextMessage(phonenumber, null, message, null, null);
			}
		}

	}

}
