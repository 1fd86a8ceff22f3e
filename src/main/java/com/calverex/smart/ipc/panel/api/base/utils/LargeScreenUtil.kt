/*
 * Gives panel code one place to ask ThingPadUtil and ThingSplitController whether to lay out for a
 * tablet and whether split screen is available. It also returns the popup and safe-area sizes to
 * use.
 */
package com.calverex.smart.ipc.panel.api.base.utils

import android.content.Context
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.ThingSplitController
import com.calverex.smart.api.MicroContext

/**
 * 平板适配
 */
object LargeScreenUtil {

    /**
     * 是否按平板展示
     */
    @JvmStatic
    fun showAsPad(context: Context? = null): Boolean {
        return isPad()
    }

    /**
     * 是否支持分屏
     */
    @JvmStatic
    fun isSupportSplit(context: Context?): Boolean {
        // A null context falls back to the application from MicroContext.
        return ThingSplitController.isSupportSplit(context ?: MicroContext.getApplication())
    }

    /**
     * 是否为平板
     */
    @JvmStatic
    fun isPad(): Boolean {
        return ThingPadUtil.isPad()
    }

    /**
     * 平板弹窗尺寸规格
     */
    @JvmStatic
    fun getPadPopupSizeSpec(context: Context): IntArray {
        return ThingPadUtil.getPadPopupSizeSpec(context)
    }

    /**
     * 平板安全区域尺寸
     */
    @JvmStatic
    fun getPadSafeArea(context: Context): IntArray {
        return ThingPadUtil.getSafeAreaSize(context)
    }


}
