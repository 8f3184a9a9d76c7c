/*
 * Crops a bar sprite from the right to show progress. The full width and texture coordinates are
 * captured once at construction, and update scales both the drawn width and the right edge u2 by a
 * fraction, where 0 is empty and 1 is full.
 */
package com.ia.free.apple.shooter.archery.games.Utils;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class ProgressAnimation {
	Sprite maskSprite; // loading bar mask sprite
	private float width, height;
	private float uMask, vMask, u2Mask, v2Mask;
	
	public ProgressAnimation( Sprite maskSprite) {
		this.maskSprite=maskSprite;
		width = maskSprite.getWidth();
		height = maskSprite.getHeight();
		uMask = this.maskSprite.getU();
		vMask = this.maskSprite.getV();
		u2Mask = this.maskSprite.getU2();
		v2Mask = this.maskSprite.getV2();		
	}
	
	public void update(float progressIndicator){		
		maskSprite.setSize(width*progressIndicator,height);
		// u2 moves between the captured edges: with u 0.2, u2 0.6 and progress 0.5 it becomes 0.4.
		maskSprite.setRegion( uMask, vMask, ( u2Mask * progressIndicator + uMask * ( 1 - progressIndicator ) ), v2Mask );		
	}
}
