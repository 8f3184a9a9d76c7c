/*
 * Checks the launch decision against the device's trial minutes, subscription status and expiry
 * date. It also checks networkUnavailable after the allowed offline checks, and that an expired
 * trial stays expired offline.
 */
package net.calnero.gc.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import net.calnero.gc.sdk.android.PZCGameTracker;

import org.junit.Test;

/** The trial and subscription checks with their expiry dates, and the offline count. */
public class RulesTest extends SdkTestBase {

	/**
	 * Restarts the tracker, clears the recorded callbacks, launches and returns canLaunchGame's
	 * code: 0 allows play and 3 refuses it in these tests.
	 */
	private String launchState() throws Exception {
		newProcess();
		events.clear();
		return launch().canLaunchGame().get("code");
	}

	@Test
	public void theTrialEndsWhenItsMinutesArePlayed() throws Exception {
		installGameCentre();
		device().minutesPlayed = server.trialMinutes - 1;
		assertEquals("0", launchState());
		assertEquals("[onSuccess]", events.toString());
		device().minutesPlayed = server.trialMinutes;
		assertEquals("3", launchState());
		assertEquals("trialExpired", events.get(0));
	}

	@Test
	public void aSubscriptionEndsAfterItsExpiryDate() throws Exception {
		installGameCentre();
		device().minutesPlayed = server.trialMinutes;
		device().subscriptionStatus = 1;
		DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy");
		// An expiry two days back refuses play and one day ahead allows it; the expiry is stored
		// as dd-MM-yyyy.
		for (int day : new int[] {-2, 1}) {
			device().expiry = LocalDate.now().plusDays(day).format(format);
			assertEquals("expiry " + device().expiry, day < 0 ? "3" : "0", launchState());
			assertEquals(day < 0 ? "trialExpired" : "onSuccess", events.get(0));
		}
		// Without an active subscription, the same past-trial device is refused.
		device().subscriptionStatus = 0;
		assertEquals("3", launchState());
	}

	@Test
	public void offlineThePlayerIsToldAfterTheAllowedChecks() {
		PZCGameTracker tracker = launch();
		tracker.startGame();
		offline();
		minutes(3); // the server allows 3 checks without network
		assertEquals("[onSuccess]", events.toString());
		// The fourth offline check reports networkUnavailable.
		minutes(1);
		assertEquals("[onSuccess, networkUnavailable]", events.toString());
	}

	@Test
	public void offlineAfterTheTrialExpiredTheTrialStaysExpired() {
		installGameCentre();
		device().minutesPlayed = server.trialMinutes - 1;
		PZCGameTracker tracker = launch();
		tracker.startGame();
		// Two minutes push play past the trial while online, which triggers the expiry callback.
		minutes(2);
		assertTrue(events.contains("trialExpired"));
		offline();
		events.clear();
		minutes(1);
		assertEquals("trialExpired", events.get(0));
	}
}
