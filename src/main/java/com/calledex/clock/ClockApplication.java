/*
 * Starts app-wide services when the process launches and supplies theme-swapped colors to the
 * magicasakura skinning library through its switchColor callbacks. onCreate stores the instance,
 * then runs a fixed sequence: keep-alive, ads, reminders, analytics, an empty step, and finally
 * registering itself as the color switcher. Both color callbacks first check ThemeUtils for the
 * default theme. They then turn the current theme index into a name prefix and look up a color
 * resource named prefix plus a per-color suffix in this package. onTrimMemory posts an event when
 * memory is critically low.
 */
package com.calledex.clock;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import app.core.ads.AdsInitializer;
import app.core.reminder.ReminderInitializer;

import com.bilibili.magicasakura.utils.ThemeUtils.switchColor;

import com.calledex.clock.event.EventPoster;
import com.calledex.clock.keeplive.KeepLiveManager;
import com.calledex.clock.util.ThemeUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * Application entry point. It keeps a static handle to itself and serves theme-dependent colors
 * through replaceColor() and replaceColorById().
 */
public class ClockApplication extends Application implements switchColor {
    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static ClockApplication instance;

    /**
     * Only the one literal id is themed here; any other id returns -1, the value replaceColor
     * treats as "not themed". For example, theme "fresh" looks up "fresh_clock_digital_tv_color".
     */
    private int resolveThemedColorId(Context context, int colorId, String themeName) {
        if (colorId != 238591) {
            return -1;
        }
        return context.getResources().getIdentifier(themeName + "_clock_digital_tv_color", "color", getPackageName());
    }

    public static ClockApplication getInstance() {
        return instance;
    }

    /**
     * Theme index 1 gives "classic", 2 gives "cuckoo" and 3 gives "fresh". Any other index gives
     * null, which both color callbacks treat as having no themed variant.
     */
    private String getThemeName(Context context) {
        if (ThemeUtils.getCurrentTheme() == 1) {
            return "classic";
        }
        if (ThemeUtils.getCurrentTheme() == 2) {
            return "cuckoo";
        }
        if (ThemeUtils.getCurrentTheme() == 3) {
            return "fresh";
        }
        return null;
    }

    /**
     * Ten known color ids each map to the resource "<themeName><suffix>". For example,
     * bg_end_color under "cuckoo" becomes "cuckoo_bg_end_color".
     */
    private int mapThemedColorId(Context context, int colorId, String themeName) {
        Resources resources;
        StringBuilder sb;
        String suffix;
        switch (colorId) {
            case R.color.alarm_picker_bg_color:
                resources = context.getResources();
                sb = new StringBuilder();
                sb.append(themeName);
                suffix = "_alarm_picker_bg_color";
                break;
            case R.color.bg_center_color:
                resources = context.getResources();
                sb = new StringBuilder();
                sb.append(themeName);
                suffix = "_bg_center_color";
                break;
            case R.color.bg_end_color:
                resources = context.getResources();
                sb = new StringBuilder();
                sb.append(themeName);
                suffix = "_bg_end_color";
                break;
            case R.color.bg_start_color:
                resources = context.getResources();
                sb = new StringBuilder();
                sb.append(themeName);
                suffix = "_bg_start_color";
                break;
            case R.color.clock_digital_tv_color:
                resources = context.getResources();
                sb = new StringBuilder();
                sb.append(themeName);
                suffix = "_clock_digital_tv_color";
                break;
            case R.color.common_tab_color:
                resources = context.getResources();
                sb = new StringBuilder();
                sb.append(themeName);
                suffix = "_common_tab_color";
                break;
            case R.color.common_toolbar_color:
                resources = context.getResources();
                sb = new StringBuilder();
                sb.append(themeName);
                suffix = "_common_toolbar_color";
                break;
            case R.color.ringtone_list_title_color:
                resources = context.getResources();
                sb = new StringBuilder();
                sb.append(themeName);
                suffix = "_ringtone_list_title_color";
                break;
            case R.color.splash_app_name_color:
                resources = context.getResources();
                sb = new StringBuilder();
                sb.append(themeName);
                suffix = "_splash_app_name_color";
                break;
            case R.color.toolbar_color:
                resources = context.getResources();
                sb = new StringBuilder();
                sb.append(themeName);
                suffix = "_toolbar_color";
                break;
            default:
                // Unlisted ids come back unchanged, so replaceColorById still resolves the
                // original color.
                return colorId;
        }
        // Every case that breaks out leaves resources, sb and suffix set, so this shared tail
        // completes the lookup.
        sb.append(suffix);
        // Resources.getIdentifier returns 0 when the theme defines no color with the built name.
        return resources.getIdentifier(sb.toString(), "color", getPackageName());
    }

    /**
     * Called once from onCreate after instance is set. Skin registration runs last, after the
     * other services have started.
     */
    private void initComponents() {
        initKeepAlive();
        initModules();
        initBackground();
        initAnalytics();
        initReserved();
        initSkin();
    }

    private void initModules() {
        AdsInitializer.init(this);
    }

    private void initReserved() {
    }

    private void initKeepAlive() {
        KeepLiveManager.getInstance().startKeepAlive(this);
        // The receiver is registered only on API 26 and above, while startKeepAlive runs on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeepLiveManager.getInstance().registerKeepLiveReceiver(this);
        }
    }

    private void initBackground() {
        ReminderInitializer.init(this);
    }

    private void initSkin() {
        com.bilibili.magicasakura.utils.ThemeUtils.setSwitchColor(this);
    }

    private void initAnalytics() {
        // Initialises analytics with the arguments 1 and null, then turns on automatic page
        // collection and SDK logging.
        UMConfigure.init(this, 1, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(true);
    }

    /**
     * Returns a resolved color only when a non-default theme has a name and colorId passes
     * resolveThemedColorId. Otherwise it returns colorId itself.
     */
    @Override
    public int replaceColor(Context context, int colorId) {
        if (ThemeUtils.isDefaultTheme()) {
            return colorId;
        }
        String themeName = getThemeName(context);
        int themedColorId;
        // A null theme name takes the same path as an id that resolveThemedColorId rejects.
        if (themeName != null) {
            themedColorId = resolveThemedColorId(context, colorId, themeName);
        } else {
            themedColorId = -1;
        }
        // This reads from the application's own resources, whereas replaceColorById() reads from the passed
        // context.
        return themedColorId != -1 ? getResources().getColor(themedColorId) : colorId;
    }

    /**
     * Always returns a color from the context's resources. With the default theme or an unnamed
     * index, colorId itself is resolved.
     */
    @Override
    public int replaceColorById(Context context, int colorId) {
        int mapThemedColorId;
        if (!ThemeUtils.isDefaultTheme()) {
            String themeName = getThemeName(context);
            if (themeName != null) {
                // Because unmapped ids pass through unchanged, this branch always resolves some
                // color, unlike replaceColor's raw-id fallback.
                mapThemedColorId = mapThemedColorId(context, colorId, themeName);
                return context.getResources().getColor(mapThemedColorId);
            }
        }
        mapThemedColorId = colorId;
        return context.getResources().getColor(mapThemedColorId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initComponents so that code run during initialisation can already reach
        // getInstance.
        instance = this;
        initComponents();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL posts event 9. RUNNING_MODERATE and RUNNING_LOW and all
        // other levels post nothing.
        if (level != TRIM_MEMORY_RUNNING_MODERATE && level != TRIM_MEMORY_RUNNING_LOW && level == TRIM_MEMORY_RUNNING_CRITICAL) {
            EventPoster.post(9);
        }
    }
}
