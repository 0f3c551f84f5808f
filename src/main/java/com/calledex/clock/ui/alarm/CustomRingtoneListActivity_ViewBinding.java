/*
 * Binding that looks up the RecyclerView by ID in the source view and assigns it to the activity's
 * field; unbind clears that field and may be called only once.
 */
package com.calledex.clock.ui.alarm;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class CustomRingtoneListActivity_ViewBinding implements Unbinder {
  private CustomRingtoneListActivity target;

  public CustomRingtoneListActivity_ViewBinding(CustomRingtoneListActivity target, View source) {
    this.target = target;

    target.mRvCustomRingtoneList = Utils.findRequiredViewAsType(source, R.id.rv_custom_ringtone_list, "field 'mRvCustomRingtoneList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomRingtoneListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCustomRingtoneList = null;
  }
}
