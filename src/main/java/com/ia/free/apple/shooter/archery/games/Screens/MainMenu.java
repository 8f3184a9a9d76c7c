/*
 * Runs the main menu: a title and three buttons slide in through a tween timeline, and each frame
 * the button sprites are tested for touches, where a press opens another screen or calls the
 * platform resolver. The constructor copies the button sprites, starts the intro timeline and the
 * menu music, and shows an ad only the first time a MainMenu is built with a resolver. Touch tests
 * run only while canCheckTouchHit is true; resume() sets it, and every press that opens another
 * screen clears it.
 */
package com.ia.free.apple.shooter.archery.games.Screens;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Elastic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonCallback;
import com.ia.free.apple.shooter.archery.games.CallBacks.CustomButtomCallBack.ButtonType;
import com.ia.free.apple.shooter.archery.games.CallBacks.MyTweenCallBack;
import com.ia.free.apple.shooter.archery.games.CallBacks.MyTweenCallBack.Btn_Names;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen.MODES;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Game;
import com.ia.free.apple.shooter.archery.games.Utils.GenericSpriteAccessor;

public class MainMenu extends Screen implements ButtonCallback{

	private SpriteBatch batch;
	/**
	 * Defaults to false, so update() ignores touches until setCanCheckHits(true) is called.
	 */
	private boolean canCheckTouchHit ;
	private final MyTweenCallBack callback;
	public Sprite playSprite , optionSprite , practiceSprite; 
	private Sprite storeSprite;
	private TweenManager tweenManager;
	private final CustomButtomCallBack buttonCallback;
	/**
	 * Static, so the value outlives each MainMenu instance and the constructor's ad call happens
	 * at most once.
	 */
	public static boolean showAd = false;
	
	public MainMenu(Game game) {
		super(game , Constants.SCREEN_NAMES.MainMenu.name());		
		batch = game.batch;
		callback = new MyTweenCallBack(this);
		buttonCallback = new CustomButtomCallBack(cam, this);
		// Empty sprites that createMainMenuAnimation fills with set(), so the tweens move these
		// copies and leave the shared Assets button sprites where ModeScreen places them.
		playSprite = new Sprite();
		optionSprite = new Sprite();
		practiceSprite = new Sprite();
		// A reference to the shared Assets sprite, so the origin and position set here apply
		// wherever Assets.storeBtn is drawn.
		storeSprite = Assets.storeBtn;
		storeSprite.setOrigin(storeSprite.getWidth()/2f,3*storeSprite.getHeight()/4f);
		tweenManager = new TweenManager();
		createMainMenuAnimation();
		Settings.getInstance();
		Assets.playMusic(Assets.music_mainmenu);
		Assets.pauseMusic(Assets.music_gamePlay);
		Gdx.input.setInputProcessor(game);
		// Right-aligned in the bottom-right corner.
		Assets.exitBtn.setPosition(Constants.SCREEN_WIDTH - Assets.exitBtn.getWidth(), 0);
		if(!showAd && game.actionResolver != null){
			MainMenu.showAd = true;
			game.actionResolver.showAd(false);
		}
	}

