/*
 * Maps elapsed time to one frame of a fixed array. In non-looping mode it clamps at the last
 * frame, otherwise it wraps around. The copy constructor shares the same frame array.
 */
package com.ia.free.apple.shooter.archery.games.Utils;

/** Frame animation over an array of key frames.
 * 
 */
public class GenericAnimation <T>
{
	public static final int  ANIMATION_LOOPING =0;
	public static final int ANIMATION_NONLOOPING=1;
	
	public int frameNumber;
	
	final float frameDuration;
	public final T[] keyFrames;
	
	public GenericAnimation(float frameDuration ,T[] keyFrames) 
	{
		this.frameDuration=frameDuration;
		this.keyFrames=keyFrames;
	}
	
	public GenericAnimation(GenericAnimation<T> spriteAnimation) 
	{
		this.frameDuration=spriteAnimation.frameDuration;
		this.keyFrames=spriteAnimation.keyFrames;		
	}
	
	public T getKeyFrame(float stateTime,int mode)
	{
		// The frame index is time divided by duration, truncated. At 0.1 s per frame, 0.35 s gives
		// 3; with three frames, looping wraps this to 3 % 3 = 0.
		frameNumber=(int)(stateTime/frameDuration);
		
		if(mode==ANIMATION_NONLOOPING)
		{
			frameNumber=Math.min(keyFrames.length-1,frameNumber);
		}
		else 
		{
			frameNumber=frameNumber%keyFrames.length;
		}
		return  keyFrames[frameNumber];
	}

}
