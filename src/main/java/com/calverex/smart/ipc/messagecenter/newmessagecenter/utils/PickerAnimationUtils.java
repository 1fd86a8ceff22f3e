package com.calverex.smart.ipc.messagecenter.newmessagecenter.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The new message center's pickers (calendar, classes) come down from above the screen when shown and go back up,
 * then hide, when closed.
 */
public final class PickerAnimationUtils {
    private static final long DURATION_MS = 250L;

    private PickerAnimationUtils() {
    }

    public static void animatePickerView(View view, boolean show, int screenHeight) {
        if (view == null) return;
        view.animate().cancel();
        if (show) {
            view.setVisibility(View.VISIBLE);
            view.setTranslationY(-screenHeight);
            view.animate().translationY(0f).setDuration(DURATION_MS).setListener(null).start();
        } else if (view.getVisibility() == View.VISIBLE) {
            view.animate().translationY(-screenHeight).setDuration(DURATION_MS).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0f);
                }
            }).start();
        }
    }
}
