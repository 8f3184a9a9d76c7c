package com.ia.free.apple.shooter.archery.games.Preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Map;

/**
 * Static wrapper over the single libGDX preference store named "ARCHERY". Every setter flushes
 * right away, so each write reaches storage on its own.
 */
public class PreferencesBean {
    public static final String CURRENT_BG = "currentBG";
    public final static String CURRENT_FRUIT = "currentFruit";
    public static final String CURRENT_ARROW = "currentArrow";
    public static final String CURRENT_CHARACTER = "currentCharacter";
    public static final String CURRENT_COINS = "currentCoins";
    public static final String ARCHER_BEST_MODE_1 = "ArcherMode1Best";
    public static final String ARCHER_BEST_MODE_2 = "ArcherMode2Best";
    public static final String ARCHER_BEST_MODE_3 = "ArcherMode3Best";
    public static final String ARCHER_BEST_MODE_4 = "ArcherMode4Best";
    public static final String TIME_BEST_MODE_1 = "TimeMode1Best";
    public static final String TIME_BEST_MODE_2 = "TimeMode2Best";
    public static final String TIME_BEST_MODE_3 = "TimeMode3Best";
    public static final String TIME_BEST_MODE_4 = "TimeMode4Best";
    public static final String FREE_BEST = "FreeBest";


    public static final String MUSIC = "MUSIC";
    public static final String SOUND = "SOUND";
    public static final String VIBRATION = "VIBRATION";
    /**
     * This is read when the class loads, so the class must not be touched before the libGDX
     * application has set Gdx.app.
     */
    static Preferences level = Gdx.app.getPreferences("ARCHERY");

    public static void setIntegerPreference(String preference, int correspond) {
        level.putInteger(preference, correspond);
        level.flush();
    }

    public static int getIntegerPreference(String preference, int correspond) {
        int value = level.getInteger(preference, correspond);
        // The getters flush as well. A read changes nothing, so this only writes out puts still
        // pending from elsewhere.
        level.flush();
        return value;
    }

    public static void setStringPreference(String preference, String addKey) {
        level.putString(preference, addKey);
        level.flush();
    }

    public static String getStringPreference(String preference, String addKey) {
        String value = level.getString(preference, addKey);
        level.flush();
        return value;
    }

    public static void setBooleanPreference(String preference, boolean val) {
        level.putBoolean(preference, val);
        level.flush();
    }

    public static boolean getBooleanPreferences(String preference, boolean correspond) {

        boolean value = level.getBoolean(preference, correspond);
        level.flush();
        return value;

    }

    public static long getLongPreference(String preference, long correspond) {

        long value = level.getLong(preference, correspond);
        level.flush();
        return value;

    }

    public static void setLongPreference(String preference, long correspond) {

        level.putLong(preference, correspond);
        level.flush();

    }

    public static void setHashMapPreference(Map<String, ?> correspond) {

        // Adds each entry of the map to the same store that holds the named keys above. Keys
        // missing from the map are kept.
        level.put(correspond);
        level.flush();

    }

    public static float getFloatPreference(String preference, float correspond) {

        float value = level.getFloat(preference, correspond);
        level.flush();
        return value;

    }

    public static void setFloatPreference(String preference, float correspond) {
        System.out.println(correspond);
        level.putFloat(preference, correspond);
        level.flush();

    }

    public static Map<String, Object> getHashMapPreference(Map<String, Object> correspond) {

        // Returns every stored key, including the coin, score and volume keys, not only the unlock
        // flags. The argument is not read.
        return (Map<String, Object>) level.get();

    }

}
