/*
 * Adapts the multi-camera activity to a tablet layout by handing orientation, pad style and
 * screen-size decisions to a CameraPanelStyleDelegator. On each orientation switch, the delegator
 * changes mode first, then the window is resized to match and the status bar is shown or hidden.
 * The screen-size getters read the delegator's sizes except in pad landscape, and resetWindowSize
 * relies on them in portrait.
 */
package com.calverex.smart.ipc.camera.multi.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.camera.utils.L
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraMultiActivityHD : CameraMultiActivity(),FakeConfiguratorGetter {

    /**
     * The delegator is created lazily on first access, which is in onCreate before super.onCreate
     * runs.
     */
    private val delegator by lazy {
        CameraPanelStyleDelegator(this, this, true)
    }

    private fun resetWindowSize() {
        // Without a window this returns at once, so nothing is resized.
        if (window == null) return
        L.i("MultiCamera", "resetWindowSize")
        val layoutParams = window.attributes
        if (delegator.isPadLandscape) {
            L.i("MultiCamera", "resetWindowSize----isPadLandscape")
            // In pad landscape the window takes the full pixel size reported by DensityUtil.
            // Otherwise it uses getScreenWidth and getScreenHeight, which return the delegator's
            // sizes in that case.
            layoutParams.width = DensityUtil.getWidthInPx(this).toInt()
            layoutParams.height = DensityUtil.getHeightInPx(this).toInt()
            delegator.getLayoutParamsForVideoViewNew(this, false)
        } else {
            layoutParams.width = getScreenWidth()
            layoutParams.height = getScreenHeight()
            delegator.getLayoutParamsForVideoViewNew(this, true)
        }
        window.attributes = layoutParams
    }

    private fun showStatusBar(show: Boolean) {
        try {
            if (show) {
                // Any exception while setting the UI flags is printed and the bar is left as it
                // was.
                this.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else {
                this.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter =
        delegator.customPadStyleAdapter

    override fun isDefaultScreenOrientation() = delegator.isDefaultScreenOrientation()

    override fun operateWindowFullScreenFlag() = delegator.operateWindowFullScreenFlag()

    override fun getSafeAreaSize(context: Context): IntArray =
        DensityUtil.getAreaSize(context) ?: intArrayOf(0,0)

    override fun switchToPortrait() {
        L.i("MultiCamera", "switchToPortrait")
        // The delegator switches first, so the following resetWindowSize reads the new
        // isPadLandscape value.
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }

    override fun switchToLandscape() {
        L.i("MultiCamera", "switchToLandscape")
        delegator.switchToLandscape()
        resetWindowSize()
        showStatusBar(false)
    }

    override fun isPadFillGrid() = true

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        L.i("MultiCamera", "getLayoutParamsForVideoView")
        // The delegator is updated for the requested orientation before the parent computes the
        // returned params.
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        return super.getLayoutParamsForVideoView(portrait)
    }

    override fun getFakeConfigurator(): FakeConfigurator = this

    override val isPadLandscape: Boolean
        get() = delegator.isPadLandscape

    override fun getScreenHeight(): Int {
        L.i("MultiCamera", "getScreenHeight")
        // Only in pad landscape are the parent's measurements used; otherwise the delegator's
        // screen height is returned.
        return if (isPadLandscape) {
            super.getScreenHeight()
        } else delegator.screenHeight
    }

    override fun getScreenWidth(): Int {
        L.i("MultiCamera", "getScreenWidth")
        return if (isPadLandscape) {
            super.getScreenWidth()
        } else delegator.screenWidth
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegator must see onCreate before the parent's, which already queries pad style and
        // orientation through these overrides.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        mRoutesAssist?.let {
            // The tab layout is sized to the delegator's screen before the channel is selected and
            // the window is resized.
            it.multiTabSelectLayout?.setViewWidthHeight(
                delegator.screenWidth,
                delegator.screenHeight
            )
        }

        mRoutesAssist?.initSelectChannel()

        resetWindowSize()
    }

    override fun initData() {
        super.initData()
        // Orientation handling by the multi-sensor helper is turned off after the parent sets up
        // data, so only the switch methods above change orientation.
        mMultiSensorAssist?.isOrientationEnable = false
    }
}
