/*
 * Drives the store with taps and flings on a headless game that starts at the main menu, using a
 * cleared save and a mocked purchase sound so each purchase can be counted. One test spends a
 * large balance in all four tabs. It then checks that closing the store writes coins, unlocks and
 * selections to preferences, and that the next practice game reads them. The other test checks
 * that an item the coins cannot cover stays locked, and that back saves a smaller purchase. The
 * sound loaded by the game is put back after each test.
 */
package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.ia.free.apple.shooter.archery.games.CallBacks.Fling;
import com.ia.free.apple.shooter.archery.games.Preferences.PreferencesBean;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Screens.StoreScreen;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

/** The store as a player reaches it from the main menu: tabs, flings, buy, equip, close and back. */
public class StoreTest {

	// Screen pixels, y down, in the 800x480 window.
	private static final int STORE_X = 70, STORE_Y = 440, PRACTICE_X = 260, PRACTICE_Y = 360;
	private static final int BUY_X = 700, BUY_Y = 280, CLOSE_X = 740, CLOSE_Y = 30, TABS_Y = 380;
	/**
	 * Each x taps one tab on the row at TABS_Y.
	 */
	private static final int SCENE_X = 634, ARROWS_X = 205, FRUITS_X = 348, CHARACTERS_X = 491;

	private HeadlessGame run;
	/**
	 * A new mock is installed for each test, so play() counts start from zero.
	 */
	private Sound purchase;
	private Sound shippedPurchase;

	@Before
	public void startAtTheMenu() {
		run = Play.menu(null);
		// Cleared after the menu is reached, so unlocks and selections start from their defaults;
		// each test then sets its own balance.
		HeadlessGame.clearSave();
		shippedPurchase = Assets.sound_purchase;
		purchase = mock(Sound.class);
		Assets.sound_purchase = purchase;
	}

	@After
	public void restoreSound() {
		Assets.sound_purchase = shippedPurchase;
	}

	/**
	 * Taps the menu's store button, waits for the store screen and lets 40 frames pass. It then
	 * returns the store's private fling control through reflection, so tests can read which item
	 * is selected.
	 */
	private Fling openStore() {
		run.tap(STORE_X, STORE_Y);
		StoreScreen store = run.until(StoreScreen.class);
		run.frames(40);
		return ReflectionHelpers.getField(store, "fling");
	}

	/**
	 * Flings from the middle of the screen to move one item on, as the index checks after each
	 * call show, then lets 15 frames pass for the slide.
	 */
	private void next() {
		run.fling(600, 240, -300);
		run.frames(15);
	}

