/*
 * Gives every SDK test a fresh local game server, with its address in a system property. It also
 * sets up a plain Activity with phone permissions and a device id, and a callback that records
 * each callback's name in events. Async tasks run on real threads counted in tasks, so settle can
 * wait for them and then drain the main looper. minutes advances Robolectric's clock one scheduled
 * task at a time, settling between steps. Helpers restart the tracker as if in a new process, go
 * offline, install the game-centre package, read dialogs and reach the subscription view past the
 * trial.
 */
package net.calnero.gc.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import gameserver.GameServer;
import net.calnero.gc.sdk.android.PZCGameTracker;
import net.calnero.gc.sdk.android.PZCSecureSharedPreferences;
import net.calnero.gc.sdk.android.PZIGameCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the SDK in Robolectric against the game server stand-in, as a game's Activity would. The
 * SDK's package is instrumented so that its clock is Robolectric's: tests move time with the main
 * looper, without waiting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "net.calnero.gc.sdk.android")
public abstract class SdkTestBase {

	/**
	 * The device id given to the telephony shadow; device() looks up the server's record by it.
	 */
	static final String DEVICE = "356938035643809";
	/**
	 * Async tasks still running: raised before each thread starts and lowered in finally, so a
	 * failing task still ends settle's wait.
	 */
	static final AtomicInteger tasks = new AtomicInteger();

	GameServer server;
	PZCGameTracker tracker;
	Activity activity;
	/**
	 * A copy-on-write list, so entries added from other threads can be read while a test iterates.
	 */
	final List<String> events = new CopyOnWriteArrayList<String>();
	final PZIGameCallback callback = new PZIGameCallback() {
		public void onSuccess() { events.add("onSuccess"); }
		public void networkUnavailable() { events.add("networkUnavailable"); }
		public void serverError(String message) { events.add("serverError " + message); }
		public void trialExpired() { events.add("trialExpired"); }
		public void userSubscriptionExpired() { events.add("userSubscriptionExpired"); }
		public void deviceDeactivated(String url, String gcPackage) { events.add("deviceDeactivated"); }
		public void userInactive() { events.add("userInactive"); }
	};

