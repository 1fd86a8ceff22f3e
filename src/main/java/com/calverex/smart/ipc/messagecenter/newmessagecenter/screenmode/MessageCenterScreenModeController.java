/*
 * Drives the message center's player area and surrounding controls for three screen modes (short,
 * long and landscape) from one entry point, applyChrome, which the delegate calls. applyChrome
 * sets visibility on five optional views, resizes the player container and recolors the system
 * navigation bar, in that order. The heights shown (the host's short height and the height
 * captured on entering long mode) and the cached default navigation-bar color persist across
 * calls, so later calls can restore earlier state. The constructor must run first; the setters
 * only store values that the next applyChrome reads.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calverex.smart.ipc.camera.ui.R;

import androidx.core.content.ContextCompat;

/**
 * 消息中心竖屏区域 3 态（SHORT/LONG/HORIZONTAL）的 View 布局与宿主 Window 状态。
 *
 * 模式的派生由 {@link MessageCenterScreenModeDelegate} 负责。
 *
 * 播放容器（playContainer）的约束：
 *   - SHORT：高度回写为 shortHeightPx（未设置时用 savedShortHeightPx），padding 清零，单色背景。
 *   - LONG：高度撑到根视图底部；paddingBottom 留出 系统导航栏 + 16dp，
 *     该段底部区域用黑色带子覆盖。
 */
public final class MessageCenterScreenModeController {

    /** LONG 模式底部额外留 16dp 的深色区域。 */
    private static final int LONG_BOTTOM_GAP_DP = 16;

    /**
     * Every view reference may be null; setVisibility and applyPlayHeight skip null views instead
     * of failing.
     */
    private final View titleFl;
    private final View messagePreviewContainer;
    private final View navigationItem;
    private final View classifySwipeRefreshLayout;
    private final View playContainer;
    private final View expandArrow;

    /** (可选) 宿主 Window；未设置时从 playContainer 的 Context 解析 Activity 的 Window。
     *  用于 LONG 模式把导航栏染黑，其它模式恢复默认颜色。 */
    private Window hostWindow;
    /** 宿主原始 navigationBarColor 缓存，非 LONG 模式回写时使用；null 表示尚未拿到。 */
    private Integer defaultNavigationBarColor;
    /** 首次进入 LONG 前 playContainer 的原始高度；用于 SHORT 回落。-1 表示未记录。 */
    private int savedShortHeightPx = -1;

    /**
     * 竖屏 SHORT 目标高度（像素），由宿主通过 {@link #setShortHeightPx(int)} 传入。
     * 如果未设置，回退到 savedShortHeightPx。
     */
    private int shortHeightPx = 0;

    /** LONG 模式的高度覆盖值（像素），由 delegate 写入。 */
    private int longHeightOverridePx = 0;

    /**
     * The arguments arrive with expandArrow before playContainer, which differs from the field
     * order, so callers must pass them in this parameter order.
     */
    public MessageCenterScreenModeController(View titleFl, View messagePreviewContainer,
                                      View navigationItem, View classifySwipeRefreshLayout,
                                      View expandArrow, View playContainer) {
        this.titleFl = titleFl;
        this.messagePreviewContainer = messagePreviewContainer;
        this.navigationItem = navigationItem;
        this.classifySwipeRefreshLayout = classifySwipeRefreshLayout;
        this.expandArrow = expandArrow;
        this.playContainer = playContainer;
    }

    /** 设置 SHORT 目标高度（px）；传 0 或负值表示回退到 savedShortHeightPx。 */
    public void setShortHeightPx(int shortHeightPx) {
        // The value is only read on the next applyChrome in SHORT mode, so calling this alone does
        // not resize anything.
        this.shortHeightPx = shortHeightPx;
    }

    public void setLongHeightOverridePx(int longHeightOverridePx) {
        this.longHeightOverridePx = longHeightOverridePx;
    }

    /**
     * 传入宿主 Window，用于按模式同步切换系统导航栏颜色。
     */
    public void setHostWindow(Window window) {
        // When left null, applyNavigationBarColor walks the player's Context to find an Activity
        // window on every call.
        this.hostWindow = window;
    }

    /**
     * 按 ScreenMode 应用 View 布局：SHORT 显示全部控制区；LONG 仅保留标题栏；
     * HORIZONTAL 全部隐藏。随后调整 playContainer 尺寸与导航栏颜色。
     */
    public void applyChrome(int screenMode) {
        // Only SHORT shows the preview, navigation, list and arrow views, while the title is
        // hidden only in HORIZONTAL, so LONG keeps just the title.
        boolean chromeVisible = ScreenModeLogic.isChromeVisible(screenMode);
        int chromeVisibility = chromeVisible ? View.VISIBLE : View.GONE;
        // 标题栏仅在横屏态隐藏。
        int titleVisibility = (screenMode == ScreenModeLogic.HORIZONTAL) ? View.GONE : View.VISIBLE;
        setVisibility(titleFl, titleVisibility);
        setVisibility(messagePreviewContainer, chromeVisibility);
        setVisibility(navigationItem, chromeVisibility);
        setVisibility(classifySwipeRefreshLayout, chromeVisibility);
        setVisibility(expandArrow, chromeVisibility);

        // Height and background are applied before the navigation-bar color; the two steps share
        // no state.
        applyPlayHeight(screenMode);
        applyNavigationBarColor(screenMode);
    }

