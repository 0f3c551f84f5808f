/*
 * Handles a pick in the theme dialog. It always closes the dialog and the drawer, and only for a
 * different theme saves it, updates the header label, posts event 10 and logs analytics.
 */
package com.calledex.clock.ui.main;

import android.util.Pair;
import android.widget.TextView;

import com.calledex.clock.adapter.ThemeListRvAdapter;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.ui.widget.AlertDialog;
import com.calledex.clock.util.AnalyticsUtils;
import com.calledex.clock.util.ThemeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class ThemeSelectListener implements ThemeListRvAdapter.ThemeSelectListener {
    final MainActivity activity;
    final AlertDialog dialog;
    final TextView textView;

    ThemeSelectListener(MainActivity activity, AlertDialog dialog, TextView textView) {
        this.activity = activity;
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onThemeSelected(int theme) {
        dialog.dismiss();
        activity.closeDrawer();
        // Picking the current theme again leaves the settings untouched. MainActivity handles
        // event 10 by calling updateTheme, which repaints the screen.
        if (ThemeUtils.getCurrentTheme() != theme) {
            ThemeUtils.setTheme(theme);
            textView.setText(ThemeUtils.getThemeName(theme));
            EventPoster.post(10);
            // The logged name is read back after setTheme, so it matches the newly saved theme.
            Map<String, String> map = AnalyticsUtils.buildEventParams(Pair.create("theme", ThemeUtils.getThemeName
                    (ThemeUtils.getCurrentTheme())));
            MobclickAgent.onEvent(activity, "select_theme", map);
        }
    }
}
