/*
 * Hosts four pages (alarm, clock, timer, stopwatch) in a view pager with a tab indicator, a shared
 * floating action button and a navigation drawer menu. initData runs initViews, which fills the
 * fragment list before setupViewPager wraps it in the adapter, and updateTheme at the end of that
 * setup paints the theme colours. Event-bus messages show snackbars or repaint the theme. Page
 * changes, drawer moves and notification intents decide which fragment runs and whether the button
 * shows. Small listener classes in this package call back into the package-private fields and
 * methods here.
 */
package com.calledex.clock.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;

import app.theme.core.util.ThemeRefresher;

import com.bilibili.magicasakura.widgets.TintConstraintLayout;
import com.calledex.clock.R;
import com.calledex.clock.adapter.MainPagerAdapter;
import com.calledex.clock.adapter.TabAdapter;
import com.calledex.clock.adapter.ThemeListRvAdapter;
import com.calledex.clock.adapter.viewholder.MainMenuHeaderViewHolder;
import com.calledex.clock.base.BaseActivity;
import com.calledex.clock.base.FabView;
import com.calledex.clock.bean.NotificationBean;
import com.calledex.clock.event.EventMessage;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.ui.WebViewActivity;
import com.calledex.clock.ui.alarm.AlarmClockFragment;
import com.calledex.clock.ui.alarm.data.Alarm;
import com.calledex.clock.ui.clock.ClockFragment;
import com.calledex.clock.ui.main.presenter.MainPresenter;
import com.calledex.clock.ui.main.view.MainView;
import com.calledex.clock.ui.menu.AboutUsActivity;
import com.calledex.clock.ui.menu.SettingsActivity;
import com.calledex.clock.ui.stopwatch.StopWatchFragment;
import com.calledex.clock.ui.timer.TimerFragment;
import com.calledex.clock.ui.widget.AlertDialog;
import com.calledex.clock.ui.widget.RateUsDialog;
import com.calledex.clock.util.AppUtils;
import com.calledex.clock.util.CityTimePrefs;
import com.calledex.clock.util.StatusBarUtils;
import com.calledex.clock.util.ThemeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView, DrawerLayout.DrawerListener, View
        .OnClickListener {

    DrawerLayout mDrawerLayout;

    Toolbar mToolbar;

    ImageView mIvSlideMenu;

    MagicIndicator mMagicIndicator;

    ViewPager mViewPager;

    NavigationView mNvMain;

    public FloatingActionButton mFab;

    ImageView mIvBottomBg;

    TintConstraintLayout mTintConstraintLayout;

    /**
     * Built in setupViewPager from fragments; FabClickListener and updateFragmentVisibility index
     * it by pager position.
     */
    MainPagerAdapter pagerAdapter;

    /**
     * Page order is set in initFragments: 0 alarm, 1 clock, 2 timer, 3 stopwatch; the button logic
     * below treats pages 2 and 3 as the ones without the button.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab icons in the same order as fragments, passed with the tab_title strings to TabAdapter.
     */
    private int[] tabIcons = {R.drawable.selector_tab_alarm_iv, R.drawable.selector_tab_clock_iv,
            R.drawable.selector_tab_timer_iv, R.drawable.selector_tab_stop_watch_iv};

    private MainMenuHeaderViewHolder menuHeader;

    private boolean flag = false;



    private Handler handler = new Handler();

    /**
     * Last page requested by a notification intent in onNewIntent.
     */
    private int selectedPage;

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected boolean hasAd() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
    }

    //初始化MenuHeader
    private void initMenuHeader() {
        // Registering this activity as drawer listener lets onDrawerOpened and onDrawerClosed hide
        // and show the button.
        mDrawerLayout.addDrawerListener(this);
        // The drawer's first header view holds every menu entry wired below; onClick tells them
        // apart by view id.
        View view = mNvMain.getHeaderView(0);
        menuHeader = new MainMenuHeaderViewHolder(view);

        menuHeader.mTvAppDesc.setText(getResources().getString(R.string.app_desc, "team@mail.example"));
        menuHeader.mTvAboutUs.setOnClickListener(this);
        menuHeader.mTvPrivacyPolicy.setOnClickListener(this);
        menuHeader.mTvRateUs.setOnClickListener(this);
        menuHeader.mTvFeedBack.setOnClickListener(this);
        menuHeader.mRlTheme.setOnClickListener(this);
        menuHeader.mTvSettings.setOnClickListener(this);
        menuHeader.mTvTheme.setText(ThemeUtils.getThemeName(ThemeUtils.getCurrentTheme()));

        // The listener is attached before setChecked, so if the stored value differs from the
        // switch's default, setChecked fires it and writes that same value back to prefs.
        menuHeader.mTbScreenSaver.setOnCheckedChangeListener(new ScreenSaverSwitchListener(this));
        menuHeader.mTbScreenSaver.setChecked(CityTimePrefs.isScreenSaverEnabled());
    }

    private void updateTheme() {
        // The status bar padding is only applied on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setStatusBarPadding(mToolbar);
        }
        // The bottom background image is visible only when the current theme is 2.
        mIvBottomBg.setVisibility(ThemeUtils.getCurrentTheme() == 2 ? View.VISIBLE : View.GONE);
        ThemeRefresher.refresh(this);

        // Theme 3 gets its own drawer background and button colours; every other theme shares the
        // default set.
        if (ThemeUtils.getCurrentTheme() == 3) {
            mNvMain.setBackgroundResource(R.drawable.main_background_fresh);
            mFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.fresh_fab_color)));
            mFab.setRippleColor(getResources().getColor(R.color.fresh_ripple_color));
        } else {
            mNvMain.setBackgroundResource(R.drawable.main_background);
            mFab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.fab_color)));
            mFab.setRippleColor(getResources().getColor(R.color.fab_ripple_color));
        }
        // Posts event 5 carrying the current page index, with enabled set to true.
        NotificationBean bean = new NotificationBean(mViewPager.getCurrentItem());
        bean.setEnabled(true);
        EventPoster.post(5, bean);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Shows the theme list in a custom dialog; tv is the header label that ThemeSelectListener
     * updates after a pick.
     */
    private void showThemeDialog(int[] themes, TextView tv) {
        // The int array is boxed first because Arrays.asList on an int[] would give a one-element
        // list holding the array itself.
        Integer[] themeInteger = new Integer[themes.length];
        for (int i = 0; i < themes.length; i++) {
            themeInteger[i] = themes[i];
        }
        ThemeListRvAdapter adapter = new ThemeListRvAdapter(R.layout.layout_custom_dialog_rv_item, Arrays.asList
                (themeInteger));
        AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this);
        builder.setTitle(R.string.theme);
        builder.setNegativeButton(R.string.alarm_cancel, new DialogDismissListener(this));
        builder.setAdapter(adapter);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The select listener is set after create because it needs the dialog instance to dismiss
        // it.
        adapter.setThemeSelectListener(new ThemeSelectListener(this, alertDialog, tv));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * 恢复选中页的Fragment，暂停其他页的Fragment
     */
    final void updateFragmentVisibility(int position) {
        // Walks pages in order and stops at the first fragment that is null or has no view yet,
        // leaving any later pages unchanged; fragments that are not FabView are skipped.
        for (int i = 0; i < pagerAdapter.getFragments().size(); i++) {
            Fragment curr = pagerAdapter.getItem(i);
            if (curr == null || curr.getView() == null) {
                break;
            } else if (curr instanceof FabView) {
                FabView v = (FabView) curr;
                if (i == position) {
                    v.resume();
                } else {
                    v.pause();
                }
            }
        }
    }

    final void updateFabState(int position) {
        // Pages 0 and 1 show the button; the timer and stopwatch pages (2 and 3) hide it. For
        // example, swiping to page 2 calls hide.
        if (position >= 2) {
            mFab.hide();
        } else {
            mFab.show();
        }
    }

    private void initViews() {
        AdManager.getInstance().loadInterstitial(this);
        // Fragments are created before setupViewPager because the adapter is built from that list;
        // initMenuHeader then wires the drawer header.
        initFragments();
        setSupportActionBar(mToolbar);
        setupViewPager();
        initMenuHeader();
    }

    private void initFragments() {
        fragments.add(AlarmClockFragment.newInstance());
        fragments.add(ClockFragment.newInstance());
        fragments.add(TimerFragment.newInstance());
        fragments.add(StopWatchFragment.newInstance());
    }

    private void setupViewPager() {
        mTintConstraintLayout.setBackgroundResource(R.drawable.main_background);
        mIvSlideMenu.setOnClickListener(new SlideMenuClickListener(this));
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 4 keeps the fragments of all four pages attached, so their views survive page
        // switches.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabAdapter(mViewPager, tabIcons, getResources().getStringArray(R.array
                .tab_title)));
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding the indicator to the pager keeps the tab highlight and scrolling in step with
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
        mFab.setOnClickListener(new FabClickListener(this));
        // Runs last because it reads the pager's current item, which needs the adapter set above.
        updateTheme();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    protected void handleMessage(EventMessage msg) {
        // Event types: 1 carries a String for a plain snackbar, 2 carries the deleted Alarm for an
        // undo snackbar, and 10 repaints the theme; other types are ignored.
        switch (msg.getType()) {
            case 1:
                showSnackbar((String) msg.getData());
                break;
            case 2:
                showAlarmDeletedSnackbar((Alarm) msg.getData());
                break;
            case 10:
                updateTheme();
                break;
            default:
                break;
        }
    }

    public void showAlarmDeletedSnackbar(final Alarm alarm) {
        // Shows nothing while contentView is null. The undo action restores the alarm through
        // DeleteUndoListener.
        if (contentView != null) {
            String title = getContext().getString(R.string.snack_bar_item_deleted, getContext().getString(R.string
                    .alarm));
            Snackbar snackbar = Snackbar.make(contentView, title, Snackbar.LENGTH_LONG).setAction(R.string
                    .snack_bar_undo_item_deleted, new DeleteUndoListener(this, alarm));
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.black));
            snackbar.show();
        }
    }

    public void showSnackbar(String title) {
        if (contentView != null) {
            // The snackbar is built later on the UI thread through the view's message queue rather
            // than inline.
            contentView.post(new ShowSnackbarRunnable(this, title));
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    final void closeDrawer() {
        // Closes the drawer only when it is open; a null drawer field is skipped.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_theme:
                showThemeDialog(ThemeUtils.themes, menuHeader.mTvTheme);
                break;
            case R.id.tv_settings:
                MobclickAgent.onEvent(MainActivity.this, "settings");
                closeDrawer();
                SettingsActivity.start(this);
                break;
            case R.id.tv_feedback:
                MobclickAgent.onEvent(MainActivity.this, "feedback");
                closeDrawer();
                AppUtils.sendFeedbackEmail(this);
                break;
            case R.id.tv_about_us:
                closeDrawer();
                AboutUsActivity.start(this);
                break;
            case R.id.tv_privacy_policy:
                closeDrawer();
                WebViewActivity.start(this, getResources().getString(R.string.privacy_policy), "https://privacy.example/pp.html");
                break;
            case R.id.tv_rate_us:
                closeDrawer();
                RateUsDialog.show(MainActivity.this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // menuHeader stays null if initMenuHeader never ran, so it is unbound only when it exists.
        if (menuHeader != null) {
            menuHeader.unbind();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Shows the button again only for pages 0 and 1, matching updateFabState.
        if (mViewPager.getCurrentItem() < 2) {
            mFab.show();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Hides the button while the drawer is open, but only on pages where it would otherwise
        // show.
        if (mViewPager.getCurrentItem() < 2) {
            mFab.hide();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first; otherwise the task moves to the background instead of
        // finishing the activity. Both cases consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
            } else {
                moveTaskToBack(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent for later readers.
        setIntent(intent);
        // Intents without the page extra are ignored entirely.
        if (intent != null && intent.hasExtra("common_extra_key_selected_page")) {
            selectedPage = intent.getIntExtra("common_extra_key_selected_page", 0);
            mViewPager.setCurrentItem(selectedPage);
            //把通知栏的操作转发给计时器或秒表页
            final String action = intent.getStringExtra("common_extra_key_current_action");

            // Page 2 forwards the action as event 3 and page 3 as event 4; the action may be null.
            if (selectedPage == 2 || selectedPage == 3) {
                EventPoster.post(selectedPage == 2 ? 3 : 4, action);
            }

            // Builds the analytics event id from page and action. Any non-empty action other than
            // start or stop counts as reset; for example, page 3 with action_call_on_stop gives
            // notification_stop_stopwatch. Pages outside 0 to 3 return without logging.
            String eventId = "";
            switch (selectedPage) {
                case 0:
                    eventId = "notification_alarm";
                    break;
                case 1:
                    eventId = "notification_clock";
                    break;
                case 2:
                    if (TextUtils.isEmpty(action)) {
                        eventId = "notification_timer";
                    } else if ("action_call_on_start".equalsIgnoreCase(action)) {
                        eventId = "notification_start_timer";
                    } else if ("action_call_on_stop".equalsIgnoreCase(action)) {
                        eventId = "notification_stop_timer";
                    } else {
                        eventId = "notification_reset_timer";
                    }
                    break;
                case 3:
                    if (TextUtils.isEmpty(action)) {
                        eventId = "notification_stopwatch";
                    } else if ("action_call_on_start".equalsIgnoreCase(action)) {
                        eventId = "notification_start_stopwatch";
                    } else if ("action_call_on_stop".equalsIgnoreCase(action)) {
                        eventId = "notification_stop_stopwatch";
                    } else {
                        eventId = "notification_reset_stopwatch";
                    }
                    break;
                default:
                    return;
            }
            MobclickAgent.onEvent(MainActivity.this, eventId);
        }
    }

}
