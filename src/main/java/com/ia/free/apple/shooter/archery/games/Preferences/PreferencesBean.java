/*
 * Thin static wrapper over one libGDX Preferences store. Each setter writes one typed value, or a
 * whole map, and flushes straight away, so every call is saved at once. Each getter reads a value
 * and falls back to a caller-supplied default when the key is absent. The string constants are the
 * keys Settings reads at start-up and writes back in flushAllValues. The store is opened when the
 * class is first used, so Gdx.app must already be set up by then.
 */
package com.ia.free.apple.shooter.archery.games.Preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Map;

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
     * Opened once in the static initializer and shared by every method; all keys, including the
     * unlock entries written through the map methods, live in this one store named "ARCHERY".
     */
    static Preferences preferences = Gdx.app.getPreferences("ARCHERY");

    public static void setIntegerPreference(String preference, int value) {
        preferences.putInteger(preference, value);
        preferences.flush();
    }

    /**
     * Returns defaultValue when the key has never been written; for example Settings passes 1000
     * for coins, so a fresh install starts with 1000.
     */
    public static int getIntegerPreference(String preference, int defaultValue) {
        int value = preferences.getInteger(preference, defaultValue);
        preferences.flush();
        return value;
    }

    public static void setStringPreference(String preference, String value) {
        preferences.putString(preference, value);
        preferences.flush();
    }

    public static String getStringPreference(String preference, String defaultValue) {
        String value = preferences.getString(preference, defaultValue);
        preferences.flush();
        return value;
    }

    public static void setBooleanPreference(String preference, boolean value) {
        preferences.putBoolean(preference, value);
        preferences.flush();
    }

    public static boolean getBooleanPreferences(String preference, boolean defaultValue) {

        boolean value = preferences.getBoolean(preference, defaultValue);
        preferences.flush();
        return value;

    }

    public static long getLongPreference(String preference, long defaultValue) {

        long value = preferences.getLong(preference, defaultValue);
        preferences.flush();
        return value;

    }

    public static void setLongPreference(String preference, long value) {

        preferences.putLong(preference, value);
        preferences.flush();

    }

    /**
     * Writes every entry of the map into the store and flushes once; keys that already exist are
     * overwritten.
     */
    public static void setHashMapPreference(Map<String, ?> values) {

        preferences.put(values);
        preferences.flush();

    }

    public static float getFloatPreference(String preference, float defaultValue) {

        float value = preferences.getFloat(preference, defaultValue);
        preferences.flush();
        return value;

    }

    public static void setFloatPreference(String preference, float value) {
        System.out.println(value);
        preferences.putFloat(preference, value);
        preferences.flush();

    }

    /**
     * Returns every key-value pair currently in the store, not just the unlock entries, so the
     * result also holds keys such as currentCoins; the argument plays no part in the result.
     */
    public static Map<String, Object> getHashMapPreference(Map<String, Object> correspond) {

        return (Map<String, Object>) preferences.get();

    }

}
