/*
 * Loads the assets, clears the stored preferences, then simulates sessions by nulling Settings'
 * static singleton so the next getInstance reads the store again. The test checks the first-start
 * defaults, then two rounds of changes, each flushed and read back by a fresh Settings, and that
 * an unlock from the first round survives the second.
 */
package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;

/** What the game saves is what a new Settings reads back from the stored preferences, session after session. */
public class SavedStateTest {

	@Before
	public void firstStart() {
		// The assets load before Settings first builds the store's items.
		new HeadlessGame(null).until(MainMenu.class);
		// Cleared after the game's own start, so the next fresh Settings reads an empty store and
		// sets first-start values.
		HeadlessGame.clearSave();
	}

	/** A new session: Settings read again from the stored preferences. */
	private static Settings restart() {
		// The next getInstance finds no instance and builds one from the stored preferences.
		ReflectionHelpers.setStaticField(Settings.class, "settings", null);
		return Settings.getInstance();
	}

	/**
	 * The item index drives the unlock key and all three current choices, e.g. item 1 unlocks A2
	 * and sets background, fruit and character to 1; the sound volume is half the music volume.
	 */
	private static void play(Settings settings, int coins, int item, float volume, boolean vibration, int score) {
		settings.setCurrentCoins(coins);
		settings.setUnLocked("A" + (item + 1), "true");
		settings.setCurrentBG(item);
		settings.setCurrentFruit(item);
		settings.setCurrentCharacter(item);
		settings.setMusicVolume(volume);
		settings.setSoundVolume(volume / 2);
		settings.setVibration(vibration);
		settings.setBestFree(score);
		settings.setBest_time_archer(false, 2, score);
		settings.setBest_time_archer(true, 3, score);
		// The restart reads only the stored preferences, so the values are flushed before it.
		settings.flushAllValues();
	}

	/**
	 * Floats are compared within 1e-6, allowing for rounding in the store.
	 */
	private static void assertKept(Settings settings, int coins, int item, float volume, boolean vibration, int score) {
		assertEquals(coins, settings.getCurrentCoins());
		assertEquals("true", settings.getIsUnlocked("A" + (item + 1)));
		assertEquals(item, settings.getCurrentBG());
		assertEquals(item, settings.getCurrentFruit());
		assertEquals(item, settings.getCurrentCharacter());
		assertEquals(volume, settings.getMusicVolume(), 1e-6f);
		assertEquals(volume / 2, settings.getSoundVolume(), 1e-6f);
		assertEquals(vibration, settings.getIsVibrationOn());
		assertEquals(score, settings.getBestFree());
		assertEquals(score, settings.getBest_Time_Archer(false, 2));
		assertEquals(score, settings.getBest_Time_Archer(true, 3));
	}

	@Test
	public void aFirstStartThenEachSessionsChangesSurviveTheNext() {
		Settings settings = restart();
		// First-start defaults: 1000 coins, BG1, C2 and F1 unlocked, A1 locked, full music,
		// vibration off.
		assertEquals(1000, settings.getCurrentCoins());
		assertEquals("true", settings.getIsUnlocked("BG1"));
		assertEquals("true", settings.getIsUnlocked("C2"));
		assertEquals("true", settings.getIsUnlocked("F1"));
		assertEquals("false", settings.getIsUnlocked("A1"));
		assertEquals(1f, settings.getMusicVolume(), 0f);
		assertFalse(settings.getIsVibrationOn());

		play(settings, 700, 1, 0.4f, true, 12);
		assertKept(settings = restart(), 700, 1, 0.4f, true, 12);
		play(settings, 350, 2, 0.8f, false, 20);
		assertKept(settings = restart(), 350, 2, 0.8f, false, 20);
		// A2 came from the first round; the second round unlocked A3 and must not have dropped it.
		assertTrue("earlier unlocks stay", "true".equals(restart().getIsUnlocked("A2")));
	}
}
