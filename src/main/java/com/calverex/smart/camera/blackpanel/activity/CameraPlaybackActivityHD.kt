/*
 * Gives the playback screen pad and wide-screen handling through a lazily created
 * CameraPanelStyleDelegator, and stays open so that subclasses inherit this handling. Each
 * orientation switch first lets the delegator change state, then resizes the window from
 * getScreenWidth and getScreenHeight, and then toggles the status bar. Those getters and
 * getSafeAreaSize read the superclass values in pad landscape and the delegator values otherwise.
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

/**
 * @property delegator CameraPanelStyleDelegator Pad Activity代理管理类
 */
@Deprecated("old")
open class CameraPlaybackActivityHD : CameraPlaybackActivity(),FakeConfiguratorGetter {
    /**
     * Built on first access, with this activity as both constructor arguments.
     */
    private val delegator: CameraPanelStyleDelegator by lazy {
        CameraPanelStyleDelegator(this, this)
    }

    override fun getFakeConfigurator(): FakeConfigurator {
        // Here the presenter, not the activity, serves as the configurator.
        return mPresenter
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return delegator.isDefaultScreenOrientation()
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        // The delegator call runs first, but the superclass params are what is returned.
        return super.getLayoutParamsForVideoView(portrait)
    }


    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegator runs its setup before the base activity's onCreate.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun switchToLandscape() {
        delegator.switchToLandscape()
        // Placed after the delegator switch because the window size comes from getters that may
        // read delegator state.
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
            // In pad landscape the superclass width is used; otherwise the delegator's
            // split-screen width is used.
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
        // A null area from DensityUtil becomes 0 by 0; outside pad landscape, the pad safe area is
        // used.
        DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
    } else {
        LargeScreenUtil.getPadSafeArea(context)
    }

    override fun isPadLandscape() = delegator.isPadLandscape

    /**
     * 横竖分屏时，更改窗口的宽高
     */
    private fun resetWindowSize() {
        // Without a window there is nothing to resize, so the call does nothing.
        if (window == null) {
            return
        }

        val windowParams: WindowManager.LayoutParams = window.attributes
        windowParams.width = screenWidth
        windowParams.height = screenHeight
        // Assigning back the edited attributes is what makes the window take the new width and
        // height.
        window.attributes = windowParams
    }

    /**
     * 手机宽屏比例的横屏活动分屏，显示和隐藏状态栏
     * @param show true 显示状态栏，false 隐藏状态栏
     */
    private fun showStatusBar(show: Boolean) {
        // Any exception is printed and swallowed, so the switch still completes.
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
