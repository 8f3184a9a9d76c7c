/*
 * Runs a shooting mode with a fixed arrow budget on top of GameWorld. After each shot,
 * resetViewPortAndWorldObjects scores it, sets which way the view should shift, and ends the game
 * once hits plus misses reach the budget; at that point it adds the earned coins to the saved
 * total and records the mode's best hit count. updateAccordingToMode then animates the viewport
 * and world objects for up to one second, and resetCanPlay re-enables shooting. Drawing and
 * touches go to the game-over menu, pause menu, HUD or floating message, depending on the finished
 * and paused flags. init resets the per-round counters and runs from the constructor and from
 * every restart.
 */
package com.ia.free.apple.shooter.archery.games.GameModes;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.ia.free.apple.shooter.archery.games.Logic.GameWorld;
import com.ia.free.apple.shooter.archery.games.Objects.Arrow;
import com.ia.free.apple.shooter.archery.games.Preferences.Settings;
import com.ia.free.apple.shooter.archery.games.Screens.GameScreen;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Screens.StoreScreen;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Game;
import com.ia.free.apple.shooter.archery.games.Utils.Message;
import com.ia.free.apple.shooter.archery.games.usage.GameOverMenu;
import com.ia.free.apple.shooter.archery.games.usage.HudItems;
import com.ia.free.apple.shooter.archery.games.usage.PauseMenu;

/**
 * Simple instance that handles archer mode.
 */
public class ArcherMode extends GameWorld implements PauseMenu.PauseMenuCallBack,GameOverMenu.GameOverCallback {
	
	/**
	 * Seconds elapsed in the current post-shot shift animation; it is compared against 1 to end
	 * the animation.
	 */
	private float timerToShiftObjects;
	/**
	 * True while the post-shot shift animation is running, from the end of a shot until
	 * resetCanPlay.
	 */
	private boolean canReset;
	private int successfulHits;
	private int failedHits;
	public int coinsEarned;
	/**
	 * World units per second added to the viewport size and the man's x during the shift: +2 after
	 * a hit, -2 after a miss.
	 */
	private float shiftValue;
	/**
	 * Coins the next hit pays. It grows by scoreIncStep after each hit, so successive hits pay 5,
	 * 10, 15 and so on.
	 */
	private int scoreInc;
	private int scoreIncStep;
	private Game game;
	private TweenManager tweenManager;
	private PauseMenu pauseMenu;
	private HudItems hudItems;
	private GameOverMenu gameOverMenu;
	private Message message;
	private int currentMode;
	/**
	 * Budget fixed at construction. maxArrowGame is the working budget, which can grow during a
	 * round in mode 4.
	 */
	private final int MAX_ARROW;
	private int maxArrowGame;
	/**
	 * 
	 * @param game
	 * @param cam
	 * @param maxArrow decides the mode of archer
	 */
	public ArcherMode(Game game,Camera cam,int maxArrow){
		MAX_ARROW = maxArrow;
		maxArrowGame = maxArrow;
		this.game = game;
		tweenManager =  new TweenManager ();
		pauseMenu =  new PauseMenu(cam,tweenManager,this);
		gameOverMenu =  new GameOverMenu(cam,tweenManager,this,GameScreen.MODES.ARCHER);
		// Uses arrow from GameWorld, so that object must already exist when this constructor runs.
		hudItems =  new HudItems(cam, arrow);
		message = new Message();
		// Maps the arrow count to the mode id used for best scores
		switch(maxArrow){
		// A maxArrow other than 3, 5, 10 or 20 leaves currentMode at 0, which then behaves like
		// the modes that gain no extra arrows.
		case 3:
			currentMode = 4;
			break;
		case 5:
			currentMode = 1;
			break;
		case 10:
			currentMode = 3;
			break;
		case 20:
			currentMode = 2;
			break;
		}
		
		init();
	}
	/**
	 * Restores maxArrowGame to MAX_ARROW, which discards extra arrows earned in mode 4, and resets
	 * scoring so the next hit pays 5 again.
	 */
	private void init(){
		maxArrowGame = MAX_ARROW;
		timerToShiftObjects = 0.0f;
		canReset = false;
		shiftValue = 2.0f;
		successfulHits = 0;
		failedHits = 0;
		coinsEarned = 0;
		scoreIncStep = 5;
		scoreInc = 5;
	}
	
	
	/**
	 * Scores a shot in one of three ways. A normal arrow that did not follow an ice arrow counts
	 * as isAimHit says. After an ice arrow, a frozen man counts as a miss. Any other arrow type
	 * always counts as a hit and leaves shiftValue unchanged.
	 */
	@Override
	public void resetViewPortAndWorldObjects(boolean isAimHit) {
		if(arrow.getType() == Arrow.ARROW_TYPE.normal&&arrow.lastArrowType!=Arrow.ARROW_TYPE.ice){
			if(isAimHit){
				successfulHits++;
				
				// In mode 4 each hit adds an arrow, so the round lasts as long as the player keeps
				// hitting.
				if(currentMode==4){
					maxArrowGame++;
				}
				
				coinsEarned+=scoreInc;
				scoreInc+=scoreIncStep;
				message.showMessage();
				shiftValue = 2.0f;
			}else{
				shiftValue = -2.0f;
				failedHits++;
			}
			
		}else if(arrow.lastArrowType==Arrow.ARROW_TYPE.ice){
			if(man.getIsManFreezed()){
				shiftValue = -2.0f;
				failedHits++;
			}else{
				shiftValue = 2.0f;
				successfulHits++;
				coinsEarned+=scoreInc;
				scoreInc+=scoreIncStep;
				message.showMessage();
				if(currentMode==4){
					maxArrowGame++;
				}
			}
		}else{
			
			successfulHits++;
			
			if(currentMode==4){
				maxArrowGame++;
			}
			
			coinsEarned+=scoreInc;
			scoreInc+=scoreIncStep;
			message.showMessage();
		}
		
		// For example, with a budget of 5, three hits and two misses reach 5 and the game ends
		// here.
		if((successfulHits+failedHits)>=maxArrowGame)	{
			setGameFinished(true);
			gameOverMenu.showGameOverAnimation();
			Settings.getInstance().setCurrentCoins(Settings.getInstance().getCurrentCoins()+coinsEarned);
			
			// Stores this round's hit count as the best for currentMode. The values are flushed to
			// storage on the next line.
			Settings.getInstance().setBest_time_archer(false, currentMode, successfulHits);
			
			Settings.getInstance().flushAllValues();
		}
		
		// Starts the shift animation that updateAccordingToMode runs on later frames.
		canReset = true;
		timerToShiftObjects = 0.0f;
		blood.reset();
		Assets.selectionGlow.setPosition(-200, 0);
	}

