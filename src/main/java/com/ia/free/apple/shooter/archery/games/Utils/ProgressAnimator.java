/*
 * Same right-edge crop as ProgressAnimation, but keeps the sprite's current height instead of a
 * captured one. Construct it while the sprite still shows its full region, since update scales
 * from the values read then.
 */
package com.ia.free.apple.shooter.archery.games.Utils;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class ProgressAnimator{
	private Sprite sprite;
	private float u, v, u2, v2, width;
	
	public ProgressAnimator( Sprite sprite){
		this.sprite=sprite;
		width=sprite.getWidth();
		u = this.sprite.getU();
		v = this.sprite.getV();
		u2 = this.sprite.getU2();
		v2 = this.sprite.getV2();
	}
	
	public void update(float value){
		sprite.setSize(width*value, sprite.getHeight());
		sprite.setRegion(u, v, (u + ((u2 - u) * value)), v2 );
	}
}
