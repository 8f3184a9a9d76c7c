/*
 * Shows a modal message with a dimmed backdrop, a centred background, one ok button and wrapped
 * text. The caller sets canRender to show it, and render draws nothing while that flag is false.
 * checkHit hides the popup and plays the click sound when a point falls inside the enlarged ok
 * area.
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

public class BragFacebookPopUp {
	public boolean canRender = false;
	private final Rectangle okBounds = new Rectangle();
	private TextureAtlas.AtlasSprite okBtn;

	private BitmapFont font;
	private Sprite bg;
	private float yOffset;
	private String message = " Beat this score and brag about it";

	/**
	 * A black-tinted copy of bg, sized 1000x600 at (-100,-100) so it reaches past the drawn area,
	 * and drawn at 0.75 alpha.
	 */
	private Sprite backBlackRegion = new Sprite();

	public BragFacebookPopUp(TextureAtlas.AtlasSprite okAtlasSprite, Sprite bg,
			BitmapFont font, float yOffset) {
		backBlackRegion.set(bg);
		backBlackRegion.setColor(Color.BLACK);
		backBlackRegion.setSize(1000, 600);
		backBlackRegion.setPosition(-100, -100);

		this.font = font;
		this.yOffset = yOffset;
		this.okBtn = okAtlasSprite;

		this.bg = bg;
		// Centres bg on (400,240); for example, a 500x300 background lands at (150,90).
		this.bg.setPosition(400 - bg.getWidth() / 2,
				240 - bg.getHeight() / 2);
		this.okBtn.setPosition(this.bg.getX(), this.bg.getY());
		
		
		final float extraBoundRange = 30f; // for easier touching of small icons

		// okBounds adds the atlas region's offsets to bg's origin and pads each side by 30. For
		// example, a 40x40 region becomes a 100x100 box.
		okBounds.set(this.bg.getX() + okAtlasSprite.getAtlasRegion().offsetX
				- extraBoundRange, this.bg.getY()
				+ okAtlasSprite.getAtlasRegion().offsetY - extraBoundRange,
				okAtlasSprite.getRegionWidth() + 2 * extraBoundRange,
				okAtlasSprite.getRegionHeight() + 2 * extraBoundRange);
	}

	public void render(SpriteBatch batch) {

		if (canRender) {
			backBlackRegion.draw(batch, 0.75f);
			bg.draw(batch);
			okBtn.draw(batch);
			// The text box is inset 50 on each side and wraps. Its y is fixed at 240+yOffset
			// whatever bg's height.
			font.draw(batch, message, 50 + bg.getX(), 240 + yOffset,
					bg.getWidth() - 100, Align.center, true);
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * clickPoint must be in the same coordinates as the sprites, and its z is ignored; on a miss
	 * this returns false and the popup stays visible.
	 */
	public boolean checkHit(Vector3 clickPoint) {
		boolean isClicked = false;

		if (okBounds.contains(clickPoint.x, clickPoint.y)) {
			canRender = false;
			Assets.playSound(Assets.sound_buttonClick);
			System.out.println("okClicked");
			isClicked = true;
		}
		return isClicked;
	}

}
