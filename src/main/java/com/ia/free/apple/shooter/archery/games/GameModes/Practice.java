/*
 * Practice shooting mode with no timer: each shot's outcome is counted, and then the scene is
 * moved before the next shot is allowed. resetViewPortAndWorldObjects records the outcome and sets
 * canReset and shiftValue. updateAccordingToMode reads them each frame: on a miss it puts the
 * objects back in place at once, and on a hit it widens the viewport and moves the man for one
 * second. It then calls resetCanPlay to re-enable shooting. Touches go to the pause menu first,
 * and only then to the trajectory toggle icon.
 */
package com.ia.free.apple.shooter.archery.games.GameModes;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.ia.free.apple.shooter.archery.games.Logic.GameWorld;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Game;
import com.ia.free.apple.shooter.archery.games.usage.PauseMenu;

public class Practice extends GameWorld implements PauseMenu.PauseMenuCallBack {
	/**
	 * Set after every shot and cleared by resetCanPlay; while true, updateAccordingToMode moves
	 * the scene instead of letting the player shoot.
	 */
	private boolean canReset = false;
	/**
	 * Seconds spent in the current hit shift; the shift stops once this reaches 1.
	 */
	private float timerToShiftObjects = 0f;
	/**
	 * The sign picks the branch in updateAccordingToMode: 2 after a hit (scroll the scene), -2
	 * after a miss (put objects back in place).
	 */
	private float shiftValue = 2f;
	private float gameTimer;

	private Game game;

	private int successfulHits;
	private int consecutiveWrongHits;
	private int failedHits;


	private PauseMenu pauseMenu;

	private TweenManager tweenManager = new TweenManager();

	public Practice(Game game, Camera cam) {
		this.game = game;
		pauseMenu = new PauseMenu(cam, tweenManager, this);
		// The trajectory starts on, which matches the full-opacity icon that checkHit reads as the
		// on state.
		this.arrow.setIfCanRenderTrajectory(true);
		// Anchors the icon to the top-right corner of an 800 by 480 layout.
		Assets.trajectoryIcon.setPosition(800f
				- Assets.trajectoryIcon.getWidth(), 480f
				- Assets.trajectoryIcon.getHeight());
		init();
	}

	private void init() {
		timerToShiftObjects = 0f;
		canReset = false;
		shiftValue = 2f;
		successfulHits = 0;
		failedHits = 0;

	}

	@Override
	public void resetViewPortAndWorldObjects(boolean isAimHit) {
		if (isAimHit) {
			successfulHits += 1;
			consecutiveWrongHits = 0;
			shiftValue = 2f;
		} else {
			consecutiveWrongHits += 1;
			failedHits += 1;
			shiftValue = -2f;
		}
		canReset = true;
		timerToShiftObjects = 0;
		blood.reset();
	}

	@Override
	public void updateAccordingToMode(float deltaTime) {
		gameTimer += deltaTime;
		if (canReset) {
			if (shiftValue < 0) {
				// Miss: ground, arrow, man and fruit are placed again at the current viewport in
				// one frame, and shooting resumes at once.
				ground.reset(viewport_width, 5);
				arrow.reset(arrow.getX(), 5, viewport_width, viewport_height);
				man.reset(man.getX(), man.getY());
				fruit.reset(man.getX(), man.getFruitPlacementPositionY()
						+ fruit.getHeight() / 2);
				resetCanPlay();
			} else {
				timerToShiftObjects += deltaTime;
				if (timerToShiftObjects < 1) {
					// Hit: the viewport grows by shiftValue*deltaTime each frame, e.g. at 60 fps
					// about 0.033 per frame and about 2 units over the second.
					setViewPort(viewport_width + shiftValue * deltaTime,
							viewport_height + shiftValue * deltaTime);
					ground.reset(viewport_width + (shiftValue + 1) * deltaTime,
							5);
					arrow.reset(arrow.getX(), 5, viewport_width, viewport_height);
					// The man moves right by the same amount per frame, and the fruit is placed
					// again from his new position.
					man.reset(man.getX() + shiftValue * deltaTime, man.getY());
					fruit.reset(man.getX(), man.getFruitPlacementPositionY()
							+ fruit.getHeight() / 2);
				} else {
					// Once a full second has passed, the shift ends and the next shot is allowed.
					resetCanPlay();
				}
			}
		}
	}

	private void resetCanPlay() {
		canReset = false;
		setCanPlayGame(true);
	}

	@Override
	public void renderStats(SpriteBatch batch) {
		// Only successful hits are shown; misses are counted but not drawn.
		Assets.fontPrice.draw(batch, "x " + successfulHits, 60, 50);
		Assets.fontTitle.draw(batch, arrow.getType().toString()
						+ " Arrow", 0, 400, 800f,
				Align.center, true);
		Assets.totalCoins.setPosition(700f, 660);
		if (getIsPaused()) {
			pauseMenu.render(batch);
		}
		// Advances the pause menu's tweens by the real frame time.
		tweenManager.update(Gdx.graphics.getDeltaTime());
		Assets.trajectoryIcon.draw(batch);
	}

	@Override
	public void checkHit(Vector3 touchPoints) {
			// A touch taken by the pause menu never reaches the trajectory toggle.
			if (!pauseMenu.checkHit(touchPoints)) {

				// Only touches inside the shared selection bounds switch the preview; the icon's
				// alpha (1 on, 0.5 off) holds the current state.
				if (GameScreen.selectionBounds.contains(touchPoints.x,
						touchPoints.y)) {
					// toggles the trajectory preview and dims the icon when off
					if (Assets.trajectoryIcon.getColor().a > 0.7f) {
						Assets.trajectoryIcon.setColor(1f, 1f, 1f, 0.5f);
						arrow.setIfCanRenderTrajectory(false);
					} else {
						Assets.trajectoryIcon.setColor(1f, 1f, 1f, 1f);
						arrow.setIfCanRenderTrajectory(true);
					}

				}
			}
	}

	@Override
	public void showShapeRenderer() {

	}

	@Override
	public void onPauseRestartTouch() {
		// Unpauses, resets the base world, and then init zeroes the counters and shift state.
		this.setIsPaused(false);
		this.restartGame();
		init();
	}

	@Override
	public void onPauseResumeTouch() {
		this.setIsPaused(false);
	}

	@Override
	public void onPauseMenuTouch() {
		game.setScreen(new MainMenu(game));
	}

	@Override
	public void onPauseClicked() {
		this.setIsPaused(true);
	}

	@Override
	public void showPauseAnimation() {
		// The guard stops a repeated pause trigger from replaying the pause animation.
		if (!this.getIsPaused()) {
			this.setIsPaused(true);
			pauseMenu.showPauseAnimation();
		}
	}

}
