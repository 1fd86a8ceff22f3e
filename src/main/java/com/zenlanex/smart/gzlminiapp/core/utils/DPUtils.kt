/*
 * Converts between dp and pixels using the context's display density, and rounds each result to
 * the nearest whole number.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.content.Context
import android.util.DisplayMetrics

object DPUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28.0, so 28 px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    @JvmStatic
    fun px2dip(context: Context, pxValue: Int): Int = px2dip(context, pxValue.toFloat())

    @JvmStatic
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // The same rounding works in reverse: 28 px at density 2.75 gives about 10.18 + 0.5, which
        // truncates to 10 dp.
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 获取手机屏幕尺寸
     */
    @JvmStatic
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }
}