	/**
	 * Each frame for up to one second after a shot, grows or shrinks the viewport by
	 * shiftValue*deltaTime and moves the ground, arrow and man with it; the fruit is re-placed on
	 * the man every time. At 2 units per second, the view widens by about 2 over the full second.
	 */
	@Override
	public void updateAccordingToMode(float deltaTime) {
		// The message timer uses the frame delta from Gdx rather than the deltaTime parameter.
		message.update(Gdx.graphics.getDeltaTime());
		if(canReset){
			timerToShiftObjects+=deltaTime;
			
			if(timerToShiftObjects<1){
				
				if(shiftValue>0){
					setViewPort(viewport_width+shiftValue*deltaTime,viewport_height+shiftValue*deltaTime);
					ground.reset((viewport_width+(shiftValue+1)*deltaTime), 5);
					arrow.reset(arrow.getX(),5,viewport_width,viewport_height);
					man.reset((man.getX()+shiftValue*deltaTime),man.getY());
					fruit.reset(man.getX(),man.getFruitPlacementPositionY()+fruit.getHeight()/2);
				}
				else{
					// Shrinking stops once the width would fall below 50; the objects are then
					// re-placed at the current size and the animation ends early.
					if((viewport_width+shiftValue*deltaTime)>=50){
						setViewPort(viewport_width+shiftValue*deltaTime,viewport_height+shiftValue*deltaTime);
						ground.reset((viewport_width+(shiftValue+1)*deltaTime), 5);
						arrow.reset(arrow.getX(),5,viewport_width,viewport_height);
						man.reset((man.getX()+shiftValue*deltaTime),man.getY());
						fruit.reset(man.getX(),man.getFruitPlacementPositionY()+fruit.getHeight()/2);
					}
					else{
						ground.reset((viewport_width), 5);
						arrow.reset(arrow.getX(),5,viewport_width,viewport_height);
						man.reset(man.getX(),man.getY());
						fruit.reset(man.getX(),man.getFruitPlacementPositionY()+fruit.getHeight()/2);
						resetCanPlay();	
					}
				}
				
			}
			else{
				resetCanPlay();	
			}
		}	
	}
	/**
	 * Ends the shift animation and allows another shot only while the arrow budget is not used up.
	 */
	private void resetCanPlay(){
		canReset=false;
		if((successfulHits+failedHits)<maxArrowGame)	setCanPlayGame(true);
		else	setCanPlayGame(false);	
	}
	@Override
	public void renderStats(SpriteBatch batch) {
			Assets.totalCoins.setPosition(700,360);
			Assets.arrowGlass.setPosition(690,420);
			Assets.arrowGlass.draw(batch);
			Assets.fontPrice.draw(batch, "x "+ successfulHits, 60, 50);
			
			Assets.fontPrice.draw(batch, ": "+coinsEarned, 740, 405);
			// Arrows left: the current budget minus the shots already scored.
			Assets.fontPrice.draw(batch, ": "+ (maxArrowGame-successfulHits-failedHits),740, 460);
			Assets.fontTitle.draw(batch,arrow.getType().toString()+" Arrow", 0, 400,800, Align.center, true);
			hudItems.render(batch);
			// The game-over menu takes precedence over the pause menu; the message shows only when
			// neither is active.
			if(getGameFinished())	gameOverMenu.render(batch);
			else if(getIsPaused())	pauseMenu.render(batch);
			else {
					if(currentMode==4){
						// scoreInc has already been advanced past the last hit, so subtracting
						// scoreIncStep gives the amount just awarded.
						message.render(batch,"+"+(scoreInc-scoreIncStep),"+1 arrow");
					}else{
						message.render(batch,"+"+(scoreInc-scoreIncStep),null);
					}
			}
			
			// Advancing the tweens here drives the pause and game-over menu animations once per
			// rendered frame.
			tweenManager.update(Gdx.graphics.getDeltaTime());
	}
	@Override
	public void checkHit(Vector3 touchPoints) {
		// The HUD receives touches only while shooting is allowed, so it cannot act during a shift
		// or after the game ends.
		if(getGameFinished())	{
			gameOverMenu.checkHit(touchPoints);
		}else{
			pauseMenu.checkHit(touchPoints);
		}
		if(getCanPlayGame())	{
			hudItems.checkHit(touchPoints);
		}
	}

