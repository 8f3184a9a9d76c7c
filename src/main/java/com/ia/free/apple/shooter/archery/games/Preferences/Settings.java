/*
 * In-memory singleton holding the player's item selections, coin count, audio and vibration
 * settings, best scores per mode and an unlock map. The private constructor loads every field once
 * from PreferencesBean with defaults, then adds unlock entries for items that have none stored.
 * After that, setters only change memory, and nothing reaches storage until flushAllValues writes
 * all fields back. Callers get the object through getInstance, so every screen sees the same
 * values.
 */
package com.ia.free.apple.shooter.archery.games.Preferences;

import com.ia.free.apple.shooter.archery.games.Utils.Inventory;

import java.util.Map;

public class Settings {
    private int currentCharacter;
    private int currentBG;
    private int currentFruit;
    private int currentArrow;
    private int currentCoins;
    /**
     * Unlock table keyed by Inventory enum constant names, with the strings "true" or "false" as
     * values; it starts as every entry of the preference store, so it also carries the other
     * stored keys.
     */
    private Map<String, Object> map;
    private float music, sound;
    private boolean vibration;
    private int bestArcherMode1;
    private int bestArcherMode2;
    private int bestArcherMode3;
    private int bestArcherMode4;
    private int bestTimeMode1;
    private int bestTimeMode2;
    private int bestTimeMode3;
    private int bestTimeMode4;
    private int bestFree;
    /**
     * Created lazily by getInstance and null until its first call.
     */
    private static Settings settings = null;

    private Settings() {
        currentCharacter = PreferencesBean.getIntegerPreference(PreferencesBean.CURRENT_CHARACTER, 0);
        currentBG = PreferencesBean.getIntegerPreference(PreferencesBean.CURRENT_BG, 0);
        currentFruit = PreferencesBean.getIntegerPreference(PreferencesBean.CURRENT_FRUIT, 0);
        currentArrow = PreferencesBean.getIntegerPreference(PreferencesBean.CURRENT_ARROW, 0);
        currentCoins = PreferencesBean.getIntegerPreference(PreferencesBean.CURRENT_COINS, 1000);

        music = PreferencesBean.getFloatPreference(PreferencesBean.MUSIC, 1f);
        sound = PreferencesBean.getFloatPreference(PreferencesBean.SOUND, 1f);
        vibration = PreferencesBean.getBooleanPreferences(PreferencesBean.VIBRATION, false);

        bestArcherMode1 = PreferencesBean.getIntegerPreference(PreferencesBean.ARCHER_BEST_MODE_1, 0);
        bestArcherMode2 = PreferencesBean.getIntegerPreference(PreferencesBean.ARCHER_BEST_MODE_2, 0);
        bestArcherMode3 = PreferencesBean.getIntegerPreference(PreferencesBean.ARCHER_BEST_MODE_3, 0);
        bestArcherMode4 = PreferencesBean.getIntegerPreference(PreferencesBean.ARCHER_BEST_MODE_4, 0);

        bestTimeMode1 = PreferencesBean.getIntegerPreference(PreferencesBean.TIME_BEST_MODE_1, 0);
        bestTimeMode2 = PreferencesBean.getIntegerPreference(PreferencesBean.TIME_BEST_MODE_2, 0);
        bestTimeMode3 = PreferencesBean.getIntegerPreference(PreferencesBean.TIME_BEST_MODE_3, 0);
        bestTimeMode4 = PreferencesBean.getIntegerPreference(PreferencesBean.TIME_BEST_MODE_4, 0);

        bestFree = PreferencesBean.getIntegerPreference(PreferencesBean.FREE_BEST, 0);
        // Replaces the null field with all entries currently in the store; the loops below only
        // add keys that are absent, so stored unlock states are never reset to their defaults.
        map = PreferencesBean.getHashMapPreference(map);
        String value = "false";
        // The first background starts unlocked ("true") and the rest locked; for example, with
        // three backgrounds and an empty store the map gains "true", "false", "false" under their
        // constant names.
        for (int i = 0; i < Inventory.BACKGROUND.values().length; i++) {
            if (i == 0)
                value = "true";
            else value = "false";
            if (!map.containsKey(Inventory.BACKGROUND.values()[i].name()))
                map.put(Inventory.BACKGROUND.values()[i].name(), value);
        }
        // Unlike the other groups, every arrow, including the first, defaults to "false".
        for (int i = 0; i < Inventory.ARROW.values().length; i++) {
            value = "false";
            if (!map.containsKey(Inventory.ARROW.values()[i].name()))
                map.put(Inventory.ARROW.values()[i].name(), value);
        }
        // The first character starts unlocked and the rest locked; entries already present are
        // left alone.
        for (int i = 0; i < Inventory.CHARACTER.values().length; i++) {
            if (i == 0)
                value = "true";
            else value = "false";
            if (!map.containsKey(Inventory.CHARACTER.values()[i].name()))
                map.put(Inventory.CHARACTER.values()[i].name(), value);
        }
        // Fruits get the same defaults: index 0 is "true", the rest "false".
        for (int i = 0; i < Inventory.FRUIT.values().length; i++) {
            if (i == 0)
                value = "true";
            else value = "false";
            if (!map.containsKey(Inventory.FRUIT.values()[i].name()))
                map.put(Inventory.FRUIT.values()[i].name(), value);
        }


    }

