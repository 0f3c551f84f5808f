/*
 * Opens the main screen, clicks the theme entry in the drawer header, and picks the third row of
 * the dialog's theme list. The list is found by walking the dialog's views and is laid out by hand
 * so its rows exist. The test then checks the stored theme, the header text and the add button's
 * tint.
 */
package com.calledex.clock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer's theme dialog switches the main screen to the fresh theme.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeSwitchTest {

    /**
     * Depth-first search for the first RecyclerView under the given view; gives null when there is
     * none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void choosingFreshRecoloursTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh install starts on the default theme, whose background behind tcl is a
        // top-to-bottom gradient.
        assertTrue(ThemeUtils.isDefaultTheme());
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM,
                ((GradientDrawable) main.findViewById(R.id.tcl).getBackground()).getOrientation());
        View header = ((NavigationView) main.findViewById(R.id.nv_main)).getHeaderView(0);
        header.findViewById(R.id.rl_theme).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView themes = findList(dialog.getWindow().getDecorView());
        // Without a measure and layout the RecyclerView has no child rows; 1080 x 2000 gives room
        // for the rows read below.
        themes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        themes.layout(0, 0, 1080, 2000);
        // Rows are told apart by text colour: the first uses screens_text and the second a fixed
        // colour.
        assertEquals(main.getResources().getColor(R.color.screens_text),
                ((TextView) themes.getChildAt(0).findViewById(R.id.tv_text)).getCurrentTextColor());
        assertEquals(0x80222222, ((TextView) themes.getChildAt(1).findViewById(R.id.tv_text)).getCurrentTextColor());
        // The third row, at index 2, is the theme numbered 3 and named fresh.
        themes.getChildAt(2).findViewById(R.id.rl_item_root).performClick();

        // The choice applies at once: the stored theme, the header's theme name and the add
        // button's tint all change on the same activity instance.
        assertEquals(3, ThemeUtils.getCurrentTheme());
        assertEquals(main.getString(R.string.theme_name_fresh),
                ((TextView) header.findViewById(R.id.tv_theme)).getText().toString());
        FloatingActionButton fab = main.findViewById(R.id.fab_add);
        assertEquals(main.getResources().getColor(R.color.fresh_fab_color), fab.getBackgroundTintList().getDefaultColor());
    }
}
