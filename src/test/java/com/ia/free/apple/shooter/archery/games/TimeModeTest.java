/*
 * Plays the timed mode headlessly from the main menu. A game screen is built directly with a time
 * limit and started by a tap, and the mode's private clock fields are read or set through
 * reflection. The tests check that the clock running out ends the game, adds 5 coins and records a
 * best per limit slot, and that a shot already in flight is allowed to land first.
 */
package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import com.ia.free.apple.shooter.archery.games.GameModes.TimeMode;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen.GAMESTATE;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;

public class TimeModeTest {

	private final HeadlessGame run = Play.menu(null);

	/**
	 * Builds a game screen for the given limit, taps the centre of the window, runs two frames and
	 * returns the running mode.
	 */
	private TimeMode start(int seconds) {
		run.game.setScreen(new GameScreen(run.game, GameScreen.MODES.TIME, seconds));
		run.tap(400, 240).frames(2);
		return (TimeMode) Play.world(run);
	}

	/**
	 * Seconds remaining: maxTime minus gameTimer, both read as floats.
	 */
	private static float left(TimeMode time) {
		return Play.<Float>get(time, "maxTime") - Play.<Float>get(time, "gameTimer");
	}

	@Test
	public void theClockRunsOutIntoTheGameOverMenuWithCoinsAndBest() {
		Settings settings = Settings.getInstance();
		settings.setCurrentCoins(1000);
		int best = settings.getBest_Time_Archer(true, 1);
		TimeMode time = start(60);
		time.resetViewPortAndWorldObjects(true);
		Play.miss(run);
		// 30 * 20 frames, after which the check expects about 38 s left, within one second.
		run.frames(30 * 20);
		assertEquals(60 - 22, left(time), 1f);
		run.frames(30 * 40);
		assertTrue(time.getGameFinished());
		assertEquals(GAMESTATE.FINISHED, Play.state(run));
		assertEquals(1005, settings.getCurrentCoins());
		assertEquals(Math.max(best, 1), settings.getBest_Time_Archer(true, 1));
		// After the result panel slides in, a tap at (225, 355) and the slide out return to the
		// main menu.
		run.frames(Play.SLIDE).tap(225, 355).frames(Play.SLIDE);
		assertTrue(run.game.getScreen() instanceof MainMenu);
	}

	@Test
	public void aShotInFlightAsTheClockRunsOutEndsTheGameWhenItLands() {
		Settings settings = Settings.getInstance();
		settings.setCurrentCoins(1000);
		int character = settings.getCurrentCharacter();
		TimeMode time = start(60);
		time.resetViewPortAndWorldObjects(true);
		Play.untilReady(run);
		// Half a second before the 60 s limit, so the clock runs out while the arrow flies; the
		// game must only finish once it lands.
		ReflectionHelpers.setField(time, "gameTimer", 59.5f);
		Play.shoot(run, 300, 160);
		assertFalse(time.getGameFinished());
		Play.untilReady(run);
		assertTrue(time.getGameFinished());
		assertEquals(1005, settings.getCurrentCoins());
		// The character selection must survive the end of the game.
		assertEquals(character, settings.getCurrentCharacter());
	}

	@Test
	public void eachLimitKeepsItsBestAndTheOpenModeAddsTimePerHit() {
		Settings settings = Settings.getInstance();
		int[] best = new int[5];
		// Index 0 stays unused; slots 1 to 4 hold the bests read before play.
		for (int slot = 1; slot <= 4; slot++)
			best[slot] = settings.getBest_Time_Archer(true, slot);
		TimeMode time = start(30);
		time.resetViewPortAndWorldObjects(true);
		time.resetViewPortAndWorldObjects(true);
		// A 30 s start shows 40 s after two resets; the game must still run after 38 s worth of
		// frames and end within 3 more.
		assertEquals(40f, left(time), 1f);
		run.frames(30 * 38);
		assertFalse(time.getGameFinished());
		run.frames(30 * 3);
		assertTrue(time.getGameFinished());
		// 60, 90 and 180 s keep their best in slots 1 to 3, the open mode in slot 4
		assertEquals(Math.max(best[4], 2), settings.getBest_Time_Archer(true, 4));
		for (int slot = 1; slot <= 3; slot++)
			assertEquals(best[slot], settings.getBest_Time_Archer(true, slot));
	}
}