    /**
     * Indices at or past the number of CHARACTER constants are ignored and the previous selection
     * stays; the background, fruit and arrow setters use the same check against their own enums.
     */
    public void setCurrentCharacter(int currentCharacter) {
        if (currentCharacter < Inventory.CHARACTER.values().length)

            this.currentCharacter = currentCharacter;
    }

    public void setCurrentBG(int currentBG) {
        if (currentBG < Inventory.BACKGROUND.values().length)
            this.currentBG = currentBG;
    }

    /**
     * Keeps the higher of the held and new score through compareAndAssign.
     */
    public void setBestFree(int score) {
        bestFree = compareAndAssign(bestFree, score);
    }

    public int getBestFree() {
        return bestFree;
    }

    /**
     * isTimeMode picks the time-mode slots, otherwise the archer-mode slots; mode must be 1 to 4,
     * and any other value leaves all scores unchanged. A slot only rises: a best of 12 stays 12
     * for a score of 9 and becomes 15 for a score of 15.
     */
    public void setBest_time_archer(boolean isTimeMode, int mode, int score) {
        switch (mode) {
            case 1:
                if (isTimeMode) {
                    bestTimeMode1 = compareAndAssign(bestTimeMode1, score);
                } else {
                    bestArcherMode1 = compareAndAssign(bestArcherMode1, score);

                }

                break;
            case 2:
                if (isTimeMode) {
                    bestTimeMode2 = compareAndAssign(bestTimeMode2, score);

                } else {
                    bestArcherMode2 = compareAndAssign(bestArcherMode2, score);
                }


                break;
            case 3:
                if (isTimeMode) {
                    bestTimeMode3 = compareAndAssign(bestTimeMode3, score);

                } else {
                    bestArcherMode3 = compareAndAssign(bestArcherMode3, score);

                }

                break;
            case 4:
                if (isTimeMode) {
                    bestTimeMode4 = compareAndAssign(bestTimeMode4, score);

                } else {
                    bestArcherMode4 = compareAndAssign(bestArcherMode4, score);

                }

                break;

        }
    }

    /**
     * Mirrors setBest_time_archer; a mode outside 1 to 4 returns 0, the same as a mode with no
     * score yet.
     */
    public int getBest_Time_Archer(boolean timeMode, int mode) {
        int score = 0;
        switch (mode) {
            case 1:
                score = (timeMode) ? bestTimeMode1 : bestArcherMode1;

                break;
            case 2:
                score = (timeMode) ? bestTimeMode2 : bestArcherMode2;
                break;
            case 3:
                score = (timeMode) ? bestTimeMode3 : bestArcherMode3;

                break;
            case 4:
                score = (timeMode) ? bestTimeMode4 : bestArcherMode4;

                break;

        }
        return score;
    }

    /**
     * Returns the larger value; on a tie best is kept.
     */
    private int compareAndAssign(int best, int score) {
        if (best < score)
            return score;
        else return best;
    }

    public void setCurrentFruit(int currentFruit) {
        if (currentFruit < Inventory.FRUIT.values().length)
            this.currentFruit = currentFruit;
    }

    public void setCurrentArrow(int currentArrow) {
        if (currentArrow < Inventory.ARROW.values().length)

            this.currentArrow = currentArrow;
    }

