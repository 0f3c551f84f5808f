/*
 * Swaps two views with one animation: crossfade fades and shrinks hideView to nothing over 250 ms.
 * The attached ViewSwitchListener then hides it, shows showView and restores hideView's alpha and
 * scale. showView is not animated; it simply appears at the end.
 */
package com.calledex.clock.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewTransitions {

    public static void crossfade(final View showView, final View hideView) {
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(hideView, "alpha", 1.0f, 0.0f)
            .setDuration(250);
        final ObjectAnimator xAnim = ObjectAnimator.ofFloat(hideView,
                "scaleX", 1.0f, 0.0f).setDuration(250);

        final ObjectAnimator yAnim = ObjectAnimator.ofFloat(hideView,
                "scaleY", 1.0f, 0.0f).setDuration(250);

        final AnimatorSet animSetCenter = new AnimatorSet();
        // The set's duration also applies to each child animator, matching their own 250 ms.
        animSetCenter.setDuration(250);
        animSetCenter.playTogether(alphaAnim, xAnim, yAnim);
        animSetCenter.addListener(new ViewSwitchListener(hideView, showView, alphaAnim));
        animSetCenter.start();
    }

}
