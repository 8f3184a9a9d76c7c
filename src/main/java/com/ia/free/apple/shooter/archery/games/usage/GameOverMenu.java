/*
 * Shows a game-over overlay: a dark backdrop, a base panel and three buttons slide into place, one
 * button press is accepted, and then everything slides back out before the press is reported.
 * showGameOverAnimation starts the intro timeline. When that timeline's tagged tween completes,
 * the shared TweenCallback turns on canCheckHit. checkHit then forwards touches to
 * CustomButtomCallBack. onPressed records the button and starts the reverse timeline, whose
 * completion calls sendCallBack to notify the GameOverCallback. Both animations advance only as
 * the shared TweenManager is updated.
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
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.GenericSpriteAccessor;

public class GameOverMenu implements CustomButtomCallBack.ButtonCallback {
    private TweenManager tweenManager;
    private CustomButtomCallBack btnCallback;
    /**
     * True only from the end of the intro animation until a button press; it gates both touch
     * handling and the stats drawing in render.
     */
    private boolean canCheckHit;
    /**
     * Last pressed button, stored by onPressed and read by sendCallBack once the outro has
     * finished.
     */
    private CustomButtomCallBack.ButtonType buttonType;
    private GameOverCallback gameOverCallback;
    private GameScreen.MODES mode;
    private TweenCallback callback;

    public GameOverMenu(Camera cam, TweenManager tweenManager, GameOverCallback gameOverCallback, GameScreen.MODES mode) {
        this.tweenManager = tweenManager;
        this.mode = mode;
        this.btnCallback = new CustomButtomCallBack(cam, this);
        canCheckHit = false;
        this.gameOverCallback = gameOverCallback;
        // One callback serves both timelines and tells them apart by the tween's user data; only
        // the btn_menu tween in each timeline is tagged and given this callback.
        callback = new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                if (source.getUserData().equals("startTweenOver")) {
                    canCheckHit = true;
                } else if (source.getUserData().equals("storeEnded")) {
                    canCheckHit = false;
                    sendCallBack();
                }
            }
        };
        // Places the sprites at the same start positions the intro animation snaps them to: panel
        // one region height up, buttons 100 above that, backdrop at y=480.
        Assets.storeBase.setPosition(0, Assets.storeBase.getRegionHeight());
        Assets.btn_store.setPosition(330, Assets.storeBase.getRegionHeight() + 100);
        Assets.btn_restart.setPosition(510, Assets.storeBase.getRegionHeight() + 100);
        Assets.btn_menu.setPosition(150, Assets.storeBase.getRegionHeight() + 100);
        Assets.bgBlack.setPosition(0, 480);
    }

    /**
     * Snaps every sprite to its start position first, so a second game over replays correctly even
     * though the outro left the sprites higher. All six sprites then move in parallel over 0.3 s;
     * for example, the panel goes from (0, h) to (0, 0) and the restart button from (510, h+100)
     * to (510, 100). The btn_menu tween ends with the others and enables input.
     */
    private void createGameOverAnimation() {
        Timeline.createSequence()
                .push(Tween.set(Assets.storeBase, GenericSpriteAccessor.POSITION_XY).target(0, Assets.storeBase.getRegionHeight()))
                .push(Tween.set(Assets.btn_store, GenericSpriteAccessor.POSITION_XY).target(330, Assets.storeBase.getRegionHeight() + 100))
                .push(Tween.set(Assets.btn_restart, GenericSpriteAccessor.POSITION_XY).target(510, Assets.storeBase.getRegionHeight() + 100))
                .push(Tween.set(Assets.btn_menu, GenericSpriteAccessor.POSITION_XY).target(150, Assets.storeBase.getRegionHeight() + 100))
                .push(Tween.set(Assets.bgBlack, GenericSpriteAccessor.POSITION_XY).target(0, 480))
                .push(Tween.set(Assets.totalCoinsDummy, GenericSpriteAccessor.POSITION_XY).target(400, Assets.storeBase.getRegionHeight() + 200))
                .beginParallel()
                .push(Tween.to(Assets.storeBase, GenericSpriteAccessor.POSITION_XY, 0.3f).target(0, 0))
                .push(Tween.to(Assets.btn_store, GenericSpriteAccessor.POSITION_XY, 0.3f).target(330, 100))
                .push(Tween.to(Assets.btn_restart, GenericSpriteAccessor.POSITION_XY, 0.3f).target(510, 100))
                .push(Tween.to(Assets.bgBlack, GenericSpriteAccessor.POSITION_XY, 0.3f).target(0, 0))
                .push(Tween.to(Assets.totalCoinsDummy, GenericSpriteAccessor.POSITION_XY, 0.3f).target(400, 200))
                .push(Tween.to(Assets.btn_menu, GenericSpriteAccessor.POSITION_XY, 0.3f).target(150, 100).setUserData("startTweenOver").setCallback(callback))
                .end().start(tweenManager);
    }

    /**
     * Slides the sprites up to 1.5 times the region height, higher than the intro start; with
     * h=300 the panel ends at y=450 and the buttons at y=550. The backdrop returns to y=480, and
     * the btn_menu tween fires "storeEnded" once, so sendCallBack runs a single time.
     */
    private void createReverseGameOverAnimation() {
        Timeline.createSequence()
                .beginParallel()
                .push(Tween.to(Assets.storeBase, GenericSpriteAccessor.POSITION_XY, 0.3f).target(0, Assets.storeBase.getRegionHeight() * 1.5f))
                .push(Tween.to(Assets.btn_store, GenericSpriteAccessor.POSITION_XY, 0.3f).target(330, Assets.storeBase.getRegionHeight() * 1.5f + 100))
                .push(Tween.to(Assets.btn_restart, GenericSpriteAccessor.POSITION_XY, 0.3f).target(510, Assets.storeBase.getRegionHeight() * 1.5f + 100))
                .push(Tween.to(Assets.bgBlack, GenericSpriteAccessor.POSITION_XY, 0.3f).target(0, 480))
                .push(Tween.to(Assets.totalCoinsDummy, GenericSpriteAccessor.POSITION_XY, 0.3f).target(400, Assets.storeBase.getRegionHeight() + 200))
                .push(Tween.to(Assets.btn_menu, GenericSpriteAccessor.POSITION_XY, 0.3f).target(150, Assets.storeBase.getRegionHeight() * 1.5f + 100).setUserData("storeEnded").setCallback(callback))
                .end().start(tweenManager);
    }

    /**
     * Returns false while input is disabled; otherwise it tests restart, then menu, then store,
     * and stops at the first button that btnCallback reports as hit.
     */
    public boolean checkHit(Vector3 touchPoints) {
        if (canCheckHit) {
            if (btnCallback.checkHit(Assets.btn_restart, CustomButtomCallBack.ButtonType.restart, touchPoints)) {
                return true;
            }
            if (btnCallback.checkHit(Assets.btn_menu, CustomButtomCallBack.ButtonType.menu, touchPoints)) {
                return true;
            }
            if (btnCallback.checkHit(Assets.btn_store, CustomButtomCallBack.ButtonType.store, touchPoints)) {
                return true;
            }
        }
        return false;
    }

    public void render(SpriteBatch batch) {
        // Draw order sets layering: backdrop, then panel, then buttons on top.
        Assets.bgBlack.draw(batch);
        Assets.storeBase.draw(batch);
        Assets.btn_menu.draw(batch);
        Assets.btn_restart.draw(batch);
        Assets.btn_store.draw(batch);
        // The heading is placed at the panel's y plus 465 and centered over 800 units, so it moves
        // with the panel; modes other than TIME and ARCHER draw no heading.
        switch (mode) {
            case TIME:
                Assets.fontMenuHeading.draw(
                        batch,
                        "TIME OVER",
                        0,
                        (Assets.storeBase.getY() + (465)),
                        800,
                        Align.center, true
                );
                break;
            case ARCHER:
                Assets.fontMenuHeading.draw(
                        batch,
                        "GAME OVER",
                        0,
                        (Assets.storeBase.getY() + (465)),
                        800,
                        Align.center, true
                );
                break;
        }

        // Stats are shown only once the intro has finished, and they disappear as soon as a press
        // starts the outro.
        if (canCheckHit) {
            gameOverCallback.renderGameOverStats(batch);
        }
    }

    public void showGameOverAnimation() {
        // Swaps gameplay music for the main-menu track while the overlay is up; onPressed swaps it
        // back.
        Assets.playMusic(Assets.music_mainmenu);
        Assets.pauseMusic(Assets.music_gamePlay);
        createGameOverAnimation();
    }

    private void showReverseAnimation() {
        createReverseGameOverAnimation();
    }

    @Override
    public void onPressed(CustomButtomCallBack.ButtonType buttonType) {
        // Every button press restores gameplay music, whichever button it was.
        Assets.playMusic(Assets.music_gamePlay);
        Assets.pauseMusic(Assets.music_mainmenu);
        this.buttonType = buttonType;
        switch (buttonType) {
            case restart:
                // Disabling input at once means touches during the 0.3 s outro cannot call
                // onPressed again, overwrite buttonType or start a second reverse timeline.
                canCheckHit = false;
                showReverseAnimation();
                break;
            case menu:
                canCheckHit = false;
                showReverseAnimation();
                break;
            case store:
                showReverseAnimation();
                canCheckHit = false;
                break;
        }
    }

    /**
     * This is reached only from the "storeEnded" tween, after a press has set buttonType.
     */
    private void sendCallBack() {
        // The default branch only logs; no listener method is called.
        switch (buttonType) {
            case restart:
                gameOverCallback.onOverRestartTouch();
                break;
            case menu:
                gameOverCallback.onOverMenuTouch();
                break;
            case store:
                gameOverCallback.onOverStoreTouch();
                break;
            default:
                System.out.println("inside Default case in GameOver Menu");
                break;
        }
    }

    /**
     * renderGameOverStats is called on every render while input is enabled; after the outro
     * completes, sendCallBack calls exactly one of the three touch methods, chosen by the pressed
     * button.
     */
    public interface GameOverCallback {
        public void renderGameOverStats(SpriteBatch spriteBatch);

        public void onOverRestartTouch();

        public void onOverMenuTouch();

        public void onOverStoreTouch();

    }

}
