/*
 * Fragment counterpart of BaseActivity. It inflates getLayoutId without attaching it, then in
 * onViewCreated registers on the event bus, creates the presenter, binds views, attaches the
 * presenter and calls initData. onDestroyView undoes these steps before calling super, so bus
 * registration and the presenter follow the view's lifetime rather than the fragment's. The
 * FabView callbacks are empty defaults for subclasses.
 */
package com.calledex.clock.base;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calledex.clock.event.EventMessage;
import com.calledex.clock.event.EventPoster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView, FabView {
    /**
     * Set in onAttach only when the host is a BaseActivity, and cleared in onDetach, so it may be
     * null.
     */
    public BaseActivity activity;
    protected T presenter;
    private Unbinder unbinder;

    private void initView(View view) {
        if (isEventBusEnabled()) {
            EventPoster.register(this);
        }
        this.presenter = createPresenter();
        this.unbinder = ButterKnife.bind(this, view);
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (isEventBusEnabled()) {
            EventPoster.unregister(this);
        }
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        // Cleanup happens before super so the bound views are released while the view still
        // exists.
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.activity != null) {
            this.activity = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
    }

    @Override
    public void bindFab(FloatingActionButton floatingActionButton) {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // initView runs first so that initData sees the presenter and bound views.
        initView(view);
        initData(view, bundle);
    }

    protected void handleMessage(EventMessage eventMessage) {
    }

    protected abstract void initData(View view, Bundle bundle);

    protected void handleStickyMessage(EventMessage eventMessage) {
    }

    protected abstract int getLayoutId();

    protected abstract T createPresenter();

    protected boolean isEventBusEnabled() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgMainThread(EventMessage eventMessage) {
        handleMessage(eventMessage);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyMsgMainThread(EventMessage eventMessage) {
        handleStickyMessage(eventMessage);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
