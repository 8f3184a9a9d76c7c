/*
 * Runs the in-game pause panel: a pause button that, when tapped, slides a dark backdrop, a panel
 * and three buttons (resume, restart, menu) into view, plus music and sound toggles. Touches go
 * through checkHit, which passes sprites to a CustomButtomCallBack built with this object as its
 * ButtonCallback, and presses arrive in onPressed. The tween callback and the canCheckHit flag tie
 * the steps together: hits on the panel are only tested once the slide-in ends, and the listener
 * hears resume, restart or menu only after the slide-out ends. The chosen button is kept in
 * buttonType between the press and that later report.
 */
package com.ia.free.apple.shooter.archery.games.usage;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.GenericSpriteAccessor;

public class PauseMenu implements CustomButtomCallBack.ButtonCallback {

/**
 * Last pressed button, read by sendCallBack when the slide-out finishes.
 */
private CustomButtomCallBack.ButtonType buttonType;
private TweenManager tweenManager;
private CustomButtomCallBack btnCallback;
/**
 * False means only the pause button is tested; true means only the panel's five buttons are.
 */
private boolean canCheckHit;
private PauseMenuCallBack pauseCallback;
/**
 * One shared callback for both timelines, told apart by the tween's user data string.
 */
private TweenCallback callback;

public PauseMenu(Camera cam, TweenManager tweenManager, PauseMenuCallBack pauseCallback) {
    this.tweenManager = tweenManager;
    this.btnCallback = new CustomButtomCallBack(cam, this);
    this.canCheckHit = false;
    this.pauseCallback = pauseCallback;
    this.callback = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            if (source.getUserData().equals("startTweenOver")) {
                canCheckHit = true;
            } else if (source.getUserData().equals("pauseEnded")) {
                canCheckHit = false;
                sendCallBack();
            }
        }
    };

    // Starting layout is above the panel's own height, so the panel is off-screen until the pause
    // animation moves it down.
    Assets.storeBase.setPosition(0f, Assets.storeBase.getRegionHeight());
    Assets.btn_resume.setPosition(320f, Assets.storeBase.getRegionHeight() + 310);
    Assets.btn_restart.setPosition(320f, Assets.storeBase.getRegionHeight() + 240);
    Assets.btn_menu.setPosition(320f, Assets.storeBase.getRegionHeight() + 180);
    Assets.bgBlack.setPosition(0f, 480f);


    float x = 700f, y = 400f, xSound = 10f;

    Assets.newMusicon.setPosition(x, y);
    Assets.newMusicOff.setPosition(x, y);
    Assets.newSoundOff.setPosition(xSound, y);
    Assets.newSoundOn.setPosition(xSound, y);
    // Both tracks are paused as soon as the menu is built.
    Assets.music_mainmenu.pause();
    Assets.music_gamePlay.pause();
}


/**
 * Each Tween.set first snaps every sprite back to its hidden spot, so a second pause slides in
 * from the top even after an earlier slide-out. Every tween in the parallel block lasts 0.3 s, so
 * the one on btn_menu ends last with the rest, and its "startTweenOver" callback fires on
 * completion and enables panel hits.
 */
private void createPauseAnimation() {
    Timeline.createSequence()

            .push(Tween.set(Assets.storeBase,GenericSpriteAccessor.POSITION_XY)
                            .target(0.0f, Assets.storeBase.getRegionHeight())
            )

            .push(Tween.set(Assets.btn_resume,GenericSpriteAccessor.POSITION_XY)
                            .target(320, Assets.storeBase.getRegionHeight() + 310)
            )

            .push(Tween.set(Assets.btn_restart,GenericSpriteAccessor.POSITION_XY)
                            .target(320, Assets.storeBase.getRegionHeight() + 240)
            )

            .push(Tween.set(Assets.btn_menu,GenericSpriteAccessor.POSITION_XY)
                            .target(320, Assets.storeBase.getRegionHeight() + 180)
            )

            .push(Tween.set(Assets.bgBlack,GenericSpriteAccessor.POSITION_XY)
                            .target(0, -480)
            )

            .beginParallel()
            .push(Tween.to(Assets.storeBase,GenericSpriteAccessor.POSITION_XY,0.3f)
                            .target(0,0)
            )

            .push(Tween.to(Assets.btn_resume,GenericSpriteAccessor.POSITION_XY,0.3f)
                            .target(320, 310)
            )

            .push(Tween.to(Assets.btn_restart,GenericSpriteAccessor.POSITION_XY,0.3f)
                            .target(320, 240)
            )

            .push(Tween.to(Assets.bgBlack,GenericSpriteAccessor.POSITION_XY,0.3f)
                            .target(0, 0)
            )

            .push(Tween.to(Assets.btn_menu,GenericSpriteAccessor.POSITION_XY,0.3f)
                            .target(320, 180)
                            .setUserData("startTweenOver")
                            .setCallback(callback)
            )
            .end()
            .start(tweenManager);
}


/**
 * Slides the panel back up. When it finishes, "pauseEnded" turns hits off and reports the button
 * stored in buttonType.
 */
