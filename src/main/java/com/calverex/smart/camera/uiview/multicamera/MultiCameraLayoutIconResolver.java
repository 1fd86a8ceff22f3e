/*
 * Maps a multi-camera view's lens count, screen mode and layout style to the drawable shown on its
 * layout-switch icon. apply reads the three values from the live view and passes them to resolve.
 * resolve branches on screen mode: HORIZONTAL goes to the landscape table, LONG goes to the
 * portrait table, and every other mode yields 0. Each table then matches lens count and style, and
 * returns 0 for any pair it has no icon for. The value 0 is the shared "no icon" signal that apply
 * checks before touching the ImageView.
 */
package com.calverex.smart.camera.uiview.multicamera;

import android.widget.ImageView;

import com.calverex.smart.camera.middleware.multicameraV2.LayoutStyle;
import com.calverex.smart.camera.middleware.multicameraV2.ScreenMode;
import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;
import com.calverex.smart.ipc.camera.ui.R;

public final class MultiCameraLayoutIconResolver {

    private static final int LENS_COUNT_DUAL = 2;
    private static final int LENS_COUNT_TRIPLE = 3;
    private static final int LENS_COUNT_QUAD = 4;

    private MultiCameraLayoutIconResolver() {
    }

    /**
     * Reads the current state from the view on each call, so it must be called again after the
     * mode or style changes for the icon to follow.
     */
    public static void apply(ImageView icon, ThingMultiCameraViewV2 cameraView) {
        if (icon == null || cameraView == null) {
            return;
        }

        int res = resolve(cameraView.lensCount(), cameraView.getCurScreenMode(), cameraView.getCurLayoutStyle());
        // A result of 0 leaves whatever image the icon already shows instead of clearing it.
        if (res != 0) {
            icon.setImageResource(res);
        }
    }

    /**
     * Pure lookup with no view access, so it can be used on its own: 3 lenses in LONG with GRID
     * gives the triple portrait grid drawable, while 2 lenses in LONG gives 0.
     */
    public static int resolve(int lensCount, ScreenMode screenMode, LayoutStyle layoutStyle) {
        if (screenMode == null || layoutStyle == null) {
            return 0;
        }
        if (screenMode == ScreenMode.HORIZONTAL) {
            return resolveLandscape(lensCount, layoutStyle);
        }
        if (screenMode == ScreenMode.LONG) {
            return resolvePortrait(lensCount, layoutStyle);
        }
        return 0;
    }

    private static int resolveLandscape(int lensCount, LayoutStyle layoutStyle) {
        if (lensCount == LENS_COUNT_DUAL) {
            if (layoutStyle == LayoutStyle.PICTURE_IN_PICTURE) {
                return R.drawable.ipc_multi_layout_dual_landscape_pip;
            }
            // Two lenses have a single side-by-side icon, so GRID and TILED both map to it.
            if (layoutStyle == LayoutStyle.GRID || layoutStyle == LayoutStyle.TILED) {
                return R.drawable.ipc_multi_layout_dual_landscape_tiled;
            }
            return 0;
        }

        if (lensCount == LENS_COUNT_TRIPLE) {
            if (layoutStyle == LayoutStyle.PICTURE_IN_PICTURE) {
                return R.drawable.ipc_multi_layout_triple_landscape_pip;
            }
            if (layoutStyle == LayoutStyle.GRID) {
                return R.drawable.ipc_multi_layout_triple_landscape_grid;
            }
            if (layoutStyle == LayoutStyle.THUMBNAIL) {
                return R.drawable.ipc_multi_layout_triple_landscape_thumbnail;
            }
            return 0;
        }

        if (lensCount == LENS_COUNT_QUAD) {
            if (layoutStyle == LayoutStyle.GRID) {
                return R.drawable.ipc_multi_layout_quad_landscape_grid;
            }
            if (layoutStyle == LayoutStyle.THUMBNAIL) {
                return R.drawable.ipc_multi_layout_quad_landscape_thumbnail;
            }
            return 0;
        }

        return 0;
    }

    /**
     * There is no two-lens branch here, so any dual-lens view in LONG mode gets 0.
     */
    private static int resolvePortrait(int lensCount, LayoutStyle layoutStyle) {
        if (lensCount == LENS_COUNT_TRIPLE) {
            if (layoutStyle == LayoutStyle.TILED) {
                return R.drawable.ipc_multi_layout_triple_portrait_tiled;
            }
            if (layoutStyle == LayoutStyle.GRID) {
                return R.drawable.ipc_multi_layout_triple_portrait_grid;
            }
            return 0;
        }

        if (lensCount == LENS_COUNT_QUAD) {
            if (layoutStyle == LayoutStyle.TILED) {
                return R.drawable.ipc_multi_layout_quad_portrait_tiled;
            }
            if (layoutStyle == LayoutStyle.THUMBNAIL) {
                return R.drawable.ipc_multi_layout_quad_portrait_thumbnail;
            }
            return 0;
        }

        return 0;
    }

}
