/*
 * Shows a full-screen clock over the lock screen. It swaps between two clock views on tap, shows
 * an icon row and the system wallpaper, and closes on a swipe or on the Home or Recents key. It
 * also closes at once when the alarm screen is on top of the main task. The back key is swallowed,
 * so those are the only exits. Setup runs in initData only when the alarm check passes;
 * onNewIntent repeats that check and then either asks to dismiss a non-secure keyguard or briefly
 * wakes the screen.
 */
package com.calledex.clock.ui.screensaver;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calledex.clock.R;
import com.calledex.clock.adapter.ScreenSaverIconRvAdapter;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.util.BitmapUtils;
import com.calledex.clock.util.DensityUtils;
import com.calledex.clock.util.StatusBarUtils;
import com.calledex.clock.util.ThemeUtils;
import com.calledex.clock.ui.alarm.ringtone.AlarmAlarmActivity;
import com.calledex.clock.ui.main.MainActivity;
import com.calledex.clock.ui.permissions.PermissionHelper;
import com.calledex.clock.ui.widget.FullScreenImageDrawable;
import com.calledex.clock.ui.widget.LitreClockView;
import com.calledex.clock.ui.widget.ScreenSaverDigitalClock;
import com.calledex.clock.ui.widget.SwipeLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class ScreenSaverActivity extends BaseActivity {

    /**
     * These six view fields are filled by ScreenSaverActivity_ViewBinding and read directly by the
     * click listeners in this package.
     */
    LitreClockView mLitreClockView;
    ScreenSaverDigitalClock mScreenSaverDigitalClock;
    RecyclerView mRvIcon;
    SwipeLayout mSwipeLayout;
    ImageView mIvWallpaper;
    RelativeLayout mRlContent;

    /**
     * Stays null when initData returns early; onDestroy checks for that before unregistering.
     */
    private CloseDialogReceiver closeDialogReceiver;

    /**
     * Weak references, so these fields do not keep the bitmaps alive; onDestroy clears them.
     */
    private WeakReference<Bitmap> wallpaper;
    private WeakReference<Bitmap> scaledWallpaper;

    private void registerCloseDialogReceiver() {
        closeDialogReceiver = new CloseDialogReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(closeDialogReceiver, filter);
    }

    /**
     * Looks at the three most recent tasks. When a task rooted at MainActivity has
     * AlarmAlarmActivity on top, the screen saver closes and returns true so the caller skips
     * further work. Class names are compared ignoring case.
     */
    private boolean finishIfAlarmOnTop() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(3);
        if (taskInfos != null && taskInfos.size() > 0) {
            for (ActivityManager.RunningTaskInfo info : taskInfos) {
                if (info.baseActivity.getClassName().equalsIgnoreCase(MainActivity.class.getName())) {
                    if (info.topActivity.getClassName().equalsIgnoreCase(AlarmAlarmActivity.class.getName())) {
                        finishScreenSaver();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void loadWallpaperBackground() {
        // Without storage access the wallpaper is skipped and no permission is requested.
        boolean hasPermission = PermissionHelper.hasAllPermissions(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        );
        if (!hasPermission) {
            return;
        }
        try {
            Drawable wallpaperDrawable = WallpaperManager.getInstance(this).getDrawable();
            if (wallpaperDrawable != null) {
                // Held by locals until set, so a collection cannot clear them in between.
                Bitmap bitmap = toBitmap(wallpaperDrawable);
                wallpaper = new WeakReference<>(bitmap);
                // 600 and 800 are passed to BitmapUtils for scaling; the scaled bitmap backs the
                // view, and a null result leaves the view unchanged.
                Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, 600, 800);
                scaledWallpaper = new WeakReference<>(scaled);

                if (scaled != null) {
                    FullScreenImageDrawable wallpaperBackground = new FullScreenImageDrawable();
                    wallpaperBackground.setBitmap(scaled);
                    mIvWallpaper.setBackground(wallpaperBackground);
                }
            }
        } catch (Exception e) {
            // Any failure while reading or scaling the wallpaper is printed and ignored, so the
            // screen still opens.
            e.printStackTrace();
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        return BitmapUtils.drawableToBitmap(drawable);
    }

    private PowerManager.WakeLock wakeLock;

    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM keeps the screen on but dimmed, ACQUIRE_CAUSES_WAKEUP turns it on when
        // acquired, and ON_AFTER_RELEASE keeps it on briefly after release.
        wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE,
            "litre:power_manager"
        );
        // Timed at 10 * 1000L = 10000 ms, after which the lock releases itself. Each call replaces
        // the field with a new lock.
        wakeLock.acquire(10 * 1000L);
    }

    /**
     * Closes the screen saver when the system closes dialogs because Home or Recents was pressed;
     * other reasons, or none, are ignored.
     */
    class CloseDialogReceiver extends BroadcastReceiver {
        final String keyReason = "reason";
        final String valueRecentApps = "recentapps";
        final String valueHomeKey = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                String reason = intent.getStringExtra(keyReason);
                if (reason != null && (reason.equals(valueHomeKey) || reason.equals(valueRecentApps))) {
                    finishScreenSaver();
                }
            }
        }
    }

    /**
     * From Lollipop on, finishAndRemoveTask also removes the task from Recents; older versions
     * only finish. Either way the exit is not animated.
     */
    final void finishScreenSaver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean useAppCompatLayout() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_screen_saver;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void preInit() {
        // Below Oreo the window flag dismisses a non-secure keyguard; from Oreo on, onNewIntent
        // calls requestDismissKeyguard instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        // Lets the activity show on top of the lock screen, through the method on 8.1 and later
        // and through the window flag before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Returning here skips view setup and receiver registration, so closeDialogReceiver stays
        // null.
        if (finishIfAlarmOnTop()) {
            return;
        }
        initViews();
    }

    private void initViews() {
        setupViews();
        registerCloseDialogReceiver();
    }

    private void setupViews() {
        int currentTheme = ThemeUtils.getCurrentTheme();
        // Theme value 3 gets the _fresh background; every other theme gets the default one.
        if (currentTheme == 3) {
            mRlContent.setBackgroundResource(R.mipmap.icon_screen_saver_bg_fresh);
        } else {
            mRlContent.setBackgroundResource(R.mipmap.icon_screen_saver_bg);
        }
        RelativeLayout.LayoutParams clockLp = (RelativeLayout.LayoutParams) mLitreClockView.getLayoutParams();
        RelativeLayout.LayoutParams digitLp = (RelativeLayout.LayoutParams) mScreenSaverDigitalClock.getLayoutParams();
        // Before Lollipop the content does not draw under the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clockLp.topMargin = DensityUtils.dpToPx(this, 66);
            digitLp.topMargin = DensityUtils.dpToPx(this, 116);
        } else {
            // Uses the same 66 dp and 116 dp offsets, each reduced by the status bar height.
            clockLp.topMargin = DensityUtils.dpToPx(this, 66) - StatusBarUtils.getStatusBarHeight();
            digitLp.topMargin = DensityUtils.dpToPx(this, 116) - StatusBarUtils.getStatusBarHeight();
        }
        mScreenSaverDigitalClock.setLayoutParams(digitLp);
        mLitreClockView.setLayoutParams(clockLp);
        mLitreClockView.setScreenSaverMode(true);
        mLitreClockView.setAutoStart(true);
        // Tapping either clock crossfades to the other one; each listener also logs an analytics
        // event.
        mLitreClockView.setOnClickListener(new SwitchToDigitalListener(this));
        mScreenSaverDigitalClock.setOnClickListener(new SwitchToClockListener(this));
        mScreenSaverDigitalClock.setAutoStart(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvIcon.setLayoutManager(llm);
        // A horizontal row filled from the adapter's static iconNames list.
        ScreenSaverIconRvAdapter adapter = new ScreenSaverIconRvAdapter(R.layout.layout_screen_saver_icon_rv_item, ScreenSaverIconRvAdapter.iconNames);
        mRvIcon.setAdapter(adapter);
        mSwipeLayout.setSwipeBackListener(new SwipeFinishListener(this));
        // Runs last; a failure or a missing permission still leaves the rest of the screen set up.
        loadWallpaperBackground();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initData returned early, in which case nothing was registered.
        if (closeDialogReceiver != null) {
            unregisterReceiver(closeDialogReceiver);
        }
        if (wallpaper != null) {
            wallpaper.clear();
        }
        if (scaledWallpaper != null) {
            scaledWallpaper.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back so it does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can arrive while the alarm screen is on top, so the check runs again before
        // anything else.
        if (finishIfAlarmOnTop()) {
            return;
        }
        // Stored so that getIntent returns this latest intent.
        setIntent(intent);
        // A missing extra gives null, which the equalsIgnoreCase check below treats as no match.
        String action = intent != null ? intent.getStringExtra("common_extra_key_lock_screen_action") : "";
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // isKeyguardSecure is false when no PIN, pattern or password is set. In that case, on Oreo
        // and later, the system is asked to dismiss the keyguard with an empty callback.
        if (!keyguardManager.isKeyguardSecure()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() { });
            }
        } else if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
            // With a secure keyguard, a screen-on action only wakes the screen for the 10 s lock.
            acquireWakeLock();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the navigation bar and lays out full screen. The flags are reapplied each time
        // focus returns because the system can clear them, for example after the user reveals the
        // bars.
        if (hasFocus) {
            int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
            getWindow().getDecorView().setSystemUiVisibility(uiOption);
        }
    }
}