private void createReversePauseAnimation() {
    // Panel, buttons and backdrop move back to the same hidden targets that createPauseAnimation
    // sets.
    Timeline.createSequence()
            .beginParallel()
            .push(Tween.to(Assets.storeBase,GenericSpriteAccessor.POSITION_XY,0.3f)
                            .target(0,Assets.storeBase.getRegionHeight())
            )

            .push(Tween.to(Assets.btn_resume,GenericSpriteAccessor.POSITION_XY,0.3f)
                            .target(320, Assets.storeBase.getRegionHeight() + 310 )
            )

            .push(Tween.to(Assets.btn_restart,GenericSpriteAccessor.POSITION_XY,0.3f)
                            .target(320,Assets.storeBase.getRegionHeight() + 240)
            )

            .push(Tween.to(Assets.bgBlack,GenericSpriteAccessor.POSITION_XY,0.3f)
                            .target(0,-480)
            )

            .push(Tween.to(Assets.btn_menu,GenericSpriteAccessor.POSITION_XY,0.3f)
                            .target(320, Assets.storeBase.getRegionHeight() + 180 )
                            .setUserData("pauseEnded")
                            .setCallback(callback)
            )
            .end()
            .start(tweenManager);
}


/**
 * The || chain stops at the first button hit, so a touch can report at most one button. Music and
 * sound are tested against their off sprites only; the constructor gives the on and off icons the
 * same position.
 */
public boolean checkHit(Vector3 touchPoints) {
    if (canCheckHit) {
        return btnCallback.checkHit(Assets.btn_restart, CustomButtomCallBack.ButtonType.restart, touchPoints) || btnCallback.checkHit(Assets.btn_menu, CustomButtomCallBack.ButtonType.menu, touchPoints) || btnCallback.checkHit(Assets.btn_resume, CustomButtomCallBack.ButtonType.resume, touchPoints) || btnCallback.checkHit(Assets.newMusicOff, CustomButtomCallBack.ButtonType.music, touchPoints) || btnCallback.checkHit(Assets.newSoundOff, CustomButtomCallBack.ButtonType.sound, touchPoints);

    } else {
        return btnCallback.checkHit(Assets.pause, CustomButtomCallBack.ButtonType.pause, touchPoints);
    }
}


/**
 * The heading's y is 465 plus the panel's y, so it rides with the panel: 465 when shown (panel at
 * 0), pushed up by the panel's height when hidden.
 */
public void render(SpriteBatch batch) {


    Assets.bgBlack.draw(batch);
    Assets.storeBase.draw(batch);
    Assets.btn_menu.draw(batch);
    Assets.btn_restart.draw(batch);
    Assets.btn_resume.draw(batch);
    Assets.fontMenuHeading.draw(batch,"GAME PAUSED",0,(480-15)  +Assets.storeBase.getY(),800,Align.center, true);

    // Volumes under 0.3 count as off, the same threshold onPressed uses to toggle.
    if(Settings.getInstance().getMusicVolume() < 0.3f)
        Assets.newMusicOff.draw(batch);
    else          Assets.newMusicon.draw(batch);


    if(Settings.getInstance().getSoundVolume() < 0.3f)
        Assets.newSoundOff.draw(batch);
    else  Assets.newSoundOn.draw(batch);

}


public void showPauseAnimation() {
    createPauseAnimation();
}


private void showReverseAnimation() {
    createReversePauseAnimation();
}


/**
 * buttonType is stored before the switch so sendCallBack can still read it when the slide-out ends
 * 0.3 s later.
 */
@Override
public void onPressed(CustomButtomCallBack.ButtonType btnType) {
    buttonType = btnType;
    switch (btnType) {
        case pause:
            showPauseAnimation();
            // The listener is told right after the slide-in starts, not when it ends.
            pauseCallback.onPauseClicked();
            break;
        case resume:
            showReverseAnimation();
            // Turning hits off at once stops a second resume, restart or menu tap during the
            // slide-out.
            canCheckHit = false;
            break;
        case restart:
            canCheckHit = false;
            showReverseAnimation();
            break;
        case menu:
            canCheckHit = false;
            showReverseAnimation();
            break;
        case music:
            // The toggle is all or nothing: at 0.2 it goes to 1.0; at 0.5 it goes to 0.0.
            if(Settings.getInstance().getMusicVolume() < 0.3){
                Settings.getInstance().setMusicVolume(1.0f);
                Assets.setMusicVolume(1.0f);
            }else {
                Settings.getInstance().setMusicVolume(0.0f);
                Assets.setMusicVolume(0.0f);
            }
            break;
        case sound:
            if(Settings.getInstance().getSoundVolume() < 0.3){
                Settings.getInstance().setSoundVolume(1.0f);
            }else {
                Settings.getInstance().setSoundVolume(0.0f);
            }
            break;
        default:
            break;
    }
}


/**
 * Called only from the "pauseEnded" callback. Only resume, restart and menu start the slide-out,
 * and they are the cases reached here.
 */
private void sendCallBack() {
    switch (buttonType) {
        case resume:
            pauseCallback.onPauseResumeTouch();
            break;
        case restart:
            pauseCallback.onPauseRestartTouch();
            break;
        case menu:
            pauseCallback.onPauseMenuTouch();
            break;
        default:
            System.out.println("inside Default case in Pause Menu");
            break;

    }
}

/**
 * Listener for the game screen: one call when pausing and one for each exit button.
 */
public static interface PauseMenuCallBack {

    void onPauseResumeTouch();
    void onPauseClicked();
    void onPauseRestartTouch();
    void onPauseMenuTouch();
}
}
