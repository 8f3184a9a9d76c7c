/*
 * Shows a sliding mode-selection panel with three mode buttons and a close button, and reports the
 * chosen one to a ModeSelectionInterface listener. The public startAnimation() tweens the panel
 * into view, and once that tween completes, update() starts hit-testing the buttons through
 * CustomButtomCallBack. onPressed records the pressed type and usually slides the panel back out.
 * Only when that exit tween completes does giveCallback notify the listener. The free-style button
 * first opens a PopupGameSelection, and the exit starts only after a tap hits the popup.
 */
package com.ia.free.apple.shooter.archery.games.usage;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonCallback;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonType;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.GenericSpriteAccessor;

public class ModeSelection implements ButtonCallback {

	public interface ModeSelectionInterface {
		public void onArcherModeSelection();

		public void onTimePawnModeSelection();

		public void onFreeStyleModeSelection();

		public void onMainMenuPress();
	}

	private TweenManager tweenManger;
	/**
	 * canCheckHits stays false until the entry tween ends and goes false again on any press, so a
	 * second press cannot overwrite buttonType while the panel is leaving.
	 */
	private boolean isActive, canCheckHits;

	private ModeSelectionInterface modeSelectionInterface;
	private CustomButtomCallBack btnCallback;
	PopupGameSelection popup;

	/**
	 * Holds the button from the latest onPressed, and is read only after the exit tween finishes.
	 */
	private ButtonType buttonType;

	public ModeSelection(Camera cam, TweenManager tweenManager, ModeSelectionInterface modeSelectionInterace) {
		tweenManger = tweenManager;
		this.modeSelectionInterface = modeSelectionInterace;
		isActive = false;
		btnCallback = new CustomButtomCallBack(cam, this);
		popup = new PopupGameSelection(cam, Assets.popupPlay, Assets.popupCancel, Assets.popUpBase, Assets.fontStoreNames, 90);

		// The mode buttons start one panel height above their on-screen targets (for example, 300
		// + height for archer versus 300), so the entry tween slides them down.
		Assets.archerStore.setPosition(330, Assets.storeBase.getRegionHeight() + 300);
		Assets.timePawnStore.setPosition(330, Assets.storeBase.getRegionHeight() + 240);
		Assets.freestyleStore.setPosition(330, Assets.storeBase.getRegionHeight() + 180);
		Assets.closeBtn.setPosition(0, 480);
	}

	private void giveCallback() {

		switch (buttonType) {
		case Mode_Archer:
			modeSelectionInterface.onArcherModeSelection();
			break;
		case Mode_TimePawn:
			modeSelectionInterface.onTimePawnModeSelection();
			break;
		case Mode_FreeStyle:
			modeSelectionInterface.onFreeStyleModeSelection();
			break;
		case close:
			modeSelectionInterface.onMainMenuPress();
			break;
		default:

		}
	}

	/**
	 * The two timelines are told apart by their user data. The entry timeline enables hit-testing,
	 * while the exit timeline hides the panel and only then fires the listener.
	 */
	private TweenCallback tweenCallback = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (source.getUserData().equals("StartAnimation")) {
				canCheckHits = true;
			} else if (source.getUserData().equals("EndAnimation")) {
				isActive = false;
				giveCallback();

			}
		}
	};

	/**
	 * Moves all five sprites together over 0.3 seconds to fixed layout offsets plus y. A y of 0
	 * places the panel on screen, and a y of storeBase's height lifts it back off by that amount.
	 */
	private void startAnimation(float y, String data) {
		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(Assets.archerStore, GenericSpriteAccessor.POSITION_XY, .3f).target(330, 300 + y))
				.push(Tween.to(Assets.timePawnStore, GenericSpriteAccessor.POSITION_XY, .3f).target(330, 240 + y))
				.push(Tween.to(Assets.freestyleStore, GenericSpriteAccessor.POSITION_XY, .3f).target(330, 180 + y)).push(Tween.to(Assets.storeBase, GenericSpriteAccessor.POSITION_XY, .3f).target(0, y))
				.push(Tween.to(Assets.closeBtn, GenericSpriteAccessor.POSITION_XY, .3f).target(0, y)).setUserData(data).setCallback(tweenCallback).end().start(tweenManger);
	}

	public void startAnimation() {
		isActive = true;
		startAnimation(0, "StartAnimation");
	}

	private void endAnimation() {
		startAnimation(Assets.storeBase.getRegionHeight(), "EndAnimation");
	}

	/**
	 * While the popup is showing, a tap that hits it starts the exit, and any other tap re-enables
	 * hit-testing. The button chain runs only when the popup is hidden, and each later button is
	 * tested only while the earlier calls return false.
	 */
	public void update() {
		if (popup.canRender) {
			if (Gdx.input.justTouched()) {
				if (popup.checkHit()) {
					endAnimation();
					System.out.println("popup hit");
				} else {
					System.out.println("no hit");
					canCheckHits = true;
				}
			}

		} else if (canCheckHits && !btnCallback.updateCallBack(Assets.archerStore, ButtonType.Mode_Archer)
				&& !btnCallback.updateCallBack(Assets.timePawnStore, ButtonType.Mode_TimePawn)
				&& !btnCallback.updateCallBack(Assets.freestyleStore, ButtonType.Mode_FreeStyle)) {
			btnCallback.updateCallBack(Assets.closeBtn, ButtonType.close);
		}
	}

	public void render(SpriteBatch batch) {
		if (isActive) {
			Assets.storeBase.draw(batch);
			Assets.closeBtn.draw(batch);
			Assets.archerStore.draw(batch);
			Assets.freestyleStore.draw(batch);
			Assets.timePawnStore.draw(batch);

			// The heading's y follows storeBase, so it slides with the panel.
			Assets.fontMenuHeading.draw(batch, "MODES", 0, 465 + Assets.storeBase.getY(), 800, Align.center, true);
			popup.render(batch);
		}
	}

	@Override
	public void onPressed(ButtonType buttonType) {
		canCheckHits = false;
		this.buttonType = buttonType;
		// Free style asks for confirmation through the popup, while every other button exits at
		// once.
		if (buttonType == ButtonType.Mode_FreeStyle) {
			popup.canRender = true;
			popup.setMessage("No boundation of time and arrows, but donot loose your aim consecutively three times.");

		} else {
			endAnimation();
		}
	}
}