    /**
     * 把目标模式映射为系统导航栏颜色：
     *  - LONG：黑色，与底部 16dp 黑区连成一体。
     *  - 其它模式：恢复宿主 Window 的默认 navigationBarColor。
     */
    private void applyNavigationBarColor(int screenMode) {
        Window window = hostWindow;
        if (window == null && playContainer != null) {
            Activity activity = resolveActivity(playContainer.getContext());
            window = activity != null ? activity.getWindow() : null;
        }
        // Without a window the color change is skipped silently, but applyPlayHeight has already
        // run.
        if (window == null) return;

        // 第一次拿到 Window 时缓存宿主的原始 navigationBarColor。
        if (defaultNavigationBarColor == null) {
            defaultNavigationBarColor = window.getNavigationBarColor();
        }

        int target;
        if (screenMode == ScreenModeLogic.LONG) {
            target = Color.BLACK;
        } else {
            target = defaultNavigationBarColor;
        }
        // Writing only on a difference avoids redundant window updates when the mode repeats.
        if (window.getNavigationBarColor() != target) {
            window.setNavigationBarColor(target);
        }
    }

    /**
     * LONG ：playContainer 高度撑到根视图底部，
     *       paddingBottom = 系统导航栏高度 + 16dp，并在该段底部叠一块黑色带子。
     * SHORT / HORIZONTAL：paddingBottom 清零，背景复位为 {@link R.color#nmc_player_container_bg}；
     *       SHORT 另外回写 SHORT 高度。
     */
    private void applyPlayHeight(int screenMode) {
        if (playContainer == null) return;
        ViewGroup.LayoutParams lp = playContainer.getLayoutParams();
        if (lp == null) return;

        if (screenMode == ScreenModeLogic.LONG) {
            View root = playContainer.getRootView();
            int[] loc = new int[2];
            playContainer.getLocationInWindow(loc);
            // getLocationInWindow gives the container's top relative to the window, and the root
            // view height is used as the window bottom.
            int topY = loc[1];
            int insetBottom = 0;
            if (root != null && root.getRootWindowInsets() != null) {
                insetBottom = root.getRootWindowInsets().getSystemWindowInsetBottom();
            }
            // Converts 16dp to pixels with rounding; at density 3.0 this is 16 * 3 + 0.5 = 48.5,
            // truncated to 48.
            int gap = (int) (LONG_BOTTOM_GAP_DP * playContainer.getResources()
                    .getDisplayMetrics().density + 0.5f);
            int rootH = root != null ? root.getHeight() : 0;
            // Example: a root height of 2400 and a top of 200 give a target of 2200; before layout
            // the root height can be 0, making the target non-positive, and then nothing is
            // changed.
            int targetH = longHeightOverridePx > 0 ? longHeightOverridePx : rootH - topY;
            if (targetH > 0) {
                // 首次进入 LONG 时记录 SHORT 原始高度，便于后续回落。
                if (savedShortHeightPx <= 0
                        && lp.height > 0
                        && lp.height < targetH) {
                    savedShortHeightPx = lp.height;
                }
                if (lp.height != targetH) {
                    lp.height = targetH;
                    playContainer.setLayoutParams(lp);
                }
                // With a bottom inset of 132 and a gap of 48, the padding is 180, keeping content
                // clear of the navigation bar and the black band.
                playContainer.setPadding(0, 0, 0, insetBottom + gap);
                applyLongBottomBand(targetH, insetBottom + gap);
            }
        } else {
            // SHORT / HORIZONTAL 统一回落单层背景 + padding=0。
            playContainer.setPadding(0, 0, 0, 0);
            playContainer.setBackgroundColor(ContextCompat.getColor(playContainer.getContext(), R.color.nmc_player_container_bg));
            if (screenMode == ScreenModeLogic.SHORT) {
                // 优先使用 shortHeightPx，未设置时回退到 savedShortHeightPx。
                int backHeight = shortHeightPx > 0 ? shortHeightPx : savedShortHeightPx;
                if (backHeight > 0 && lp.height != backHeight) {
                    lp.height = backHeight;
                    playContainer.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * 在 playContainer 底部加一层黑色的带子（{@link Color#BLACK}），高度为 longBottomPadding；
     * 上区域仍然露出底色（nmc_player_container_bg）。
     */
    private void applyLongBottomBand(int totalHeight, int longBottomPadding) {
        // The band is drawn only when it is thinner than the container; otherwise a single-color
        // background is used, as with SHORT.
        int topColor = ContextCompat.getColor(playContainer.getContext(), R.color.nmc_player_container_bg);
        if (longBottomPadding > 0 && longBottomPadding < totalHeight) {
            Drawable[] layers = {new ColorDrawable(topColor), new ColorDrawable(Color.BLACK)};
            LayerDrawable layer = new LayerDrawable(layers);
            // 带子从 (totalHeight - longBottomPadding) 开始，延伸到底部边。
            layer.setLayerInset(1, 0, totalHeight - longBottomPadding, 0, 0);
            playContainer.setBackground(layer);
            return;
        }
        // 无带子或容器太矮时使用纯色底色。
        playContainer.setBackgroundColor(topColor);
    }

    private Activity resolveActivity(Context context) {
        // Unwraps the ContextWrapper chain until an Activity is found; it returns null once a
        // context is no longer a wrapper, for example an application context.
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
