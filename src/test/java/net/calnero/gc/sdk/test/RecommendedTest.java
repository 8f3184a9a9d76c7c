/*
 * Checks the recommended-games dialog shown after a played minute, including its list and
 * thumbnails from the server. Choosing a game must start the installed game-centre app with the
 * row and page ids. Without that app, the SDK asks for unknown sources to be allowed, then
 * downloads and installs the package.
 */
package net.calnero.gc.sdk.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import gameserver.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 21: recommended games, launching the game-centre app or downloading it. */
public class RecommendedTest extends SdkTestBase {

	/** Plays a minute and stops: the recommended games show; returns their list. */
	ListView recommended() {
		// Stored in the base field, so tests can call the tracker after the dialog appears.
		tracker = launch();
		tracker.startGame();
		minutes(1);
		tracker.stopGame();
		settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Recommended games", shadowOf(dialog).getTitle());
		// The dialog's list is the first ListView found in its decor view.
		return find(dialog.getWindow().getDecorView(), ListView.class, 0);
	}

	@Test
	public void stopGameShowsTheServersGamesWithThumbnails() {
		ListView list = recommended();
		assertEquals(2, list.getCount());
		assertEquals("Apple Shot", find(list.getChildAt(0), TextView.class, 0).getText().toString());
		assertEquals("Defend the castle", find(list.getChildAt(1), TextView.class, 1).getText().toString());
		assertNotNull(server.hits.get("/thumbs/2.png"));
		assertNotNull(server.hits.get("/thumbs/3.png"));
		assertNotNull(find(list.getChildAt(1), ImageView.class, 0).getDrawable());
	}

	@Test
	public void anInstalledGameCentreStartsWithTheGamesRowAndPage() {
		installGameCentre();
		// A launcher entry is registered so the package manager resolves a main Activity for the
		// installed package.
		ComponentName main = new ComponentName(GameServer.GC_PACKAGE, GameServer.GC_PACKAGE + ".Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
		// Clicking the second item must start that launcher Activity with rowID 3.
		shadowOf(recommended()).performItemClick(1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		assertEquals("3", started.getStringExtra("rowID"));

		// A direct launch with a row and a page id passes both as extras.
		tracker.launchGamePind("2", "PZASubsctiption");
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals("2", started.getStringExtra("rowID"));
		assertEquals("PZASubsctiption", started.getStringExtra("PageID"));
	}

	@Test
	public void aMissingGameCentreIsDownloadedOnceUnknownSourcesAreAllowed() throws Exception {
		shadowOf(recommended()).performItemClick(0);
		// Picking a game without the game centre starts an Activity for result with request code
		// 7; its result is fed back by hand below, since Robolectric delivers none.
		assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);

		tracker.handleActivityResult(7, 0, null); // still not allowed
		assertEquals("Allow installation of non market application in settings", alert());

		// With non-market installs allowed, the next result starts the download.
		Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
		tracker.handleActivityResult(7, 0, null);
		settle();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at a file whose bytes equal the server's package, fetched
		// exactly once.
		assertArrayEquals(GameServer.GC_APP, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertEquals(1, (int) server.hits.get("/files/gamecentre.apk"));
	}
}
