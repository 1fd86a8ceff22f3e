/*
 * Adapts the cloud playback screen to tablet layouts by sending style, size and orientation
 * queries to a CameraPanelStyleDelegator that is created on first use. In pad-landscape mode,
 * screen sizes come from the base activity and the safe area comes from DensityUtil. Otherwise the
 * delegator and LargeScreenUtil supply them. An orientation switch first notifies the delegator,
 * then resizes the window to the resulting width and height, then toggles the status bar. onCreate
 * hands the saved state to the delegator before the base class's onCreate runs.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraCloudActivityHD : CameraCloudActivity(), FakeConfiguratorGetter {

    /**
     * Built lazily on first access, with this activity passed for both constructor arguments.
     */
    private val delegator: CameraPanelStyleDelegator by lazy {
        CameraPanelStyleDelegator(this, this)
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        return super.getLayoutParamsForVideoView(portrait)
    }

    override fun getSafeAreaSize(context: Context): IntArray? {
        return if (delegator.isPadLandscape) {
            // A null area from DensityUtil becomes a 0x0 size, so this branch never returns null.
            DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
        } else {
            LargeScreenUtil.getPadSafeArea(context)
        }
    }

    override fun getScreenHeight(): Int {
        // Pad landscape keeps the base class's height; every other case defers to the delegator.
        // getScreenWidth follows the same rule.
        if (isPadLandscape()) {
            return super.getScreenHeight()
        }
        return delegator.screenHeight
    }

    override fun getScreenWidth(): Int {
        if (isPadLandscape()) {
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
        // The delegator sees the saved state before the base activity's own onCreate.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    override fun switchToLandscape() {
        delegator.switchToLandscape()
        // This must follow the delegator switch, because resetWindowSize reads
        // getScreenWidth/getScreenHeight, which depend on the delegator's landscape state.
        resetWindowSize()
        showStatusBar(false)
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }

    private fun showStatusBar(showFlag: Boolean) {
        try {
            if (showFlag) { //恢复状态栏
                val decorView: View? = getWindow()?.decorView
                decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else { //隐藏状态栏
                val decorView: View? = getWindow()?.decorView
                decorView?.systemUiVisibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun resetWindowSize() {
        // If there is no window, nothing is resized.
        if (window == null) {
            return
        }

        val layoutParams = window.attributes // 获取窗口当前的参数值
        layoutParams.width = getScreenWidth()
        layoutParams.height = getScreenHeight()
        window.attributes = layoutParams
    }

    /**
     * The activity itself acts as the configurator.
     */
    override fun getFakeConfigurator(): FakeConfigurator? {
        return this
    }

}
