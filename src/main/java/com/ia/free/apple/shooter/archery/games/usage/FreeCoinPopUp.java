/*
 * Shows a two-button modal that offers free coins. It uses the same dimmed backdrop and centred
 * background as the ok popup, with fixed question text, a yes button and a no button. The caller
 * sets canRender to show it. checkHit returns true only for yes, but hides the popup and plays the
 * click sound for either button. A no press and a miss therefore both return false, and the caller
 * can tell them apart only by canRender turning false.
 */
package com.ia.free.apple.shooter.archery.games.usage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.OverlapTester;

public class FreeCoinPopUp {
	public boolean canRender = false;
	private final Rectangle yesBounds = new Rectangle();
	private final Rectangle noBounds = new Rectangle();
	private TextureAtlas.AtlasSprite yes, no;

	private BitmapFont font;
	private Sprite bg;
	private float yOffset;

	/**
	 * Black-tinted copy of bg drawn at 0.75 alpha over a 1000x600 area starting at (-100,-100),
	 * dimming everything behind the popup.
	 */
	private Sprite backBlackRegion = new Sprite();

	public FreeCoinPopUp(TextureAtlas.AtlasSprite yesAtlasSprite, 
			TextureAtlas.AtlasSprite noAtlasSprite, Sprite bg,
			BitmapFont font, float yOffset) {
		backBlackRegion.set(bg);
		backBlackRegion.setColor(Color.BLACK);
		backBlackRegion.setSize(1000, 600);
		backBlackRegion.setPosition(-100, -100);

		this.font = font;
		this.yOffset = yOffset;
		this.yes = yesAtlasSprite;
		this.no = noAtlasSprite;

		this.bg = bg;
		this.bg.setPosition(400 - bg.getWidth() / 2,
				240 - bg.getHeight() / 2);
		// Both buttons are placed at bg's origin. Their hit boxes come from each atlas region's
		// own offsets, so the two boxes can differ even though the sprite positions match.
		this.yes.setPosition(this.bg.getX(), this.bg.getY());
		this.no.setPosition(this.bg.getX(), this.bg.getY());
		
		
		final float extraBoundRange = 30f; // for easier touching of small icons

		// Each box is padded by 30 on every side; for example, a 60x40 region gives a 120x100 box.
		yesBounds.set(this.bg.getX() + yesAtlasSprite.getAtlasRegion().offsetX
				- extraBoundRange, this.bg.getY()
				+ yesAtlasSprite.getAtlasRegion().offsetY - extraBoundRange,
				yesAtlasSprite.getRegionWidth() + 2 * extraBoundRange,
				yesAtlasSprite.getRegionHeight() + 2 * extraBoundRange);
		noBounds.set(this.bg.getX() + noAtlasSprite.getAtlasRegion().offsetX
				- extraBoundRange, this.bg.getY()
				+ noAtlasSprite.getAtlasRegion().offsetY - extraBoundRange,
				noAtlasSprite.getRegionWidth() + 2 * extraBoundRange,
				noAtlasSprite.getRegionHeight() + 2 * extraBoundRange);
	}

	public void render(SpriteBatch batch) {

		if (canRender) {
			backBlackRegion.draw(batch, 0.75f);
			bg.draw(batch);
			yes.draw(batch);
			no.draw(batch);
			font.draw(
					batch,
					" You do not have enough coins. Get free Coins?",
					50 + bg.getX(), 240 + yOffset, bg.getWidth() - 100,
					Align.center, true);
		}
	}



	public boolean checkHit(Vector3 clickPoint) {
		boolean isClicked = false;

		// Yes is tested first, so a point inside both boxes counts as yes.
		if (OverlapTester.pointInRectangle(yesBounds, clickPoint.x, clickPoint.y)) {
			canRender = false;
			Assets.playSound(Assets.sound_buttonClick);
			isClicked = true;
		} else if (OverlapTester.pointInRectangle(noBounds, clickPoint.x,
				clickPoint.y)) {
			// A no press hides the popup and plays the click but leaves isClicked false.
			canRender = false;
			Assets.playSound(Assets.sound_buttonClick);
		}
		return isClicked;
	}

}
