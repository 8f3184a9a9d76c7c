/*
 * Gives each screen the shared game and batch and reports the screen's name to the resolver when
 * one exists. It also builds a camera sized from Constants, centred at (400, 240), and sets it as
 * the batch projection. Subclasses supply per-frame update and render plus the lifecycle and
 * back-key hooks.
 */
package com.ia.free.apple.shooter.archery.games.Screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Utils.Game;

public abstract class Screen {

	protected Game game;
	protected SpriteBatch batch;
	protected OrthographicCamera cam;
	
	public Screen(Game game , String currentScreenName) {
		this.game = game;
		batch = game.batch;
		if(game.actionResolver != null)
			game.actionResolver.setCurrentScreen(currentScreenName);
		cam = new OrthographicCamera(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		cam.position.set(400f,240f,0f);
		cam.update();
		batch.setProjectionMatrix(cam.combined);
	}

	public abstract void update(float delta);

	public abstract void render(float delta);
	public abstract void pause();
	public abstract void resume();
	public abstract void dispose();
	public abstract void backKeyPressed();
	
}
