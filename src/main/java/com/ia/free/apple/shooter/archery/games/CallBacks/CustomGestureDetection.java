/*
 * Keeps the latest touch position, forwards taps to a TapCallBack and turns a horizontal pan into
 * dragX. touchDown records the start x, picks the side and sets dragX to 0.5, so each pan reading
 * depends on the touchDown before it. No method marks an event as handled.
 */
package com.ia.free.apple.shooter.archery.games.CallBacks;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

/**
 * Turns a horizontal drag into dragX in 0..1, mirrored depending on which side of x = 320 the
 * touch began.
 */
public class CustomGestureDetection implements GestureDetector.GestureListener {
    private TapCallBack tapCallBack;
    private final Vector2 touchPoints;
    private float dragX;
    private boolean isLeft;
    private float startingX;

    public CustomGestureDetection(TapCallBack tapCallBack) {
        this.tapCallBack = tapCallBack;
        touchPoints = new Vector2();
    }

    public Vector2 getTouchPoints() {
        return touchPoints;
    }

    public float getDragX() {
        return dragX;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // x is the raw screen pixel value from GestureDetector, not unprojected, so this split
        // ignores the camera.
        if (x > 320) {
            // Right
            isLeft = false;
        } else {
            // Left
            isLeft = true;
        }
        touchPoints.set(x, y);
        startingX = x;
        // 0.5 is what both pan formulas give for a drag of zero.
        dragX = 0.5f;
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // The callback gets raw screen coordinates.
        tapCallBack.checkHit(x, y);
        touchPoints.set(x, y);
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
        if (!isLeft) {
            // Right
            touchPoints.set(x, y);

            // dragX = (dx + 100) / 200 clamped to 0..1: dx -100 gives 0, 0 gives 0.5, +100 gives
            // 1, and dx 40 gives 0.7.
            float delta = x - startingX;
            delta += 100;
            delta /= 200;

            this.dragX = delta;

            if (delta > 1) {
                this.dragX = 1;
            } else if (delta < 0) {
                this.dragX = 0;
            }

        } else {
            // Left
            touchPoints.set(x, y);

            // Here dragX = (100 - dx) / 200, so direction flips: dx +100 gives 0, -100 gives 1,
            // and dx 40 gives 0.3.
            float delta = x - startingX;
            delta -= 100;
            delta /= 200;

            delta *= -1;

            this.dragX = delta;

            if (delta > 1) {
                this.dragX = 1;
            } else if (delta < 0) {
                this.dragX = 0;
            }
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
}
