package com.ia.free.apple.shooter.archery.games.Utils;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

/** Tweens a Sprite; type 1 is its x, y position. */
public class GenericSpriteAccessor implements TweenAccessor<Sprite> {

	public static final int POSITION_XY = 1;

	@Override
	public int getValues(Sprite target, int tweenType, float[] returnValues) {
		returnValues[0] = target.getX();
		returnValues[1] = target.getY();
		return 2;
	}

	@Override
	public void setValues(Sprite target, int tweenType, float[] newValues) {
		target.setPosition(newValues[0], newValues[1]);
	}
}
