/*
 * Keeps the screen-mode state (the current mode, whether the last portrait mode was LONG, and the
 * current media's flags) and turns host events into calls on the controller or on a registered
 * video bridge. Every controller update goes through applyControllerChrome. A multi-camera bridge
 * takes over several paths: toggles for video media and orientation changes are handed to it.
 * Landscape entry does not clear the portrait memory, so applyPortraitChrome can later restore
 * LONG or SHORT.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode;

import com.calverex.smart.camera.utils.L;

/**
 * 消息中心竖屏区域 3 态（SHORT / LONG / HORIZONTAL）统一编排器。
 *
 * 职责：
 *  1. 统一维护 currentMode + lastPortraitWasLong + currentMediaIsVideo + currentMediaSupportsExpanded。
 *  2. 接收外部事件（媒体类型变化、多镜 mode 变化、横/竖屏切换），分发到正确的处理路径。
 *  3. 单镜 / 非视频：由控制器切换 View 尺寸。
 *  4. 多镜视频：通过 {@link VideoScreenModeBridge} 处理。
 */
public final class MessageCenterScreenModeDelegate {

    private static final String TAG = "ScreenModeDelegate";

    private final MessageCenterScreenModeController controller;

    /** 当前模式。 */
    private int currentMode = ScreenModeLogic.SHORT;
    /** 上一次竖屏态是否为 LONG。 */
    private boolean lastPortraitWasLong = false;
    /** 当前媒体是否视频。 */
    private boolean currentMediaIsVideo = true;
    /** 当前媒体是否支持长上区。 */
    private boolean currentMediaSupportsExpanded = true;
    /**
     * Null until registerVideoBridge runs; each multi-camera check requires a non-null bridge
     * whose isMultiCamera returns true.
     */
    private VideoScreenModeBridge videoBridge;

    public MessageCenterScreenModeDelegate(MessageCenterScreenModeController controller) {
        this.controller = controller;
    }

    /**
     * 先把 LONG 模式高度覆盖值（仅多镜时取自桥）交给 controller，再由 controller 真正改 View。
     */
    private void applyControllerChrome(int targetMode) {
        // The override stays 0 unless a multi-camera bridge supplies a height, so single-camera
        // modes always pass 0.
        int longOverride = 0;
        if (videoBridge != null && videoBridge.isMultiCamera()) {
            longOverride = videoBridge.getLongContentHeightPx();
        }
        controller.setLongHeightOverridePx(longOverride);
        controller.applyChrome(targetMode);
    }

    /**
     * 按上一次竖屏记忆重新推导竖屏区域并应用。多镜时不处理。
     */
    public void applyPortraitChrome() {
        if (videoBridge != null && videoBridge.isMultiCamera()) {
            return;
        }
        // Passing false for multi-camera makes the result depend only on lastPortraitWasLong,
        // giving LONG if it is true and SHORT otherwise.
        int derived = ScreenModeLogic.derivePortrait(
                false,
                0,
                lastPortraitWasLong);
        currentMode = derived;
        applyControllerChrome(derived);
    }

    public int getCurrentMode() {
        return currentMode;
    }

    /** 进入横屏：记为 HORIZONTAL 并应用。 */
    public void onEnterLandscape() {
        // lastPortraitWasLong is deliberately left unchanged so the portrait mode can be restored
        // after landscape.
        currentMode = ScreenModeLogic.HORIZONTAL;
        applyControllerChrome(ScreenModeLogic.HORIZONTAL);
    }

    /**
     * 媒体类型变化时回调：100 / 104 为视频，视频与 102 支持长上区。
     */
    public void onMediaTypeChanged(int messagePageType) {
        currentMediaIsVideo = (messagePageType == 100 || messagePageType == 104);
        currentMediaSupportsExpanded =
                currentMediaIsVideo || messagePageType == 102;

        // Example: a type that is none of 100, 102 or 104 clears both flags, erases the LONG
        // memory and drops a current LONG to SHORT; HORIZONTAL is kept.
        if (!currentMediaSupportsExpanded) {
            // 不支持长上区：清除记忆，当前为 LONG 时强制回 SHORT。
            lastPortraitWasLong = false;
            if (ScreenModeLogic.shouldForceShort(currentMediaSupportsExpanded, currentMode)) {
                currentMode = ScreenModeLogic.SHORT;
                applyControllerChrome(ScreenModeLogic.SHORT);
            }
            return;
        }
        // For 102 the memory follows the current portrait mode; for video types it is left
        // unchanged, and nothing is reapplied in either case.
        if (!currentMediaIsVideo) {
            // 非横屏时用当前 mode 更新竖屏记忆。
            if (currentMode != ScreenModeLogic.HORIZONTAL) {
                lastPortraitWasLong = currentMode == ScreenModeLogic.LONG;
            }
        }
    }

