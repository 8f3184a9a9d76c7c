package net.calnero.gc.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Job 20's mobile verification: the data SMS to the number and PZCSMSListener's reply. Robolectric
 * records the SMS the SDK sends but delivers none; the reply a phone would get is broadcast here as
 * the data SMS the system would deliver.
 */
public class MobileVerificationTest extends SdkTestBase {

	/** A GSM SMS-DELIVER PDU carrying 8-bit data to port 5554, as a data SMS arrives. */
	static byte[] dataSms(String from, String data) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		String digits = from.length() % 2 == 0 ? from : from + "F";
		pdu.write(0); // no service centre address
		pdu.write(0x40); // SMS-DELIVER with a user data header
		pdu.write(from.length());
		pdu.write(0x91); // international number
		for (int i = 0; i < digits.length(); i += 2)
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		pdu.write(0); // protocol
		pdu.write(4); // 8-bit data
		pdu.writeBytes(new byte[] { 0x52, 0x21, 0x71, 0x01, 0, 0, 0 }); // time stamp
		byte[] bytes = data.getBytes(StandardCharsets.US_ASCII);
		pdu.write(7 + bytes.length);
		pdu.writeBytes(new byte[] { 6, 5, 4, 0x15, (byte) 0xB2, 0x15, (byte) 0xB2 }); // ports 5554
		pdu.writeBytes(bytes);
		return pdu.toByteArray();
	}

	/** A Facebook user picks an operator and plan, types a new number and pays. */
	String verify(int operator) {
		AlertDialog view = subscriptionView("1");
		fill(view, operator, "9123456789");
		pay(view);
		ShadowSmsManager.DataMessageParams sms = shadowOf(SmsManager.getDefault()).getLastSentDataMessageParams();
		assertEquals("+919123456789", sms.getDestinationAddress());
		assertEquals(5554, sms.getDestinationPort());
		assertEquals("Verifying mobile number +919123456789", alert());
		return new String(sms.getData(), StandardCharsets.US_ASCII);
	}

	void reply(String data) {
		Intent sms = new Intent("android.intent.action.DATA_SMS_RECEIVED", Uri.parse("sms://localhost:5554"));
		sms.putExtra("pdus", new Object[] { dataSms("919123456789", data) });
		sms.putExtra("format", "3gpp");
		activity.sendBroadcast(sms);
		settle();
	}

	@Test
	public void aMatchingReplyGoesOnToSubscribe() {
		reply(verify(1));
		assertEquals(1, (int) server.hits.get("/games/Payment"));
		assertEquals("9123456789", device().mobile);
		assertEquals("Could not be subscribed, try after sometime", alert());
	}

	@Test
	public void aMatchingReplyGoesOnToTheConsentPageForAConsentOperator() {
		reply(verify(2));
		assertTrue(shadowOf(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.webkit.WebView.class, 0))
				.getLastLoadedUrl().startsWith(server.url() + "/consent"));
	}

	@Test
	public void aReplyWithAnotherNumberIsRefused() {
		verify(1);
		reply("+919000000000");
		assertEquals("Please provide valid mobile number", alert());
		assertTrue(server.hits.get("/games/Payment") == null);
	}

	@Test
	public void noReplyInFiveMinutesTimesOut() {
		verify(1);
		minutes(4);
		assertEquals("Verifying mobile number +919123456789", alert());
		minutes(1);
		assertEquals("Mobile number could not be verified", alert());
	}

	@Test
	public void withoutASimItSaysSo() {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		AlertDialog view = subscriptionView("1");
		fill(view, 1, "9123456789");
		pay(view);
		assertEquals("Please insert simcard", alert());
	}
}
