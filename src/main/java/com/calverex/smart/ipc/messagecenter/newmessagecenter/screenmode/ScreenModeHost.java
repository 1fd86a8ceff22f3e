/*
 * Lets fragments read and change the screen mode through their Activity and register or unregister
 * a video bridge with it.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode;

/**
 * 屏幕模式宿主接口，供子 Fragment 通过 Activity 完成屏幕模式的协调。
 *
 * <ul>
 *     <li>{@link #getScreenModeCode()} —— 读取当前模式（0 短上区 / 1 长上区 / 2 横屏）</li>
 *     <li>{@link #onMultiScreenModeChanged(int)} —— 通知多镜模式变化</li>
 *     <li>{@link #toggleScreenMode()} —— 切换按钮回调</li>
 *     <li>{@link #registerVideoBridge(VideoScreenModeBridge)} / {@link #unregisterVideoBridge(VideoScreenModeBridge)} —— 注册/注销桥</li>
 * </ul>
 */
public interface ScreenModeHost {

    /**
     * Returns one of ScreenModeLogic's SHORT, LONG or HORIZONTAL codes.
     */
    int getScreenModeCode();

    /** 多镜上报屏幕模式时调用。 */
    void onMultiScreenModeChanged(int reportScreenModeCode);

    /** 切换按钮回调。 */
    void toggleScreenMode();

    void registerVideoBridge(VideoScreenModeBridge bridge);

    void unregisterVideoBridge(VideoScreenModeBridge bridge);
}
