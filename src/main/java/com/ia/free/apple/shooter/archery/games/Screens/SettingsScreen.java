/*
 * Shows the settings panel over the main menu: music and sound volume bars, a vibration toggle and
 * a close button, all slid in from above by a tween timeline. The constructor sends input through
 * a multiplexer to the game and a gesture detector, places shared Assets sprites, and scales the
 * two fill bars from the stored volumes. It then starts the timeline and switches the music. Each
 * update advances the tweens and polls the buttons. onPressed and the gesture callbacks change a
 * bar's horizontal scale through changeSize and copy the clamped scale into Settings. Close
 * flushes Settings and opens MainMenu.
 */
package com.ia.free.apple.shooter.archery.games.Screens;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.input.GestureDetector;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonType;
import com.ia.free.apple.shooter.archery.games.CallBacks.SettingsGesture;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Game;
import com.ia.free.apple.shooter.archery.games.Utils.GenericSpriteAccessor;

public class SettingsScreen extends Screen implements SettingsGesture.SettingsCallback, CustomButtomCallBack.ButtonCallback {

	/**
	 * Runs only the timeline built in createAnimation, and only moves when update passes it
	 * deltaTime.
	 */
	private TweenManager tweenManager = new TweenManager();
	InputMultiplexer multiplexer = new InputMultiplexer();

	private CustomButtomCallBack btnCallback;

	public SettingsScreen(Game game) {
		super(game, Constants.SCREEN_NAMES.Settings.name());
		// Index 0 lets the game see each input event before the gesture detector at index 1, whose
		// SettingsGesture reports back through this screen's SettingsCallback methods.
		multiplexer.addProcessor(0, game);
		multiplexer.addProcessor(1, new GestureDetector(new SettingsGesture(
				cam, this)));
		// Replaces whatever input processor was active, so this screen takes over input once it is
		// constructed.
		Gdx.input.setInputProcessor(multiplexer);
		
		
		// Starts the panel one region height up, the same spot the timeline's first set uses, so
		// it begins above its final place at y 0.
		Assets.storeBase.setPosition(0,Assets.storeBase.getRegionHeight());
		Assets.bgBlack.setPosition(0, 0);

		/*
		 * Button callbacks
		 */

		btnCallback = new CustomButtomCallBack(cam, this);

		// A left-edge origin makes a horizontal scale shrink the fill toward its left end, so a
		// scale of 0.5 shows the left half of the bar.
		Assets.barFill1.setOrigin(0, Assets.barFill1.getHeight() / 2);
		Assets.barFill2.setOrigin(0, Assets.barFill1.getHeight() / 2);
		Assets.title.setPosition(400 - Assets.title.getWidth() / 2,
				480 - Assets.title.getHeight());
		Assets.playBtn.setPosition(120, 240);
		Assets.optionsBtn.setPosition(130, 150);
		Assets.practiceBtn.setPosition(160, 40);
		Assets.bgBlack.setPosition(0, 0);

		System.out.println(Settings.getInstance().getMusicVolume() + "  "
				+ Settings.getInstance().getSoundVolume());
		// Stored volumes go through changeSize, so an out-of-range stored value shows clamped; for
		// example, 1.3 shows as a full bar.
		changeSize(Assets.barFill1, Settings.getInstance().getMusicVolume());
		changeSize(Assets.barFill2, Settings.getInstance().getSoundVolume());

		createAnimation();
		Assets.playMusic(Assets.music_mainmenu);
		Assets.pauseMusic(Assets.music_gamePlay);
	}

