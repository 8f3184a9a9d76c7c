/*
 * Runs one round of play in a chosen mode: the constructor builds the matching GameWorld and its
 * renderer, installs input handling and swaps the menu music for gameplay music. A small state
 * machine (TO_START, RUNNING, PAUSED, FINISHED) gates input. Taps reported through checkHit start
 * play, held touches polled in update reach the world as drag input, and the detector's touchUp
 * reports the release. Touches inside the arrow-selection or pause areas are not passed to
 * isTouch.
 */
package com.ia.free.apple.shooter.archery.games.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomGestureDetection;
import com.ia.free.apple.shooter.archery.games.CallBacks.TapCallBack;
import com.ia.free.apple.shooter.archery.games.GameModes.ArcherMode;
import com.ia.free.apple.shooter.archery.games.GameModes.FreeStyle;
import com.ia.free.apple.shooter.archery.games.GameModes.Practice;
import com.ia.free.apple.shooter.archery.games.GameModes.TimeMode;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Logic.GameWorld;
import com.ia.free.apple.shooter.archery.games.Logic.GameWorldRenderer;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Game;

/**
 *         This class controls all game modes.
 */
public class GameScreen extends Screen implements TapCallBack

{
    private GAMESTATE gameState;
    private CustomGestureDetection gestureTouch;
    /**
     * Static and reset in every constructor, so it matches the current mode; building it reads
     * Assets when the class loads, so the assets must be loaded first.
     */
    public static final Rectangle selectionBounds = new Rectangle(220, 0,
            Assets.automaticArrowSelection.getWidth() * 5.8f, Assets.automaticArrowSelection.getHeight() * 1.3f);
    private float dragX;
    private int amount;
    private Vector3 touchPoints;
    /**
     * Pause button area, tested in the same camera coordinates as selectionBounds.
     */
    Rectangle pauseBounds = new Rectangle(730, 0, 70, 70);
    private final Vector3 tempVectorSelectionBounds = new Vector3();

    public enum GAMESTATE {
        TO_START, RUNNING, PAUSED, FINISHED
    }

    protected GameWorld gameWorld;
    protected GameWorldRenderer worldRenderer;
    public static enum MODES {
        TIME, ARCHER, FREE, PRACTICE
    }

    InputMultiplexer multiplexer;

