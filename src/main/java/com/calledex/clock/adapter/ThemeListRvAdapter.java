/*
 * Lists theme ids with their display names and marks the one equal to the theme that was current
 * when the adapter was built. Each row's click is handled by a ThemeClickListener built with this
 * adapter and the theme id.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.R;
import com.calledex.clock.util.ThemeUtils;

import java.util.List;

public class ThemeListRvAdapter extends BaseQuickAdapter<Integer, ThemeListRvAdapter.ThemeListViewHolder> {
    ThemeSelectListener listener;
    /**
     * Read once in the constructor; a later theme change does not move the mark until this field
     * is updated and the rows are rebound.
     */
    int currentTheme;

    public ThemeListRvAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
        currentTheme = ThemeUtils.getCurrentTheme();
    }

    @Override
    protected void convert(ThemeListViewHolder helper, Integer item) {
        helper.nameText.setText(ThemeUtils.getThemeName(item));
        // Comparing an int with an Integer unboxes the item, so ids are compared by value, not by
        // reference.
        helper.checkView.setVisibility(currentTheme == item ? View.VISIBLE : View.GONE);
        helper.rootView.setSelected(currentTheme == item);
        helper.rootView.setOnClickListener(new ThemeClickListener(this, item));
    }

    /**
     * The listener stays null until this is called.
     */
    public void setThemeSelectListener(ThemeSelectListener selectListener) {
        listener = selectListener;
    }

    public class ThemeListViewHolder extends BaseViewHolder {
        private final View rootView;
        private final TextView nameText;
        private final View checkView;

        public ThemeListViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_item_root);
            nameText = itemView.findViewById(R.id.tv_text);
            checkView = itemView.findViewById(R.id.iv_checked);
        }
    }

    /**
     * Receives the theme id a user picks from the list.
     */
    public interface ThemeSelectListener {
        void onThemeSelected(int theme);
    }
}
