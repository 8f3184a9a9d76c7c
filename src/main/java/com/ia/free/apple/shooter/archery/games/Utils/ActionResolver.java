/*
 * Declares the host-platform services that the shared game code reaches through one object,
 * covering connectivity, ads, rewards, screen tracking and analytics logging.
 */
package com.ia.free.apple.shooter.archery.games.Utils;

public interface ActionResolver {
    public boolean isNetworkAvailable();
    public void openUri();
    public void finish();
    public void showAd(boolean isMoreGames);
    public void getFreeCoins();
    public void setCurrentScreen(String screenName);
    public void logEventOnFlurry(FlurryMsg flurryMsg);
    public void showIntestitial();

    /**
     * Identifies each game mode and its arrow or time limit, passed to logEventOnFlurry as an
     * analytics event.
     */
    public enum FlurryMsg {
        ARCHER_MODE_5_ARROW,
        ARCHER_MODE_10_ARROW,
        ARCHER_MODE_20_ARROW,
        ARCHER_MODE_UNLIMITED_ARROW,
        TIMEPAWN_MODE_60_SEC,
        TIMEPAWN_MODE_90_SEC,
        TIMEPAWN_MODE_180_SEC,
        TIMEPAWN_MODE_UNLIMITED_SEC,
        FREESTYLE_MODE,
        PRACTICE_MODE
    }
}
