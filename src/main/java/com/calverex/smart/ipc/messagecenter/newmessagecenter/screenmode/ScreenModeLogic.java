/*
 * Holds stateless helpers for mode derivation, toggling and visibility over the three integer
 * codes, shared by the delegate, the controller and the toggle button.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode;

/**
 * 屏幕模式逻辑的纯函数集合。
 *
 * 3 态：
 *   - {@link #SHORT} 0：短上区
 *   - {@link #LONG} 1：长上区
 *   - {@link #HORIZONTAL} 2：横屏
 */
public final class ScreenModeLogic {

    public static final int SHORT = 0;
    public static final int LONG = 1;
    public static final int HORIZONTAL = 2;

    private ScreenModeLogic() {
    }

    /** 按是否多镜 + 多镜模式 / 上次竖屏记忆推导竖屏 mode。 */
    public static int derivePortrait(boolean isMultiCamera, int multiCameraScreenMode, boolean lastPortraitWasLong) {
        // 多镜：1=长上区，其它=短上区。
        if (isMultiCamera) {
            // Any multi-camera value other than LONG, including HORIZONTAL, maps to SHORT, so the
            // result is always a portrait mode.
            return multiCameraScreenMode == LONG ? LONG : SHORT;
        }
        // 单镜：沿用上次竖屏记忆。
        return lastPortraitWasLong ? LONG : SHORT;
    }

    /** 切换：LONG → SHORT，其它 → LONG。 */
    public static int toggle(int current) {
        // Example: HORIZONTAL (2) becomes LONG (1), not SHORT.
        return current == LONG ? SHORT : LONG;
    }

    /** 控制区是否可见：仅 SHORT 可见。 */
    public static boolean isChromeVisible(int mode) {
        return mode == SHORT;
    }

    /** 媒体不支持长上区且当前 mode 为 LONG 时需要回落到 SHORT。 */
    public static boolean shouldForceShort(boolean mediaSupportsExpanded, int mode) {
        // Only LONG triggers the fallback; HORIZONTAL with unsupported media returns false.
        return !mediaSupportsExpanded && mode == LONG;
    }
}
