/*
 * Shows an arrow-shaped progress bar while AssetManager loads the game's atlases, fonts,
 * backgrounds, music and sounds step by step. The constructor loads the small loader atlas
 * directly so the bar can be drawn at once, then queues every other asset. On each update, loading
 * advances and the arrow is cropped to the loaded fraction. Once loading is complete, the manager
 * is handed to Assets.load and the main menu replaces this screen. render draws the glow, the
 * cropped arrow and the text every frame.
 */
package com.ia.free.apple.shooter.archery.games.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Game;

public class LoadingScreen extends Screen {

	/**
	 * mask is the arrow that grows with progress and is drawn over base, the glow.
	 */
	private Sprite mask, base, loadingText;
	/**
	 * Full width of the uncropped arrow, kept so each crop is computed from the original size and
	 * not from the previous crop.
	 */
	private float width;
	private float u2;

	private TextureAtlas pack;

	private AssetManager assetManager;

	/**
	 * Creates a Loading Screen
	 * 
	 * @param game
	 *            The object of Game Class
	 */
	public LoadingScreen(Game game) {
		super(game, Constants.SCREEN_NAMES.LOADING.name());
		// Loaded directly rather than through the asset manager, because the bar must be visible
		// before any queued asset is ready.
		pack = new TextureAtlas(Gdx.files.internal("assets/data/packedLoader/pack"));
		mask = new Sprite(pack.createSprite("arrow"));
		base = pack.createSprite("arrowglow");
		loadingText = pack.createSprite("loadingtxt");
		width = mask.getWidth();
		// changeSize sets the right texture edge to u2*ratio + (1-ratio)*U and the width to
		// width*ratio. For example, with U 0.1, u2 0.5 and progress 0.5, the edge becomes 0.3 and
		// a 200-wide arrow draws 100 wide, showing its left half.
		u2 = mask.getU2();

		loadingText.setPosition(0, 60);
		initAssets();
	}

	private void initAssets() {
		// load only queues each file; nothing is read until update calls assetManager.update().
		assetManager = new AssetManager();

		// Load all the assets
		assetManager.load("assets/data/PackedImages/pack", TextureAtlas.class);
		assetManager.load("assets/data/PackedFreeCoinsAndSound/pack", TextureAtlas.class);
		assetManager.load("assets/data/Font/button.fnt", BitmapFont.class);
		assetManager.load("assets/data/Font/fontDescription.fnt", BitmapFont.class);
		assetManager.load("assets/data/Font/fontPrice.fnt", BitmapFont.class);
		assetManager.load("assets/data/Font/fontTitle.fnt", BitmapFont.class);
		assetManager.load("assets/data/Font/fontTotalCoins.fnt", BitmapFont.class);
		assetManager.load("assets/data/Font/fontMenuHeading.fnt", BitmapFont.class);
		assetManager.load("assets/data/Font/fontStoreNames.fnt", BitmapFont.class);
		assetManager.load("assets/data/Font/fontPopup.fnt", BitmapFont.class);

		assetManager.load("assets/data/JPEG/bg1.jpg", Texture.class);
		assetManager.load("assets/data/JPEG/bg2.jpg", Texture.class);
		assetManager.load("assets/data/JPEG/bg3.jpg", Texture.class);
		assetManager.load("assets/data/JPEG/bg4.jpg", Texture.class);
		assetManager.load("assets/data/JPEG/bg5.jpg", Texture.class);
		assetManager.load("assets/data/JPEG/storescreen.jpg", Texture.class);
		assetManager.load("assets/data/JPEG/mainmenuscreen.jpg", Texture.class);
		assetManager.load("assets/data/GamePlayMusic/GamePlayMusic.ogg", Music.class);
		assetManager.load("assets/data/GamePlayMusic/GamePlayMusic2.ogg", Music.class);
		assetManager.load("assets/data/Sounds/appleHit.ogg", Sound.class);
		assetManager.load("assets/data/Sounds/arrowShoot.ogg", Sound.class);
		assetManager.load("assets/data/Sounds/arrowHitMan.ogg", Sound.class);
		assetManager.load("assets/data/Sounds/arrowHitGirl.ogg", Sound.class);
		assetManager.load("assets/data/Sounds/arrowHitZombie.ogg", Sound.class);
		assetManager.load("assets/data/Sounds/purchase.ogg", Sound.class);
		assetManager.load("assets/data/Sounds/buttonClick.ogg", Sound.class);

	}

	@Override
	public void update(float deltaTime) {
		// Each call loads a step and returns true only once every queued asset is ready.
		if (assetManager.update()) {
			// Finished loading Assets
			// Assign all the assets loaded assets
			Assets.load(assetManager);
			// Switches screens only after Assets.load has assigned the loaded assets, so the main
			// menu finds them in place.
			game.setScreen(new MainMenu(game));
		} else {
			// Updating Loading Bar
			changeSize(mask, assetManager.getProgress());
		}

	}

	@Override
	public void render(float deltaTime) {
		// Clearing Screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Draw the screen
		batch.begin();
		// The glow is drawn first so the growing arrow covers it.
		base.draw(batch);
		mask.draw(batch);
		loadingText.draw(batch);
		batch.end();
	}

	// This function contains the logic for updating the loading bar
	public void changeSize(Sprite sprite, float ratio) {

		// set the size of the rectangle that is cropped (x,y, width and height
		// of crop rectangle)
		sprite.setRegion(sprite.getU(), sprite.getV(), u2 * ratio + (1f - ratio) * sprite.getU(), sprite.getV2());

		// set the size of the sprite (x and y size), independet of the crop
		sprite.setSize(width * ratio, sprite.getHeight());
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		// Frees the loader atlas created in the constructor.
		pack.dispose();
	}

	@Override
	public void backKeyPressed() {
	}
}
