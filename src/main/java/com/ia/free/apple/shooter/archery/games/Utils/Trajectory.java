/*
 * Predicts projectile paths in world units using the stepwise formula of a fixed-timestep physics
 * world, and draws 75 dots along such a path. It also solves the inverse problem: the launch
 * velocity that reaches a target in a given number of steps. All methods work in shared scratch
 * vectors and return one of them, so a caller must copy a result it keeps before calling again.
 */
package com.ia.free.apple.shooter.archery.games.Utils;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class Trajectory {	
	Vector2 trajectoryPosition;
	private final Vector2 stepVelocity = new Vector2();
	private final Vector2 stepGravity = new Vector2();
	private final Vector2 startingPos= new Vector2();
	private final Vector2 endPos= new Vector2();
	private Vector2 worldGravity; 
	private final float worldTimeStep;
	private final Sprite sprite_trajectory;
	
	public Trajectory(Vector2 worldGravity,float worldTimeStep,Sprite sprite_trajectory){
		this.worldGravity=worldGravity;
		this.worldTimeStep=worldTimeStep;
		this.sprite_trajectory=sprite_trajectory;
	}
	
	public Vector2 getBox2DTrajectoryPoint(Vector2 startingPosition, Vector2 startingVelocity, float n) {		
		//velocity and gravity are given per second but we want time step values here
		final float t = worldTimeStep; // seconds per time step
		stepVelocity.set(startingVelocity).scl(t);
		stepGravity.set(worldGravity).scl(t * t);
		startingPos.set(startingPosition);		
		// Position after n steps is start + n·v·t + ½(n²+n)·g·t². With t 1/60, v (6,0), g (0,-10)
		// and n 60, it moves by (6, -5.083).
		return startingPos.add( stepVelocity.scl( n )).add(  stepGravity.scl( 0.5f * (n*n + n) ));							
	} 
	
	/**
	 * Here velocity and gravity are already per-step values, so worldTimeStep is not applied.
	 */
	public Vector2 getTrajectoryPoint(Vector2 startingPosition, Vector2 startingVelocity,Vector2 gravity, float n) {				
		stepVelocity.set(startingVelocity).scl(n);
		startingPos.set(startingPosition);		
		return startingPos.add( stepVelocity ).add(  stepGravity.set(gravity).scl( 0.5f * (n*n + n) ));							
	} 
	
	public void renderTrajectory(Vector2 startingPos, Vector2 velocity, SpriteBatch spriteBatch ){	
		for( int i = 0; i < 75; i++)  {
			trajectoryPosition = getBox2DTrajectoryPoint(startingPos, velocity, i );					
			sprite_trajectory.setPosition(trajectoryPosition.x, trajectoryPosition.y);					
			sprite_trajectory.draw(spriteBatch);
		}
	}
	
	public Vector2 getAutomaticTrajectoryVectocity(Vector2 startPosition, Vector2 endPosition, int time){
		startingPos.set(startPosition);
		endPos.set(endPosition);
		stepGravity.set(worldGravity).scl(worldTimeStep * 0.5f * (time+1));
		// Inverts the stepwise formula as v = (end−start)/(t·n) − ½(n+1)·g·t. For a displacement
		// of (6, -5.083) over 60 steps at t 1/60, this gives (6, 0). A time of 0 yields infinite
		// or NaN components.
		return endPos.sub(startingPos).scl(1f/(worldTimeStep*time)).sub(stepGravity);				
	}
}
