/*
 * Large-screen version of the alarm message list. Layout, screen size and orientation queries are
 * forwarded to a CameraPanelStyleDelegator, and the activity acts as its own FakeConfigurator. The
 * delegator is built in onCreate before the superclass's onCreate runs.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.stencil.base.activity.PadStyleAdapter;

/**
 * 报警消息列表（大屏新页面）
 */
public class IPCCameraMessageCenterActivityHD extends IPCCameraMessageCenterActivity implements FakeConfiguratorGetter, FakeConfigurator {

    private CameraPanelStyleDelegator delegator;

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return delegator.getCustomPadStyleAdapter();
    }

    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isFull) {
        // The delegator is still called, but its result is ignored and the superclass's layout
        // params are returned.
        delegator.getLayoutParamsForVideoView(isFull);
        return super.getLayoutParamsForVideoView(isFull);
    }

    @Override
    public int[] getSafeAreaSize(Context curActivity) {
        // In pad landscape with at least four entries (length/2 - 1 > 0) the first two values
        // swap, so [a, b, c, d] becomes [b, a, c, d]; two entries stay as they are.
        int[] safeAreaSize = LargeScreenUtil.getPadSafeArea(curActivity);
        if (delegator.isPadLandscape() && safeAreaSize.length / 2 - 1 > 0) {
            int safeArea = safeAreaSize[1];
            safeAreaSize[1] = safeAreaSize[0];
            safeAreaSize[0] = safeArea;
        }
        return safeAreaSize;
    }

    @Override
    public int getScreenHeight() {
        return delegator.getScreenHeight();
    }

    @Override
    public int getScreenWidth() {
        return delegator.getScreenWidth();
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return delegator.isDefaultScreenOrientation();
    }

    @Override
    public boolean isPadLandscape() {
        return delegator.isPadLandscape();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate so the delegating overrides already have a delegator if the
        // superclass calls them during creation.
        delegator = new CameraPanelStyleDelegator(this, this);
        delegator.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean operateWindowFullScreenFlag() {
        return delegator.operateWindowFullScreenFlag();
    }

    @Override
    public void switchToLandscape() {
        delegator.switchToLandscape();
    }

    @Override
    public void switchToPortrait() {
        delegator.switchToPortrait();
    }

    /**
     * Left empty, so simulated orientation changes cause no work here.
     */
    @Override
    public void fakeConfigurationChanged(boolean isLandscape) {
        //模拟Pad横竖屏逻辑
    }

    @Override
    public FakeConfigurator getFakeConfigurator() {
        return this;
    }
}
