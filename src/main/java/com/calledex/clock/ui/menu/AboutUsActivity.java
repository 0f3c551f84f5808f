/*
 * Fills the toolbar title, the app name and a version line, and does nothing else. The version
 * line puts AppUtils' version name for the application instance into the main_menu_version_name
 * string.
 */
package com.calledex.clock.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.util.AppUtils;

/**
 * Shows the app name and its version name.
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // appBarLayout and titleView are not declared here, so they are inherited from
        // BaseActivity. The bar is made visible before its title is set.
        appBarLayout.setVisibility(View.VISIBLE);
        titleView.setText(R.string.screens_about_us);
        ((TextView) findViewById(R.id.tv_about_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.main_menu_version_name,
                AppUtils.getAppVersionName(ClockApplication.getInstance())));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so this screen has no presenter; all its work happens in initData.
        return null;
    }
}
