/*
 * Boots the game headlessly and checks that startup ends on the main menu, with the menu's button
 * and music assets loaded.
 */
package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

public class StartUpTest {

	@Test
	public void startsThroughTheLogoAndTheLoaderIntoTheMainMenu() {
		HeadlessGame run = new HeadlessGame(null);
		MainMenu menu = run.until(MainMenu.class);
		// Running sixty more frames proves nothing replaces the menu afterwards.
		run.frames(60);
		assertSame(menu, run.game.getScreen());
		assertNotNull(Assets.playBtn);
		assertNotNull(Assets.music_mainmenu);
	}
}
