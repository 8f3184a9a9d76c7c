/*
 * Checks the tracker's start-up against the local game server: success during the trial, and the
 * trial-expired callback and alert once the trial's minutes are spent. It also covers the handler
 * message from initAndWait, the state canLaunchGame returns offline, and the callbacks for no
 * network and for server failure. Each test reads the base class's recorded callbacks and device
 * record.
 */
package net.calnero.gc.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import gameserver.GameServer;
import net.calnero.gc.sdk.android.PZCGameTracker;

import org.junit.Test;

/** Job 18: set-up and launch check. */
public class LaunchCheckTest extends SdkTestBase {

	@Test
	public void inTheTrialTheGameMayStart() {
		launch();
		assertEquals("[onSuccess]", events.toString());
		assertEquals(1, device().launches);
		assertTrue(device().token != null);
	}

	@Test
	public void afterTheTrialsMinutesTrialExpiredAndItsAlert() throws Exception {
		installGameCentre();
		PZCGameTracker tracker = launch();
		tracker.startGame();
		// Even one minute past the trial, the device record shows exactly trialMinutes played.
		minutes(server.trialMinutes + 1);
		assertEquals(server.trialMinutes, device().minutesPlayed);
		tracker.stopGame();
		tracker.onDestroy();

		// The restart resets the tracker singleton and its counters, so the next launch checks
		// afresh.
		newProcess();
		events.clear();
		launch();
		// the game info reports it, and so does the launch count's reply
		assertTrue(events.size() > 0 && events.stream().allMatch("trialExpired"::equals));
		assertEquals("Trial period has expired, please subscribe to continue.", alert());
	}

	@Test
	public void initAndWaitSendsTheCallersHandlerTheState() {
		List<Message> messages = new ArrayList<Message>();
		// Each message is copied because Android recycles it once handleMessage returns.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		};
		PZCGameTracker.getInstance(callback, GameServer.GAME_ROW_ID).initAndWait(activity, false, handler);
		settle();
		assertEquals(1, messages.size());
		// The message's what field carries the hash code of the game's row id.
		assertEquals(GameServer.GAME_ROW_ID.hashCode(), messages.get(0).what);
		assertEquals("0", ((HashMap<?, ?>) messages.get(0).obj).get("code"));
		assertEquals(1, device().launches);
	}

	@Test
	public void canLaunchGameAnswersFromWhatWasSaved() throws Exception {
		launch().onDestroy();
		newProcess();
		// Offline after a successful online launch, so the answer comes from saved state; the game
		// centre was never installed, hence GCInstalled is 0.
		offline();
		PZCGameTracker tracker = launch();
		HashMap<String, String> state = tracker.canLaunchGame();
		assertEquals("0", state.get("code"));
		assertEquals("0", state.get("GCInstalled"));
		assertEquals(server.url() + "/files/gamecentre.apk", state.get("Key GC apk Url"));
	}

	@Test
	public void noNetworkGivesNetworkUnavailable() {
		offline();
		launch();
		assertEquals("[networkUnavailable]", events.toString());
		// No request reaches the server when there is no network.
		assertTrue(server.hits.isEmpty());
	}

	@Test
	public void aServerErrorGivesServerError() {
		server.failing = true;
		launch();
		// the game info and the recommended games both fail, and each failure is reported
		assertEquals("serverError Oops! Problem in responding to your request. Please try after sometime.",
				events.get(0));
		assertTrue(events.stream().allMatch(e -> e.startsWith("serverError")));
	}
}
