package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ia.free.apple.shooter.archery.games.GameModes.ArcherMode;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen.GAMESTATE;
import com.ia.free.apple.shooter.archery.games.Screens.StoreScreen;

public class ArcherModeTest {

	private final HeadlessGame run = Play.menu(null);

	private ArcherMode start(int arrows) {
		run.game.setScreen(new GameScreen(run.game, GameScreen.MODES.ARCHER, arrows));
		run.tap(400, 240).frames(2);
		return (ArcherMode) Play.world(run);
	}

	@Test
	public void spentArrowsEndTheGameAndItsMenuRestartsOrOpensTheStore() {
		ArcherMode archer = start(5);
		for (int i = 0; i < 4; i++)
			Play.miss(run);
		assertTrue(archer.getCanPlayGame());
		Play.miss(run);
		run.frames(Play.SLIDE);
		assertTrue(archer.getGameFinished());
		assertEquals(GAMESTATE.FINISHED, Play.state(run));
		run.tap(585, 355).frames(Play.SLIDE);
		assertFalse(archer.getGameFinished());
		assertEquals(0, (int) Play.<Integer>get(archer, "failedHits"));
		run.tap(400, 240);
		for (int i = 0; i < 5; i++)
			Play.miss(run);
		run.frames(Play.SLIDE).tap(405, 355).frames(Play.SLIDE);
		assertTrue(run.game.getScreen() instanceof StoreScreen);
	}

	@Test
	public void hitsPayGrowingCoinsIntoTheTotalAndTheBestIsKeptPerArrowCount() {
		Settings settings = Settings.getInstance();
		settings.setCurrentCoins(1000);
		int[] best = new int[5];
		for (int slot = 1; slot <= 4; slot++)
			best[slot] = settings.getBest_Time_Archer(false, slot);
		ArcherMode archer = start(5);
		int[] paid = { 5, 10, 15 };
		for (int pay : paid) {
			int before = archer.coinsEarned;
			archer.resetViewPortAndWorldObjects(true);
			assertEquals(pay, archer.coinsEarned - before);
		}
		archer.resetViewPortAndWorldObjects(false);
		assertFalse(archer.getGameFinished());
		archer.resetViewPortAndWorldObjects(false);
		assertTrue(archer.getGameFinished());
		assertEquals(1030, settings.getCurrentCoins());
		// 5 arrows keep their best in slot 1; 20, 10 and the open mode have slots 2, 3 and 4
		assertEquals(Math.max(best[1], 3), settings.getBest_Time_Archer(false, 1));
		for (int slot = 2; slot <= 4; slot++)
			assertEquals(best[slot], settings.getBest_Time_Archer(false, slot));

		// the open mode starts with 3 arrows and each hit gives one back
		archer = start(3);
		archer.resetViewPortAndWorldObjects(true);
		archer.resetViewPortAndWorldObjects(true);
		archer.resetViewPortAndWorldObjects(false);
		archer.resetViewPortAndWorldObjects(false);
		assertFalse(archer.getGameFinished());
		archer.resetViewPortAndWorldObjects(false);
		assertTrue(archer.getGameFinished());
		assertEquals(Math.max(best[4], 2), settings.getBest_Time_Archer(false, 4));
		assertEquals(1045, settings.getCurrentCoins());
	}
}
