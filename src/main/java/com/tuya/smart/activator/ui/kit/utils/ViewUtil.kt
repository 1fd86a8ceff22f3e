/*
 * Dims a view group through its overlay and reads dp and screen sizes from the SDK application.
 * clearDim removes every overlay drawable, not only the dim.
 */
package com.tuya.smart.activator.ui.kit.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import android.view.WindowManager
import com.tuya.smart.sdk.TuyaSdk

fun applyDim(parent: ViewGroup, dimAmount: Float) {
    val dim: Drawable = ColorDrawable(Color.BLACK)
    // The bounds use the parent's current size, so a parent that has not been laid out gets a dim
    // of zero size. The dim does not follow later resizes.
    dim.setBounds(0, 0, parent.width, parent.height)
    // dimAmount is meant to run from 0 to 1, and the result is truncated. For example, 0.5 gives
    // 127.5, which becomes alpha 127.
    dim.alpha = (255 * dimAmount).toInt()
    val overlay: ViewGroupOverlay = parent.overlay
    overlay.add(dim)
}

fun clearDim(parent: ViewGroup) {
    val overlay: ViewGroupOverlay = parent.overlay
    overlay.clear()
}

/**
 * dp to int
 */
fun dp2Int(dp: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp,
    TuyaSdk.getApplication().resources.displayMetrics
).toInt()


/**
 * 获取屏幕高
 */
fun getScreenHeight(): Int {
    val wm = TuyaSdk.getApplication().applicationContext
        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    // dp2Int also truncates. For example, 1.5dp at density 3 gives 4.5, which becomes 4.
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.heightPixels
}

/**
 * 获取屏幕宽度
 */
fun getScreenWidth(): Int {
    val wm = TuyaSdk.getApplication().applicationContext
        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.widthPixels
}
