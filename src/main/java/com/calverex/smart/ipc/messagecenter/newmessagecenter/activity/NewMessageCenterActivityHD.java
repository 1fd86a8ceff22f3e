/*
 * Tablet variant of the message center activity that hands orientation, screen-size and pad-style
 * questions to a CameraPanelStyleDelegator. Screen size comes from the superclass in pad landscape
 * and from the delegator otherwise, and the fragment container height is derived from that size.
 * Entering fullscreen sets the immersive flag and switches to landscape; exiting clears it and
 * switches back. Each switch resizes the window to the reported screen size. The activity is its
 * own FakeConfigurator, refreshing the container height whenever a fake configuration change is
 * reported.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.stencil.base.activity.PadStyleAdapter;

public class NewMessageCenterActivityHD extends NewMessageCenterActivity implements FakeConfiguratorGetter, FakeConfigurator {

    private CameraPanelStyleDelegator delegator;
    private boolean immersive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The delegator is built before super.onCreate because the overrides below dereference it
        // and would throw if they were called during the superclass setup.
        delegator = new CameraPanelStyleDelegator(this, this, true);
        delegator.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return delegator.isDefaultScreenOrientation();
    }

    @Override
    public boolean operateWindowFullScreenFlag() {
        return delegator.operateWindowFullScreenFlag();
    }

    @Override
    public boolean isPadLandscape() {
        return delegator.isPadLandscape();
    }


    @Override
    public int getScreenWidth() {
        return isPadLandscape() ? super.getScreenWidth() : delegator.getScreenWidth();
    }

    @Override
    public int getScreenHeight() {
        return isPadLandscape() ? super.getScreenHeight() : delegator.getScreenHeight();
    }

    @Override
    public int resolveFragmentContainerHeight() {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        // Returns -1 while either dimension is not known.
        if (screenWidth <= 0 || screenHeight <= 0) {
            return -1;
        }
        // A wide screen takes half its height, e.g. 1920x1200 gives 600; otherwise the height is
        // the width at 16:9, e.g. 1200x1920 gives 1200*9/16 = 675.
        if (screenWidth > screenHeight) {
            return screenHeight / 2;
        }
        return screenWidth * 9 / 16;
    }

    @Override
    public void switchToLandscape() {
        delegator.switchToLandscape();
        // The window is resized after the switch so it takes the size reported for the new
        // orientation.
        resetWindowSize();
    }

    @Override
    public void switchToPortrait() {
        delegator.switchToPortrait();
        resetWindowSize();
    }

    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean padLandscape) {
        // The delegator's result is not used; the returned params always come from the superclass.
        delegator.getLayoutParamsForVideoView(padLandscape);
        return super.getLayoutParamsForVideoView(padLandscape);
    }

    private void resetWindowSize() {
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getScreenWidth();
        layoutParams.height = getScreenHeight();
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        refreshFragmentContainerHeight();
    }

    @Override
    public FakeConfigurator getFakeConfigurator() {
        return NewMessageCenterActivityHD.this;
    }

    @Override
    public int[] getSafeAreaSize(Context context) {
        int[] pair = DensityUtil.getAreaSize(context);
        // Falls back to {0, 0} when DensityUtil returns null, so callers always get a two-element
        // array.
        return pair != null ? pair : new int[]{0, 0};
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return delegator.getCustomPadStyleAdapter();
    }

    @Override
    public boolean shouldRotateForFullscreen() {
        return false;
    }

    @Override
    public boolean isMediaFullscreenFill() {
        return immersive;
    }

    @Override
    public void onEnterFullscreen() {
        // The flag is set before the superclass handles fullscreen, so isMediaFullscreenFill
        // already reports true if it is consulted there.
        immersive = true;
        super.onEnterFullscreen();
        switchToLandscape();
    }

    @Override
    public void onExitFullscreen() {
        immersive = false;
        super.onExitFullscreen();
        switchToPortrait();
    }
}
