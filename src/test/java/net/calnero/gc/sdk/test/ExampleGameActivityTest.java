/*
 * Launches the example Activity under Robolectric and checks its status text before and after its
 * end-round button is clicked. It then checks that tearing the Activity down leaves one launch and
 * one played minute in the server's device record. A second Activity then shows the playing status
 * again.
 */
package net.calnero.gc.sdk.test;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.calnero.gc.sdk.android.example.ExampleGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Runs the example game Activity against the game server stand-in. */
public class ExampleGameActivityTest extends SdkTestBase {

	@Test
	public void theExampleChecksPlaysAndStops() {
		ActivityController<ExampleGameActivity> controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		settle();
		TextView status = (TextView) layout(controller).getChildAt(0);
		Button endRound = (Button) layout(controller).getChildAt(1);
		assertEquals("Playing", status.getText().toString());
		minutes(2);
		endRound.performClick();
		settle();
		assertEquals("Round over", status.getText().toString());
		controller.pause().stop().destroy();
		assertEquals(1, device().launches);
		assertEquals(1, device().minutesPlayed);

		// opened again, the new Activity gets the check's answer
		controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		settle();
		assertEquals("Playing", ((TextView) layout(controller).getChildAt(0)).getText().toString());
	}

	/**
	 * The content view holds one LinearLayout, whose first child is the status text and whose
	 * second is the end-round button.
	 */
	private static LinearLayout layout(ActivityController<ExampleGameActivity> controller) {
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		return (LinearLayout) content.getChildAt(0);
	}
}
