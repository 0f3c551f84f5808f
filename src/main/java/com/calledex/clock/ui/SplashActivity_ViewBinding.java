/*
 * Binds SplashActivity's root layout, launcher icon and version text to views in the given source
 * view, and clears those fields again on unbind.
 */
package com.calledex.clock.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class SplashActivity_ViewBinding implements Unbinder {

    private SplashActivity target;

    /**
     * Each lookup is required: a missing id or a view of the wrong type fails here, naming the
     * field in the message.
     */
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.mIvIcLauncher = Utils.findRequiredViewAsType(source, R.id.iv_ic_launcher, "field 'mIvIcLauncher'", ImageView.class);
        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws, because target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the view fields so the activity no longer holds on to the views.
        target.rootLayout = null;
        target.mIvIcLauncher = null;
        target.mTvVersionName = null;
    }

}
