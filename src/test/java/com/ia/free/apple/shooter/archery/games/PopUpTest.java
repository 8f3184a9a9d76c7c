/*
 * Loads the assets by running a headless game up to the main menu, then builds each popup from
 * them and calls it as a screen would. A mocked SpriteBatch shows that nothing is drawn until
 * canRender is set, and checkHit is tried off the popup and at each button's centre. Only the
 * confirming button returns true, and any button hit clears canRender.
 */
package com.ia.free.apple.shooter.archery.games;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeast;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector3;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.usage.BragFacebookPopUp;
import com.ia.free.apple.shooter.archery.games.usage.FreeCoinPopUp;

/** The two popups no screen opens yet, called as a screen would: render into its batch, hit-test its touch. */
public class PopUpTest {

	@Before
	public void loadAssets() {
		// A null resolver is enough here; the run only fills the static Assets fields the popups
		// use.
		new HeadlessGame(null).until(MainMenu.class);
	}

	/** The middle of the named button's picture, where the popup base, centred on the screen, shows it. */
	private static Vector3 centreOf(String region) {
		// The base is centred on the 800x480 screen, so its lower-left corner is at (400 − w/2,
		// 240 − h/2); adding the region's offset and half its packed size gives the button's
		// middle, e.g. a base 300 wide with offsetX 20 and packedWidth 100 gives x = 250 + 20 + 50
		// = 320.
		AtlasRegion button = Assets.items.findRegion(region);
		return new Vector3(400 - Assets.popUpBase.getWidth() / 2 + button.offsetX + button.packedWidth / 2f,
				240 - Assets.popUpBase.getHeight() / 2 + button.offsetY + button.packedHeight / 2f, 0);
	}

	@Test
	public void freeCoinsDrawsAndAnswersYesOrNo() {
		FreeCoinPopUp popup = new FreeCoinPopUp(Assets.popupYes, Assets.popupNo, Assets.popUpBase, Assets.fontPopup, 0);
		SpriteBatch batch = mock(SpriteBatch.class);
		popup.render(batch);
		// Sprites draw through the texture-and-vertices overload, so no call to it means nothing
		// was drawn.
		verify(batch, never()).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
		popup.canRender = true;
		popup.render(batch);
		verify(batch, atLeast(5)).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());

		// A point far off the popup returns false and leaves it showing.
		assertFalse(popup.checkHit(new Vector3(10, 10, 0)));
		assertTrue(popup.canRender);
		assertTrue(popup.checkHit(centreOf("popupYes")));
		assertFalse(popup.canRender);
		popup.canRender = true;
		// The no button also hides the popup but answers false.
		assertFalse(popup.checkHit(centreOf("popupNo")));
		assertFalse(popup.canRender);
	}

	@Test
	public void bragDrawsAndAnswersOk() {
		BragFacebookPopUp popup = new BragFacebookPopUp(Assets.popupOk, Assets.popUpBase, Assets.fontPopup, 0);
		SpriteBatch batch = mock(SpriteBatch.class);
		popup.canRender = true;
		popup.render(batch);
		verify(batch, atLeast(4)).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());

		assertFalse(popup.checkHit(new Vector3(10, 10, 0)));
		assertTrue(popup.canRender);
		assertTrue(popup.checkHit(centreOf("popupOk")));
		assertFalse(popup.canRender);
	}
}
