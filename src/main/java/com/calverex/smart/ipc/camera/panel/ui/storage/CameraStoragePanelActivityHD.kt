/*
 * Serves as the pad variant of the storage panel activity, routing screen size, orientation and
 * pad-style queries to a lazily built CameraPanelStyleDelegator. Orientation switches go to the
 * delegator first, then resize the window from the updated width and height and toggle the status
 * bar. The immersive flag is set by the onSwitchToLandscape and onSwitchToPortrait callbacks. It
 * decides whether the video view fills its parent or takes half the screen height. onCreate hands
 * the bundle to the delegator before the base class runs its own creation.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraStoragePanelActivityHD : CameraStoragePanelActivity(),
    FakeConfiguratorGetter {

    /**
     * True from onSwitchToLandscape until onSwitchToPortrait. Only getLayoutParamsForVideoView
     * reads it.
     */
    private var immersive = false

    /**
     * Built on first use, so any override called before onCreate still gets a delegator. This
     * activity is passed both as the host and as the configurator getter.
     */
    private val delegator by lazy {
        CameraPanelStyleDelegator(this@CameraStoragePanelActivityHD, this@CameraStoragePanelActivityHD, true)
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter? {
        return delegator.customPadStyleAdapter
    }

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        // The delegator's result is discarded. The returned params depend only on the immersive
        // flag below.
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        if (immersive) {
            return RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Half of the height from getScreenHeight, e.g. 1600 gives 800. In portrait that height
        // comes from the delegator.
        return RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2)
    }

    override fun getSafeAreaSize(context: Context): IntArray {
        val safeArea = DensityUtil.getAreaSize(context)
        // A null area from DensityUtil becomes {0, 0}, so callers always get two entries.
        return safeArea ?: intArrayOf(0, 0)
    }

    override fun getScreenHeight(): Int {
        // In pad landscape the base class measures the screen. Otherwise the delegator's size is
        // used, and resetWindowSize applies it to the window.
        return if (isPadLandscape())
            super.getScreenHeight()
        else
            delegator.screenHeight
    }

    override fun getScreenWidth(): Int {
        return if (isPadLandscape())
            super.getScreenWidth()
        else
            delegator.screenWidth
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

    override fun onSwitchToLandscape() {
        immersive = true
        super.onSwitchToLandscape()
    }

    override fun onSwitchToPortrait() {
        immersive = false
        super.onSwitchToPortrait()
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    override fun switchToLandscape() {
        delegator.switchToLandscape()
        // Runs after the delegator switch so that screenWidth and screenHeight reflect the new
        // orientation.
        resetWindowSize()
        showStatusBar(false)
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }

    private fun resetWindowSize() {
        // With no window there is nothing to resize, so this is a no-op.
        if (window == null) {
            return
        }
        val attr = window.attributes
        attr.width = screenWidth
        attr.height = screenHeight
        window.attributes = attr
    }

    private fun showStatusBar(show: Boolean) {
        try {
            if (show) {
                window?.decorView?.run {
                    // Clearing every flag brings the status bar back, and FULLSCREEN below hides
                    // it.
                    systemUiVisibility = 0
                }
            } else {
                window?.decorView?.run {
                    systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getFakeConfigurator(): FakeConfigurator {
        return this
    }
}