    /**
     * Unlike the item setters, no range check is done; the value is stored as given.
     */
    public void setCurrentCoins(int currentCoins) {
        this.currentCoins = currentCoins;
    }

    /**
     * Adds or overwrites an unlock entry in memory only; it is saved by flushAllValues. The
     * constructor's defaults use the strings "true" and "false", and getIsUnlocked returns
     * whatever was stored.
     */
    public void setUnLocked(String key, String value) {
        map.put(key, value);
    }

    public void setMusicVolume(float value) {
        this.music = value;
    }

    public void setSoundVolume(float value) {
        this.sound = value;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    /**
     * Returns the raw stored object, or null for a key never added; the constructor seeds keys
     * only from the four Inventory enums.
     */
    public Object getIsUnlocked(String key) {

        return map.get(key);
    }

    public int getCurrentCharacter() {
        return currentCharacter;
    }

    public int getCurrentBG() {
        return currentBG;
    }

    public int getCurrentFruit() {
        return currentFruit;
    }

    public int getCurrentArrow() {
        return currentArrow;
    }

    public int getCurrentCoins() {

        return currentCoins;
    }

    public float getMusicVolume() {
        return music;
    }

    public float getSoundVolume() {
        return sound;
    }

    public boolean getIsVibrationOn() {

        return vibration;
    }

    /**
     * Creates the object on the first call and returns the same one afterwards, so the constructor
     * reads storage only once.
     */
    public static Settings getInstance() {
        if (settings == null) {
            settings = new Settings();

        }
        return settings;
    }

    /**
     * Rereads the coin count from storage; the in-memory value serves as the default, so if no
     * coins key is stored the count stays as it is.
     */
    public void reload_currentCoins() {
        currentCoins = PreferencesBean.getIntegerPreference(PreferencesBean.CURRENT_COINS, currentCoins);
    }

    /**
     * Order matters: the map is written first because it can hold copies of the individual keys
     * taken at start-up, such as currentCoins, and the writes that follow overwrite them with the
     * current values. Each PreferencesBean setter flushes on its own, so this call flushes once
     * per value.
     */
    public void flushAllValues() {
        System.out.println("flushing in setttings");
        PreferencesBean.setHashMapPreference(map);
        PreferencesBean.setIntegerPreference(PreferencesBean.CURRENT_CHARACTER, currentCharacter);
        PreferencesBean.setIntegerPreference(PreferencesBean.CURRENT_BG, currentBG);
        PreferencesBean.setIntegerPreference(PreferencesBean.CURRENT_FRUIT, currentFruit);
        PreferencesBean.setIntegerPreference(PreferencesBean.CURRENT_ARROW, currentArrow);
        PreferencesBean.setIntegerPreference(PreferencesBean.CURRENT_COINS, currentCoins);
        PreferencesBean.setFloatPreference(PreferencesBean.MUSIC, music);
        PreferencesBean.setFloatPreference(PreferencesBean.SOUND, sound);
        PreferencesBean.setBooleanPreference(PreferencesBean.VIBRATION, vibration);

        // Best scores change only through compareAndAssign, so a saved best never drops below the
        // value loaded at start-up.
        PreferencesBean.setIntegerPreference(PreferencesBean.ARCHER_BEST_MODE_1, bestArcherMode1);
        PreferencesBean.setIntegerPreference(PreferencesBean.ARCHER_BEST_MODE_2, bestArcherMode2);
        PreferencesBean.setIntegerPreference(PreferencesBean.ARCHER_BEST_MODE_3, bestArcherMode3);
        PreferencesBean.setIntegerPreference(PreferencesBean.ARCHER_BEST_MODE_4, bestArcherMode4);

        PreferencesBean.setIntegerPreference(PreferencesBean.TIME_BEST_MODE_1, bestTimeMode1);
        PreferencesBean.setIntegerPreference(PreferencesBean.TIME_BEST_MODE_2, bestTimeMode2);
        PreferencesBean.setIntegerPreference(PreferencesBean.TIME_BEST_MODE_3, bestTimeMode3);
        PreferencesBean.setIntegerPreference(PreferencesBean.TIME_BEST_MODE_4, bestTimeMode4);

        PreferencesBean.setIntegerPreference(PreferencesBean.FREE_BEST, bestFree);
    }


}
