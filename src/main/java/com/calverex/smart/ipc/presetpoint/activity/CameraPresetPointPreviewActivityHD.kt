/*
 * Adapts the preset-point preview screen to tablet layouts by forwarding style, size and
 * orientation queries to a lazily created CameraPanelStyleDelegator, which gets this activity both
 * as its host and as its FakeConfigurator. onCreate passes the saved state to the delegator before
 * the superclass runs, so the delegator is set up before the base screen starts asking for sizes.
 * An orientation switch updates the delegator first, then resizes the window from the sizes it now
 * reports and toggles the status bar.
 */
package com.calverex.smart.ipc.presetpoint.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout

import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraPresetPointPreviewActivityHD : CameraPresetPointPreviewActivity(), FakeConfiguratorGetter, FakeConfigurator {
    private val delegator: CameraPanelStyleDelegator by lazy {
        CameraPanelStyleDelegator(this, this, true)
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    override fun getFakeConfigurator(): FakeConfigurator {
        return this
    }

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        // The delegator's result is discarded: the call is made only for its effect, and the
        // superclass supplies the returned params.
        return super.getLayoutParamsForVideoView(portrait)
    }

    override fun getSafeAreaSize(context: Context): IntArray {
        // Falls back to a two-element zero array when no area size is available, so callers can
        // always read indices 0 and 1.
        return DensityUtil.getAreaSize(context) ?: IntArray(2)
    }

    override fun getScreenHeight(): Int {
        // In pad landscape the base class dimensions apply; in every other case the delegator's
        // dimensions are used.
        if (isPadLandscape) {
            return super.getScreenHeight()
        }
        return delegator.screenHeight
    }

    override fun getScreenWidth(): Int {
        if (isPadLandscape) {
            return super.getScreenWidth()
        }
        return delegator.screenWidth
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return delegator.isDefaultScreenOrientation()
    }

    override fun isPadLandscape(): Boolean {
        return delegator.isPadLandscape
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    override fun switchToLandscape() {
        delegator.switchToLandscape()
        // Runs after the delegator switch so the window is sized from the width and height
        // reported once the new orientation is in effect.
        resetWindowSize()
        showStatusBar(false)
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }

    override fun fakeConfigurationChanged(landscape: Boolean) {
    }

    private fun resetWindowSize() {
        // Does nothing when the activity has no window.
        if (window == null) {
            return
        }
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = screenWidth
        lp.height = screenHeight
        window.attributes = lp
    }

    private fun showStatusBar(bShow: Boolean) {
        // An exception from setting the system UI flags is only printed, so the switch still
        // completes with the status bar left as it was.
        try {
            if (bShow) {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
