/*
 * Splash screen that draws one region of a logo texture on a white background. Once more than
 * three seconds of frame time have built up in update, it switches the game to a new
 * LoadingScreen. render only draws and the timer advances only through update(float), so the
 * switch happens only while that method is called each frame.
 */
package com.ia.free.apple.shooter.archery.games.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Utils.Game;

public class CompanyScreen extends Screen {

    private Game gameCompanyScreen;
    public static TextureAtlas companyTextureAtlas;
    public Animation logoAnimation;


    private SpriteBatch batch;

    public CompanyScreen(Game game) {
        super(game, Constants.SCREEN_NAMES.COMPANY.name());
        gameCompanyScreen = game;
        // The frustum fields are declared further down, but Java runs field initializers before
        // the constructor body, so they already hold 800 and 400 here.
        camera = new OrthographicCamera(frustrumwidth, frustrumheight);
        camera.position.set(frustrumwidth / 2, frustrumheight / 2, 0);
        batch = new SpriteBatch();
        texture = new Texture(Gdx.files.internal("assets/data/logo.jpg"));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Cuts a 246x123 region starting at pixel (2, 60) of the logo image.
        region = new TextureRegion(texture, 2, 60, 246, 123);
    }

    private OrthographicCamera camera;
    private TextureRegion region;
    int frustrumwidth = 800, frustrumheight = 400;
    public static Texture texture;


    private void draw() {
        camera.update();
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setProjectionMatrix(camera.combined);
        batch.enableBlending();
        batch.begin();

        // Drawn at scale 2 around a (0, 0) origin, so the region covers 492x246 units; with
        // integer division its corner lands at x = 400 - 123 - 130 = 147 and y = 200 - 61 - 50 =
        // 89.
        batch.draw(region, frustrumwidth / 2 - region.getRegionWidth() / 2 - 130, frustrumheight / 2 - region.getRegionHeight() / 2 - 50, 0, 0, region.getRegionWidth(), region.getRegionHeight(), 2, 2, 0);


        batch.end();
    }

    private float stateTime;

    // Shows the logo for three seconds, then moves on to the loading screen
    private void update() {
        // Uses the graphics frame delta rather than the deltaTime argument passed to
        // update(float).
        timer += Gdx.graphics.getDeltaTime();
        if (timer > 3)
            gameCompanyScreen.setScreen(new LoadingScreen(gameCompanyScreen));
        else stateTime += Gdx.graphics.getDeltaTime();

    }

    float timer = 0;

    @Override
    public void render(float delta) {
        draw();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the batch and logo texture created in the constructor.
        batch.dispose();
        texture.dispose();
    }

    @Override
    public void update(float deltaTime) {
        update();

    }

    @Override
    public void backKeyPressed() {

    }
}
