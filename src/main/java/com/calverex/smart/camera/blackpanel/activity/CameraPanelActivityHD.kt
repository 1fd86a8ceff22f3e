/*
 * Adapts the camera panel screen to pad and wide-screen layouts by passing orientation, style,
 * full-screen and size decisions to a lazily created CameraPanelStyleDelegator. Orientation
 * switches run in a fixed order: the delegator switches first, then the window is resized from
 * getScreenWidth and getScreenHeight, then the status bar is shown or hidden. The size getters and
 * getSafeAreaSize choose superclass or delegator values based on the delegator's pad-landscape
 * state.
 */
package com.calverex.smart.camera.blackpanel.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraPanelActivityHD : CameraPanelActivity(), FakeConfiguratorGetter {
    /**
     * Created on first access, with this activity passed as both constructor arguments.
     */
    private val delegator by lazy {
        CameraPanelStyleDelegator(this, this)
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return delegator.isDefaultScreenOrientation()
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    override fun getFakeConfigurator(): FakeConfigurator {
        // Returning this compiles only because the class is a FakeConfigurator through its
        // superclass, since it declares only FakeConfiguratorGetter itself.
        return this
    }

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        // The returned params always come from the superclass, and the delegator call runs before
        // it.
        return super.getLayoutParamsForVideoView(portrait)
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the delegator's setup comes before the base activity's
        // creation.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun switchToLandscape() {
        delegator.switchToLandscape()
        // Must come after the delegator switch, because the new size is read from getters that may
        // return delegator values.
        resetWindowSize()
        showStatusBar(false)
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }

    override fun getScreenWidth(): Int {
        // 宽屏比例下的处理，实际分屏
        return if (isPadLandscape) {
            super.getScreenWidth()
        } else {
            delegator.screenWidth
        }
    }

    override fun getScreenHeight(): Int {
        return if (isPadLandscape) {
            super.getScreenHeight()
        } else {
            delegator.screenHeight
        }
    }

    override fun getSafeAreaSize(context: Context) = if (delegator.isPadLandscape) {
        // Falls back to a 0 by 0 size when DensityUtil returns null.
        DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
    } else {
        LargeScreenUtil.getPadSafeArea(context)
    }

    override fun isPadLandscape() = delegator.isPadLandscape

    /**
     * 横竖分屏时，更改窗口的宽高
     */
    private fun resetWindowSize() {
        if (window == null) {
            return
        }

        val windowParams: WindowManager.LayoutParams = window.attributes
        windowParams.width = screenWidth
        windowParams.height = screenHeight
        // Assigning the attributes back is the step that applies the edited width and height to
        // the window.
        window.attributes = windowParams
    }

    /**
     * 手机宽屏比例的横屏活动分屏，显示和隐藏状态栏
     * @param show true 显示状态栏，false 隐藏状态栏
     */
    private fun showStatusBar(show: Boolean) {
        // Errors are printed and swallowed, so a failure here does not stop the orientation
        // switch.
        try {
            if (show) {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
