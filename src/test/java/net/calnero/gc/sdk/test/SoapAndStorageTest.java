package net.calnero.gc.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.calnero.gc.sdk.android.PZCSecureSharedPreferences;
import net.calnero.gc.sdk.android.entity.PZCSubscriptionDetail;

import org.junit.Test;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/** The SOAP replacement's requests and nested replies, and the encrypted preferences. */
public class SoapAndStorageTest extends SdkTestBase {

	private static SoapSerializationEnvelope reply(String body) throws IOException {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.parse(new ByteArrayInputStream(("<S:Envelope xmlns:S=\"" + SoapEnvelope.ENV + "\"><S:Body>" + body
				+ "</S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8)));
		return envelope;
	}

	@Test
	public void nestedRepliesBecomeNestedSoapObjects() throws Exception {
		SoapSerializationEnvelope envelope = reply("<ns2:detailResponse xmlns:ns2=\"urn:x\"><return>"
				+ "<countryID>1</countryID><countries><country><countryID>1</countryID><countryName>India</countryName>"
				+ "</country><country><countryID>2</countryID><countryName>Q &amp; A</countryName></country></countries>"
				+ "<mobile/></return></ns2:detailResponse>");
		SoapObject result = (SoapObject) envelope.getResponse();
		assertEquals(1, ((SoapObject) envelope.bodyIn).getPropertyCount());
		assertEquals("1", result.getPropertyAsString("countryID"));
		assertEquals("", result.getPropertyAsString("mobile"));
		SoapObject countries = (SoapObject) result.getProperty("countries");
		assertEquals(2, countries.getPropertyCount());
		assertEquals("Q & A", ((SoapObject) countries.getProperty(1)).getPropertyAsString(1));
		assertEquals("", result.getPrimitivePropertySafelyAsString("countries"));
		assertEquals("", result.getPrimitivePropertySafelyAsString("operator"));
		assertTrue(result.hasProperty("countries"));
		assertFalse(result.hasProperty("operator"));

		PZCSubscriptionDetail detail = new PZCSubscriptionDetail();
		detail.initialize(result);
		assertEquals("[India, Q & A]", detail.getCountryNameList().toString());
		assertEquals("2", detail.getCountryID("q & a"));

		assertEquals("1", reply("<r><return>1</return></r>").getResponse());
	}

	@Test
	public void aFaultIsAnError() {
		try {
			reply("<S:Fault xmlns:S=\"" + SoapEnvelope.ENV + "\"><faultstring>no game</faultstring></S:Fault>");
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage().contains("no game"));
		}
	}

	@Test
	public void aCallPostsTheRequestAndReadsTheReply() throws Exception {
		SoapObject request = new SoapObject("urn:game", "getGameInfo").addProperty("gameRowID", "archery-1")
				.addProperty("deviceID", "<&>").addProperty("deviceType", 1);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(server.url() + "/service/GameInfo?wsdl").call("urn:game/GameInfo", envelope);
		assertEquals("getGameInfoResponse", ((SoapObject) envelope.bodyIn).toString().split("\\{")[0]);
		SoapObject info = (SoapObject) envelope.getResponse();
		assertEquals(server.device("<&>").token, info.getPropertyAsString("sessionToken"));
		assertEquals("1", info.getPropertyAsString("SDKState"));
	}

	@Test
	public void preferencesAreStoredEncryptedAndShared() {
		SharedPreferences file = activity.getSharedPreferences("KEY_GAME_DATA", 0);
		SharedPreferences one = new PZCSecureSharedPreferences(file), two = new PZCSecureSharedPreferences(file);
		one.edit().putString("key session token", "tok-123").putLong("key duration played", 42).putBoolean("b", true)
				.putInt("i", 7).commit();
		assertEquals("tok-123", two.getString("key session token", null));
		assertEquals(42, two.getLong("key duration played", 0));
		assertTrue(two.getBoolean("b", false));
		assertEquals(7, two.getInt("i", 0));
		assertTrue(two.contains("i"));
		assertEquals("tok-123", two.getAll().get("key session token"));
		assertFalse(file.getAll().toString().contains("tok-123"));
		assertFalse(file.getAll().toString().contains("session"));
		two.edit().remove("i").commit();
		assertFalse(one.contains("i"));
		assertEquals(-1, one.getInt("i", -1));
	}
}
