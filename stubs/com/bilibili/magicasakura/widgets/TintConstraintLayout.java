// Stand-in for MagicaSakura's com.bilibili.magicasakura.widgets.TintConstraintLayout (not served):
// a ConstraintLayout whose background resource is re-drawn in the theme's colours on tint().
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.bilibili.magicasakura.utils.DrawableUtils;

/**
 * Remembers its background resource so a theme change can rebuild it.
 */
public class TintConstraintLayout extends ConstraintLayout implements Tintable {
    private int mBackgroundResId;

    public TintConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundResource(int resId) {
        this.mBackgroundResId = resId;
        tint();
    }

    @Override
    public void tint() {
        if (this.mBackgroundResId != 0) {
            setBackground(DrawableUtils.createDrawable(getContext(), this.mBackgroundResId));
        }
    }
}
