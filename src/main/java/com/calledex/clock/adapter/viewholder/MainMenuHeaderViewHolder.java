/*
 * Holds the views of the main menu header, filled in by ButterKnife from the given view. The views
 * are set by the matching _ViewBinding class, and unbind clears them again.
 */
package com.calledex.clock.adapter.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class MainMenuHeaderViewHolder {
    public TextView mTvAboutUs;
    public TextView mTvPrivacyPolicy;
    public TextView mTvRateUs;
    public TextView mTvFeedBack;
    public RelativeLayout mRlTheme;
    public TextView mTvAppDesc;
    public TextView mTvSettings;
    public TextView mTvTheme;
    public ToggleButton mTbScreenSaver;
    private final Unbinder unbinder;

    public MainMenuHeaderViewHolder(View view) {
        // ButterKnife returns the generated binding, which is kept here as the Unbinder that
        // unbind later calls.
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * The binding's own unbind throws IllegalStateException if it has already run, so this should
     * be called once, when the header is discarded.
     */
    public void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
