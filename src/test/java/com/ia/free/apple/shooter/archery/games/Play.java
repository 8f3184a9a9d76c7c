package com.ia.free.apple.shooter.archery.games;

import java.lang.reflect.Field;

import com.ia.free.apple.shooter.archery.games.CallBacks.CollissionDetection;
import com.ia.free.apple.shooter.archery.games.Logic.GameWorld;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver;

/** The steps the play tests share: the player's touches on menus and bow, and a look at the world they play. */
final class Play {

	/** Frames a 0.3 s menu slide takes, with a margin. */
	static final int SLIDE = 15;

	/** Starts the game and waits until the main menu takes touches. */
	static HeadlessGame menu(ActionResolver resolver) {
		HeadlessGame run = new HeadlessGame(resolver);
		run.until(MainMenu.class);
		return run.frames(60);
	}

	/** Presses at (200, y), pulls the bow back to x and releases: y picks the aim, x the power. */
	static void shoot(HeadlessGame run, int y, int x) {
		HeadlessGame.input.touchDown(200, y);
		run.frames(2);
		for (int at = 190; at >= x; at -= 10) {
			HeadlessGame.input.drag(at, y);
			run.frames(1);
		}
		HeadlessGame.input.touchUp(x, y);
		run.frames(1);
	}

	/** Shoots a miss into the ground in front of the bow and waits until the next arrow is ready. */
	static void miss(HeadlessGame run) {
		shoot(run, 300, 160);
		untilReady(run);
	}

	/** Shoots at full power and rising aims until the collision shows the wanted outcome; false if no aim gave it. */
	static boolean shootUntil(HeadlessGame run, java.util.function.Predicate<CollissionDetection> outcome) {
		CollissionDetection collision = get(world(run), "collision");
		for (int y = 340; y < 380; y++) {
			shoot(run, y, 100);
			for (int i = 0; i < 60; i++) {
				if (outcome.test(collision))
					return true;
				run.frames(1);
			}
			untilReady(run);
		}
		return false;
	}

	static void untilReady(HeadlessGame run) {
		GameWorld world = world(run);
		for (int i = 0; i < 150 && !world.getCanPlayGame() && !world.getGameFinished(); i++)
			run.frames(1);
	}

	static GameWorld world(HeadlessGame run) {
		return get(run.game.getScreen(), "gameWorld");
	}

	/** A field of the object or of one of its classes' ancestors, private or not. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object object, String name) {
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	static GameScreen.GAMESTATE state(HeadlessGame run) {
		return get(run.game.getScreen(), "gameState");
	}
}
