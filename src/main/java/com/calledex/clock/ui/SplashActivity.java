/*
 * Splash screen that asks for storage read permission. Whatever the result, it lays out the logo,
 * version text and background, then after at least 1.5 seconds from setup opens either the main
 * screen or the privacy policy screen and finishes itself. The privacy screen is chosen when
 * privacy was not agreed or when the app version changed since the last launch.
 */
package com.calledex.clock.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calledex.clock.ClockApplication;
import com.calledex.clock.R;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.util.AppUtils;
import com.calledex.clock.util.CityTimePrefs;
import com.calledex.clock.util.DensityUtils;
import com.calledex.clock.util.ScreenUtils;
import com.calledex.clock.util.StatusBarUtils;
import com.calledex.clock.util.ThemeUtils;
import com.calledex.clock.ui.main.MainActivity;
import com.calledex.clock.ui.menu.PrivacyPolicyActivity;

import java.lang.ref.WeakReference;

public class SplashActivity extends BaseActivity {

    RelativeLayout rootLayout;

    ImageView mIvIcLauncher;

    TextView mTvVersionName;

    private Handler handler = new Handler();
    /**
     * Set in initAndNavigate right before setup, so the wait below counts setup time toward the
     * 1.5 second minimum.
     */
    private long startTime; // 应用初始化的开始时间，用于计算初始化总耗时

    /**
     * Waits out whatever remains of 1500 ms. For example, 400 ms of setup gives a 1100 ms delay,
     * and 2000 ms of setup gives -500, which is clamped to 0 so navigation is posted at once.
     */
    private void scheduleNavigation() {
        long elapsedTime = System.currentTimeMillis() - startTime;
        long delayTime = 1500L - elapsedTime;
        delayTime = delayTime > 0 ? delayTime : 0;

        boolean isPrivacyAgreed = CityTimePrefs.isPrivacyAgreed();
        // This call also saves the current version, so a later call in the same launch returns
        // false.
        boolean isUpdate = isVersionUpdated();
        // Goes to the main screen only when agreed and not updated, otherwise to the privacy screen.
        if (isPrivacyAgreed && !isUpdate) {
            handler.postDelayed(new GoToMainTask(this), delayTime);
        } else {
            handler.postDelayed(new GoToPrivacyTask(this), delayTime);
        }
    }

    /**
     * Called only from SplashPermissionCallback, so views are set up and navigation is scheduled
     * only after the permission result arrives.
     */
    final void initAndNavigate() {
        startTime = System.currentTimeMillis();
        // 开屏图片显示
        setupViews();
        scheduleNavigation();
    }

    private void setupViews() {
        StatusBarUtils.setLightStatusBar(this, false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvIcLauncher.getLayoutParams();
        int screenHeight = ScreenUtils.getScreenHeight(this);
        // Screens taller than 2250 px get a 170 dp top margin on the logo and others get 140 dp. A
        // 2340 px screen, for example, uses 170 dp.
        layoutParams.topMargin = DensityUtils.dpToPx(this, screenHeight > 2250 ? 170.0F : 140.0F);
        mIvIcLauncher.setLayoutParams(layoutParams);
        // 版本名
        String versionName = getResources().getString(R.string.main_menu_version_name,
                AppUtils.getAppVersionName(ClockApplication.getInstance()));
        mTvVersionName.setText(versionName);
        // Theme 3 gets the screen-saver background. Every other theme gets the splash image.
        rootLayout.setBackgroundResource(ThemeUtils.getCurrentTheme() == 3
                ? R.mipmap.icon_screen_saver_bg_fresh : R.mipmap.img_splash_bg);
    }

    /**
     * Compares the running version code with the saved one and saves the new code when they
     * differ. For example, saved 5 and current 6 returns true and stores 6, so the next launch
     * returns false.
     */
    private boolean isVersionUpdated() {
        int curVersionCode = AppUtils.getAppVersionCode();
        int savedVersion = CityTimePrefs.getSavedVersionCode();
        boolean result = false;
        if (curVersionCode != savedVersion) {
            result = true;
            CityTimePrefs.saveVersionCode(curVersionCode);
        }
        return result;
    }

    /**
     * An inner class, so finish() acts on this activity. The weak reference is checked so
     * navigation is skipped once the activity has been collected.
     */
    private class GoToMainTask implements Runnable {

        WeakReference<Context> contextRef;

        GoToMainTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            if (contextRef != null && contextRef.get() != null) {
                MainActivity.start((Activity) contextRef.get());
                finish();
            }
        }
    }

    /**
     * Works like GoToMainTask but opens the privacy policy screen, for a first run, a missing
     * agreement or a version change.
     */
    private class GoToPrivacyTask implements Runnable {

        WeakReference<Context> contextRef;

        GoToPrivacyTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            if (contextRef != null && contextRef.get() != null) {
                PrivacyPolicyActivity.start((Activity) contextRef.get());
                finish();
            }
        }
    }

    /**
     * Navigation starts only once the callback reports a result, whether the permission was
     * granted or denied.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        requestPermissions(this, false,
                new SplashPermissionCallback(this),
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter because the splash screen has no presenter logic.
        return null;
    }

}
