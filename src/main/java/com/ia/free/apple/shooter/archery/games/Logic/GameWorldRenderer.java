/*
 * Draws each frame of a GameWorld with two cameras. bigCam, in screen pixels, draws the
 * background, pause, coin and target icons and the stats; smallCam, in world units, draws the
 * arrow, man, fruit, blood and animations. smallCam is rebuilt only when the world flags a
 * viewport change, and touch points can be unprojected through either camera.
 */
package com.ia.free.apple.shooter.archery.games.Logic;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Utils.AnimationPool;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;

public class GameWorldRenderer {

    private GameWorld gameWorld;
    private SpriteBatch batch;
    private Box2DDebugRenderer renderer = new Box2DDebugRenderer();

    protected OrthographicCamera bigCam;
    protected OrthographicCamera smallCam;
    protected int currentBg;

    ShapeRenderer shapeRenderer;

    public GameWorldRenderer(GameWorld gameWorld, OrthographicCamera cam, SpriteBatch batch){
        this.gameWorld = gameWorld;

        this.batch = batch;
        this.bigCam = cam;

        // Centering on half the viewport puts the world origin at the screen's bottom-left corner.
        smallCam = new OrthographicCamera(gameWorld.viewport_width, gameWorld.viewport_height);
        smallCam.position.set(gameWorld.viewport_width/2f, gameWorld.viewport_height/2f, 0);
        smallCam.update();

        currentBg = Settings.getInstance().getCurrentBG();


        // Places the pause icon in the bottom-right corner of the 800-wide screen.
        Assets.pause.setPosition(Constants.SCREEN_WIDTH - Assets.pause.getWidth(), 0);
        Assets.totalCoins.setPosition(700, 360);
        Assets.bullsEye.setPosition(10, 0);
    }

    public void render(float deltaTime){
        batch.setProjectionMatrix(bigCam.combined);

        batch.begin();
        // Stretches the 800 x 480 region from the texture's origin over the whole screen.
        batch.draw(Assets.bg[currentBg], 0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, 0, 0, 800, 480, false, false);

        Assets.pause.draw(batch);
        Assets.totalCoins.draw(batch);
        Assets.bullsEye.draw(batch);

        // Clearing the flag here applies a setViewPort change once, on the next frame.
        if(gameWorld.canUpdateCamera()){
           gameWorld.canUpdateCamera(false);
            smallCam.viewportWidth = gameWorld.viewport_width;
            smallCam.viewportHeight = gameWorld.viewport_height;
            smallCam.position.set(gameWorld.viewport_width/2f, gameWorld.viewport_height/2f, 0);
            smallCam.update();
        }
        batch.setProjectionMatrix(smallCam.combined);

        gameWorld.arrow.render(batch);

        gameWorld.man.render(batch);

        gameWorld.fruit.render(batch);

        gameWorld.blood.render(batch, gameWorld.arrow.getBody().getAngle());

        gameWorld.showShapeRenderer();

        AnimationPool.getInstance().render(batch, gameWorld.man.getX(), deltaTime);

        // Stats are in screen pixels, so the projection switches back to bigCam inside the same
        // begin and end.
        batch.setProjectionMatrix(bigCam.combined);
        gameWorld.renderStats(batch);

        batch.end();
    }

    public void unprojectSmallCam(Vector3 touchPoints){
        smallCam.unproject(touchPoints);
    }

    public void unprojectBigCam(Vector3 touchPoints){
        bigCam.unproject(touchPoints);
    }

    public void setShapRenderer(ShapeRenderer shapeRenderer){
        this.shapeRenderer = shapeRenderer;
        // The projection is set once from bigCam at this call and is not refreshed later.
        this.shapeRenderer.setProjectionMatrix(bigCam.combined);
    }
}
