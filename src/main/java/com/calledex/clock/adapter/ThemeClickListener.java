/*
 * Records the tapped theme as the adapter's current theme, then reports it to the selection
 * listener if one is set.
 */
package com.calledex.clock.adapter;

import android.view.View;

class ThemeClickListener implements View.OnClickListener {
    final ThemeListRvAdapter adapter;
    final Integer theme;

    ThemeClickListener(ThemeListRvAdapter adapter, Integer theme) {
        this.adapter = adapter;
        this.theme = theme;
    }

    @Override
    public void onClick(View v) {
        // The field is set before the callback runs, so the listener already sees the new
        // currentTheme.
        adapter.currentTheme = theme;
        if (adapter.listener != null) {
            adapter.listener.onThemeSelected(theme);
        }
    }
}
