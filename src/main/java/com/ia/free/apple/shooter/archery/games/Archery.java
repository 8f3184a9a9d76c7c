/*
 * Sets up the libGDX game on the shared Game base. create registers a tween accessor so Sprite
 * objects can be animated and makes the game itself receive input, and the first screen shown is
 * the company screen.
 */
package com.ia.free.apple.shooter.archery.games;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ia.free.apple.shooter.archery.games.Screens.CompanyScreen;
import com.ia.free.apple.shooter.archery.games.Screens.Screen;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver;
import com.ia.free.apple.shooter.archery.games.Utils.Game;
import com.ia.free.apple.shooter.archery.games.Utils.GenericSpriteAccessor;

public class Archery extends Game {

	public Archery(ActionResolver actionResolver) {
		super(actionResolver);
	}

	@Override
	public void create () {
		super.create();
		Tween.registerAccessor(Sprite.class, new GenericSpriteAccessor());
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public Screen getStartScreen () {
		return new CompanyScreen(this);
	}
}
