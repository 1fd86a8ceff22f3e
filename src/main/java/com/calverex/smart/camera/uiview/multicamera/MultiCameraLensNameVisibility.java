/*
 * Decides whether a multi-camera view shows its lens name labels and pushes that choice to the
 * view. Names are hidden in HORIZONTAL mode, in SHORT mode with picture-in-picture, and in SHORT
 * mode with a four-lens grid, unless the caller forces them on.
 */
package com.calverex.smart.camera.uiview.multicamera;

import com.calverex.smart.camera.middleware.multicameraV2.LayoutStyle;
import com.calverex.smart.camera.middleware.multicameraV2.ScreenMode;
import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;

public final class MultiCameraLensNameVisibility {

    private MultiCameraLensNameVisibility() {
    }

    public static void apply(ThingMultiCameraViewV2 cameraView, boolean forceShow) {
        if (cameraView == null) {
            return;
        }
        cameraView.showLenNames(shouldShow(forceShow,
                cameraView.getCurScreenMode(),
                cameraView.getCurLayoutStyle(),
                cameraView.lensCount()));
    }

    public static boolean shouldShow(boolean forceShow, ScreenMode screenMode, LayoutStyle layoutStyle, int lensCount) {
        boolean hideForShortPip = screenMode == ScreenMode.SHORT
                && layoutStyle == LayoutStyle.PICTURE_IN_PICTURE;
        boolean hideForShortQuadGrid = screenMode == ScreenMode.SHORT
                && layoutStyle == LayoutStyle.GRID
                && lensCount == 4;
        boolean hideForHorizontal = screenMode == ScreenMode.HORIZONTAL;
        // && binds tighter than ||, so forceShow true returns true in every case. With forceShow
        // false, SHORT, GRID and 4 lenses gives false, while the same state with 3 lenses gives
        // true. A null mode matches no hide rule and gives true.
        return !hideForShortPip && !hideForShortQuadGrid && !hideForHorizontal || forceShow;
    }

}
