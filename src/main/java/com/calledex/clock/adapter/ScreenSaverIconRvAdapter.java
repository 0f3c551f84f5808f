/*
 * Lays out a row of feature icons, picking each image by item name, with margins computed so the
 * icons spread across the screen width. iconNames is a static list of the four names that convert
 * recognises. The margin is worked out once in the constructor from the data size. convert applies
 * it as a right margin on every icon but the last and a left margin on every icon but the first.
 */
package com.calledex.clock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.util.DensityUtils;
import com.calledex.clock.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenSaverIconRvAdapter extends BaseQuickAdapter<String, ScreenSaverIconRvAdapter.ScreenSaverIconRvViewHolder> {
    private int iconMargin;
    /**
     * A public static list filled once in the static block and shared by every user of the class.
     */
    public static List<String> iconNames = new ArrayList<>(4);

    static {
        iconNames.add("item_alarm");
        iconNames.add("item_clock");
        iconNames.add("item_timer");
        iconNames.add("item_stopwatch");
    }

    public ScreenSaverIconRvAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        if (data != null && data.size() > 0) {
            // The margin is the screen width, minus 23 dp per icon and two 40 dp edges, divided
            // into two half-margins per gap between icons. For example, width 1080 at density 3
            // with four icons gives (1080 - 276 - 240) / 6 = 94 px per side, or 188 px between
            // icons. Null or empty data leaves the margin at 0.
            iconMargin = (ScreenUtils.getScreenWidth(ClockApplication.getInstance())
                    - DensityUtils.dpToPx(ClockApplication.getInstance(), 23.0F) * data.size()
                    - DensityUtils.dpToPx(ClockApplication.getInstance(), 40.0F) * 2) / ((data.size() - 1) * 2);
        }
    }

    @Override
    protected void convert(ScreenSaverIconRvViewHolder helper, String item) {
        // A name not listed here leaves the holder's current image in place.
        switch (item) {
            case "item_alarm":
                helper.iconView.setImageResource(R.mipmap.icon_alarm_gray);
                break;
            case "item_clock":
                helper.iconView.setImageResource(R.mipmap.icon_clock_light);
                break;
            case "item_timer":
                helper.iconView.setImageResource(R.mipmap.icon_timer_gray);
                break;
            case "item_stopwatch":
                helper.iconView.setImageResource(R.mipmap.icon_stop_watch_gray);
                break;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.iconView.getLayoutParams();
        // The first row gets no left margin and the last gets no right margin, so the outer edges
        // come only from the computed spread.
        if (helper.getLayoutPosition() < mData.size() - 1) {
            layoutParams.rightMargin = iconMargin;
        }
        if (helper.getLayoutPosition() > 0) {
            layoutParams.leftMargin = iconMargin;
        }
        helper.iconView.setLayoutParams(layoutParams);
    }

    public class ScreenSaverIconRvViewHolder extends BaseViewHolder {
        private final ImageView iconView;

        public ScreenSaverIconRvViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
