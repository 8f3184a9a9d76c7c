/*
 * Timed shooting mode: the player scores as many hits as possible before gameTimer reaches
 * maxTime. Each success adds a growing coin reward, and in the 30-second mode it also adds five
 * seconds to the limit. The end of the round is checked both after each shot and on every frame.
 * At the end, coins and the per-mode best hit count are saved through Settings, and the game over
 * menu is shown. Between shots the scene moves the same way as in practice mode: snapped back
 * after a miss, scrolled for one second after a hit. Touches go to the game over menu or the pause
 * menu, and to the HUD while play is allowed.
 */
package com.ia.free.apple.shooter.archery.games.GameModes;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.ia.free.apple.shooter.archery.games.Logic.GameWorld;
import com.ia.free.apple.shooter.archery.games.Objects.Arrow;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Screens.StoreScreen;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Game;
import com.ia.free.apple.shooter.archery.games.Utils.Message;
import com.ia.free.apple.shooter.archery.games.usage.GameOverMenu;
import com.ia.free.apple.shooter.archery.games.usage.HudItems;
import com.ia.free.apple.shooter.archery.games.usage.PauseMenu;

public class TimeMode extends GameWorld implements PauseMenu.PauseMenuCallBack,
		GameOverMenu.GameOverCallback {
	private boolean canReset = false;
	private float timerToShiftObjects = 0f;
	private float shiftValue = 2f;
	/**
	 * The limit passed to the constructor; maxTime is the live limit that the bonus extends, and
	 * init puts it back to this value.
	 */
	private float MAX_TIME;
	private float maxTime;
	private float gameTimer;

	private Game game;

	private int successfulHits;
	private int failedHits;
	private Message message;
	/**
	 * The reward for the next success; after each success it grows by scoreIncStep, so rewards go
	 * 5, 10, 15 and coinsEarned goes 5, 15, 30.
	 */
	private int scoreInc;
	private int scoreIncStep;

	private HudItems hudItems;
	public int coinsEarned = 0;

	private PauseMenu pauseMenu;
	private GameOverMenu gameOverMenu;

	private TweenManager tweenManager;
	/**
	 * Chosen by the switch below; any limit other than 30, 60, 90 or 180 leaves it at 0.
	 */
	private int currentMode;
	/**
	 * Seconds added to maxTime per success, only when currentMode is 4.
	 */
	private final int freeSeconds = 5;


	public TimeMode(Game game, Camera cam, int maxTime) {
		coinsEarned = 0;
		MAX_TIME = maxTime;
		this.maxTime = MAX_TIME;
		gameTimer = 0;
		this.game = game;
		this.message = new Message();
		this.tweenManager = new TweenManager();
		pauseMenu = new PauseMenu(cam, tweenManager, this);
		gameOverMenu = new GameOverMenu(cam, tweenManager, this,
				GameScreen.MODES.TIME);
		hudItems = new HudItems(cam, arrow);
		// maps the time limit to the mode index used for best scores
		switch (maxTime) {
		case 30:
			currentMode = 4;
			break;
		case 60:
			currentMode = 1;
			break;
		case 90:
			currentMode = 2;
			break;
		case 180:
			currentMode = 3;
			break;
		}
		init();
	}

	private void init() {
		timerToShiftObjects = 0f;
		canReset = false;
		shiftValue = 2f;
		successfulHits = 0;
		failedHits = 0;

		gameTimer = 0;
		maxTime = MAX_TIME;

		coinsEarned = 0;
		scoreIncStep = 5;
		scoreInc = 5;
	}

	@Override
	public void resetViewPortAndWorldObjects(boolean isAimHit) {

		// The outcome depends on the arrow types: a normal arrow after a non-ice shot uses
		// isAimHit; after an ice shot a frozen man counts as a miss; any other case counts as a
		// success without setting shiftValue, so the previous shot's direction is reused.
		if (arrow.getType() == Arrow.ARROW_TYPE.normal
				&& arrow.lastArrowType != Arrow.ARROW_TYPE.ice) {
			if (isAimHit) {
				successfulHits += 1;
				coinsEarned += scoreInc;
				scoreInc += scoreIncStep;
				message.showMessage();
				if (currentMode == 4) {
					maxTime += freeSeconds;
				}
				shiftValue = 2f;
			} else {
				shiftValue = -2f;
				failedHits += 1;
			}
		} else {
			if (arrow.lastArrowType == Arrow.ARROW_TYPE.ice) {
				if (man.getIsManFreezed()) {
					shiftValue = -2f;
					failedHits += 1;
				} else {
					shiftValue = 2f;
					successfulHits += 1;
					coinsEarned += scoreInc;
					scoreInc += scoreIncStep;
					message.showMessage();
					if (currentMode == 4) {
						maxTime += freeSeconds;
					}
				}
			} else {
				successfulHits += 1;
				coinsEarned += scoreInc;
				scoreInc += scoreIncStep;
				message.showMessage();
				if (currentMode == 4) {
					maxTime += freeSeconds;
				}
			}
		}

		// A shot that resolves after time has run out ends the round here, saving the coins and
		// best score and showing the game over menu.
		if (gameTimer >= maxTime) {
			setGameFinished(true);
			gameOverMenu.showGameOverAnimation();
			Settings.getInstance().setCurrentCoins(
					Settings.getInstance().getCurrentCoins() + coinsEarned);
			Settings.getInstance().setBest_time_archer(true, currentMode,
					successfulHits);
			Settings.getInstance().flushAllValues();
			System.out.println("game finishing again");
		}
		canReset = true;
		timerToShiftObjects = 0;
		blood.reset();

		// Moves the selection glow off-screen to the left.
		Assets.selectionGlow.setPosition(-200f, 0f);

	}

	@Override
	public void updateAccordingToMode(float deltaTime) {
		message.update(Gdx.graphics.getDeltaTime());
		// The round ends only when play is allowed and it has not already ended; otherwise the
		// else branch keeps advancing gameTimer.
		if (gameTimer >= maxTime && !getGameFinished() && getCanPlayGame()) {
			setGameFinished(true);
			gameOverMenu.showGameOverAnimation();
			Settings.getInstance().setCurrentCoins(
					Settings.getInstance().getCurrentCoins() + coinsEarned);
			Settings.getInstance().setBest_time_archer(true, currentMode,
					successfulHits);
			Settings.getInstance().flushAllValues();
			System.out.println("game finished");
		} else {
			gameTimer += deltaTime;
		}
		if (canReset) {
			if (shiftValue < 0) {
				ground.reset(viewport_width, 5);
				arrow.reset(arrow.getX(), 5, viewport_width, viewport_height);
				man.reset(man.getX(), man.getY());
				fruit.reset(man.getX(), man.getFruitPlacementPositionY()
						+ fruit.getHeight() / 2);
				resetCanPlay();
			} else {
				timerToShiftObjects += deltaTime;
				if (timerToShiftObjects < 1) {
					setViewPort(viewport_width + shiftValue * deltaTime,
							viewport_height + shiftValue * deltaTime);
					ground.reset(viewport_width + (shiftValue + 1) * deltaTime,
							5);
					arrow.reset(arrow.getX(), 5, viewport_width, viewport_height);
					man.reset(man.getX() + shiftValue * deltaTime, man.getY());
					fruit.reset(man.getX(), man.getFruitPlacementPositionY()
							+ fruit.getHeight() / 2);
				} else {
					resetCanPlay();
				}
			}
		}

	}

	private void resetCanPlay() {
		canReset = false;
		// Shooting is re-enabled only while time remains, so a shift that finishes after the limit
		// leaves play disabled.
		if (gameTimer < maxTime) {
			setCanPlayGame(true);
		} else {
			setCanPlayGame(false);
		}
	}

	@Override
	public void renderStats(SpriteBatch batch) {
		Assets.totalCoins.setPosition(700f, 360);
		Assets.hourGlass.setPosition(700f, 410);
		Assets.hourGlass.draw(batch);
		Assets.fontPrice.draw(batch, "x " + successfulHits, 60, 50);
		Assets.fontPrice.draw(batch, ": " + coinsEarned,
				740f, 405);
		// Remaining time is truncated to whole seconds and clamped at 0; e.g. maxTime 60 and
		// gameTimer 12.7 give 47.
		Assets.fontPrice.draw(
				batch,
				": "
						+ ((int) ((maxTime - gameTimer > 0) ? maxTime
								- gameTimer : 0)),
				740f, 470);
		Assets.fontTitle.draw(batch, arrow.getType().toString()
						+ " Arrow", 0, 400, 800f,
				Align.center, true);
		hudItems.render(batch);
		// The game over menu takes priority over the pause menu; the floating reward message is
		// drawn only during live play.
		if (getGameFinished()) {
			gameOverMenu.render(batch);
		} else if (getIsPaused()) {
			pauseMenu.render(batch);
		} else {
			if (currentMode == 4) {
				// scoreInc has already moved on, so the reward just earned is scoreInc -
				// scoreIncStep; e.g. after the first hit scoreInc is 10, and "+5" is shown.
				message.render(batch, "+" + (scoreInc - scoreIncStep),
						" +" + freeSeconds + " sec");
			} else {
				message.render(batch, "+" + (scoreInc - scoreIncStep), null);
			}
		}

		tweenManager.update(Gdx.graphics.getDeltaTime());

	}

	@Override
	public void checkHit(Vector3 touchPoints) {
		// Each touch goes to exactly one menu, chosen by the finished state, and then also to the
		// HUD items while play is allowed.
		if (getGameFinished()) {
			gameOverMenu.checkHit(touchPoints);
		} else {
			pauseMenu.checkHit(touchPoints);
		}
		if (getCanPlayGame()) {
			hudItems.checkHit(touchPoints);
		}

	}

	@Override
	public void showShapeRenderer() {

	}

	@Override
	public void onPauseRestartTouch() {
		System.out.println("onRestartTouch");
		this.setIsPaused(false);
		// Saves the settings before resetting; init then drops any bonus seconds by putting
		// maxTime back to MAX_TIME.
		Settings.getInstance().flushAllValues();
		this.restartGame();
		init();
	}

	@Override
	public void onPauseResumeTouch() {
		System.out.println("onResumeTouch");
		this.setIsPaused(false);
	}

	@Override
	public void onPauseMenuTouch() {
		System.out.println("onMenuTouch");
		Settings.getInstance().flushAllValues();
		game.setScreen(new MainMenu(game));
	}

	@Override
	public void onPauseClicked() {
		this.setIsPaused(true);
	}

	@Override
	public void renderGameOverStats(SpriteBatch batch) {
		// Colour channels are hex values divided by 0xFF, e.g. 0x5F/0xFF ≈ 0.37, used for the
		// limit and best-score lines.
		Assets.fontPrice
				.setColor(
						(float) 0x5F / 0xFF,
						(float) 0x13 / 0xFF,
						(float) 0x00 / 0xFF,
						1.0f);
		// Shows the configured limit, not the maxTime extended by bonuses.
		Assets.fontPrice.draw(batch, (int) MAX_TIME + " sec", 430, 335);
		// Reads the best score for currentMode, which was just written when the round ended.
		Assets.fontPrice.draw(
				batch,
				""
						+ Settings.getInstance().getBest_Time_Archer(true,
								currentMode), 445, 225);

		// Switches to a second colour for the hit and coin counts that follow.
		Assets.fontPrice.setColor((float) 0xFF / 0xFF, (float) 0xF0 / 0xFF,
				(float) 0x00 / 0xFF, 1f);
		Assets.fontPrice.draw(batch, "x " + successfulHits, 260, 270);
		Assets.fontPrice.draw(batch, "x " + coinsEarned, 500, 270);

		Assets.bestText.setPosition(0, 20);
		Assets.timeText.draw(batch);
		Assets.bestText.draw(batch);
		Assets.coinsText.draw(batch);
		Assets.hitsText.draw(batch);
	}

	@Override
	public void showPauseAnimation() {
		if (!this.getIsPaused()) {
			this.setIsPaused(true);
			pauseMenu.showPauseAnimation();
		}
	}

	@Override
	public void onOverRestartTouch() {
		// Same as the pause restart except that Settings is not flushed here.
		this.setIsPaused(false);
		this.restartGame();
		init();
	}

	@Override
	public void onOverStoreTouch() {
		game.setScreen(new StoreScreen(game));
	}

	@Override
	public void onOverMenuTouch() {
		game.setScreen(new MainMenu(game));
	}

}
