/*
 * Runs an open-ended shooting mode that ends after three misses in a row.
 * resetViewPortAndWorldObjects scores each shot with the same three-way rule as the arrow-budget
 * mode and counts consecutive misses, which any hit resets; on the third miss it saves the best
 * hit count and coins and switches to HighScoreScreen. updateAccordingToMode widens the view over
 * one second after a hit, but after a miss re-places the objects at the current size in a single
 * frame. gameTimer adds up play time until the third miss and is shown by renderGameOverStats.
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
import com.ia.free.apple.shooter.archery.games.Screens.HighScoreScreen;
import com.ia.free.apple.shooter.archery.games.Screens.MainMenu;
import com.ia.free.apple.shooter.archery.games.Screens.StoreScreen;
import com.ia.free.apple.shooter.archery.games.Utils.Assets;
import com.ia.free.apple.shooter.archery.games.Utils.Game;
import com.ia.free.apple.shooter.archery.games.Utils.Message;
import com.ia.free.apple.shooter.archery.games.usage.GameOverMenu;
import com.ia.free.apple.shooter.archery.games.usage.HudItems;
import com.ia.free.apple.shooter.archery.games.usage.PauseMenu;

public class FreeStyle extends GameWorld implements PauseMenu.PauseMenuCallBack,GameOverMenu.GameOverCallback {
	
	private boolean canReset=false;
	private float timerToShiftObjects=0;
	/**
	 * Play time in seconds, shown on the game-over stats; it stops counting once three misses in a
	 * row occur.
	 */
	private float gameTimer;
	private int successfulHits;
	private int failedHits;
	/**
	 * Misses since the last hit, from 0 to 3. Reaching 3 ends the game, and renderStats draws 3
	 * minus this many hearts.
	 */
	private int consecutiveWrongHits;
	private float shiftValue=2;
	public int coinsEarned;
	private int scoreInc;
	private int scoreIncStep;
	private Game game;
	private TweenManager tweenManager;
	private PauseMenu pauseMenu;

	private HudItems hudItems;
	private Message message;
	
	
	public FreeStyle(Game game,Camera cam){
		this.game = game;
		tweenManager =  new TweenManager ();
		pauseMenu =  new PauseMenu(cam,tweenManager,this);

		hudItems =  new HudItems(cam,arrow);
		message = new Message();
		init();
	}
	private void init(){
		coinsEarned=0;
		timerToShiftObjects=0;
		canReset=false;
		shiftValue=2;
		successfulHits=0;
		failedHits=0;
		consecutiveWrongHits = 0;
		gameTimer = 0;
		// Hits pay 5, 10, 15 and so on, because scoreInc grows by scoreIncStep after each payout.
		scoreIncStep = 5;
		scoreInc = 5;
	}
	
	
	/**
	 * A normal arrow that did not follow an ice arrow scores by isAimHit. After an ice arrow, a
	 * frozen man counts as a miss. Any other arrow always counts as a hit and keeps the previous
	 * shiftValue.
	 */
	@Override
	public void resetViewPortAndWorldObjects(boolean isAimHit) {
		if(arrow.getType() == Arrow.ARROW_TYPE.normal&&arrow.lastArrowType!=Arrow.ARROW_TYPE.ice){
			if(isAimHit){
				successfulHits++;
				
				coinsEarned+=scoreInc;
				scoreInc+=scoreIncStep;
				message.showMessage();
				consecutiveWrongHits=0;
				shiftValue=2;
				
			}else{
				consecutiveWrongHits++;
				failedHits++;
				shiftValue=-2;
			}
			
		}else if(arrow.lastArrowType==Arrow.ARROW_TYPE.ice){
			if(man.getIsManFreezed()){
				shiftValue=-2;
				failedHits++;
				consecutiveWrongHits++;
			}else{
				shiftValue=2;
				successfulHits++;
				
				coinsEarned+=scoreInc;
				scoreInc+=scoreIncStep;
				message.showMessage();
				consecutiveWrongHits=0;
			}
		}else{
			successfulHits++;
			coinsEarned+=scoreInc;
			scoreInc+=scoreIncStep;
			message.showMessage();
			consecutiveWrongHits=0;
		}
		
		// For example, miss, miss, hit, miss leaves the count at 1; only three misses with no hit
		// between them end the game here.
		if(consecutiveWrongHits>=3)	{
			setGameFinished(true);
			Settings.getInstance().setBestFree(successfulHits);
			Settings.getInstance().setCurrentCoins(Settings.getInstance().getCurrentCoins()+coinsEarned);
			Settings.getInstance().flushAllValues();
			// Leaves for the high-score screen instead of showing an in-mode game-over menu,
			// passing the coins, the total shots and the hits.
			game.setScreen(new HighScoreScreen(game, coinsEarned, successfulHits+failedHits, successfulHits));
		}
		
		canReset = true;
		timerToShiftObjects = 0;
		blood.reset();
		Assets.selectionGlow.setPosition(-200, 0);
	}

	@Override
	public void updateAccordingToMode(float deltaTime) {
		message.update(Gdx.graphics.getDeltaTime());
		// Stops the timer once the game has ended, so the total time excludes frames after the
		// third miss.
		if(consecutiveWrongHits<3){
			gameTimer+=deltaTime;
		}
		if(canReset){
			// After a miss the view does not shrink: the objects are re-placed at the current
			// viewport size and play resumes in the same frame.
			if(shiftValue<0){
				ground.reset((viewport_width), 5);
				arrow.reset(arrow.getX(),5,viewport_width,viewport_height);
				man.reset(man.getX(),man.getY());
				fruit.reset(man.getX(),man.getFruitPlacementPositionY()+fruit.getHeight()/2);
				resetCanPlay();
			}
			else{
				timerToShiftObjects+=deltaTime;
				if(timerToShiftObjects<1){
					setViewPort(viewport_width+shiftValue*deltaTime,viewport_height+shiftValue*deltaTime);
					ground.reset((viewport_width+(shiftValue+1)*deltaTime), 5);
					arrow.reset(arrow.getX(),5,viewport_width,viewport_height);
					man.reset((man.getX()+shiftValue*deltaTime),man.getY());
					fruit.reset(man.getX(),man.getFruitPlacementPositionY()+fruit.getHeight()/2);
				}
				else{
					resetCanPlay();	
				}
			}
		}	
	}
	/**
	 * Ends the shift animation and allows another shot only while fewer than three misses in a row
	 * have occurred.
	 */
	private void resetCanPlay(){
		canReset=false;
		if(consecutiveWrongHits<3)	setCanPlayGame(true);
		else	setCanPlayGame(false);	
	}
	@Override
	public void renderStats(SpriteBatch batch) {
			Assets.totalCoins.setPosition(700,400);

			Assets.fontPrice.draw(batch, "x "+ successfulHits, 60, 50 );
			Assets.fontPrice.draw(batch, ": "+coinsEarned,740,445 );
			Assets.fontTitle.draw(batch,arrow.getType().toString()+" Arrow", 0, 400,800, Align.center, true);
			hudItems.render(batch);
			// While paused, the pause menu is drawn in place of the floating message; scoreInc
			// minus scoreIncStep is the amount the last hit paid.
			if(getIsPaused())	pauseMenu.render(batch);
			else message.render(batch,"+"+(scoreInc-scoreIncStep),null);
			// One heart per remaining allowed miss
			for(int i=0;i<3-consecutiveWrongHits;i++){
				Assets.heart.setPosition(700+i*25, 450);
				Assets.heart.draw(batch);
			}
			
			tweenManager.update(Gdx.graphics.getDeltaTime());
	}
	@Override
	public void checkHit(Vector3 touchPoints) {
		// The pause menu always receives touches; the HUD receives them only while shooting is
		// allowed.
		pauseMenu.checkHit(touchPoints);
		if(getCanPlayGame())	hudItems.checkHit(touchPoints);

	}

	@Override
	public void showShapeRenderer() {
		
	}
	@Override
	public void onPauseRestartTouch() {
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

		
		Assets.fontPrice.setColor(1f, 1f, 1f, 1f);
		Assets.fontStoreNames.draw(batch,  "TOTAL TIME : ",0,340,440,Align.right, true);
		// The timer is cut to whole seconds, so 12.8 shows as 12.
		Assets.fontPrice.draw(batch, (int)gameTimer+"" ,445,350 );
		Assets.fontStoreNames.setColor(0.37254902f, 0.07450981f, 0f, 1f);
		Assets.fontPrice.setColor(0.37254902f, 0.07450981f, 0f, 1f);
		Assets.fontStoreNames.draw(batch,  "TOTAL HITS : ",0,290,440,Align.right, true);
		Assets.fontPrice.draw(batch, successfulHits+"" ,445,300 );
		Assets.fontStoreNames.setColor(1, 240f/255f, 0, 1f);
		Assets.fontPrice.setColor(1, 240f/255f, 0, 1f);
		Assets.fontStoreNames.draw(batch,  "TOTAL      ",0,230,800,Align.center, true);
		Assets.fontPrice.draw(batch,  "  "+coinsEarned,60,245 ,800,Align.center, true);
		
		// Resets fontStoreNames to white for later draws; fontPrice is left yellow.
		Assets.fontStoreNames.setColor(1f, 1f, 1f, 1f);
	}
	
	/**
	 * The guard stops repeated calls from replaying the pause animation.
	 */
	@Override
	public void showPauseAnimation() {
		if(!getIsPaused()){
			setIsPaused(true);
			pauseMenu.showPauseAnimation();
		}
	}
	/**
	 * Clears pause, then resets the world before this mode's counters and timer.
	 */
	@Override
	public void onOverRestartTouch() {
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
