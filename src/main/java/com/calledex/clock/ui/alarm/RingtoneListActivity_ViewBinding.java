/*
 * Binding for RingtoneListActivity: the constructor looks up each required view in source, assigns
 * the five view fields, and attaches debounced listeners to the custom item row and the
 * add-custom-ringtone view. The two clickable views are also kept here so that unbind can detach
 * their listeners. unbind clears the activity's fields and these references, and throws if it is
 * called a second time.
 */
package com.calledex.clock.ui.alarm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class RingtoneListActivity_ViewBinding implements Unbinder {
  private RingtoneListActivity target;

  private View customItemRootView;

  private View addCustomRingtoneView;

  public RingtoneListActivity_ViewBinding(RingtoneListActivity target, View source) {
    this.target = target;

    target.mRvRingtoneList = Utils.findRequiredViewAsType(source, R.id.rv_system_ringtone_list, "field 'mRvRingtoneList'", RecyclerView.class);
    View view;
    // The same rl_item_root view is stored in mRlCustomItemRoot and also gets the click listener,
    // so it is found once and castView checks its type.
    view = Utils.findRequiredView(source, R.id.rl_item_root, "field 'mRlCustomItemRoot' and method 'clickCustomSoundItem'");
    target.mRlCustomItemRoot = Utils.castView(view, R.id.rl_item_root, "field 'mRlCustomItemRoot'", RelativeLayout.class);
    customItemRootView = view;
    view.setOnClickListener(new CustomSoundItemClickListener(this, target));
    target.mIvCustomRingtone = Utils.findRequiredViewAsType(source, R.id.iv_ringtone, "field 'mIvCustomRingtone'", ImageView.class);
    target.mTvRingtoneName = Utils.findRequiredViewAsType(source, R.id.tv_ringtone_name, "field 'mTvRingtoneName'", TextView.class);
    target.mIvChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mIvChecked'", ImageView.class);
    // This view gets a listener but has no field on the activity, so it is held only in
    // addCustomRingtoneView.
    view = Utils.findRequiredView(source, R.id.ll_add_custom_ringtone, "method 'clickCustomRingtone'");
    addCustomRingtoneView = view;
    view.setOnClickListener(new CustomRingtoneClickListener(this, target));
  }

  @Override
  public void unbind() {
    RingtoneListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRingtoneList = null;
    target.mRlCustomItemRoot = null;
    target.mIvCustomRingtone = null;
    target.mTvRingtoneName = null;
    target.mIvChecked = null;

    // Listeners are removed before the references are dropped, since each one holds the binding
    // and the activity.
    customItemRootView.setOnClickListener(null);
    customItemRootView = null;

    addCustomRingtoneView.setOnClickListener(null);
    addCustomRingtoneView = null;
  }
}
