/*
 * Listener for the shrink animation started by ViewTransitions.crossfade. When that animation
 * ends, it makes hiddenView GONE and shownView VISIBLE. It then replays alpha and scale from 0 to
 * 1 on the now-gone hiddenView, so those properties are back at full value the next time the view
 * is shown. The start and repeat callbacks do nothing, and neither does the cancel callback.
 */
package com.calledex.clock.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class ViewSwitchListener implements Animator.AnimatorListener {
    final View hiddenView;
    final View shownView;
    final ObjectAnimator animator;

    ViewSwitchListener(View hiddenView, View shownView, ObjectAnimator animator) {
        this.hiddenView = hiddenView;
        this.shownView = shownView;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        //do nothing
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The visibility swap happens only at the end, so during the shrink both views keep their
        // earlier visibility.
        hiddenView.setVisibility(View.GONE);
        shownView.setVisibility(View.VISIBLE);

        // hiddenView's alpha and scale go back from 0 to 1 over 250 ms, so it is whole again the
        // next time it is shown.
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(hiddenView, "alpha", 0.0f, 1.0f)
            .setDuration(250);
        final ObjectAnimator xAnim = ObjectAnimator.ofFloat(hiddenView,
                "scaleX", 0.0f, 1.0f).setDuration(250);

        final ObjectAnimator yAnim = ObjectAnimator.ofFloat(hiddenView,
                "scaleY", 0.0f, 1.0f).setDuration(250);

        final AnimatorSet animSetCenter = new AnimatorSet();
        animSetCenter.setDuration(250);
        animSetCenter.playTogether(alphaAnim, xAnim, yAnim);
        animSetCenter.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // do nothing
    }
}