    public GameScreen(Game game, MODES mode, int amount) {
        super(game, Constants.SCREEN_NAMES.GAME.name());
        this.amount = amount;
        touchPoints = new Vector3();
        gameState = GAMESTATE.TO_START;

        if (mode == MODES.PRACTICE) {
            selectionBounds.set(Constants.SCREEN_WIDTH - Assets.trajectoryIcon.getWidth(), Constants.SCREEN_HEIGHT - Assets.trajectoryIcon.getHeight(), Assets.trajectoryIcon.getWidth(), Assets.trajectoryIcon.getHeight());
        } else {
            selectionBounds.set(220, 0,
                    Assets.automaticArrowSelection.getWidth() * 5.8f, Assets.automaticArrowSelection.getHeight() * 1.3f);
        }
        initGame(mode);
        initGesture();
        Assets.pauseMusic(Assets.music_mainmenu);
        Assets.playMusic(Assets.music_gamePlay);
    }
    private void initGesture() {
        gestureTouch = new CustomGestureDetection(this);
        GestureDetector detector = new GestureDetector(gestureTouch) {
            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                if (gameState == GAMESTATE.RUNNING) {
                    // tempVectorSelectionBounds holds the last touch unprojected in update, so the
                    // release check uses the position from the latest polled frame, not the x and
                    // y of this event.
                    if (!selectionBounds.contains(tempVectorSelectionBounds.x, tempVectorSelectionBounds.y) &&
                            !pauseBounds.contains(tempVectorSelectionBounds.x, tempVectorSelectionBounds.y)) {
                        gameWorld.isTouch(true, false, touchPoints, dragX);
                    }
                }
                return super.touchUp(x, y, pointer, button);
            }
        };
        multiplexer = new InputMultiplexer();
        // The game object sits at index 0 so it sees every event before the gesture detector;
        // dispose removes index 1, which is the detector.
        multiplexer.addProcessor(0, game);
        multiplexer.addProcessor(detector);
        Gdx.input.setInputProcessor(multiplexer);
    }
    private void initGame(MODES mode) {
        switch (mode) {
            case TIME:
                // Only the time and archer modes take amount; free style and practice are built
                // without it.
                gameWorld = new TimeMode(game, cam, amount);
                break;
            case ARCHER:
                gameWorld = new ArcherMode(game, cam, amount);
                break;
            case FREE:
                gameWorld = new FreeStyle(game, cam);
                break;
            case PRACTICE:
                gameWorld = new Practice(game, cam);
                break;

        }
        // Built after the world because it needs it; it shares this screen's camera and batch.
        worldRenderer = new GameWorldRenderer(gameWorld, cam, batch);
        worldRenderer.setShapRenderer(game.shapeRenderer);
    }

    @Override
    public void render(float deltaTime) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        worldRenderer.render(deltaTime);
        batch.begin();
        if (gameState == GAMESTATE.TO_START) {
            Assets.bgBlack.setPosition(0, 0);
            Assets.bgBlack.draw(batch);
            Assets.fontStoreNames.draw(batch, "Tap To Start", 320, 250);
        } else if (gameState == GAMESTATE.FINISHED) {
        }
        batch.end();
    }

    @Override
    public void update(float deltaTime) {
        // FINISHED takes priority over the world's pause flag. Once the world is neither finished
        // nor paused, any state other than RUNNING falls to TO_START, so leaving a pause shows
        // "Tap To Start" again and needs a tap.
        if (gameWorld.getGameFinished()) {
            gameState = GAMESTATE.FINISHED;
        } else if (gameWorld.getIsPaused()) {
            gameState = GAMESTATE.PAUSED;
        } else if (gameState == GAMESTATE.RUNNING) {
            if (Gdx.input.isTouched()) {
                Assets.pauseMusic(Assets.music_mainmenu);
                Assets.playMusic(Assets.music_gamePlay);
                // The copy unprojected by cam is used only to test the screen-area bounds; the
                // world gets touchPoints unprojected through the renderer's small camera, plus the
                // drag amount.
                touchPoints.set(gestureTouch.getTouchPoints().x, gestureTouch.getTouchPoints().y, 0);
                tempVectorSelectionBounds.set(touchPoints);
                cam.unproject(tempVectorSelectionBounds);
                if (!selectionBounds.contains(tempVectorSelectionBounds.x, tempVectorSelectionBounds.y) &&
                        !pauseBounds.contains(tempVectorSelectionBounds.x, tempVectorSelectionBounds.y)) {
                    worldRenderer.unprojectSmallCam(touchPoints);
                    dragX = gestureTouch.getDragX();
                    gameWorld.isTouch(false, true, touchPoints, dragX);
                }
            }
            // The world advances only while RUNNING, so TO_START and PAUSED freeze it.
            gameWorld.update(deltaTime);
        } else gameState = GAMESTATE.TO_START;
    }

    @Override
    public void pause() {
        gameState = GAMESTATE.PAUSED;
    }

    @Override
    public void resume() {
        // Both tracks are paused after an app resume; gameplay music starts again on the next
        // frame in which update sees a held touch while running.
        Assets.music_mainmenu.pause();
        Assets.music_gamePlay.pause();
    }

    @Override
    public void dispose() {
        multiplexer.removeProcessor(1);
        System.out.println("Disposing in GameScreen");
    }

    @Override
    public void backKeyPressed() {
        // The pause animation runs only while the round is unfinished; the screen's own state
        // follows through the world's pause flag in update.
        if (!gameWorld.getGameFinished()) gameWorld.showPauseAnimation();
    }

    @Override
    public void checkHit(float x, float y) {
        // A tap in TO_START or FINISHED starts play, and that same tap still goes on to the world
        // as a hit test, unprojected through the renderer's big camera.
        if (gameState == GAMESTATE.TO_START || gameState == GAMESTATE.FINISHED) {
            gameState = GAMESTATE.RUNNING;
        }
        touchPoints.set(x, y, 0);
        worldRenderer.unprojectBigCam(touchPoints);
        gameWorld.checkHit(touchPoints);
    }
}
