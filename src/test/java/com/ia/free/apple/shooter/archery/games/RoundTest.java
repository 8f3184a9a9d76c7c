/*
 * Plays rounds in the headless game, each test on its own game from Play.menu with a null
 * resolver. A practice round checks the fruit's body shape, the pull and release, a head hit with
 * its blood, weld joint, hit face and one vibration, a fruit cut that drops its joint and widens
 * the view, and a ground miss that resets within 45 frames. Another test toggles the man's stands
 * between sensor and solid and checks the Box2D contacts left, and the last walks the pause menu's
 * audio toggles, resume, restart and menu.
 */
package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;

import com.ia.free.apple.shooter.archery.games.CallBacks.CollissionDetection;
import com.ia.free.apple.shooter.archery.games.Logic.GameWorld;
import com.ia.free.apple.shooter.archery.games.Objects.Arrow;
import com.ia.free.apple.shooter.archery.games.Objects.Blood;
import com.ia.free.apple.shooter.archery.games.Objects.Fruit;
import com.ia.free.apple.shooter.archery.games.Objects.Man;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen.GAMESTATE;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Utils.Inventory;

public class RoundTest {

	/**
	 * JUnit 4 builds a new instance per test method, so each test starts on a fresh main menu.
	 */
	private final HeadlessGame run = Play.menu(null);

	@Test
	public void aShotSplitsTheFruitHitsTheManOrTheGround() {
		run.tap(260, 360).frames(2);
		// The round waits in TO_START until a tap on the screen starts it.
		assertEquals(GAMESTATE.TO_START, Play.state(run));
		run.tap(400, 240);
		assertEquals(GAMESTATE.RUNNING, Play.state(run));
		GameWorld world = Play.world(run);
		Arrow arrow = Play.get(world, "arrow");
		Fruit fruit = Play.get(world, "fruit");
		// the top half's body reaches as high as its drawn half
		Body top = fruit.getFruitTopBody();
		// Three quarters of the fruit height is taken as the top of the drawn half; a point at 90%
		// of it, in the body's own coordinates, must fall inside the first fixture.
		float half = fruit.getHeight() * 0.75f;
		assertTrue(top.getFixtureList().first().testPoint(top.getWorldPoint(new Vector2(0, half * 0.9f))));

		// the pull sets aim and power; the release lets the arrow fly
		HeadlessGame.input.touchDown(200, 352);
		run.frames(2);
		HeadlessGame.input.drag(100, 352);
		run.frames(1);
		// Pulled from x 200 to 100, the arrow must be tilted above 0.1 rad and hold an impulse
		// longer than 29.
		assertTrue(arrow.getAngle() > 0.1f && arrow.getImpulse().len() > 29f);
		float startX = arrow.getPosition().x;
		HeadlessGame.input.touchUp(100, 352);
		run.frames(10);
		assertTrue(arrow.getIsShooted() && arrow.getPosition().x > startX + 10);
		Play.untilReady(run);

		// a straight shot at the man's head
		Settings.getInstance().setVibration(true);
		// Reset so the count below covers only this shot.
		HeadlessGame.input.vibrations = 0;
		CollissionDetection collision = Play.get(world, "collision");
		Play.shoot(run, 341, 100);
		// Waits at most 60 frames for the arrow to be flagged for welding to the man.
		for (int i = 0; i < 60 && !collision.canWeldBodies(); i++)
			run.frames(1);
		assertFalse(collision.isArrowOnGround());
		// The blood, joint and face are checked one frame after the flag is seen.
		run.frames(1);
		Man man = Play.get(world, "man");
		assertTrue(((Blood) Play.get(world, "blood")).getIsActive());
		assertNotNull(Play.get(world, "weldJoint"));
		assertTrue(Play.<Boolean>get(man, "isHitExpression"));
		assertEquals(1, HeadlessGame.input.vibrations);
		Play.untilReady(run);
		assertFalse(Play.<Boolean>get(man, "isHitExpression"));

		// Tries aims from y 340 up to 379 until the fruit is flagged for cutting.
		assertTrue(Play.shootUntil(run, CollissionDetection::canCutFruit));
		assertNull(fruit.revoluteJoint);
		Play.untilReady(run);
		// Once ready again, the arrow's drawn x matches its body x within 0.01.
		assertEquals(arrow.getX(), arrow.getPosition().x, 0.01f);
		assertTrue("a hit widens the view", Play.<Float>get(world, "viewport_width") > 51.5f);

		float width = Play.get(world, "viewport_width");
		Play.shoot(run, 300, 160);
		int frames = 0;
		// Counts the frames from the ground shot until the next arrow can be played.
		for (; !world.getCanPlayGame(); frames++)
			run.frames(1);
		assertTrue("a ground hit resets after a second", frames < 45);
		// A ground hit leaves the view's width as it was.
		assertEquals(width, Play.<Float>get(world, "viewport_width"), 0.01f);
	}

