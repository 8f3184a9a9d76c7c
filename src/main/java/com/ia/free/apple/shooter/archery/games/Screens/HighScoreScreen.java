/*
 * Shows the results of a finished round and lets the player go to the menu, the store, a new
 * free-mode game or a free-coins offer. The constructor stores the round's totals and counts
 * screen creations in a static counter that outlives each instance, showing an interstitial ad on
 * every second one. It then lays out the shared Assets sprites and switches to menu music. Each
 * update polls the buttons through CustomButtomCallBack, which reports presses back through
 * onPressed, and render draws the backdrop, score lines and buttons into the game's batch.
 */
package com.ia.free.apple.shooter.archery.games.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonCallback;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonType;
import com.ia.free.apple.shooter.archery.games.Logic.Constants.SCREEN_NAMES;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen.MODES;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Game;

public class HighScoreScreen extends Screen implements ButtonCallback {

	private int totalHits, successfulHits, highScore;

	private Game game;

	private SpriteBatch batch;

	private CustomButtomCallBack btnCallback;

	/**
	 * Sets how often the interstitial appears: with 2 it shows on the 2nd, 4th, 6th and later
	 * game-over screens.
	 */
	private final static int MAX_INTESTITIAL_COUNT = 2;

	/**
	 * Static, so the count carries over between HighScoreScreen instances; this class only ever
	 * increments it.
	 */
	private static int intestitialCount;

	/**
	 * Creates the game over screen showing the results of the last round
	 * 
	 * @param game
	 * @param highScore
	 * @param totalHitsPlayed
	 * @param successfulHits
	 */
	public HighScoreScreen(Game game, int highScore, int totalHitsPlayed, int successfulHits) {
		super(game, SCREEN_NAMES.HIGHSCORE.name());

		this.game = game;
		this.batch = game.batch;

		this.successfulHits = successfulHits;
		intestitialCount += 1;
		// A count of 1 gives 1 % 2 = 1 and no ad; a count of 2 gives 0, and the ad shows if an
		// action resolver is present.
		if (intestitialCount % MAX_INTESTITIAL_COUNT == 0) {
			if (this.game.actionResolver != null) {
				game.actionResolver.showIntestitial();
			}
		}

		this.highScore = highScore;
		this.totalHits = totalHitsPlayed;
		this.btnCallback = new CustomButtomCallBack(cam, this);

		// Set position
		Assets.storeBase.setPosition(0, 0);
		// Centres the title horizontally on the 800-wide layout and places its top edge at y 480.
		Assets.title.setPosition(400 - Assets.title.getWidth() / 2, 480 - Assets.title.getHeight());
		Assets.playBtn.setPosition(120, 240);
		Assets.optionsBtn.setPosition(130, 150);
		Assets.practiceBtn.setPosition(160, 40);
		Assets.bgBlack.setPosition(0, 0);
		Assets.closeBtn.setPosition(0, 0);

		// Makes the batch draw in this screen's camera coordinates, which all the positions in
		// render rely on.
		batch.setProjectionMatrix(cam.combined);
		Gdx.input.setInputProcessor(game);
		Assets.playMusic(Assets.music_mainmenu);
		Assets.pauseMusic(Assets.music_gamePlay);
	}

	@Override
	public void update(float deltaTime) {
		// Buttons are polled in this order, and the chain stops at the first call that returns
		// true, so at most one button is handled per frame.
		if (!btnCallback.updateCallBack(Assets.fb_menu, ButtonType.fb_menu)) {
			if (!btnCallback.updateCallBack(Assets.fb_next, ButtonType.fb_next)) {
				if (!btnCallback.updateCallBack(Assets.fb_stores, ButtonType.fb_store)) {
					if (!btnCallback.updateCallBack(Assets.exitBtn, ButtonType.exit)) {
						btnCallback.updateCallBack(Assets.newGetFreeCoins, ButtonType.freeCoins);
					}
				}
			}
		}
	}

	@Override
	public void render(float deltaTime) {
		// Clear the screen
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Draw all the items of the screen
		// ********** Start batch **********
		batch.begin();

		// Draw background first
		batch.draw(Assets.mainMenuBg, 0, 0, 0, 0, 800, 480);

		Assets.title.draw(batch);
		Assets.playBtn.draw(batch);
		Assets.optionsBtn.draw(batch);
		Assets.practiceBtn.draw(batch);
		Assets.bgBlack.draw(batch);

		Assets.storeBase.setPosition(0, 0);
		Assets.storeBase.draw(batch);
		Assets.fontMenuHeading.draw(batch, "GAME OVER", 0, 465, 800, Align.center, true);

		// Drawn after storeBase so the score text sits on the panel, and before the buttons.
		renderOwnScore();

		Assets.fb_menu.draw(batch);
		Assets.fb_next.draw(batch);
		Assets.fb_stores.draw(batch);
		Assets.newGetFreeCoins.draw(batch);
		batch.end();

	}

	/**
	 * Each label is right-aligned in a 460-wide box starting at x 0, so it ends at x 460, with its
	 * number at x 465. Font colours are shared state: fontPrice is set to white first, and
	 * fontStoreNames is set back to white at the end so the next frame's first label is white
	 * again.
	 */
	private void renderOwnScore() {
		Assets.fontPrice.setColor(1, 1, 1, 1);
		Assets.fontStoreNames.draw(batch, "ARROW USED : ", 0, 340, 460, Align.right, true);
		Assets.fontPrice.draw(batch, "" + totalHits, 465, 350);

		Assets.fontStoreNames.setColor(95 / 255f, 19 / 255f, 0, 1);
		Assets.fontPrice.setColor(95 / 255f, 19 / 255f, 0, 1);
		Assets.fontStoreNames.draw(batch, "TOTAL HITS : ", 0, 290, 460, Align.right, true);
		Assets.fontPrice.draw(batch, "" + successfulHits, 465, 300);

		Assets.fontStoreNames.setColor(255 / 255f, 240 / 255f, 0 / 255f, 1);
		Assets.fontPrice.setColor(255 / 255f, 240 / 255f, 0 / 255f, 1);
		Assets.fontStoreNames.draw(batch, "TOTAL      ", 0, 230, 800, Align.center, true);
		// The score is centred across the full 800 width, offset by x 60, with two leading spaces.
		Assets.fontPrice.draw(batch, "  " + highScore, 60, 245, 800, Align.center, true);

		Assets.fontStoreNames.setColor(1, 1, 1, 1);
		Assets.totalCoins.setPosition(400, 200);
		Assets.totalCoins.draw(batch);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {

	}

	@Override
	public void backKeyPressed() {
	}

	@Override
	public void onPressed(ButtonType buttonType) {
		// Reacts only on the frame a touch begins, so a held touch does not fire the same action
		// on later frames.
		if (Gdx.input.justTouched()) {
			switch (buttonType) {
			case fb_menu:
				game.setScreen(new MainMenu(game));
				break;
			case fb_store:
				game.setScreen(new StoreScreen(game));
				break;
			case fb_next:
				// Starts a new game in free mode, with 0 as its third argument.
				game.setScreen(new GameScreen(game, MODES.FREE, 0));
				break;
			case freeCoins:
				if (game.actionResolver != null) {
					game.actionResolver.getFreeCoins();
				}
				break;
			// Any other button type, including exit, does nothing here.
			default:
				break;
			}
		}
	}
}
