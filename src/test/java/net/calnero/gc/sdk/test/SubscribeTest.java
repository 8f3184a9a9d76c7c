/*
 * Drives the SDK's subscription dialog under Robolectric against the local GameServer. It checks
 * mobile-number validation, that switching country reloads the operators, and subscribing with and
 * without payment, both directly and through the consent web page. Billing only goes through when
 * a test sets server.paid, so the unpaid tests expect status "0" and the paid ones expect status
 * "1", an expiry and the server-side device marked subscribed. The consent helper fetches the page
 * over HTTP itself and hands its link to the WebView client, since no real tap happens.
 */
package net.calnero.gc.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.calnero.gc.sdk.android.PZCGameTracker;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: the subscription view, operators by country, subscribing, the consent page. */
public class SubscribeTest extends SdkTestBase {

	/** Follows the consent page's Confirm link as the user's tap would, then closes the page. */
	void confirmConsent() throws Exception {
		// The consent page must be the newest dialog, so nothing may open between Pay and this
		// call.
		Dialog page = ShadowDialog.getLatestDialog();
		WebView web = find(page.getWindow().getDecorView(), WebView.class, 0);
		String url = shadowOf(web).getLastLoadedUrl();
		// GameServer answers secondConsent with its own url() plus "/consent?pack=" and the chosen
		// package, which the SDK loads into this WebView.
		assertTrue(url, url.startsWith(server.url() + "/consent?pack="));
		String html;
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// With (?s) the match spans lines and the greedy prefix keeps the last href; the page has
		// only one, the Confirm link to /consent/done.
		String confirm = html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
		// Robolectric's WebView loads no pages, so the client is called directly, as the tap on
		// Confirm would call it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, confirm);
		find(page.getWindow().getDecorView(), Button.class, 0).performClick(); // Close
		settle();
	}

	@Test
	public void theViewChecksTheNumberAndTheChoice() {
		AlertDialog view = subscriptionView("1");
		fill(view, 0, "9123456789");
		pay(view); // no operator, so no plan: Pay only closes the view
		assertFalse(view.isShowing());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentDataMessageParams());

		// An empty number and a five-digit one must both be rejected, and the view must stay open
		// after the alert is dismissed so the user can correct the number.
		for (String mobile : new String[] { "", "98765" }) {
			view.show();
			fill(view, 1, mobile);
			pay(view);
			assertEquals("Please enter valid mobile number", alert());
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle();
			assertTrue(view.isShowing());
		}
		fill(view, 1, "9123456789");
		pay(view);
		// The destination is the country code shown on the view, +91 for the default country,
		// joined to the ten digits entered.
		assertEquals("+919123456789", shadowOf(SmsManager.getDefault()).getLastSentDataMessageParams().getDestinationAddress());
	}

	@Test
	public void anotherCountryBringsItsOperators() {
		AlertDialog view = subscriptionView("1");
		Button country = find(view.getWindow().getDecorView(), Button.class, 0);
		assertEquals("+91", country.getText().toString());
		country.performClick();
		AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is the second country GameServer lists, the United Kingdom with code +44.
		shadowOf(countries.getListView()).performItemClick(1);
		settle();
		assertEquals("+44", country.getText().toString());
		Spinner operators = find(view.getWindow().getDecorView(), Spinner.class, 0);
		// GameServer returns a "Select operator" placeholder and two operators named after the
		// country ID, so country 2 gives three entries with "Operator 2B" last.
		assertEquals(3, operators.getCount());
		assertEquals("Operator 2B", operators.getItemAtPosition(2));
	}

	@Test
	public void unpaidTheGameCentreUserStaysUnsubscribed() {
		// Operator "11" has secondConsent 0 in GameServer, so Pay subscribes directly instead of
		// the default "12", which asks for a second consent.
		device().operator = "11";
		pay(subscriptionView("2"));
		assertEquals("Could not be subscribed, try after sometime", alert());
		// Unpaid, subscribeIfPaid leaves the device unchanged, so the status keeps its default.
		assertEquals("0", prefs().getString("key subscription status", "0"));
	}

	@Test
	public void paidTheGameCentreUserIsSubscribed() throws Exception {
		server.paid = true;
		device().operator = "11";
		pay(subscriptionView("2"));
		assertEquals("Subscribed successfully", alert());
		assertEquals("1", prefs().getString("key subscription status", null));
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
		assertTrue(prefs().getString("key subscription expiry", "").startsWith(today));
		// Set on the server by subscribeIfPaid because paid is true.
		assertEquals(1, device().subscriptionStatus);

		tracker.onDestroy();
		newProcess();
		events.clear();
		launch();
		// A fresh process that reports only onSuccess shows the subscribed state carries over past
		// the destroyed tracker.
		assertEquals("[onSuccess]", events.toString());
	}

	@Test
	public void unpaidConsentLeavesTheUserUnsubscribed() throws Exception {
		pay(subscriptionView("2")); // the account's operator asks for a second consent
		events.clear();
		confirmConsent();
		assertEquals(2, (int) server.hits.get("/games/Payment"));
		assertEquals("0", prefs().getString("key subscription status", "0"));
		assertEquals("[trialExpired]", events.toString());
		assertEquals(TRIAL_OVER, alert());
	}

	@Test
	public void paidConsentSavesTheExpiryAndLiftsTheForcedCheck() throws Exception {
		server.paid = true;
		server.userType = "2";
		installGameCentre();
		// With trialMinutes at 5 this starts at 4 minutes, so the two minutes played below take it
		// to 6 and past the trial during the game.
		device().minutesPlayed = server.trialMinutes - 1;
		tracker = launch();
		tracker.startGame();
		minutes(2); // the trial runs out during play
		assertTrue(prefs().getBoolean("force connect server", false));
		pay(openFromExpiryAlert());
		confirmConsent();
		assertEquals("1", prefs().getString("key subscription status", null));
		assertTrue(prefs().contains("key subscription expiry"));
		// A verified consent must clear the flag that was set when the trial ran out mid-game.
		assertFalse(prefs().getBoolean("force connect server", true));
		assertEquals(1, device().subscriptionStatus);
	}
}
