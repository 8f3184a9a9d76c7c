/*
 * Drives a slide-in menu panel with four option sprites, a close button, a title and a
 * confirmation popup. startAnimation tweens the panel down into place. update then sends touches
 * to the popup while it is shown, and otherwise to the four options and then to close. A confirmed
 * choice or close slides the panel back out, and only when that tween ends does the subclass's
 * onButtonPressed run. Three fields carry the state between frames: isActive gates drawing,
 * canCheckHits blocks button checks during slides and popups, and buttonType holds the pending
 * choice. Subclasses supply the title, labels, sprites and messages; setSprite runs inside this
 * constructor, before any subclass field is assigned.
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
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonCallback;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonType;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.GenericSpriteAccessor;

public abstract class BasicModeMenu implements ButtonCallback {
	private CustomButtomCallBack callback;
	private boolean canCheckHits;
	protected TweenManager tweenManager;
	private boolean isActive;
	private PopupGameSelection popup;
	private ButtonType buttonType;
	private String title;
	private String[] spriteDescription;
	private Sprite[] sprite;
	private TweenCallback tweenCallback;

	public BasicModeMenu(Camera cam, TweenManager tweenManager) {
		callback = new CustomButtomCallBack(cam, this);
		this.tweenManager = tweenManager;
		sprite = setSprite();
		isActive = false;
		popup = new PopupGameSelection(cam, Assets.popupPlay,
				Assets.popupCancel, Assets.popUpBase, Assets.fontStoreNames,
				60);
		// Sprites start where endAnimation leaves them, with their two rows offset by the
		// storeBase height, so the first slide-in comes from the closed position.
		sprite[0].setPosition(200, Assets.storeBase.getRegionHeight() + 260);
		sprite[1].setPosition(420, Assets.storeBase.getRegionHeight() + 260);
		sprite[2].setPosition(200, Assets.storeBase.getRegionHeight() + 180);
		sprite[3].setPosition(420, Assets.storeBase.getRegionHeight() + 180);

		Assets.storeBase.setPosition(0, 480);
		Assets.closeBtn.setPosition(0, 480);
		this.title = setTitle();
		this.spriteDescription = setSpriteDescription();
		// Only the closeBtn tween carries this callback, but every tween in the parallel block
		// lasts 0.3s, so it fires when the whole slide is done. The user data tells which slide
		// ended: the opening slide enables touches, and the closing slide hides the menu and
		// forwards the stored button.
		tweenCallback = new TweenCallback() {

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
	}

	private void giveCallback() {
		onButtonPressed(buttonType);
	}

	/**
	 * baseTarget is the panel's y, with the option rows at +260 and +180. For example, 0 opens the
	 * panel with the top row at y 260, and the storeBase region height moves the panel up to the
	 * closed position.
	 */
	private void createAnimation(float baseTarget, String userData) {

		Timeline.createSequence()
				.beginParallel()
				.push(Tween.to(Assets.storeBase, GenericSpriteAccessor.POSITION_XY, 0.3f).target(0, baseTarget))
				.push(Tween.to(sprite[0], GenericSpriteAccessor.POSITION_XY, 0.3f).target(200, 260+baseTarget))
				.push(Tween.to(sprite[1], GenericSpriteAccessor.POSITION_XY, 0.3f).target(420,  260+baseTarget))
				.push(Tween.to(sprite[2], GenericSpriteAccessor.POSITION_XY, 0.3f).target(200,  baseTarget+180))
				.push(Tween.to(sprite[3], GenericSpriteAccessor.POSITION_XY, 0.3f).target(420,  baseTarget+180))
				.push(Tween.to(Assets.closeBtn, GenericSpriteAccessor.POSITION_XY, 0.3f).target(0, baseTarget)
						.setCallback(tweenCallback).setUserData(userData)).end()
				.start(tweenManager);
	}

	public void startAnimation() {
		// isActive is set before the tween so the panel draws while sliding in; canCheckHits stays
		// false until the tween's callback.
		isActive = true;
		createAnimation(0, "StartAnimation");
	}

	private void endAnimation() {
		createAnimation(Assets.storeBase.getRegionHeight(), "EndAnimation");
	}

	public void update() {
		// While the popup is shown, touches go only to it. A reported hit starts the closing
		// slide; a miss re-enables button checks, which take effect once popup.canRender turns
		// false.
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
		} else {
			if (canCheckHits) {
				// The || stops at the first updateCallBack returning true, so close is tested only
				// when none of the four options handled the touch.
				if (!(callback.updateCallBack(sprite[0], ButtonType.btn1)
						|| callback.updateCallBack(sprite[1], ButtonType.btn2)
						|| callback.updateCallBack(sprite[2], ButtonType.btn3)
						|| callback.updateCallBack(sprite[3], ButtonType.btn4))) {
					callback.updateCallBack(Assets.closeBtn, ButtonType.close);
				}
			}
		}
	}

	public void render(SpriteBatch batch) {
		if (isActive) {
			Assets.storeBase.draw(batch);
			Assets.closeBtn.draw(batch);
			// The title's y follows storeBase, so the heading slides with the panel; each label
			// sits 100 right and 70 above its sprite.
			Assets.fontMenuHeading.draw(
					batch,
					title,
					0,
					465 + Assets.storeBase.getY(),
					800,
					Align.center, true);
			for (int i = 0; i < 4; i++) {
				sprite[i].draw(batch);
				Assets.fontPrice.draw(batch, spriteDescription[i],
						sprite[i].getX() + 100, sprite[i].getY() + 70);
			}
			// Drawn last so the popup overlays the whole panel.
			popup.render(batch);
		}
	}

	@Override
	public void onPressed(ButtonType buttonType) {
		// Stops further button checks until the popup or the slide resolves, and stores the choice
		// for giveCallback.
		canCheckHits = false;
		this.buttonType = buttonType;
		if (buttonType == ButtonType.close) {
			endAnimation();
		} else {
			popup.canRender = true;
			popup.setMessage(getPopUpMessage(buttonType));
		}

	}

	public abstract String setTitle();

	public abstract String[] setSpriteDescription();

	/**
	 * Must return at least four sprites, since indices 0 to 3 are positioned, tweened and drawn.
	 */
	public abstract Sprite[] setSprite();

	public abstract void onButtonPressed(ButtonType buttonType);

	public abstract String getPopUpMessage(ButtonType buttonType);
}