    /** 多镜上报当前 mode；HORIZONTAL 不处理。 */
    public void onMultiScreenModeChanged(int reportMode) {
        if (reportMode == ScreenModeLogic.HORIZONTAL) {
            return;
        }
        // 媒体不支持长上区时，LONG 上报退回 SHORT。
        if (reportMode == ScreenModeLogic.LONG && !currentMediaSupportsExpanded) {
            reportMode = ScreenModeLogic.SHORT;
        }
        // Reported modes overwrite currentMode but never update lastPortraitWasLong.
        currentMode = reportMode;
        applyControllerChrome(reportMode);
    }

    /** 屏幕方向变化后重新应用当前模式。 */
    public void reapplyAfterOrientation(boolean isLandscape) {
        boolean multi = videoBridge != null && videoBridge.isMultiCamera();
        L.i(TAG, "reapplyAfterOrientation isLandscape=" + isLandscape
                + ", isMulti=" + multi
                + ", isVideo=" + currentMediaIsVideo);
        if (multi) {
            // 多镜：横屏交给桥切 HORIZONTAL，竖屏由桥按横屏布局恢复竖屏。
            if (isLandscape) {
                videoBridge.applyScreenModeCode(ScreenModeLogic.HORIZONTAL);
            } else {
                videoBridge.applyPortraitByLandscapeLayout();
            }
            return;
        }
        // On the non-multi-camera path a landscape change does nothing here; only portrait
        // reapplies the stored mode.
        if (!isLandscape) {
            applyControllerChrome(currentMode);
        }
    }

    public void registerVideoBridge(VideoScreenModeBridge bridge) {
        this.videoBridge = bridge;
    }

    /**
     * 设置竖屏 SHORT 高度（px），转交给控制器。
     */
    public void setPortraitShortHeightPx(int shortHeightPx) {
        controller.setShortHeightPx(shortHeightPx);
    }

    /** 长/短切换按钮行为：根据媒体类型和多镜标识路由到正确的执行路径。 */
    public void toggleScreenMode() {
        boolean multi = videoBridge != null && videoBridge.isMultiCamera();
        // Toggling from HORIZONTAL yields LONG, because only LONG maps to SHORT.
        int target = ScreenModeLogic.toggle(currentMode);
        // 媒体不支持长上区时，LONG 目标退回 SHORT。
        if (target == ScreenModeLogic.LONG && !currentMediaSupportsExpanded) {
            target = ScreenModeLogic.SHORT;
        }
        L.i(TAG, "toggleScreenMode isMulti=" + multi
                + ", isVideo=" + currentMediaIsVideo
                + ", current=" + currentMode
                + ", target=" + target);
        // On this path currentMode and the portrait memory are left unchanged; only the bridge is
        // told the target.
        if (currentMediaIsVideo && multi) {
            // 多镜视频：直接交给桥处理。
            videoBridge.applyScreenModeCode(target);
            return;
        }
        // 其它情况：更新竖屏记忆并立即切控制器 UI；多镜时再同步给桥。
        lastPortraitWasLong = (target == ScreenModeLogic.LONG);
        currentMode = target;
        applyControllerChrome(target);
        // Multi-camera with non-video media updates the controller first and then the bridge, so
        // both end up on the same mode.
        if (multi) {
            videoBridge.applyScreenModeCode(target);
        }
    }

    public void unregisterVideoBridge(VideoScreenModeBridge bridge) {
        // Compares by identity so a stale bridge unregistering late does not remove a newer
        // registered bridge.
        if (videoBridge == bridge) {
            videoBridge = null;
        }
    }
}
