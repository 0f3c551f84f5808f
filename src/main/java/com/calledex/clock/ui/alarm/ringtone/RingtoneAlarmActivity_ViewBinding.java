/*
 * Connects the alarm screen's layout to the activity. The constructor looks up each view in the
 * source tree, stores it in the activity's fields and attaches click listeners to the OK, left and
 * right views; unbind() undoes all of it. The lookups are required, so a missing id or a view of
 * the wrong type throws during construction. unbind() may run only once per binding.
 */
package com.calledex.clock.ui.alarm.ringtone;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calledex.clock.R;

public class RingtoneAlarmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() clears it and uses the null to reject a second call.
   */
  private RingtoneAlarmActivity target;

  /**
   * Kept so unbind() can detach the listener set on this view.
   */
  private View okView;

  private View leftView;

  private View rightView;

  public RingtoneAlarmActivity_ViewBinding(final RingtoneAlarmActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mHeaderTitle'", TextView.class);
    target.mAutoSilencedContainer = Utils.findRequiredViewAsType(source, R.id.auto_silenced_container, "field 'mAutoSilencedContainer'", LinearLayout.class);
    target.mAutoSilencedText = Utils.findRequiredViewAsType(source, R.id.auto_silenced_text, "field 'mAutoSilencedText'", TextView.class);
    // Looked up as a plain View first so that the same object can be cast into the field and also
    // get the listener; the quoted text names the field and method in the lookup error message.
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkButton' and method 'finish'");
    target.mOkButton = Utils.castView(view, R.id.ok, "field 'mOkButton'", Button.class);
    okView = view;
    view.setOnClickListener(new OkClickListener(this, target));
    target.mButtonsContainer = Utils.findRequiredViewAsType(source, R.id.buttons_container, "field 'mButtonsContainer'", RelativeLayout.class);
    target.mLeftButton = Utils.findRequiredViewAsType(source, R.id.btn_text_left, "field 'mLeftButton'", TextView.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.btn_text_right, "field 'mRightButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mFlLeft' and method 'onLeftButtonClick'");
    target.mFlLeft = Utils.castView(view, R.id.btn_left, "field 'mFlLeft'", FrameLayout.class);
    leftView = view;
    view.setOnClickListener(new LeftClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mFlRight' and method 'onRightButtonClick'");
    target.mFlRight = Utils.castView(view, R.id.btn_right, "field 'mFlRight'", FrameLayout.class);
    rightView = view;
    view.setOnClickListener(new RightClickListener(this, target));
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RingtoneAlarmActivity target = this.target;
    // A repeated unbind() fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTitle = null;
    target.mAutoSilencedContainer = null;
    target.mAutoSilencedText = null;
    target.mOkButton = null;
    target.mButtonsContainer = null;
    target.mLeftButton = null;
    target.mRightButton = null;
    target.mFlLeft = null;
    target.mFlRight = null;
    target.root = null;

    // Removing the listeners drops their references to the activity and to this binding.
    okView.setOnClickListener(null);
    okView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
