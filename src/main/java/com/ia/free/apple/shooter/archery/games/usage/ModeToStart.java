/*
 * Listener for starting a mode with an arrow count or time, or closing.
 */
package com.ia.free.apple.shooter.archery.games.usage;

public interface ModeToStart {
	public void startArcherModeWithArrows(int arrows);

	public void startTimePawnWithTime(int time);

	public void onCloseTouch();

}
