/*
 * Sets up the shared slide-in mode menu for the archer mode by supplying the heading, four labels
 * and the option sprites. It also maps each option button to a starting arrow count through the
 * ModeToStart listener. The base class calls getPopUpMessage while showing the confirmation popup,
 * and calls onButtonPressed only after the closing slide has finished.
 */
package com.ia.free.apple.shooter.archery.games.usage;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonType;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

public class ArcherModeMenu extends BasicModeMenu {

	/**
	 * Receives the close and start requests; assigned once in the constructor.
	 */
	private ModeToStart modeToStart;

	public ArcherModeMenu(Camera cam,
			TweenManager tweenManager, ModeToStart mode) {
		super(cam, tweenManager);
		this.modeToStart = mode;
	}

	@Override
	public String setTitle() {
		return "ARCHER";
	}

	@Override
	public String[] setSpriteDescription() {
		// Labels are drawn beside sprite[0..3] in this order, so index i pairs with button
		// btn(i+1).
		return new String[] { "x 5", "x 20", "x 10", "x ?" };
	}

	@Override
	public Sprite[] setSprite() {
		return Assets.archerMode;
	}

	@Override
	public void onButtonPressed(ButtonType buttonType) {
		switch (buttonType) {
		case close:
			modeToStart.onCloseTouch();
			break;
		case btn1:
			modeToStart.startArcherModeWithArrows(5);
			break;
		case btn2:
			modeToStart.startArcherModeWithArrows(20);
			break;
		case btn3:
			modeToStart.startArcherModeWithArrows(10);
			break;
		case btn4:
			// The fourth option starts with 3 arrows and is paired with the message that each hit
			// earns an arrow.
			modeToStart.startArcherModeWithArrows(3);
			break;
		default:
			break;
		}
	}

	@Override
	public String getPopUpMessage(ButtonType buttonType) {
		String message;
		switch (buttonType) {
		case btn1:
			message = "Try and hit maximum targets in limited arrows.";
			break;
		case btn2:
			message = "Try and hit maximum targets in limited arrows.";
			break;
		case btn3:
			message = "Try and hit maximum targets in limited arrows.";
			break;
		case btn4:
			message = "Every successful hit will fetch you an arrow.";
			break;
		// Close gets an empty message, but it never reaches here, because onPressed sends close
		// straight to the closing slide.
		default:
			message = "";
			break;
		}
		return message;
	}

}
