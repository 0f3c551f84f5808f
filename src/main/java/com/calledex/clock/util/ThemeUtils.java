/*
 * Stores the chosen theme number as an int in its own private SharedPreferences file, apart from
 * the other settings, and maps theme numbers to localized theme names. A read gives theme 1 until
 * setTheme has run.
 */
package com.calledex.clock.util;

import android.content.Context;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;

/**
 * The stored colour theme: 1 classic (the default), 2 cuckoo, 3 fresh.
 */
public final class ThemeUtils {
    public static final int[] themes = {1, 2, 3};
    private static final int DEFAULT_THEME = 1;
    private static final String PREFS_NAME = "clock_theme";
    private static final String KEY_THEME = "current_theme";

    private ThemeUtils() {
    }

    public static int getCurrentTheme() {
        return ClockApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_THEME, DEFAULT_THEME);
    }

    /**
     * Any int is stored as it is, without a check against themes.
     */
    public static void setTheme(int theme) {
        ClockApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_THEME, theme).apply();
    }

    public static boolean isDefaultTheme() {
        return getCurrentTheme() == DEFAULT_THEME;
    }

    /**
     * An unknown theme number gives the default theme's name.
     */
    public static String getThemeName(int theme) {
        // For example, 2 gives the cuckoo name, while 0 or 4 fall through to the classic name.
        int nameId = theme == 2 ? R.string.theme_name_cuckoo
                : theme == 3 ? R.string.theme_name_fresh : R.string.theme_name_classic;
        return ClockApplication.getInstance().getString(nameId);
    }
}
