/*
 * Shows the privacy terms with one action, the agree button. The click handler stores the
 * agreement through CityTimePrefs, opens the main screen and closes this one. Clicks on any other
 * view are handed to BaseActivity's handling.
 */
package com.calledex.clock.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calledex.clock.R;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.ui.main.MainActivity;
import com.calledex.clock.util.CityTimePrefs;

/**
 * Privacy terms shown on first launch and after an update. Agreeing is remembered and leads to
 * the main screen.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        appBarLayout.setVisibility(View.VISIBLE);
        titleView.setText(R.string.privacy_policy);
        // The activity itself is the listener, so this button's clicks arrive in onClick below.
        findViewById(R.id.btn_privacy_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_privacy_agree) {
            // The order matters: store the agreement, open the main screen, then finish, so that
            // back does not lead here again.
            CityTimePrefs.setPrivacyAgreed(true);
            MainActivity.start(this);
            finish();
        } else {
            // Any other view keeps the parent's click handling.
            super.onClick(view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
