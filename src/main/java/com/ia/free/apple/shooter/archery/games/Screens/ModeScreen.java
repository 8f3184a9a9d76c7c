/*
 * Shows the mode choice over a still copy of the main menu. Three panels share this screen's
 * camera and tween manager and report user choices back through the ModeToStart and
 * ModeSelectionInterface methods. Free style starts a GameScreen at once, while the archer and
 * time pawn choices open their own panel. The arrow count or time then chosen is logged as an
 * analytics event and passed to GameScreen.
 */
package com.ia.free.apple.shooter.archery.games.Screens;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.ia.free.apple.shooter.archery.games.Logic.Constants;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen.MODES;
import com.ia.free.apple.shooter.archery.games.Utils.ActionResolver;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Game;
import com.ia.free.apple.shooter.archery.games.usage.ArcherModeMenu;
import com.ia.free.apple.shooter.archery.games.usage.ModeSelection;
import com.ia.free.apple.shooter.archery.games.usage.ModeSelection.ModeSelectionInterface;
import com.ia.free.apple.shooter.archery.games.usage.ModeToStart;
import com.ia.free.apple.shooter.archery.games.usage.TimePawnModeMenu;

public class ModeScreen  extends Screen implements ModeToStart, ModeSelectionInterface{

	/**
	 * Field initializers run after the Screen constructor, so cam is already built when the panels
	 * get it; the tween manager must stay declared before them.
	 */
	private TweenManager tweenManger = new TweenManager();
	private ModeSelection modeSelect =   new ModeSelection(cam, tweenManger, this);
	private ArcherModeMenu archer =   new ArcherModeMenu(cam, tweenManger, this);
	private TimePawnModeMenu timePawn =   new TimePawnModeMenu(cam, tweenManger, this);
	
	public ModeScreen(Game game) {
		super(game , Constants.SCREEN_NAMES.MODESELECT.name());
		// The mode list animation starts as soon as the screen is built.
		modeSelect.startAnimation();
		// Places the shared menu sprites at their final menu positions, so the background matches
		// the settled main menu.
		Assets.title.setPosition(400f - Assets.title.getWidth() / 2f, 480f - Assets.title.getHeight());
		Assets.playBtn.setPosition(120f, 240f);
		Assets.optionsBtn.setPosition(130f, 150f);
		Assets.practiceBtn.setPosition(160f, 40f);
		Assets.bgBlack.setPosition(0f, 0f);
		Assets.playMusic(Assets.music_mainmenu);
		Assets.pauseMusic(Assets.music_gamePlay);
	}

	@Override
	public void update(float delta) {
		// Tweens advance before the panels update, so the panels see this frame's positions.
		tweenManger.update(delta);
		modeSelect.update();
		archer.update();
		timePawn.update();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
			batch.draw(Assets.mainMenuBg, 0, 0, 0, 0, 800, 480);
			Assets.title.draw(batch);
			Assets.playBtn.draw(batch);
			Assets.optionsBtn.draw(batch);
			Assets.practiceBtn.draw(batch);
			// Drawn after the menu art, so it lies over it, with the panels drawn on top in the
			// order listed.
			Assets.bgBlack.draw(batch);
			modeSelect.render(batch);
			archer.render(batch);
			timePawn.render(batch);
		batch.end();
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void backKeyPressed() {
		// Builds a new MainMenu, so its intro animation and first-ad check run again.
		game.setScreen(new MainMenu(game));
	}

	
	@Override
	public void onFreeStyleModeSelection() {
		if(game.actionResolver != null){
			game.actionResolver.logEventOnFlurry(ActionResolver.FlurryMsg.FREESTYLE_MODE);
		}
		game.setScreen(new GameScreen(game, MODES.FREE, 0));		
	}

	@Override
	public void onArcherModeSelection() {
		archer.startAnimation();
	}

	@Override
	public void onCloseTouch() {
		modeSelect.startAnimation();
	}

	@Override
	public void startArcherModeWithArrows(int arrows) {
		if(game.actionResolver != null){
			// Only 5, 10 and 20 have their own event; any other value, such as 0 or 15, logs the
			// unlimited event, while GameScreen still gets the raw value.
			switch(arrows){
				case 5:
					game.actionResolver.logEventOnFlurry(ActionResolver.FlurryMsg.ARCHER_MODE_5_ARROW);
					break;
				case 10:
					game.actionResolver.logEventOnFlurry(ActionResolver.FlurryMsg.ARCHER_MODE_10_ARROW);
					break;
				case 20:
					game.actionResolver.logEventOnFlurry(ActionResolver.FlurryMsg.ARCHER_MODE_20_ARROW);
					break;
				default:
					game.actionResolver.logEventOnFlurry(ActionResolver.FlurryMsg.ARCHER_MODE_UNLIMITED_ARROW);
				break;
			}
		}
		game.setScreen(new GameScreen(game, MODES.ARCHER, arrows));
	}

	@Override
	public void startTimePawnWithTime(int time) {
		
		if(game.actionResolver != null){
			// Only 60, 90 and 180 have their own event; any other value logs the unlimited event
			// and is passed unchanged to GameScreen.
			switch(time){
				case 60:
					game.actionResolver.logEventOnFlurry(ActionResolver.FlurryMsg.TIMEPAWN_MODE_60_SEC);
					break;
				case 90:
					game.actionResolver.logEventOnFlurry(ActionResolver.FlurryMsg.TIMEPAWN_MODE_90_SEC);
					break;
				case 180:
					game.actionResolver.logEventOnFlurry(ActionResolver.FlurryMsg.TIMEPAWN_MODE_180_SEC);
					break;
				default:
					game.actionResolver.logEventOnFlurry(ActionResolver.FlurryMsg.TIMEPAWN_MODE_UNLIMITED_SEC);
				break;
			}
		}
		game.setScreen(new GameScreen(game, MODES.TIME, time));
	}

	@Override
	public void onTimePawnModeSelection() {
		timePawn.startAnimation();
	}

	@Override
	public void onMainMenuPress() {
		game.setScreen(new MainMenu(game));
	}

}
