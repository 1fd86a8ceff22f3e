/*
 * The camera pages' snapshot fly-away: where the picture (scaled down) moves to end beside the
 * button that took it, left of it and centred on it; {0, 0} while either view is not laid out.
 */
package com.calverex.smart.camera.uiview.utils;

import android.view.View;

public final class AnimationUtils {
    private AnimationUtils() {
    }

    public static int[] calculateTranslationForSnapshotAnimation(View targetView, float scaleX, float scaleY, View endView) {
        int[] translation = {0, 0};
        if (targetView.getWidth() > 0 && targetView.getHeight() > 0 && endView.getWidth() > 0 && endView.getHeight() > 0) {
            int[] target = new int[2];
            int[] end = new int[2];
            targetView.getLocationInWindow(target);
            endView.getLocationInWindow(end);
            int endCenterY = end[1] + endView.getHeight() / 2;
            int x = end[0] - 75 - (int) (targetView.getWidth() * scaleX);
            int y = endCenterY - (int) (targetView.getHeight() * scaleY) / 2;
            translation[0] = x - target[0];
            translation[1] = y - target[1];
        }
        return translation;
    }
}
