/*
 * Drives the headless game from the main menu through the mode screen with taps at fixed screen
 * pixels. It checks that each archer and time option builds a world with its arrow count or time
 * limit and logs its own event through the mocked resolver, and that cancel, close and back lead
 * out again. The helpers and both tests share one HeadlessGame, so each loop round must end back
 * on the main menu before the next tap on Play, and the frame waits let each menu slide finish.
 */
package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.ia.free.apple.shooter.archery.games.GameModes.ArcherMode;
import com.ia.free.apple.shooter.archery.games.GameModes.FreeStyle;
import com.ia.free.apple.shooter.archery.games.GameModes.TimeMode;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Screens.ModeScreen;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver.FlurryMsg;

public class ModeSelectionTest {

	/**
	 * The mock records calls for the whole test, and a plain verify expects exactly one call, so
	 * each event must be logged once across all nine starts.
	 */
	private final ActionResolver resolver = mock(ActionResolver.class);
	private final HeadlessGame run = Play.menu(resolver);

	/** Play, then the mode button at y, the option at (x, y), and Play in its popup. */
	private void start(int modeY, int x, int y) {
		run.tap(240, 210).frames(Play.SLIDE);
		assertTrue(run.game.getScreen() instanceof ModeScreen);
		run.tap(400, modeY).frames(2 * Play.SLIDE);
		// An x of 0 skips the option tap; free style is started this way with no option chosen.
		if (x > 0)
			run.tap(x, y).frames(2);
		run.tap(310, 313).frames(Play.SLIDE);
	}

	/** The back key pauses the game and the pause menu's menu button returns to the main menu. */
	private void backToMenu() {
		run.back().frames(Play.SLIDE);
		run.tap(395, 275).frames(Play.SLIDE);
		run.until(MainMenu.class);
		run.frames(40);
	}

	@Test
	public void eachModeStartsWithItsAmountAndLogsItsEvent() {
		// Entries pair by index with the arrays below, e.g. index 1 at (465, 185) gives 20 arrows
		// in archer mode and 90 seconds in time mode.
		int[][] options = { { 245, 185 }, { 465, 185 }, { 245, 265 }, { 465, 265 } };
		int[] arrows = { 5, 20, 10, 3 };
		FlurryMsg[] archerEvents = { FlurryMsg.ARCHER_MODE_5_ARROW, FlurryMsg.ARCHER_MODE_20_ARROW,
				FlurryMsg.ARCHER_MODE_10_ARROW, FlurryMsg.ARCHER_MODE_UNLIMITED_ARROW };
		for (int i = 0; i < 4; i++) {
			start(155, options[i][0], options[i][1]);
			ArcherMode archer = (ArcherMode) Play.world(run);
			// Reads the world's private field by reflection, since the test has no getter for it.
			assertEquals(arrows[i], (int) Play.<Integer>get(archer, "MAX_ARROW"));
			verify(resolver).logEventOnFlurry(archerEvents[i]);
			backToMenu();
		}
		float[] seconds = { 60, 90, 180, 30 };
		FlurryMsg[] timeEvents = { FlurryMsg.TIMEPAWN_MODE_60_SEC, FlurryMsg.TIMEPAWN_MODE_90_SEC,
				FlurryMsg.TIMEPAWN_MODE_180_SEC, FlurryMsg.TIMEPAWN_MODE_UNLIMITED_SEC };
		for (int i = 0; i < 4; i++) {
			start(215, options[i][0], options[i][1]);
			TimeMode time = (TimeMode) Play.world(run);
			assertEquals(seconds[i], Play.<Float>get(time, "MAX_TIME"), 0f);
			verify(resolver).logEventOnFlurry(timeEvents[i]);
			backToMenu();
		}
		// Mode button at y 275 with no option tap, then Play in the popup.
		start(275, 0, 0);
		assertTrue(Play.world(run) instanceof FreeStyle);
		verify(resolver).logEventOnFlurry(FlurryMsg.FREESTYLE_MODE);
	}

	@Test
	public void cancelCloseAndBackLeadOutAgain() {
		run.tap(240, 210).frames(Play.SLIDE);
		run.tap(400, 155).frames(2 * Play.SLIDE);
		run.tap(245, 185).frames(2);
		run.tap(490, 313).frames(2);
		// cancelled: the archer options take touches again, close slides back to the modes
		run.tap(743, 30).frames(2 * Play.SLIDE);
		run.tap(400, 215).frames(2 * Play.SLIDE);
		run.tap(743, 30).frames(2 * Play.SLIDE);
		assertTrue(run.game.getScreen() instanceof ModeScreen);
		run.tap(743, 30).frames(Play.SLIDE);
		assertTrue(run.game.getScreen() instanceof MainMenu);
		// The 40 frames let the main menu take touches again before Play is tapped.
		run.frames(40).tap(240, 210).frames(Play.SLIDE);
		// Back on the mode screen returns to the main menu at once, so no frames run before the
		// check.
		run.back();
		assertTrue(run.game.getScreen() instanceof MainMenu);
	}
}
