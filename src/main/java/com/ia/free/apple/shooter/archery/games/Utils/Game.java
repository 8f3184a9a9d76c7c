package com.ia.free.apple.shooter.archery.games.Utils;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.ia.free.apple.shooter.archery.games.Screens.Screen;

/**
 * Runs one Screen at a time and is also the InputProcessor the screens install, so that the back
 * key reaches the current screen.
 */
public abstract class Game extends InputAdapter implements ApplicationListener {

	public final ActionResolver actionResolver;
	public SpriteBatch batch;
	public ShapeRenderer shapeRenderer;
	public SpriteCache spriteCache;
	private Screen screen;

	public Game(ActionResolver actionResolver) {
		this.actionResolver = actionResolver;
	}

	public abstract Screen getStartScreen();

	@Override
	public void create() {
		batch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();
		spriteCache = new SpriteCache();
		Gdx.input.setCatchBackKey(true);
		screen = getStartScreen();
	}

	public void setScreen(Screen screen) {
		if (this.screen != null)
			this.screen.dispose();
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		screen.update(delta);
		screen.render(delta);
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK || keycode == Keys.ESCAPE) {
			screen.backKeyPressed();
			return true;
		}
		return false;
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void resume() {
		screen.resume();
	}

	@Override
	public void dispose() {
		screen.dispose();
	}
}
