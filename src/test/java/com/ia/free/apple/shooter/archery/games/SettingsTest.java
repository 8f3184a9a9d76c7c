/*
 * Opens the settings screen from the main menu on a cleared save, then taps and drags at fixed
 * pixel positions to check the music and sound bars, the plus and minus buttons with their limits
 * at 0 and 1, and the vibration brackets. Close is checked through mocked Sound and Music put into
 * the static Assets fields, and its values are read back from the stored preferences. restoreAudio
 * puts the shipped objects back after each test, since Assets is shared by every later test.
 */
package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.AdditionalMatchers.eq;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.ia.free.apple.shooter.archery.games.Preferences.PreferencesBean;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Screens.SettingsScreen;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

/** The settings screen as a player reaches it from the main menu's Options. */
public class SettingsTest {

	// Screen pixels, y down, in the 800x480 window.
	private static final int OPTIONS_X = 250, OPTIONS_Y = 280, CLOSE_X = 740, CLOSE_Y = 30;
	/**
	 * The rows differ slightly: sound plus is at y 215 while sound minus is at 220.
	 */
	private static final int MUSIC_Y = 145, SOUND_Y = 205, MINUS_X = 340, PLUS_X = 600;
	private static final int MUSIC_MINUS_Y = 160, SOUND_MINUS_Y = 220, MUSIC_PLUS_Y = 160, SOUND_PLUS_Y = 215;
	private static final int LEFT_BRACKET_X = 400, RIGHT_BRACKET_X = 530, BRACKET_Y = 265;

	private HeadlessGame run;
	private Settings settings;
	private Sound shippedClick;
	private Music shippedMusic;

	@Before
	public void openSettings() {
		run = Play.menu(null);
		// Cleared after the menu has loaded and before Settings is fetched, so the test starts
		// from default values.
		HeadlessGame.clearSave();
		settings = Settings.getInstance();
		shippedClick = Assets.sound_buttonClick;
		shippedMusic = Assets.music_mainmenu;
		run.tap(OPTIONS_X, OPTIONS_Y);
		run.until(SettingsScreen.class);
		// The 15 frames let the screen finish sliding in before it takes touches.
		run.frames(15);
	}

	@After
	public void restoreAudio() {
		Assets.sound_buttonClick = shippedClick;
		Assets.music_mainmenu = shippedMusic;
	}

	private void press(int x, int y, int times) {
		for (int i = 0; i < times; i++)
			run.tap(x, y);
	}

	@Test
	public void barsButtonsAndBracketsSetWhatCloseSavesAndTheAudioUses() {
		// A tap on the music bar a quarter along; a drag along the sound bar to 0.85.
		run.tap(420, MUSIC_Y);
		// Sets the volume straight from the tap's place on the bar.
		assertEquals(0.25f, settings.getMusicVolume(), 1e-3f);
		run.input.touchDown(400, SOUND_Y);
		run.frames(1);
		run.input.drag(470, SOUND_Y);
		run.frames(1);
		run.input.drag(540, SOUND_Y);
		run.frames(1);
		run.input.touchUp(540, SOUND_Y);
		run.frames(1);
		// Each drag frame moves the value; the release at x 540 leaves 0.85.
		assertEquals(0.85f, settings.getSoundVolume(), 1e-3f);

		// + and - move by 0.2 and stop at 1 and 0.
		press(PLUS_X, MUSIC_PLUS_Y, 5);
		assertEquals(1f, settings.getMusicVolume(), 0f);
		press(MINUS_X, SOUND_MINUS_Y, 6);
		assertEquals(0f, settings.getSoundVolume(), 0f);
		press(MINUS_X, MUSIC_MINUS_Y, 1);
		press(PLUS_X, SOUND_PLUS_Y, 1);
		// One step from each limit: 1 − 0.2 = 0.8 and 0 + 0.2 = 0.2.
		assertEquals(0.8f, settings.getMusicVolume(), 1e-3f);
		assertEquals(0.2f, settings.getSoundVolume(), 1e-3f);

		// Either bracket switches vibration.
		run.tap(LEFT_BRACKET_X, BRACKET_Y);
		assertTrue(settings.getIsVibrationOn());
		run.tap(RIGHT_BRACKET_X, BRACKET_Y);
		assertFalse(settings.getIsVibrationOn());
		run.tap(RIGHT_BRACKET_X, BRACKET_Y);
		assertTrue(settings.getIsVibrationOn());

		// Close plays its click at the sound volume, saves, and the menu's music plays at the music volume.
		Sound click = mock(Sound.class);
		Music music = mock(Music.class);
		Assets.sound_buttonClick = click;
		Assets.music_mainmenu = music;
		run.tap(CLOSE_X, CLOSE_Y);
		assertSame(MainMenu.class, run.game.getScreen().getClass());
		// The click's sound id is not known, so any long is accepted; the volume is matched within
		// 1e-3.
		verify(click).setVolume(anyLong(), eq(0.2f, 1e-3f));
		verify(music, atLeastOnce()).setVolume(eq(0.8f, 1e-3f));
		// The default 0 is returned only when the key is absent, so 0.8 shows the value was
		// written.
		assertEquals(0.8f, PreferencesBean.getFloatPreference(PreferencesBean.MUSIC, 0), 1e-3f);
		assertEquals(0.2f, PreferencesBean.getFloatPreference(PreferencesBean.SOUND, 0), 1e-3f);
		assertTrue(PreferencesBean.getBooleanPreferences(PreferencesBean.VIBRATION, false));
	}

	@Test
	public void backReturnsToTheMenu() {
		// Back takes effect at once, with no frames run.
		run.back();
		assertSame(MainMenu.class, run.game.getScreen().getClass());
	}
}
