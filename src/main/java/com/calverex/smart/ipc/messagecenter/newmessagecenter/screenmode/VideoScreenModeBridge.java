package com.calverex.smart.ipc.messagecenter.newmessagecenter.screenmode;

/**
 * 视频屏幕模式桥：让宿主通过统一接口查询/切换当前播放器的屏幕模式。
 */
public interface VideoScreenModeBridge {

    /** 是否多镜头。 */
    boolean isMultiCamera();

    /** 竖屏恢复时按横屏布局调整画面。 */
    void applyPortraitByLandscapeLayout();

    /** 应用指定的屏幕模式。 */
    void applyScreenModeCode(int code);

    /** 长上区目标高度（px）。 */
    int getLongContentHeightPx();

    /** 当前多镜 mode。 */
    int getMultiScreenModeCode();
}
