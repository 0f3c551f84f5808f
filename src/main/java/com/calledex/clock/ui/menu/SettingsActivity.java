package com.calledex.clock.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import com.calledex.clock.R;
import com.calledex.clock.ui.alarm.BaseThemedActivity;

/**
 * Shows R.xml.preferences, the alarm defaults that AlarmHelper reads when a new alarm is made.
 */
public class SettingsActivity extends BaseThemedActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's own toolbar, as on the other screens: the title and a back arrow that closes.
        ((TextView) findViewById(R.id.base_tv_title)).setText(R.string.settings_title);
        findViewById(R.id.base_iv_back).setOnClickListener(view -> finish());
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
