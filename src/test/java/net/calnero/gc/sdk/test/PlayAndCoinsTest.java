/*
 * Checks that play time counts only while the game runs unpaused, and that stopGame keeps minutes
 * on the device while stopGameAndPost sends them. It also checks that launches add up across
 * restarts, and that consuming coins depends on the server's paid flag.
 */
package net.calnero.gc.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import com.flurry.android.FlurryAgent;

import net.calnero.gc.sdk.android.PZCGameTracker;

import org.junit.Test;

/** Jobs 19 (play tracking) and 22 (coins). */
public class PlayAndCoinsTest extends SdkTestBase {

	@Test
	public void playTimeAndLaunchCountsReachTheServer() throws Exception {
		PZCGameTracker tracker = launch();
		assertEquals(1, device().launches);
		tracker.startGame();
		minutes(2);
		assertEquals(1, device().minutesPlayed);
		tracker.pauseGame();
		minutes(3);
		assertEquals(1, device().minutesPlayed);
		tracker.resumeGame();
		minutes(1);
		assertEquals(2, device().minutesPlayed);
		tracker.stopGame(); // counted on the device only
		minutes(2);
		assertEquals(2, device().minutesPlayed);
		// 180 s stored locally: 2 + 1 minutes of unpaused play before the stop.
		assertEquals(180, prefs().getLong("key duration played", 0));

		tracker.startGame();
		// Exactly 60 s of looper time without settling, so that minute reaches the server only
		// through stopGameAndPost.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		tracker.stopGameAndPost();
		settle();
		assertEquals(3, device().minutesPlayed);
		tracker.onDestroy();

		newProcess();
		launch();
		assertEquals(2, device().launches);
		assertEquals("[onSuccess, onSuccess]", events.toString());
	}

	@Test
	public void unpaidCoinsGiveTheErrorDialog() {
		PZCGameTracker tracker = launch();
		tracker.counsumeMTCoins(10, "fire-arrow");
		settle();
		assertEquals("Coin could not be counsumed", alert());
		// The server still holds all 100 coins, and only the launch's onSuccess was reported.
		assertEquals(100, device().coins);
		assertEquals("[onSuccess]", events.toString());
	}

	@Test
	public void paidCoinsCallOnSuccess() {
		server.paid = true;
		PZCGameTracker tracker = launch();
		tracker.counsumeMTCoins(10, "fire-arrow");
		settle();
		assertEquals("[onSuccess, onSuccess]", events.toString());
		assertEquals(90, device().coins);
		assertTrue(FlurryAgent.events.stream().anyMatch(e -> e.startsWith("Coin Consumed") && e.contains("Number of coins=10")));
	}
}