	/**
	 * The set tweens place every sprite near its final spot but raised by the panel's region
	 * height h. The parallel block then moves them all to their final spots together in 0.3 s. For
	 * example, leftBracket goes from (375, h+200) to (375, 200), and increaseBtn1 goes from (590,
	 * h+325) to (580, 300).
	 */
	private void createAnimation() {

		// In a sequence the sets are applied in order first, and the parallel group starts only
		// after them.
		Timeline.createSequence()
				.push(Tween
						.set(Assets.storeBase, GenericSpriteAccessor.POSITION_XY)
						.target(0, Assets.storeBase.getRegionHeight()))
				.push(Tween.set(
						Assets.leftBracket,
						GenericSpriteAccessor.POSITION_XY).target(
						375,
						Assets.storeBase.getRegionHeight() + 200))
				.push(Tween.set(
						Assets.rightBracket,
						GenericSpriteAccessor.POSITION_XY).target(
						500,
						Assets.storeBase.getRegionHeight() + 200))
				.push(Tween.set(
						Assets.increaseBtn1,
						GenericSpriteAccessor.POSITION_XY).target(
						590,
						Assets.storeBase.getRegionHeight() + 325))
				.push(Tween.set(
						Assets.decreaseBtn1,
						GenericSpriteAccessor.POSITION_XY).target(
						330,
						Assets.storeBase.getRegionHeight() + 330))
				.push(Tween.set(
						Assets.increaseBtn2,
						GenericSpriteAccessor.POSITION_XY).target(
						590,
						Assets.storeBase.getRegionHeight() + 265))
				.push(Tween.set(
						Assets.decreaseBtn2,
						GenericSpriteAccessor.POSITION_XY).target(
						330,
						Assets.storeBase.getRegionHeight() + 270))
				.push(Tween.set(Assets.barbase1,
						GenericSpriteAccessor.POSITION_XY).target(370,
						Assets.storeBase.getRegionHeight() + 320))
				.push(Tween.set(Assets.barFill1,
						GenericSpriteAccessor.POSITION_XY).target(370,
						Assets.storeBase.getRegionHeight() + 320))
				.push(Tween.set(Assets.barbase2,
						GenericSpriteAccessor.POSITION_XY).target(370,
						Assets.storeBase.getRegionHeight() + 320))
				.push(Tween.set(Assets.barFill2,
						GenericSpriteAccessor.POSITION_XY).target(370,
						Assets.storeBase.getRegionHeight() + 320))
				.push(Tween.set(
						Assets.closeBtn, GenericSpriteAccessor.POSITION_XY).target(
						0,
						480))
				.beginParallel()
				.push(Tween.to(Assets.storeBase, GenericSpriteAccessor.POSITION_XY, 0.3f)
						.target(0, 0))
				.push(Tween.to(
						Assets.leftBracket,
						GenericSpriteAccessor.POSITION_XY, 0.3f).target(
						375,
						200))
				.push(Tween.to(
						Assets.rightBracket,
						GenericSpriteAccessor.POSITION_XY, 0.3f).target(
						500,
						200))
				.push(Tween.to(
						Assets.increaseBtn1,
						GenericSpriteAccessor.POSITION_XY, 0.3f).target(
						580,
						300))
				.push(Tween.to(
						Assets.decreaseBtn1,
						GenericSpriteAccessor.POSITION_XY, 0.3f).target(
						320,
						300))
				.push(Tween.to(
						Assets.increaseBtn2,
						GenericSpriteAccessor.POSITION_XY, 0.3f).target(
						580,
						245))
				.push(Tween.to(
						Assets.decreaseBtn2,
						GenericSpriteAccessor.POSITION_XY, 0.3f).target(
						320,
						240))
				.push(Tween.to(Assets.barbase1, GenericSpriteAccessor.POSITION_XY,
						0.3f).target(370, 320))
				.push(Tween.to(Assets.barFill1, GenericSpriteAccessor.POSITION_XY,
						0.3f).target(370, 320))
				.push(Tween.to(Assets.barbase2, GenericSpriteAccessor.POSITION_XY,
						0.3f).target(370, 260))
				.push(Tween.to(Assets.barFill2, GenericSpriteAccessor.POSITION_XY,
						0.3f).target(370, 260))
				.push(Tween.to(
						Assets.closeBtn, GenericSpriteAccessor.POSITION_XY, 0.3f)
						.target(0, 0)).end().start(tweenManager);
	}

