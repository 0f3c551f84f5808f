/*
 * Connects MainActivity's view fields to the inflated layout and clears them again. The
 * constructor looks up each field by id in the source view, and unbind sets them all back to null,
 * after which reading those fields gives null.
 */
package com.calledex.clock.ui.main;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bilibili.magicasakura.widgets.TintConstraintLayout;
import com.calledex.clock.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it to mark the binding as cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view is not of the requested
    // class; the quoted field name goes into that error message.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvSlideMenu = Utils.findRequiredViewAsType(source, R.id.iv_slide_menu, "field 'mIvSlideMenu'", ImageView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mNvMain = Utils.findRequiredViewAsType(source, R.id.nv_main, "field 'mNvMain'", NavigationView.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'mFab'", FloatingActionButton.class);
    target.mIvBottomBg = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bg, "field 'mIvBottomBg'", ImageView.class);
    target.mTintConstraintLayout = Utils.findRequiredViewAsType(source, R.id.tcl, "field 'mTintConstraintLayout'", TintConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws because target was already cleared, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mIvSlideMenu = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mNvMain = null;
    target.mFab = null;
    target.mIvBottomBg = null;
    target.mTintConstraintLayout = null;
  }
}
