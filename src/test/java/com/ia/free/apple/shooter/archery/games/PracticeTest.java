/*
 * Opens practice from the main menu, checks its analytics event, toggles the arrow's trajectory
 * flag off and on with the top-right icon, then leaves through the pause button and the pause
 * menu's menu button.
 */
package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.Test;

import com.ia.free.apple.shooter.archery.games.GameModes.Practice;
import com.ia.free.apple.shooter.archery.games.Objects.Arrow;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver.FlurryMsg;

public class PracticeTest {

	@Test
	public void theTrajectoryIconTogglesTheAimLineAndThePauseMenuLeaves() {
		ActionResolver resolver = mock(ActionResolver.class);
		HeadlessGame run = Play.menu(resolver);
		// The tap at (260, 360) on the main menu opens practice directly.
		run.tap(260, 360).frames(2);
		verify(resolver).logEventOnFlurry(FlurryMsg.PRACTICE_MODE);
		Practice practice = (Practice) Play.world(run);
		Arrow arrow = Play.get(practice, "arrow");
		assertTrue(Play.<Boolean>get(arrow, "definatelyRenderTrajectory"));
		// The flag is read straight after the tap, with no frames run between.
		run.tap(745, 23);
		assertFalse(Play.<Boolean>get(arrow, "definatelyRenderTrajectory"));
		run.tap(745, 23);
		assertTrue(Play.<Boolean>get(arrow, "definatelyRenderTrajectory"));
		// Pause button, then the pause menu's menu button at (395, 275).
		run.tap(765, 445).frames(Play.SLIDE);
		run.tap(395, 275).frames(Play.SLIDE);
		assertTrue(run.game.getScreen() instanceof MainMenu);
	}
}
