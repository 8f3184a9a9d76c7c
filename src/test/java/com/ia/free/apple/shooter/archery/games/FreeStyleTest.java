package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;

import org.junit.Test;

import com.ia.free.apple.shooter.archery.games.GameModes.FreeStyle;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Screens.HighScoreScreen;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Screens.StoreScreen;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver;

public class FreeStyleTest {

	private final ActionResolver resolver = mock(ActionResolver.class);
	private final HeadlessGame run = Play.menu(resolver);

	private FreeStyle start() {
		run.game.setScreen(new GameScreen(run.game, GameScreen.MODES.FREE, 0));
		run.tap(400, 240).frames(2);
		return (FreeStyle) Play.world(run);
	}

	@Test
	public void threeMissesInARowShowTheScoresWithMenuNextAndStore() throws Exception {
		Field count = HighScoreScreen.class.getDeclaredField("intestitialCount");
		count.setAccessible(true);
		count.setInt(null, 0);
		start();
		for (int i = 0; i < 3; i++)
			Play.miss(run);
		HighScoreScreen scores = (HighScoreScreen) run.game.getScreen();
		assertEquals(3, (int) Play.<Integer>get(scores, "totalHits"));
		assertEquals(0, (int) Play.<Integer>get(scores, "successfulHits"));
		assertEquals(0, (int) Play.<Integer>get(scores, "highScore"));
		verify(resolver, never()).showIntestitial();

		run.tap(400, 395);
		assertTrue(Play.world(run) instanceof FreeStyle);
		run.tap(400, 240).frames(2);
		for (int i = 0; i < 3; i++)
			Play.miss(run);
		verify(resolver).showIntestitial();
		run.tap(580, 395);
		assertTrue(run.game.getScreen() instanceof StoreScreen);
		run.game.setScreen(new HighScoreScreen(run.game, 0, 0, 0));
		run.tap(220, 395);
		assertTrue(run.game.getScreen() instanceof MainMenu);
	}

	@Test
	public void onlyAThirdMissInARowEndsAndTheCoinsAreAddedOnce() {
		Settings settings = Settings.getInstance();
		settings.setCurrentCoins(1000);
		int best = settings.getBestFree();
		FreeStyle free = start();
		free.resetViewPortAndWorldObjects(false);
		free.resetViewPortAndWorldObjects(false);
		free.resetViewPortAndWorldObjects(true);
		free.resetViewPortAndWorldObjects(false);
		free.resetViewPortAndWorldObjects(true);
		free.resetViewPortAndWorldObjects(false);
		free.resetViewPortAndWorldObjects(false);
		assertFalse(free.getGameFinished());
		free.resetViewPortAndWorldObjects(false);
		assertTrue(free.getGameFinished());
		HighScoreScreen scores = (HighScoreScreen) run.game.getScreen();
		assertEquals(8, (int) Play.<Integer>get(scores, "totalHits"));
		assertEquals(2, (int) Play.<Integer>get(scores, "successfulHits"));
		assertEquals(15, (int) Play.<Integer>get(scores, "highScore"));
		assertEquals(1015, settings.getCurrentCoins());
		assertEquals(Math.max(best, 2), settings.getBestFree());
	}
}