	@Override
	public void update(float deltaTime) {
		// Moves the slide-in forward by this frame's time before the buttons are polled.
		tweenManager.update(deltaTime);

		// The else-if chain stops checking once one updateCallBack call returns true, so later
		// buttons are not polled that frame. Both brackets use the vibration type, and the branch
		// bodies are empty.
		if (btnCallback.updateCallBack(Assets.increaseBtn1,
				ButtonType.increaseMusic)) {

		}

		else if (btnCallback.updateCallBack(Assets.increaseBtn2,
				ButtonType.increaseSound)) {

		} else if (btnCallback.updateCallBack(Assets.decreaseBtn1,
				ButtonType.decreaseMusic)) {

		} else if (btnCallback.updateCallBack(Assets.decreaseBtn2,
				ButtonType.decreaseSound)) {

		} else if (btnCallback.updateCallBack(Assets.leftBracket,
				ButtonType.vibration)) {

		} else if (btnCallback.updateCallBack(Assets.rightBracket,
				ButtonType.vibration)) {

		} else if (btnCallback.updateCallBack(Assets.closeBtn,
				ButtonType.close)) {
		}
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();

		// Later draws cover earlier ones, so the menu and bgBlack sit under the panel, its bars
		// and its buttons.
		batch.draw(Assets.mainMenuBg, 0, 0, 0, 0, 800, 480);
		Assets.title.draw(batch);
		Assets.playBtn.draw(batch);
		Assets.optionsBtn.draw(batch);
		Assets.practiceBtn.draw(batch);
		Assets.bgBlack.draw(batch);

		Assets.storeBase.draw(batch);
		Assets.barbase1.draw(batch);
		Assets.barbase2.draw(batch);
		Assets.barFill1.draw(batch);
		Assets.barFill2.draw(batch);
		Assets.increaseBtn1.draw(batch);
		Assets.decreaseBtn1.draw(batch);
		Assets.increaseBtn2.draw(batch);
		Assets.decreaseBtn2.draw(batch);
		Assets.leftBracket.draw(batch);
		Assets.rightBracket.draw(batch);
		Assets.closeBtn.draw(batch);
		// Adding storeBase's y makes the text follow the panel's slide: the heading starts at 465
		// plus the region height and ends at 465.
		Assets.fontMenuHeading.draw(batch, "SETTINGS", 0,
				465 + Assets.storeBase.getY(), 800, Align.center, true);

		Assets.fontStoreNames.draw(batch, "MUSIC ", 200, 340
				+ Assets.storeBase.getY());
		Assets.fontStoreNames.draw(batch, "SOUND ", 200, 280
				+ Assets.storeBase.getY());
		Assets.fontStoreNames.draw(batch, "VIBRATION ", 200, 220
				+ Assets.storeBase.getY());
		// The label is read from Settings every frame, so a toggle shows on the next render.
		if (Settings.getInstance().getIsVibrationOn()) {
			Assets.fontStoreNames.draw(batch, " ON", 460,
					225 + Assets.storeBase.getY());
		} else {
			Assets.fontStoreNames.draw(batch, "OFF", 460,
					225 + Assets.storeBase.getY());
		}

		batch.end();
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
		// Returns to a new MainMenu without calling flushAllValues.
		game.setScreen(new MainMenu(game));
	}

	@Override
	public void onMusicChange(float value) {
		changeSize(Assets.barFill1, value);
		Settings.getInstance().setMusicVolume(Assets.barFill1.getScaleX());
	}

	@Override
	public void onSoundChange(float value) {
		// Works the same way as onMusicChange, but for the sound bar and volume.
		changeSize(Assets.barFill2, value);
		Settings.getInstance().setSoundVolume(Assets.barFill2.getScaleX());
	}

	@Override
	public void onPressed(ButtonType buttonType) {
		switch (buttonType) {
		case close:
			System.out.println("flushing all values");
			// Flushes the values before switching screens so the changed volumes and vibration
			// flag are written out.
			Settings.getInstance().flushAllValues();
			game.setScreen(new MainMenu(game));
			break;
		case increaseMusic:
			// Steps by 0.2, so five presses take an empty bar to full, and 0.9 + 0.2 = 1.1 is
			// clamped to 1.
			changeSize(Assets.barFill1, Assets.barFill1.getScaleX() + 0.2f);
			Settings.getInstance().setMusicVolume(Assets.barFill1.getScaleX());
			break;
		case increaseSound:
			changeSize(Assets.barFill2, Assets.barFill2.getScaleX() + 0.2f);
			Settings.getInstance().setSoundVolume(Assets.barFill2.getScaleX());
			break;
		case decreaseMusic:
			// A decrease below empty is clamped; for example, 0.1 - 0.2 = -0.1 becomes 0.
			changeSize(Assets.barFill1, Assets.barFill1.getScaleX() - 0.2f);
			Settings.getInstance().setMusicVolume(Assets.barFill1.getScaleX());
			break;
		case decreaseSound:
			changeSize(Assets.barFill2, Assets.barFill2.getScaleX() - 0.2f);
			Settings.getInstance().setSoundVolume(Assets.barFill2.getScaleX());
			break;
		case vibration:
			// Flips the flag first, then vibrates for 300 ms only when the new state is on.
			Settings.getInstance().setVibration(
					!Settings.getInstance().getIsVibrationOn());
			if (Settings.getInstance().getIsVibrationOn()) {
				Gdx.input.vibrate(300);
			}
			break;
		default:
			break;
		}
	}

	// Sets the horizontal scale, clamped to the range [0, 1]
	private void changeSize(Sprite sprite, float value) {
		// The vertical scale is always reset to 1. A NaN value fails all three tests and leaves
		// the sprite's scale unchanged.
		if (value >= 0 && value <= 1) {
			sprite.setScale(value, 1);
		} else if (value > 1) {
			sprite.setScale(1, 1);
		} else if (value < 0) {
			sprite.setScale(0, 1);
		}
	}
}