	@Override
	public void showShapeRenderer() {
		
	}
	@Override
	public void onPauseRestartTouch() {
		// Flushes settings, then calls restartGame before init so that both the world and this
		// mode's counters start fresh.
		System.out.println("onRestartTouch");
		setIsPaused(false);
		Settings.getInstance().flushAllValues();
		restartGame();
		init();
	}
	@Override
	public void onPauseResumeTouch() {
		System.out.println("onResumeTouch");
		setIsPaused(false);
	}
	@Override
	public void onPauseMenuTouch() {
		System.out.println("onMenuTouch");
		Settings.getInstance().flushAllValues();
		game.setScreen(new MainMenu(game));
	}
	@Override
	public void onPauseClicked() {
		setIsPaused(true);
		
	}
	@Override
	public void renderGameOverStats(SpriteBatch batch) {
		
		Assets.fontPrice.setColor(0.37254902f, 0.07450981f, 0f, 1f);
		// Shows MAX_ARROW, so arrows gained in mode 4 do not appear in this figure.
		Assets.fontPrice.draw(batch, MAX_ARROW+"" ,460,335 );
		
		
		Assets.fontPrice.draw(batch, 
				Settings.getInstance().getBest_Time_Archer(false,currentMode)+"" ,445,225 );
		
		Assets.fontPrice.setColor(1, 240f/255f, 0, 1f);
		Assets.fontPrice.draw(batch, "x "+ successfulHits, 260, 270);
		Assets.fontPrice.draw(batch, "x "+coinsEarned, 500, 270);

		Assets.bestText.setPosition(0,20);
		
		Assets.arrowText.draw(batch);
		
		Assets.bestText.draw(batch);
		
		Assets.coinsText.draw(batch);
		
		Assets.hitsText.draw(batch);
		
		
		
	}
	
	@Override
	public void showPauseAnimation() {
		// The guard stops repeated calls from replaying the pause animation.
		if(!getIsPaused()){
			setIsPaused(true);
			pauseMenu.showPauseAnimation();
		}
	}
	@Override
	public void onOverRestartTouch() {
		// Clears pause, then resets the world and the counters in the same order as the pause-menu
		// restart.
		setIsPaused(false);
		restartGame();
		init();
	}
	@Override
	public void onOverStoreTouch() {
		game.setScreen(new StoreScreen(game));	
	}
	@Override
	public void onOverMenuTouch() {
		game.setScreen(new MainMenu(game));
	}
	

	
}
