/*
 * Turns touches and pans on two horizontal bars into fractions: the upper bar drives onMusicChange
 * and the lower onSoundChange. Each event is unprojected through the camera, then value = (x -
 * bar.x) / bar.width, 0 at the left edge and 1 at the right, since Rectangle.contains includes the
 * edges. touchDown reports the raw fraction, while pan also snaps the ends.
 */
package com.ia.free.apple.shooter.archery.games.CallBacks;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

public class SettingsGesture implements GestureDetector.GestureListener {

    /**
     * Both bars start at x 370 with the barbase1 width; upper spans y 310..360, lower y 250..300,
     * and the gap between them reports nothing.
     */
    public static final Rectangle upperBar = new Rectangle(290 + 80, 310, Assets.barbase1.getWidth(), 50);
    public static final Rectangle lowerBar = new Rectangle(290 + 80, 250, Assets.barbase1.getWidth(), 50);

    private SettingsCallback callback;
    /**
     * Holds the last fraction for either bar; it is only passed on to the callback.
     */
    private float value;
    private final Vector3 touchPoint = new Vector3();
    private Camera cam;

    public SettingsGesture(Camera cam, SettingsCallback callback) {
        this.callback = callback;
        this.cam = cam;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        cam.unproject(touchPoint.set(x, y, 0));
        if (upperBar.contains(touchPoint.x, touchPoint.y)) {
            // E.g. bar width 200 and touch x 420 give (420 - 370) / 200 = 0.25.
            value = (touchPoint.x - upperBar.x) / upperBar.width;
            callback.onMusicChange(value);
        } else if (lowerBar.contains(touchPoint.x, touchPoint.y)) {
            value = (touchPoint.x - lowerBar.x) / lowerBar.width;
            callback.onSoundChange(value);
        }
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        cam.unproject(touchPoint.set(x, y, 0));

        if (upperBar.contains(touchPoint.x, touchPoint.y)) {
            value = (touchPoint.x - upperBar.x) / upperBar.width;
            // Values below 0.1 snap to 0 and above 0.9 to 1, e.g. x 380 gives 0.05 and then 0;
            // touchDown has no such snap.
            if (value < 0.1) value = 0;
            else if (value > 0.9) value = 1;
            callback.onMusicChange(value);
        } else if (lowerBar.contains(touchPoint.x, touchPoint.y)) {
            value = (touchPoint.x - lowerBar.x) / lowerBar.width;
            if (value < 0.1) value = 0;
            else if (value > 0.9) value = 1;
            callback.onSoundChange(value);
        }
        return false;
    }

    @Override
    public boolean zoom(float originalDistance, float currentDistance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public void pinchStop() {
    }


    /**
     * Each value passed is in 0..1.
     */
    public interface SettingsCallback {
        void onMusicChange(float value);

        void onSoundChange(float value);
    }
}
