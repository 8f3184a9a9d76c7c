/*
 * Shows a modal yes/no popup centred on an 800 by 480 layout over a dimmed backdrop, with a
 * wrapped message drawn on it. The public canRender flag decides whether render draws anything,
 * and checkHit clears it when yes or no is tapped. setMessage gives the text. Hit boxes are worked
 * out once in the constructor from the atlas regions.
 */
package com.ia.free.apple.shooter.archery.games.usage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

public class PopupGameSelection {

public boolean canRender = false;
private final Rectangle yesBounds = new Rectangle();
private final Rectangle noBounds = new Rectangle();
private final Vector3 touchPoints = new Vector3();
private Camera cam;
private Sprite backBlackRegion;
private String message;
private BitmapFont font;
private float yOffset;
private TextureAtlas.AtlasSprite yes;
private TextureAtlas.AtlasSprite no;
private Sprite bg;


public PopupGameSelection(Camera cam, TextureAtlas.AtlasSprite yesAtlasSprite, TextureAtlas.AtlasSprite noAtlasSprite, Sprite bgSprite, BitmapFont font, float fontYOffset) {
    this.cam = cam;
    // The backdrop copies the panel's region, is tinted black and grows to 1000 by 600 at (-100,
    // -100), spanning x -100 to 900 and y -100 to 500, past every edge of the 800 by 480 area.
    this.backBlackRegion = new Sprite();
    this.backBlackRegion.set(bgSprite);
    this.backBlackRegion.setColor(Color.BLACK);
    this.backBlackRegion.setSize(1000, 600);
    this.backBlackRegion.setPosition(-100f, -100f);
    this.font = font;
    this.yOffset = fontYOffset;
    this.yes = yesAtlasSprite;
    this.no = noAtlasSprite;
    this.bg = bgSprite;
    // Centres the panel on (400, 240): a 400-wide panel lands at x 200.
    this.bg.setPosition(400 - bg.getWidth() / 2, 240 - bg.getHeight() / 2);
    this.yes.setPosition(bg.getX(), bg.getY());
    this.no.setPosition(bg.getX(), bg.getY());

    // Padding added on every side of both hit boxes; 5 would widen each box by 10. At 0 the boxes
    // match the regions exactly.
    float extraBoundRange = 0f;

    // Both buttons are drawn from the panel's corner, so the atlas region offsets give where each
    // button's art actually sits inside it.
    this.yesBounds.set(bg.getX() + yesAtlasSprite.getAtlasRegion().offsetX - extraBoundRange, bg.getY() + yesAtlasSprite.getAtlasRegion().offsetY - extraBoundRange, yesAtlasSprite.getRegionWidth() + (extraBoundRange * 2), yesAtlasSprite.getRegionHeight() + (extraBoundRange * 2));
    this.noBounds.set(bg.getX() + noAtlasSprite.getAtlasRegion().offsetX - extraBoundRange, bg.getY() + noAtlasSprite.getAtlasRegion().offsetY - extraBoundRange, noAtlasSprite.getRegionWidth() + (extraBoundRange * 2), noAtlasSprite.getRegionHeight() + (extraBoundRange * 2));
}


public void render(SpriteBatch batch) {
    if (canRender) {
        backBlackRegion.draw(batch, .75f);
        bg.draw(batch);
        // Buttons follow the panel every frame, but the hit boxes keep the constructor's
        // positions.
        yes.setPosition(bg.getX(), bg.getY());
        no.setPosition(bg.getX(), bg.getY());
        yes.draw(batch);
        no.draw(batch);
        // A 50 px margin on each side of the panel, with wrapped text starting at y 240 plus the
        // given offset.
        this.font.draw(batch, this.message, 50 + bg.getX(), 240 + this.yOffset, bg.getWidth() - 100, Align.center, true);
    }
}

public void setMessage(String msg) {
    this.message = msg;
}

/**
 * Reads the live pointer, not a passed point, and never looks at canRender. Yes returns true; no
 * hides the popup but returns false, as does a miss, which leaves the popup shown.
 */
public boolean checkHit() {
    boolean hit = false;
    cam.unproject(touchPoints.set(Gdx.input.getX(), Gdx.input.getY(), 0));

    if (yesBounds.contains(touchPoints.x, touchPoints.y)) {
        canRender = false;
        Assets.playSound(Assets.sound_buttonClick);
        hit = true;
    } else if (noBounds.contains(touchPoints.x, touchPoints.y)) {
        canRender = false;
        Assets.playSound(Assets.sound_buttonClick);
    }
    return hit;
}

}
