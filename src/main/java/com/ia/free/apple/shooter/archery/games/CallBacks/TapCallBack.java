/*
 * Receives raw screen coordinates of a tap for hit testing.
 */
package com.ia.free.apple.shooter.archery.games.CallBacks;

public interface TapCallBack {
    public void checkHit(float x, float y);
}