	@Override
	public void update(float delta) {
		tweenManager.update(delta);
		if(canCheckTouchHit){
			// Chained so at most one button is handled per frame: each later check runs only when
			// the one before it returned false.
			if(!buttonCallback.updateCallBack(playSprite, ButtonType.play))
				if(!buttonCallback.updateCallBack(optionSprite, ButtonType.options))
					if(!buttonCallback.updateCallBack(practiceSprite, ButtonType.practice))
						if(!buttonCallback.updateCallBack(storeSprite, ButtonType.store))
							if(!buttonCallback.updateCallBack(Assets.exitBtn, ButtonType.exit))
								buttonCallback.updateCallBack(Assets.newGetFreeCoins, ButtonType.freeCoins);
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
			batch.draw(Assets.mainMenuBg, 0, 0, 0, 0, 800, 480);
			
			Assets.title.draw(batch);	
			playSprite.draw(batch);
			optionSprite.draw(batch);
			practiceSprite.draw(batch);	
			// The position is reset to (10, 10) every frame before drawing.
			storeSprite.setPosition(10f, 10f);
			storeSprite.draw(batch);
			Assets.exitBtn.draw(batch);
		batch.end();
	
	}
	
	public void createMainMenuAnimation() {
		playSprite.set(Assets.playBtn);
		optionSprite.set(Assets.optionsBtn);
		practiceSprite.set(Assets.practiceBtn);
		// Tween.set first places the title just above the top edge (y = 480) and the buttons at x
		// = 800. The sequence then drops the title over 1 s with an elastic ease, and slides each
		// button in over 0.1 s, for example play from (800, 240) to (130, 240). User data tells
		// the shared callback which button has finished.
		Timeline.createSequence()
				.push(Tween.set(Assets.title, GenericSpriteAccessor.POSITION_XY).target(400f - Assets.title.getWidth() / 2f, 480f) )
				.push(Tween.set(playSprite, GenericSpriteAccessor.POSITION_XY).target(800f , 240f))
				.push(Tween.set(optionSprite, GenericSpriteAccessor.POSITION_XY).target(800f , 150f))
				.push(Tween.set(practiceSprite, GenericSpriteAccessor.POSITION_XY).target(800f , 40f))
				.beginSequence()
				.push(Tween.to(Assets.title, GenericSpriteAccessor.POSITION_XY, 1f).ease(Elastic.OUT).target(400f - Assets.title.getWidth() / 2f, 480f - Assets.title.getHeight()))
				.push(Tween.to(playSprite, GenericSpriteAccessor.POSITION_XY, 0.1f).target(130f, 240 ).setCallback(callback).setUserData(Btn_Names.play))
				.push(Tween.to(optionSprite, GenericSpriteAccessor.POSITION_XY, 0.1f).target(140f , 170f).setCallback(callback).setUserData(Btn_Names.options))
				.push(Tween.to(practiceSprite, GenericSpriteAccessor.POSITION_XY, 0.1f).target(150f , 90f))
				// the practice callback is attached to the timeline itself
				.setCallback(callback).setUserData(Btn_Names.practice)
				.end()
				.start(tweenManager);

	}
	 
	/**
	 * Moves the region's left edge to 5% of U2 and shrinks the width by 5%, so a region from U 0
	 * to 1 at width 100 becomes U 0.05 to 1 at width 95; each call trims it again.
	 */
	public void cutStartingArrow(Sprite arrow) {
		arrow.setRegion(arrow.getU2() * 0.05f, arrow.getV(), arrow.getU2(), arrow.getV2());
		arrow.setSize(arrow.getWidth() * 0.95f, arrow.getHeight());
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		// Turns touch tests back on and pauses both music tracks.
		setCanCheckHits(true);
		Assets.music_mainmenu.pause();
		Assets.music_gamePlay.pause();
	}

	@Override
	public void dispose() {
	}
	
	@Override
	public void backKeyPressed() {
		// The back key only asks the resolver to show an ad; the screen does not change.
		if(game.actionResolver != null){
			game.actionResolver.showAd(true);
		}
	}

	public void setCanCheckHits(boolean set)
	{
		canCheckTouchHit = set;
	}

	@Override
	public void onPressed(ButtonType btn) {
		// Every press restarts the menu music and pauses the gameplay music before handling the
		// button.
		Assets.playMusic(Assets.music_mainmenu);
		Assets.pauseMusic(Assets.music_gamePlay);
		switch(btn){
		// Exit and free coins leave canCheckTouchHit unchanged, so the menu keeps accepting
		// touches.
		case exit:
			if(game.actionResolver != null){
				game.actionResolver.finish();
			}
			break;
		case freeCoins:
			if(game.actionResolver != null){
				game.actionResolver.getFreeCoins();
			}
			break;
		case options:
			game.setScreen(new SettingsScreen(game));
			setCanCheckHits(false);
			break;
		case play:
			setCanCheckHits(false);
			game.setScreen(new ModeScreen(game));
			break;
		case practice:
			if(game.actionResolver != null)
				game.actionResolver.logEventOnFlurry(ActionResolver.FlurryMsg.PRACTICE_MODE);
			game.setScreen(new GameScreen(game, MODES.PRACTICE ,0));
			setCanCheckHits(false);
			break;
		case store:
			game.setScreen(new StoreScreen(game));
			setCanCheckHits(false);
			break;
		default:
			break;
		}		
	}
	
}