	/** A man hit turns the stands into sensors; turned solid again, they keep no touching contact without points, which Box2D's solver asserts on. */
	@Test
	public void theStandsHoldAgainWithoutEmptyContacts() {
		// Builds an archer screen with 20 directly, skipping the menus.
		run.game.setScreen(new GameScreen(run.game, GameScreen.MODES.ARCHER, 20));
		run.tap(400, 240).frames(2);
		GameWorld world = Play.world(run);
		Man man = Play.get(world, "man");
		Body blood = Play.get(Play.get(world, "blood"), "blood");
		// Puts the blood body on the right stand and wakes it, so it touches the stand while the
		// stands are sensors.
		blood.setTransform(Play.<Body>get(man, "standRight").getPosition(), 0);
		blood.setAwake(true);
		man.deactivateStand(true);
		// Two steps let the sensor contacts form before the stands turn solid under the now
		// sleeping body.
		run.frames(2);
		blood.setAwake(false);
		man.deactivateStand(false);
		// Any touching contact between two solid fixtures must have at least one point.
		for (Contact contact : Play.<World>get(world, "world").getContactList())
			assertFalse(contact.isTouching() && !contact.getFixtureA().isSensor() && !contact.getFixtureB().isSensor()
					&& contact.getWorldManifold().getNumberOfContactPoints() == 0);
	}

	@Test
	public void thePauseMenuFromTheButtonAndTheBackKey() {
		for (Inventory.ARROW a : Inventory.ARROW.values())
			Settings.getInstance().setUnLocked(a.name(), "false");
		Settings.getInstance().setMusicVolume(1f);
		Settings.getInstance().setSoundVolume(1f);
		run.game.setScreen(new GameScreen(run.game, GameScreen.MODES.TIME, 60));
		// Thirty frames let the game timer run before the pause.
		run.tap(400, 240).frames(30);
		GameWorld world = Play.world(run);
		run.tap(765, 445).frames(Play.SLIDE);
		assertTrue(world.getIsPaused());
		// The timer value at the pause, compared after the audio taps.
		float clock = Play.get(world, "gameTimer");
		// Each pair of taps switches both volumes: 1 to 0 here, back to 1 below, with the timer
		// frozen meanwhile.
		run.tap(745, 52).tap(55, 52);
		assertEquals(0f, Settings.getInstance().getMusicVolume(), 0f);
		assertEquals(0f, Settings.getInstance().getSoundVolume(), 0f);
		run.tap(745, 52).tap(55, 52);
		assertEquals(1f, Settings.getInstance().getMusicVolume(), 0f);
		assertEquals(1f, Settings.getInstance().getSoundVolume(), 0f);
		assertEquals(clock, Play.<Float>get(world, "gameTimer"), 0f);

		// The first pause button resumes, sending the round back to TO_START.
		run.tap(395, 145).frames(Play.SLIDE);
		assertFalse(world.getIsPaused());
		assertEquals(GAMESTATE.TO_START, Play.state(run));
		run.tap(400, 240).frames(30);
		run.back().frames(Play.SLIDE);
		assertTrue(world.getIsPaused());
		// The second button restarts, unpausing with the timer back at 0.
		run.tap(395, 215).frames(Play.SLIDE);
		assertFalse(world.getIsPaused());
		assertEquals(0f, Play.<Float>get(world, "gameTimer"), 0f);
		run.back().frames(Play.SLIDE);
		// The third button leaves for the main menu.
		run.tap(395, 275).frames(Play.SLIDE);
		assertTrue(run.game.getScreen() instanceof MainMenu);
	}
}
