/*
 * Abstract base screen that, on creation, applies default preference values, inflates the subclass
 * layout, sends volume keys to the alarm stream and binds views with ButterKnife; subclasses
 * supply the layout and menu resources.
 */
package com.calledex.clock.ui.alarm;

import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;

import butterknife.ButterKnife;

import com.calledex.clock.R;

/**
 * @description 基础页面，加载默认设置、布局并绑定视图
 */
public abstract class BaseThemedActivity extends android.support.v7.app.AppCompatActivity {
    /** menu对象 */
    private Menu menu;

    /**
     * 获取布局ID
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 获取解析的菜单ID
     * @return 菜单ID
     */
    protected abstract int getMenuId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With false as the last argument, defaults are applied only if they were never applied
        // before, so values the user changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        setContentView(getLayoutId());
        setVolumeControlStream(AudioManager.STREAM_ALARM);
        // Binding has to come after setContentView, because the views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // A menu ID of 0 means no menu, so nothing is inflated and the menu field stays unset.
        if (getMenuId() != 0) {
            getMenuInflater().inflate(getMenuId(), menu);
            this.menu = menu;
        }

        return super.onCreateOptionsMenu(menu);
    }
}
