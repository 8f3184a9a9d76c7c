/*
 * Shows a coin-count line with a coin icon, plus an optional centered bonus line, fading both out
 * over two seconds after showMessage is called. update must run each frame to advance the fade and
 * hide the message.
 */
package com.ia.free.apple.shooter.archery.games.Utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Message {
	private boolean canRender;
	private float time;
	private BitmapFont font = Assets.fontPopup;
	private Sprite coinImage = new Sprite(Assets.totalCoins);
	
	public Message(){
		coinImage.setPosition(340, 420);
		init();
	}
	
	private void init(){
		time=0;
		canRender=false;
	}
	
	public void update(float deltaTime){
		if(canRender){
			time = time + deltaTime;
			if(time > 2)
				init();
		}
	}
	
	public void render(SpriteBatch batch, String coinsText, String bonusText){
		if(canRender){
			// Fades linearly from opaque to clear, so at time 0.5 alpha is 0.75. The colour stays
			// set on the shared Assets font after this call.
			float alpha = 1 - time/2f;
			font.setColor(1,1,1,alpha);
			if(coinsText!=null)
				showCoinsMessage(batch, coinsText, alpha);
			
			if(bonusText!=null){
				font.draw(batch, bonusText, 0, 360, 800, Align.center, true);
			}			
		}		
	}

	private void showCoinsMessage(SpriteBatch batch, String text, float alpha){
		font.draw(batch,text, 380,480);		
		coinImage.setColor(1,1,1,alpha);
		coinImage.draw(batch);
	}
	
	public void showMessage(){
		canRender=true;
		time=0;
	}
}
