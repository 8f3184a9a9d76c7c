/*
 * Hit-tests sprites against touches and, on a hit, plays the click sound and reports a ButtonType
 * to the ButtonCallback given at construction. The two updateCallBack overloads poll
 * Gdx.input.justTouched themselves and unproject the screen touch through the camera, so they fire
 * at most once per touch. checkHit instead takes a point already in world coordinates. bounds and
 * touchPoints are scratch objects reused by every call.
 */
package com.ia.free.apple.shooter.archery.games.CallBacks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

public class CustomButtomCallBack {

    // Used to test Touch on buttons
    private final Rectangle bounds;
    private final Vector3 touchPoints;

    // Camera
    private Camera cam;

    // CallBack
    private ButtonCallback callback;

    public CustomButtomCallBack(Camera cam, ButtonCallback callBack) {
        this.cam = cam;
        this.callback = callBack;
        bounds = new Rectangle();
        touchPoints = new Vector3();
    }

    /**
     * Uses the sprite's bounding rectangle, which follows its scale and rotation; the sound plays
     * here before the callback, while the other methods call back first.
     */
    public boolean updateCallBack(Sprite sprite, ButtonType buttonType) {
        boolean result = false;

        if (Gdx.input.justTouched()) {
            cam.unproject(touchPoints.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            if (sprite.getBoundingRectangle().contains(touchPoints.x, touchPoints.y)) {
                Assets.playSound(Assets.sound_buttonClick);
                callback.onPressed(buttonType);
                result = true;
            }
        }
        return result;
    }

    /**
     * The touchPoints parameter hides the field and must already be in world units; bounds ignore
     * scale and rotation, e.g. a sprite at (100, 50) sized 200x80 hits for x 100..300 and y
     * 50..130.
     */
    public boolean checkHit(Sprite sprite, ButtonType buttonType, final Vector3 touchPoints) {
        boolean result = false;

        bounds.set(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());

        if (bounds.contains(touchPoints.x, touchPoints.y)) {
            result = true;
            callback.onPressed(buttonType);
            Assets.playSound(Assets.sound_buttonClick);
        }

        return result;
    }

    /**
     * Bounds cover only the packed region, so a touch on the region's stripped margin is not a
     * hit.
     */
    public boolean updateCallBack(TextureAtlas.AtlasSprite atlasSprite, ButtonType buttonType) {
        boolean result = false;

        if (Gdx.input.justTouched()) {
            // The packed region is drawn at the sprite's position plus the region's offsetX/offsetY.
            bounds.set(atlasSprite.getX() + atlasSprite.getAtlasRegion().offsetX, atlasSprite.getY() + atlasSprite.getAtlasRegion().offsetY, atlasSprite.getRegionWidth(), atlasSprite.getRegionHeight());
            cam.unproject(touchPoints.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (bounds.contains(touchPoints.x, touchPoints.y)) {
                callback.onPressed(buttonType);
                Assets.playSound(Assets.sound_buttonClick);
                result = true;
            }
        }
        return result;
    }

    /**
     * These values are only tags handed to onPressed; nothing here branches on them.
     */
    public enum ButtonType {
        // Main Menu
        play,
        exit,
        pause,
        resume,
        restart,
        menu,
        close,
        options,
        practice,

        // Store
        store,
        buy,

        // Weapons
        arrow_ice,
        arrow_fire,
        arrow_automatic,
        arrow_zero_gravity,
        arrow_bomb,

        // Active
        bg,
        arrows,
        fruits,
        characters,
        increaseMusic,
        increaseSound,
        decreaseMusic,
        decreaseSound,
        vibration,

        btn1,
        btn2,
        btn3,
        btn4,
        Mode_Archer,
        Mode_TimePawn,
        Mode_FreeStyle,
        fb_menu,
        fb_store,
        fb_next,
        music,
        sound,
        freeCoins
    }

    /**
     * Called on the thread that runs the hit test, before the hit method returns true.
     */
    public interface ButtonCallback {
        void onPressed(ButtonType buttonType);
    }
}
