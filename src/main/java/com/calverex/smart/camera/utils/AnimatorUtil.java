/* A view shown or hidden by fading over the given time (it is gone once hidden). */
package com.calverex.smart.camera.utils;

import android.view.View;

public final class AnimatorUtil {
    public enum AnimationState {
        STATE_SHOW, STATE_HIDDEN
    }

    private AnimatorUtil() {
    }

    public static void showAndHiddenAnimation(View view, AnimationState state, long duration) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (state == AnimationState.STATE_SHOW) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(duration).start();
        } else {
            view.animate().alpha(0f).setDuration(duration).withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }
}
