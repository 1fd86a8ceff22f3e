/*
 * Creates the pad-style panel adapter for one activity and forwards orientation requests to it.
 * specs is computed lazily, once, as either the full screen size or the pad safe-area size. It is
 * shared by the adapter and by screenWidth/screenHeight, so they always agree. The switch methods
 * record the state in isPadLandscape and report it through the getter's fakeConfigurator.
 */
package com.calverex.smart.camera.base.pad

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.camera.base.utils.ActivityHDUtil
import com.calverex.smart.utils.WidgetUtils
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraPanelStyleDelegator @JvmOverloads constructor(private val activity: Activity, private val getter: FakeConfiguratorGetter, private val fullScreenSpecs:Boolean = false) {
    /**
     * Evaluated on first access only, so later screen-size changes are not reflected.
     */
    private val specs:IntArray by lazy {if(fullScreenSpecs) intArrayOf(WidgetUtils.getScreenWidth(activity), WidgetUtils.getScreenHeight(activity)) else ThingPadUtil.getSafeAreaSize(activity)}
    val customPadStyleAdapter: PadStyleAdapter
        get() = cameraPadStyleAdapter

    /**
     * Lazy as well, so customPadStyleAdapter and the layout methods all reach the same adapter
     * instance.
     */
    private val cameraPadStyleAdapter: CameraPanelStyleAdapter by lazy {
        CameraPanelStyleAdapter(specs)
    }

    var isPadLandscape: Boolean = false

    fun operateWindowFullScreenFlag(): Boolean {
        return false
    }

    val screenWidth: Int
        get() = specs[0]

    val screenHeight: Int
        get() = specs[1]

    /**
     * 根据横竖屏调整视频播放控件的布局
     */
    fun getLayoutParamsForVideoView(portrait: Boolean) {
        cameraPadStyleAdapter.rotate(portrait)
    }

    fun getLayoutParamsForVideoViewNew(activity: Activity,portrait: Boolean) {
        cameraPadStyleAdapter.rotateNew(activity,portrait)
    }


    fun isDefaultScreenOrientation(): Boolean {
        // Only on API level 26 does this reset the requested orientation to unspecified and report
        // a non-default orientation.
        if (Build.VERSION.SDK_INT == 26) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            return false
        }

        return true
    }

    fun onCreate(savedInstanceState: Bundle?) {
        ActivityHDUtil.makeTransparentStatus(activity)
    }

    fun switchToLandscape() {
        isPadLandscape = true
        getter.fakeConfigurator.fakeConfigurationChanged(true)
    }

    fun switchToPortrait() {
        isPadLandscape = false
        getter.fakeConfigurator.fakeConfigurationChanged(false)
    }

}
