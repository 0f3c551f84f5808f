package app.theme.core.util;

import android.app.Activity;

import com.bilibili.magicasakura.utils.ThemeUtils;

/**
 * Re-applies the current theme's colours to a visible screen. The colours come from the switcher
 * that ClockApplication registers with ThemeUtils.setSwitchColor.
 */
public class ThemeRefresher {

    public static void refresh(Activity activity) {
        ThemeUtils.refreshUI(activity);
    }
}
