/*
 * Grows or shrinks the playback pages' video box from one height to another over the time given,
 * laying the box out with its params at each step and telling the listener of the animation's
 * start and end; a new animation stops the one running.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class VideoAnimationHelper {
    private ValueAnimator animator;

    public boolean isAnimationRunning() {
        return animator != null && animator.isRunning();
    }

    public void startVideoAnimation(final View view, final ViewGroup.LayoutParams params, int fromHeight, int toHeight,
                                    Animator.AnimatorListener listener, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            params.height = (int) animation.getAnimatedValue();
            view.setLayoutParams(params);
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
