/*
 * Looks up the screen saver's six views by id in the given root view and assigns them to the
 * activity's fields; unbind sets those fields back to null and can be called only once.
 */
package com.calledex.clock.ui.screensaver;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;
import com.calledex.clock.ui.widget.LitreClockView;
import com.calledex.clock.ui.widget.ScreenSaverDigitalClock;
import com.calledex.clock.ui.widget.SwipeLayout;

public class ScreenSaverActivity_ViewBinding implements Unbinder {
    private ScreenSaverActivity target;

    public ScreenSaverActivity_ViewBinding(ScreenSaverActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if a view is missing or of
        // another type, so the layout must contain all six ids.
        target.mLitreClockView = Utils.findRequiredViewAsType(source, R.id.lcv, "field 'mLitreClockView'", LitreClockView.class);
        target.mScreenSaverDigitalClock = Utils.findRequiredViewAsType(source, R.id.screen_saver_digital_clock, "field 'mScreenSaverDigitalClock'", ScreenSaverDigitalClock.class);
        target.mRvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'mRvIcon'", RecyclerView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeLayout.class);
        target.mIvWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'mIvWallpaper'", ImageView.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ScreenSaverActivity target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this binding holds no reference to the activity afterwards.
        this.target = null;

        target.mLitreClockView = null;
        target.mScreenSaverDigitalClock = null;
        target.mRvIcon = null;
        target.mSwipeLayout = null;
        target.mIvWallpaper = null;
        target.mRlContent = null;
    }
}
