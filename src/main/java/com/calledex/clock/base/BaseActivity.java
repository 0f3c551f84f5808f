/*
 * Base for MVP activities that sets up, in a fixed order, the pieces each screen shares. onCreate
 * optionally registers on the event bus, makes the status bar transparent and calls the preInit
 * hook. It then either inflates a shared frame (toolbar, back button, title, optional bottom
 * banner) with the subclass layout inside it, or uses the subclass layout alone. Afterwards it
 * binds views, creates and attaches the presenter, builds the alarm helpers and finally calls
 * initData. onDestroy unregisters, destroys the banner, detaches the presenter and unbinds views.
 */
package com.calledex.clock.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calledex.clock.R;
import com.calledex.clock.event.EventMessage;
import com.calledex.clock.event.EventPoster;
import com.calledex.clock.ui.alarm.data.AlarmDao;
import com.calledex.clock.ui.alarm.data.AlarmDataManager;
import com.calledex.clock.ui.alarm.scheduler.AlarmScheduler;
import com.calledex.clock.ui.permissions.PermissionCallback;
import com.calledex.clock.ui.permissions.PermissionHelper;
import com.calledex.clock.ui.widget.BaseViewCallback;
import com.calledex.clock.util.StatusBarUtils;
import com.mopub.mobileads.MoPubView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView, BaseViewCallback, View.OnClickListener {
    protected Activity activity;
    /**
     * Non-null only when hasAd() is true and the shared frame is used.
     */
    protected MoPubView adView;
    protected View backButton;
    protected AppBarLayout appBarLayout;
    public AlarmDao alarmDataHelper;
    public AlarmDataManager alarmDataManager;
    public AlarmScheduler alarmScheduler;
    /**
     * Stays null when useAppCompatLayout() returns false, so the alarm helpers then receive a null
     * parent view.
     */
    public ViewGroup contentView;
    private Unbinder unbinder;
    protected View rootView;
    protected View toolbar;
    protected TextView titleView;
    protected T presenter;

    /**
     * Runs after the layout is set, because ButterKnife binding and the alarm helpers need the
     * inflated views. The scheduler is built before the data manager, which takes it as an
     * argument.
     */
    private void initComponents() {
        this.unbinder = ButterKnife.bind(this);
        this.activity = this;
        // createPresenter may return null, so the attach and detach calls are guarded.
        this.presenter = createPresenter();
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
        this.alarmScheduler = new AlarmScheduler(this, this.contentView);
        this.alarmDataManager = new AlarmDataManager(this, this.contentView, null, this.alarmScheduler);
        this.alarmDataHelper = new AlarmDao(this);
    }

    /**
     * Content is drawn under the status bar, so the toolbar gets top padding.
     */
    private void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarPadding(this.toolbar);
        }
    }

    /**
     * The subclass layout goes inside R.id.container of the shared frame. The frame must contain
     * root, main_content, base_abl, base_tool_bar, base_iv_back and base_tv_title, and a missing
     * back button throws at setOnClickListener.
     */
    private void initBaseLayout() {
        LayoutInflater.from(this).inflate(getLayoutId(), findViewById(R.id.container));
        this.rootView = findViewById(R.id.root);
        this.contentView = findViewById(R.id.main_content);
        if (hasAd()) {
            this.adView = AdManager.getInstance().createBottomBanner(this, this.contentView, findViewById(R.id.root));
            AdManager.getInstance().showBanner(this.adView);
        }
        this.appBarLayout = findViewById(R.id.base_abl);
        this.toolbar = findViewById(R.id.base_tool_bar);
        this.backButton = findViewById(R.id.base_iv_back);
        // Routed through onClick to onBackClick, so subclasses can intercept the toolbar back
        // arrow.
        this.backButton.setOnClickListener(this);
        this.titleView = findViewById(R.id.base_tv_title);
        applyStatusBarStyle();
    }

    protected void requestPermissions(Context context, boolean showSettingsDialog, PermissionCallback permissionCallback, String... permissions) {
        PermissionHelper.requestPermissions(context, showSettingsDialog, permissionCallback, permissions);
    }

    /**
     * Called last in onCreate with the saved state, which is null on a first launch.
     */
    protected abstract void initData(Bundle bundle);

    /**
     * No-op hook, reached only when isEventBusEnabled() is true and the message is non-null.
     */
    protected void handleMessage(EventMessage eventMessage) {
    }

    protected void handleStickyMessage(EventMessage eventMessage) {
    }

    public Context getContext() {
        return this;
    }

    protected abstract int getLayoutId();

    protected abstract T createPresenter();

    /**
     * Runs before setContentView, so no views exist yet.
     */
    protected void preInit() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.base_iv_back) {
            onBackClick();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // EventBus delivers pending sticky events during register, so handleStickyMessage can run
        // before the layout and presenter exist.
        if (isEventBusEnabled()) {
            EventPoster.register(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Fully transparent, matching the layout-fullscreen flags.
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        }
        preInit();
        if (useAppCompatLayout()) {
            setContentView(R.layout.activity_base_appcompat);
            initBaseLayout();
        } else {
            setContentView(getLayoutId());
        }
        initComponents();
        initData(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventPoster.unregister(this);
        }
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes directly and does not go through onBackClick.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(EventMessage eventMessage) {
        if (eventMessage != null) {
            handleMessage(eventMessage);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyMsgMainThread(EventMessage eventMessage) {
        if (eventMessage != null) {
            handleStickyMessage(eventMessage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected boolean useAppCompatLayout() {
        return true;
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected boolean hasAd() {
        return false;
    }

    /**
     * Default finishes the activity; the hardware back key bypasses this, see onKeyDown.
     */
    protected void onBackClick() {
        finish();
    }
}
