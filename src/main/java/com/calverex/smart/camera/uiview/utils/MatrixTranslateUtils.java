/*
 * Slides a view along one of its properties (TranslationX, TranslationY ...) from one value to
 * another, telling the caller when the slide starts and ends.
 */
package com.calverex.smart.camera.uiview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class MatrixTranslateUtils {
    private static final long DURATION_MILLIS = 300;

    public interface TranslateCallback {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void translateOut(View view, final TranslateCallback callback, String property, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(DURATION_MILLIS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callback != null) callback.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) callback.onAnimationEnd();
            }
        });
        animator.start();
    }
}
