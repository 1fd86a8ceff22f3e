/*
 * Switches a storage page between long and short screen layouts. applyChrome is the entry point.
 * For LONG it hides the collapsible views, stretches the video container to MATCH_PARENT, paints
 * the bottom toolbar black and lifts the video views by the toolbar height. SHORT undoes each step
 * from remembered state, and HORIZONTAL is left alone. The short height and original toolbar
 * background are held on this instance, so only the instance that entered long mode can restore
 * them.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calverex.smart.camera.middleware.multicameraV2.ScreenMode;
import com.calverex.smart.ipc.camera.panel.ui.R;

import java.util.List;

/**
 * 长短屏模式切换控制器。
 *
 * <p>职责：</p>
 * <ol>
 *     <li>长屏时隐藏调用方传入的 {@link View} 集合，短屏时恢复可见。</li>
 *     <li>视频容器高度的保存与恢复。</li>
 *     <li>长屏时底栏纯黑背景与视频底部 margin。</li>
 * </ol>
 */
public final class StorageScreenModeController {

    private final View videoContainer;
    private final List<View> collapsibleViews;
    private final View bottomToolbar;

    /**
     * -1 means no real short height is known. Restoring is then skipped, and the container stays
     * at MATCH_PARENT.
     */
    private int savedShortHeightPx = -1;
    /** 首次应用时记下底栏原背景，退出长屏时还原 */
    private Drawable savedToolbarBackground;
    /**
     * This is a separate flag because the saved background may itself be null and must still be
     * restored.
     */
    private boolean toolbarBackgroundSaved = false;

    /**
     * @param videoContainer    视频容器，进入长屏时高度 → -1（填满父容器）
     * @param collapsibleViews  进入长屏时要隐藏的 chrome 元素；退出时统一置 VISIBLE
     * @param bottomToolbar     底栏 root，长屏时改纯黑背景
     */
    public StorageScreenModeController(View videoContainer, List<View> collapsibleViews, View bottomToolbar) {
        this.videoContainer = videoContainer;
        this.collapsibleViews = collapsibleViews;
        this.bottomToolbar = bottomToolbar;
        // 记住短屏态下的容器高度（仅当 XML 高度为正值时有效）
        if (videoContainer != null && videoContainer.getLayoutParams() != null
                && videoContainer.getLayoutParams().height > 0) {
            this.savedShortHeightPx = videoContainer.getLayoutParams().height;
        }
    }

    /**
     * 长屏时视频容器高度填满父容器，短屏时恢复保存的高度。
     */
    private void applyHeight(boolean onLongScreen) {
        if (videoContainer == null) return;
        ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
        if (lp == null) return;

        if (onLongScreen) {
            // 进入长屏前兜底：确保 savedShortHeightPx 是真实短屏高度。
            if (savedShortHeightPx <= 0 && lp.height > 0) {
                savedShortHeightPx = lp.height;
            }
            // 填满父容器；若已是 -1 跳过，避免重复 setLayoutParams
            if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoContainer.setLayoutParams(lp);
            }
        } else {
            // Only a positive saved height is restored. Comparing first avoids a needless
            // relayout.
            if (savedShortHeightPx > 0 && lp.height != savedShortHeightPx) {
                lp.height = savedShortHeightPx;
                videoContainer.setLayoutParams(lp);
            }
        }
    }

    /**
     * 长屏把底栏背景改纯黑；退出长屏还原先前背景。
     */
    private void applyToolbarBackground(boolean onLongScreen) {
        if (bottomToolbar == null) return;
        // The background is captured on the first call in either mode, so that first call must
        // come while the toolbar still has its short-screen background.
        if (!toolbarBackgroundSaved) {
            savedToolbarBackground = bottomToolbar.getBackground();
            toolbarBackgroundSaved = true;
        }
        if (onLongScreen) {
            bottomToolbar.setBackground(new android.graphics.drawable.ColorDrawable(android.graphics.Color.BLACK));
        } else {
            bottomToolbar.setBackground(savedToolbarBackground);
        }
    }

    /**
     * 长屏态把视频 view 的底部 margin 设为底栏高度，避免画面被底栏盖住；短屏态归零。
     */
    private void applyVideoBottomInset(boolean onLongScreen) {
        if (videoContainer == null) return;
        // Both the single and multi video views get the same margin. Either may be missing from
        // the container, and a missing one is skipped.
        int bMargin = onLongScreen ? toolbarHeightPx() : 0;
        View videoView = videoContainer.findViewById(R.id.camera_playback_video_view);
        setBottomMargin(videoView, bMargin);

        View multiVideo = videoContainer.findViewById(R.id.camera_storage_multi_video_view);
        setBottomMargin(multiVideo, bMargin);
    }

    private void setBottomMargin(View child, int bMargin) {
        if (child == null) return;
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        // Skipping an unchanged margin avoids a layout request on repeated applies.
        if (mlp.bottomMargin == bMargin) return;
        mlp.bottomMargin = bMargin;
        child.setLayoutParams(mlp);
    }

    /**
     * A fixed positive layout height is preferred. For wrap or match params it falls back to the
     * measured height, which is 0 before the first layout pass.
     */
    private int toolbarHeightPx() {
        if (bottomToolbar == null) return 0;
        ViewGroup.LayoutParams lp = bottomToolbar.getLayoutParams();
        int lpH = (lp != null) ? lp.height : 0;
        if (lpH > 0) return lpH;
        return bottomToolbar.getHeight();
    }

    /**
     * 应用一次长短屏布局切换。
     *
     * <ul>
     *     <li>{@link ScreenMode#HORIZONTAL}：不做处理。</li>
     *     <li>{@link ScreenMode#LONG} / {@link ScreenMode#SHORT}：chrome 可见性 / 容器高度按 mode 切。</li>
     * </ul>
     */
    public void applyChrome(int mode) {
        // Landscape leaves visibility, height and decor exactly as they are.
        if (mode == ScreenMode.HORIZONTAL.getCode()) return;

        // Any code other than LONG, such as SHORT, restores the short layout.
        final boolean onLongScreen = (mode == ScreenMode.LONG.getCode());
        if (collapsibleViews != null) {
            int vis = onLongScreen ? View.GONE : View.VISIBLE;
            for (View v : collapsibleViews) {
                if (v != null) v.setVisibility(vis);
            }
        }
        applyHeight(onLongScreen);
        applyLongScreenDecor(onLongScreen);
    }

    /**
     * 应用长屏态（或还原短屏态）的底栏背景与视频底部 inset。
     */
    public void applyLongScreenDecor(boolean onLongScreen) {
        applyToolbarBackground(onLongScreen);
        applyVideoBottomInset(onLongScreen);
    }

    /** 按当前模式更新切换按钮图标。 */
    public static void updateToggleIcon(ImageView toggle, int mode) {
        if (toggle == null) return;
        // Any mode other than LONG shows the short-screen icon.
        toggle.setImageResource(mode == ScreenMode.LONG.getCode()
                ? R.drawable.nmc_long_short_toggle
                : R.drawable.nmc_long_short_toggle_short);
    }

    /**
     * 切形态：LONG→SHORT，其余→LONG。
     */
    public static int toggle(int currentMode) {
        // For example, toggle(LONG) gives SHORT, while toggle(SHORT) and toggle(HORIZONTAL) both
        // give LONG.
        if (currentMode == ScreenMode.LONG.getCode()) {
            return ScreenMode.SHORT.getCode();
        }
        return ScreenMode.LONG.getCode();
    }

}
