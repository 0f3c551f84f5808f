/*
 * Fills AddCityTimeActivity's view fields from the given root by id, throwing if a view is missing
 * or of the wrong type. Clicks on the cancel icon go through a debounced listener to clickCancel.
 * unbind() nulls those fields and removes the click listener.
 */
package com.calledex.clock.ui.clock;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

/**
 * Binds the activity's views and the cancel click. unbind() undoes this and may run only once.
 */
public class AddCityTimeActivity_ViewBinding implements Unbinder {
    private AddCityTimeActivity target;
    /**
     * Kept so unbind() can detach the click listener from the same view.
     */
    private View cancelView;

    public AddCityTimeActivity_ViewBinding(final AddCityTimeActivity target, View source) {
        this.target = target;

        target.mRvCityTime = Utils.findRequiredViewAsType(source, R.id.rv_city_time, "field 'mRvCityTime'", RecyclerView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        // The cancel view is looked up once and cast separately, because that one View both fills
        // mIvCancel and gets the click listener.
        View view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'clickCancel'");
        target.mIvCancel = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
        cancelView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        AddCityTimeActivity target = this.target;
        // A null target marks a binding that has already been unbound.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mRvCityTime = null;
        target.mToolBar = null;
        target.mIvBack = null;
        target.mEtSearch = null;
        target.mIvCancel = null;

        // Removing the listener drops the listener's references to this binding and the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