	@Test
	public void buysEquipsAndClosesIntoTheNextGame() {
		Settings settings = Settings.getInstance();
		settings.setCurrentCoins(2000);
		Fling fling = openStore();

		// Arrows are shown first. The price strip's clip box holds the price, drawn right-aligned to
		// x 270 from y 235 down.
		assertEquals(0, fling.getCurrentActive());
		ArgumentCaptor<Integer> box = ArgumentCaptor.forClass(Integer.class);
		// Every scissor call so far is captured in groups of four (x, y, width, height); the last
		// four are the most recent clip box, which is taken as the price strip's.
		verify(Gdx.gl, atLeastOnce()).glScissor(box.capture(), box.capture(), box.capture(), box.capture());
		List<Integer> boxes = box.getAllValues();
		int n = boxes.size();
		Rectangle priceBox = new Rectangle(boxes.get(n - 4), boxes.get(n - 3), boxes.get(n - 2), boxes.get(n - 1));
		GlyphLayout price = new GlyphLayout(Assets.fontPrice, "100");
		// The price "100", measured in the price font, must fit inside that box when it spans x
		// 270-width to 270 and y 235-height to 235; for example, 40-wide text covers x 230 to 270.
		assertTrue(priceBox.contains(new Rectangle(270 - price.width, 235 - price.height, price.width, price.height)));

		// The first arrow is bought with its sound.
		run.tap(BUY_X, BUY_Y);
		// 2000 minus the arrow's 100.
		assertEquals(1900, settings.getCurrentCoins());
		assertEquals("true", settings.getIsUnlocked("A1"));
		verify(purchase).play();
		next();
		assertEquals(1, fling.getCurrentActive());

		// Orange (100), the zombie (500) and Ruins (1000): bought, then equipped by a second press.
		int[][] tabs = { { FRUITS_X, 100 }, { CHARACTERS_X, 500 }, { SCENE_X, 1000 } };
		// Running balance after the arrow: 1900 becomes 1800, then 1300, then 300 as each tab's
		// price is subtracted.
		int coins = 1900;
		for (int[] tab : tabs) {
			run.tap(tab[0], TABS_Y);
			// Switching tab resets the fling to its first item, so next() always selects the
			// second one.
			assertEquals(0, fling.getCurrentActive());
			next();
			run.tap(BUY_X, BUY_Y);
			coins -= tab[1];
			assertEquals(coins, settings.getCurrentCoins());
			run.tap(BUY_X, BUY_Y);
			assertEquals(coins, settings.getCurrentCoins());
		}
		// One sound for the arrow and one for each of the three tabs; the equipping taps play
		// none.
		verify(purchase, times(4)).play();
		assertEquals("true", settings.getIsUnlocked("F4"));
		assertEquals("true", settings.getIsUnlocked("C1"));
		assertEquals("true", settings.getIsUnlocked("BG2"));
		assertEquals(1, settings.getCurrentFruit());
		assertEquals(1, settings.getCurrentCharacter());
		assertEquals(1, settings.getCurrentBG());
		// Arrows are not equipped: the owned arrow shows neither equip nor the scene's equipped.
		run.tap(ARROWS_X, TABS_Y);
		// The summed alpha is zero only if both buttons are fully transparent.
		assertEquals(0f, Assets.equipBtn.getColor().a + Assets.equippedBtn.getColor().a, 0f);

		// Closing saves and returns; the next game uses what was equipped.
		run.tap(CLOSE_X, CLOSE_Y);
		run.until(MainMenu.class);
		// Read from preferences rather than Settings to prove closing wrote them: 1900 - 100 - 500
		// - 1000 = 300.
		assertEquals(300, PreferencesBean.getIntegerPreference(PreferencesBean.CURRENT_COINS, 0));
		assertEquals(1, PreferencesBean.getIntegerPreference(PreferencesBean.CURRENT_CHARACTER, 0));
		assertEquals("true", PreferencesBean.getStringPreference("C1", "false"));
		// Lets 60 frames pass on the menu before tapping Practice.
		run.frames(60);
		run.tap(PRACTICE_X, PRACTICE_Y);
		GameScreen game = run.until(GameScreen.class);
		// The game's private world, player, fruit and renderer are read by reflection to confirm
		// that each picked up index 1 of what was equipped.
		Object world = ReflectionHelpers.getField(game, "gameWorld");
		assertEquals(1, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(world, "man"), "currentCharacter"));
		assertEquals(1, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(world, "fruit"), "currentFruit"));
		assertEquals(1, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(game, "worldRenderer"), "currentBg"));
	}

	@Test
	public void whatTheCoinsDoNotCoverStaysLockedAndBackSaves() {
		Settings settings = Settings.getInstance();
		// Enough for one arrow (100) but not for Ruins (1000).
		settings.setCurrentCoins(150);
		openStore();

		// Ruins costs 1000: neither bought nor equipped.
		run.tap(SCENE_X, TABS_Y);
		next();
		run.tap(BUY_X, BUY_Y);
		assertEquals(150, settings.getCurrentCoins());
		assertEquals("false", settings.getIsUnlocked("BG2"));
		assertEquals(0, settings.getCurrentBG());
		// The mock is new in this test, so any purchase so far would show here.
		verify(purchase, never()).play();

		// An arrow (100) is covered; back saves it and returns to the menu.
		run.tap(ARROWS_X, TABS_Y);
		run.tap(BUY_X, BUY_Y);
		// 150 - 100 = 50.
		assertEquals(50, settings.getCurrentCoins());
		// The screen class is checked right after back, with no frames run, and the purchase must
		// already be persisted.
		run.back();
		assertSame(MainMenu.class, run.game.getScreen().getClass());
		assertEquals(50, PreferencesBean.getIntegerPreference(PreferencesBean.CURRENT_COINS, 0));
		assertEquals("true", PreferencesBean.getStringPreference("A1", "false"));
	}
}
