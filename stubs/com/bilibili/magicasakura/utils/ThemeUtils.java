// Stand-in for MagicaSakura's com.bilibili.magicasakura.utils.ThemeUtils (not served): holds the
// app's colour switcher and re-tints the Tintable views of a screen.
package com.bilibili.magicasakura.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bilibili.magicasakura.widgets.Tintable;

/**
 * Colour replacement for the current theme.
 */
public class ThemeUtils {
    public static switchColor mSwitchColor;

    public static void setSwitchColor(switchColor switchColor) {
        mSwitchColor = switchColor;
    }

    /**
     * The colour of colorId for the current theme (the plain resource without a switcher).
     */
    @SuppressWarnings("deprecation")
    public static int replaceColorById(Context context, int colorId) {
        return mSwitchColor == null ? context.getResources().getColor(colorId) : mSwitchColor.replaceColorById(context, colorId);
    }

    public static int replaceColor(Context context, int color) {
        return mSwitchColor == null ? color : mSwitchColor.replaceColor(context, color);
    }

    /**
     * Re-tints every Tintable view of the activity's window.
     */
    public static void refreshUI(Context context) {
        if (context instanceof Activity) {
            refreshView(((Activity) context).getWindow().getDecorView());
        }
    }

    private static void refreshView(View view) {
        if (view instanceof Tintable) {
            ((Tintable) view).tint();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshView(group.getChildAt(i));
            }
        }
    }

    /**
     * Supplied by the app: maps a colour (or colour resource) to the current theme's.
     */
    public interface switchColor {
        int replaceColorById(Context context, int colorId);

        int replaceColor(Context context, int color);
    }
}
