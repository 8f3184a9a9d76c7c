package net.calnero.gc.sdk.android;

/**
 * This class Pay Zippy Timer. It is used to calculate the total playing time by the player
 * 
 */
public class PZCTimer
{
	private static final int TIME_IN_SECONDS = 1000;
	private long                mStartTime;
	private long                mStopTime;
	public static final int     STATE_UNSTARTED     = 0;
	public static final int     STATE_RUNNING       = 1;
	public static final int     STATE_STOPPED       = 2;
	public static final int     STATE_PAUSED        = 3;
	private int                 mRunningState        = STATE_UNSTARTED;
	
/**
 * Method to start the timer
 */
	public void start()
	{
		mStopTime = 0;
		mStartTime = System.currentTimeMillis();
		mRunningState = STATE_RUNNING;
	}
	/**
	 * Method to stop the timer
	 */
	public void stop()
	{
	    mRunningState = STATE_STOPPED;
		mStopTime = System.currentTimeMillis();
	}
	/**
	 * Method to pause time
	 */
	public void pause()
	{
		mStopTime = System.currentTimeMillis();
		mRunningState = STATE_PAUSED;
	}
	/**
	 * Method to resume time
	 */
	public void resume()
	{
		this.mStartTime += (System.currentTimeMillis() - this.mStopTime);
		this.mStopTime = 0L;
		mRunningState = STATE_RUNNING;
	}

	/**
	 * Method to reset timer
	 */
	public void reset()
	{
		mStartTime = 0;
		mStopTime = 0;
		mRunningState = STATE_UNSTARTED;
	}
	/**
	 * Method to get total time of the player
	 */
	public long getTime()
	{
	    long nCurrentTime = 0;
	    if (mRunningState == STATE_STOPPED || mRunningState == STATE_PAUSED) {
	        nCurrentTime = (mStopTime - mStartTime) ;
	    } else if (mRunningState == STATE_RUNNING) {
	        nCurrentTime = (System.currentTimeMillis() - mStartTime);
	    }
	    return nCurrentTime / TIME_IN_SECONDS;
	}
	
	public int getCurrentState() {
	    return mRunningState;
	}
	
	
}
