/*
 * Unlocks every special arrow, starts an archer round and shoots each type from its HUD icon: the
 * bomb blows the man apart, fire plays its animation, the automatic arrow rises though aimed low
 * and zero gravity keeps its angle. Ice is shot after a restart and freezes the man. Each shot
 * must set its arrow back to locked, and after the pause menu's menu button a fresh Settings still
 * reads the ice arrow as used. The shoot helper relies on world and arrow, which the test sets
 * before its first shot.
 */
package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ia.free.apple.shooter.archery.games.Logic.GameWorld;
import com.ia.free.apple.shooter.archery.games.Objects.Arrow;
import com.ia.free.apple.shooter.archery.games.Objects.Arrow.ARROW_TYPE;
import com.ia.free.apple.shooter.archery.games.Objects.Man;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Utils.AnimationPool;
import com.ia.free.apple.shooter.archery.games.Utils.AnimationPool.AnimType;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Inventory.ARROW;

public class SpecialArrowTest {

	private final HeadlessGame run = Play.menu(null);
	private GameWorld world;
	private Arrow arrow;

	/** Taps the HUD icon, checks the chosen type and shoots it with an aim at the man. */
	private void shoot(Sprite icon, ARROW_TYPE type, ARROW bought, int y) {
		// Waits for the next arrow first, otherwise the icon tap would not change its type.
		Play.untilReady(run);
		// The icon is hit 40 pixels right of its left edge at screen y 45.
		run.tap((int) icon.getX() + 40, 45);
		assertEquals(type, arrow.getType());
		Play.shoot(run, y, 100);
		// Using a bought arrow sets its unlock flag back to false.
		assertEquals("used up", "false", Settings.getInstance().getIsUnlocked(bought.name()));
	}

	private AnimType animation() {
		// AnimationPool's private type field holds the kind of the current animation.
		return Play.get(AnimationPool.getInstance(), "type");
	}

	@Test
	public void boughtArrowsFlyTheirOwnWayAndAreUsedUp() {
		for (ARROW a : ARROW.values())
			Settings.getInstance().setUnLocked(a.name(), "true");
		Settings.getInstance().flushAllValues(); // as the store does on close
		run.game.setScreen(new GameScreen(run.game, GameScreen.MODES.ARCHER, 20));
		run.tap(400, 240).frames(2);
		world = Play.world(run);
		arrow = Play.get(world, "arrow");
		Man man = Play.get(world, "man");

		shoot(Assets.bombArrowSelection, ARROW_TYPE.bomb, ARROW.A2, 300);
		// Waits up to 80 frames for the blast animation.
		for (int i = 0; i < 80 && animation() != AnimType.BOMB_BLAST; i++)
			run.frames(1);
		assertEquals(AnimType.BOMB_BLAST, animation());
		assertNull("the man is blown apart", man.headJoint);

		shoot(Assets.fireArrowSelection, ARROW_TYPE.fire, ARROW.A4, 352);
		run.frames(5);
		assertEquals(AnimType.FIRE, animation());

		// aimed into the ground, the automatic arrow still rises on its way to the fruit
		shoot(Assets.automaticArrowSelection, ARROW_TYPE.automatic, ARROW.A1, 300);
		run.frames(10);
		// After 10 frames the arrow's blood and weld point must sit over one unit above its y.
		assertTrue(arrow.getBody().getWorldPoint(Arrow.bloodAndWeldPosition).y > arrow.getY() + 1);

		shoot(Assets.zeroGravityArrowSelection, ARROW_TYPE.zero_gravity, ARROW.A5, 352);
		float angle = arrow.getBody().getAngle();
		run.frames(15);
		// Over 15 frames the body's angle stays within 1e-4 of its value at the shot.
		assertEquals("no gravity bends its path", angle, arrow.getBody().getAngle(), 1e-4f);

		// the hits widened the view; a restart brings back the aim of the first shot
		Play.untilReady(run);
		// Back opens the pause menu and its second button restarts the round.
		run.back().frames(Play.SLIDE);
		run.tap(395, 215).frames(Play.SLIDE);
		run.tap(400, 240).frames(2);
		shoot(Assets.iceArrowSelection, ARROW_TYPE.ice, ARROW.A3, 352);
		for (int i = 0; i < 60 && !man.getIsManFreezed(); i++)
			run.frames(1);
		assertTrue(man.getIsManFreezed());
		assertEquals(AnimType.ICE, animation());
		assertEquals(0f, GameScreen.selectionBounds.width - 10, 0f);

		// the pause menu's MENU stores the arrows used up, as a new session reads them
		Play.untilReady(run);
		run.back().frames(Play.SLIDE);
		run.tap(395, 275).frames(Play.SLIDE);
		assertTrue(run.game.getScreen() instanceof MainMenu);
		// A fresh Settings reads only what the menu button stored.
		ReflectionHelpers.setStaticField(Settings.class, "settings", null);
		assertEquals("false", Settings.getInstance().getIsUnlocked(ARROW.A3.name()));
	}
}