	@Before
	public void startServer() throws Exception {
		server = GameServer.start();
		// The server address is published as a system property and cleared again in stopServer.
		System.setProperty("gc.sdk.server", server.url());
		// a spinner tells its listener at the next layout, as on a device, not inside setSelection
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// Static fields outlive a test in the same JVM, so the tracker left by an earlier test is
		// dropped first.
		newProcess();
		// Each async task runs on its own new thread instead of Robolectric's paused executor, so
		// its network work really runs and settle can count it.
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			tasks.incrementAndGet();
			new Thread(() -> {
				try {
					r.run();
				} finally {
					tasks.decrementAndGet();
				}
			}).start();
		});
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
				Manifest.permission.RECEIVE_SMS);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE);
		shadowOf(SmsManager.getDefault()).clearLastSentDataMessageParams();
		// A bare Activity taken through its lifecycle, passed to the SDK as its host.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		// Finishes pending SDK work before the server stops, so no thread is left calling a
		// stopped server.
		settle();
		server.stop();
		System.clearProperty("gc.sdk.server");
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** As after a restart of the app: the tracker singleton and its static counters start over. */
	static void newProcess() throws Exception {
		for (String name : new String[] { "mGameTracker", "sTryCount", "mStopGameCount", "sNetworkAttempt" }) {
			Field f = PZCGameTracker.class.getDeclaredField(name);
			f.setAccessible(true);
			// The tracker reference is nulled and the three counters zeroed, as in a fresh
			// process.
			f.set(null, name.equals("mGameTracker") ? null : 0);
		}
	}

	/**
	 * Gets the tracker for the game's row, initialises it on the test Activity and waits for its
	 * start-up work and callbacks to finish.
	 */
	PZCGameTracker launch() {
		PZCGameTracker tracker = PZCGameTracker.getInstance(callback, GameServer.GAME_ROW_ID);
		tracker.init(activity);
		settle();
		return tracker;
	}

	/** Waits for the SDK's threads and tasks to finish and runs what they post to the main looper. */
	static void settle() {
		// Fails after 10 s of wall-clock time.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			// Spare slots allow for threads started between activeCount and enumerate.
			Thread[] threads = new Thread[Thread.activeCount() + 8];
			int count = Thread.enumerate(threads);
			// Busy while any counted task runs or any thread whose class sits in an SDK package is
			// alive; the looper was idled first so that posts from finished work run.
			boolean busy = tasks.get() > 0 || Arrays.stream(threads, 0, count)
					.anyMatch(t -> t.isAlive() && t.getClass().getName().startsWith("net.calnero"));
			// Both checks are needed: a thread may finish just after posting, leaving new work on
			// the looper.
			if (!busy && shadowOf(Looper.getMainLooper()).isIdle())
				return;
			if (System.currentTimeMillis() > end)
				fail("the SDK's background work did not finish");
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Moves the clock on from task to task, letting the server calls each task makes finish. */
	static void minutes(int count) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// count * 60000L uses long arithmetic, so the product cannot overflow an int.
		long end = SystemClock.uptimeMillis() + count * 60000L;
		while (true) {
			long next = looper.getNextScheduledTaskTime().toMillis();
			// next is 0 when nothing is scheduled; then, or when the next task lies past the end,
			// the clock jumps to the end. For example, minutes(1) with a task 20 s ahead idles 20
			// s, settles, then idles the remaining 40 s.
			long to = next == 0 || next > end ? end : next;
			// Idling runs the tasks due by then; settle lets the server calls they start finish
			// before the clock moves again.
			looper.idleFor(Duration.ofMillis(to - SystemClock.uptimeMillis()));
			settle();
			if (to == end)
				return;
		}
	}

	/** The message of the alert showing last, or null. */
	static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert was shown or the latest one is dismissed; a null message comes back
		// as the text "null".
		return d != null && d.isShowing() ? String.valueOf(shadowOf(d).getMessage()) : null;
	}

	static final String TRIAL_OVER = "Trial period has expired, please subscribe to continue.";

	/** Past the trial, OK on the expiry alert opens the subscription view. */
	AlertDialog subscriptionView(String userType) {
		// A device at trialMinutes with the game centre installed is refused at launch, which
		// shows the expiry alert.
		server.userType = userType;
		installGameCentre();
		device().minutesPlayed = server.trialMinutes;
		tracker = launch();
		return openFromExpiryAlert();
	}

	static AlertDialog openFromExpiryAlert() {
		assertEquals(TRIAL_OVER, alert());
		// Clicks OK on the expiry alert; settle lets the work it starts finish before the new
		// dialog is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		AlertDialog view = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Subscribe to a plan", shadowOf(view).getTitle());
		return view;
	}

	static void fill(AlertDialog view, int operator, String mobile) {
		find(view.getWindow().getDecorView(), Spinner.class, 0).setSelection(operator);
		// Runs the spinner's pending selection callback before the number is typed.
		shadowOf(Looper.getMainLooper()).idle();
		find(view.getWindow().getDecorView(), EditText.class, 0).setText(mobile);
	}

	static void pay(AlertDialog view) {
		view.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** The index-th view of the given class under root, depth first. */
	static <T extends View> T find(View root, Class<T> type, int index) {
		List<View> found = new ArrayList<View>();
		collect(root, type, found);
		// Throws IndexOutOfBoundsException when there are fewer than index + 1 matches.
		return type.cast(found.get(index));
	}

	private static void collect(View view, Class<?> type, List<View> found) {
		// Each view is added before its children, and children in their own order.
		if (type.isInstance(view))
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), type, found);
	}

	void offline() {
		// From here on the device has no active network.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	void installGameCentre() {
		PackageInfo info = new PackageInfo();
		info.packageName = GameServer.GC_PACKAGE;
		// Installs the game-centre package in the shadow package manager with only its name set,
		// and no Activity.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	SharedPreferences prefs() {
		// Wraps the SDK's KEY_GAME_DATA preferences in the SDK's own reader, so tests see stored
		// values as the SDK does.
		return new PZCSecureSharedPreferences(activity.getSharedPreferences("KEY_GAME_DATA", 0));
	}

	GameServer.Device device() {
		return server.device(DEVICE);
	}
}
