/*
 * Reads and writes one private SharedPreferences file through the application instance, and each
 * setter commits with apply(). Saved cities are kept as a string set, so their order is not kept
 * and a name is stored at most once. Each city edit copies the stored set, changes the copy and
 * writes the whole set back.
 */
package com.calledex.clock.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calledex.clock.ClockApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's stored settings: saved world-clock cities, privacy agreement, the version code seen
 * last, the screen-saver switch and whether the default alarm was created.
 */
public final class CityTimePrefs {
    private static final String PREFS_NAME = "clock_prefs";
    private static final String KEY_CITIES = "saved_city_names";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_SCREEN_SAVER = "screen_saver_enabled";
    private static final String KEY_DEFAULT_ALARM = "default_alarm_created";

    private CityTimePrefs() {
    }

    private static SharedPreferences prefs() {
        return ClockApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The set from getStringSet must not be modified in place, so it is copied before any caller
     * edits it.
     */
    private static Set<String> cityNames() {
        return new HashSet<>(prefs().getStringSet(KEY_CITIES, Collections.<String>emptySet()));
    }

    /**
     * The order follows the HashSet, not the order in which the cities were added.
     */
    public static List<String> getSavedCityNames() {
        return new ArrayList<>(cityNames());
    }

    public static void addCity(String name) {
        Set<String> names = cityNames();
        // Adding a name already saved leaves the set unchanged, just as removing an absent name
        // does.
        names.add(name);
        prefs().edit().putStringSet(KEY_CITIES, names).apply();
    }

    public static void removeCity(String name) {
        Set<String> names = cityNames();
        names.remove(name);
        prefs().edit().putStringSet(KEY_CITIES, names).apply();
    }

    public static boolean isPrivacyAgreed() {
        return prefs().getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(boolean agreed) {
        prefs().edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }

    /**
     * 0 until the first launch stores a code, so a first launch counts as a version change.
     */
    public static int getSavedVersionCode() {
        return prefs().getInt(KEY_VERSION_CODE, 0);
    }

    public static void saveVersionCode(int versionCode) {
        prefs().edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public static boolean isScreenSaverEnabled() {
        return prefs().getBoolean(KEY_SCREEN_SAVER, false);
    }

    public static void setScreenSaverEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_SCREEN_SAVER, enabled).apply();
    }

    /**
     * This stays true until markDefaultAlarmCreated stores the flag, because the flag reads false
     * by default.
     */
    public static boolean needsDefaultAlarm() {
        return !prefs().getBoolean(KEY_DEFAULT_ALARM, false);
    }

    public static void markDefaultAlarmCreated() {
        prefs().edit().putBoolean(KEY_DEFAULT_ALARM, true).apply();
    }
}
