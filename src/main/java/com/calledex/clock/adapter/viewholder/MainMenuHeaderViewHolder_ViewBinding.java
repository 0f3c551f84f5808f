/*
 * Fills the header holder's view fields from a source view and nulls them again on unbind. Each
 * lookup goes through ButterKnife's Utils.findRequiredViewAsType, which fails at bind time if the
 * id is absent or the view has another type. The quoted field names are used only in that error
 * message. Binding and unbinding are meant to pair one-to-one.
 */
package com.calledex.clock.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class MainMenuHeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * A null value here marks the bindings as cleared.
     */
    private MainMenuHeaderViewHolder target;

    public MainMenuHeaderViewHolder_ViewBinding(MainMenuHeaderViewHolder target, View source) {
        this.target = target;

        target.mTvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'mTvAboutUs'", TextView.class);
        target.mTvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy'", TextView.class);
        target.mTvRateUs = Utils.findRequiredViewAsType(source, R.id.tv_rate_us, "field 'mTvRateUs'", TextView.class);
        target.mTvFeedBack = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTvFeedBack'", TextView.class);
        target.mRlTheme = Utils.findRequiredViewAsType(source, R.id.rl_theme, "field 'mRlTheme'", RelativeLayout.class);
        target.mTvAppDesc = Utils.findRequiredViewAsType(source, R.id.tv_app_desc, "field 'mTvAppDesc'", TextView.class);
        target.mTvSettings = Utils.findRequiredViewAsType(source, R.id.tv_settings, "field 'mTvSettings'", TextView.class);
        target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
        target.mTbScreenSaver = Utils.findRequiredViewAsType(source, R.id.tb_screen_saver, "field 'mTbScreenSaver'", ToggleButton.class);
    }

    @Override
    public void unbind() {
        MainMenuHeaderViewHolder target = this.target;
        // A second unbind fails here, because the target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the clearing work runs at most once.
        this.target = null;

        // Dropping the view references lets the views be collected after the header goes away.
        target.mTvAboutUs = null;
        target.mTvPrivacyPolicy = null;
        target.mTvRateUs = null;
        target.mTvFeedBack = null;
        target.mRlTheme = null;
        target.mTvAppDesc = null;
        target.mTvSettings = null;
        target.mTvTheme = null;
        target.mTbScreenSaver = null;
    }
}
