/*
 * Converts between dp and pixels using the display density, and reads the screen size in pixels
 * from the default display's metrics. getScreenRatio divides height by width after converting
 * height to Float, so the result keeps its fraction: 2340 / 1080 gives about 2.17 rather than 2.
 */
package com.calverex.smart.gallery.preview.tool.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

@Suppress("unused", "deprecation")
class ScreenUtil {
    companion object {

        /**
         * px转换为dp
         *
         * @param context 上下文
         * @param pxValue px值
         */
        fun px2dp(context: Context, pxValue: Float): Int {
            val scale = context.applicationContext.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest value: at density 2.0, 101 px
            // gives 50.5 + 0.5 = 51 dp.
            return (pxValue / scale + 0.5f).toInt()
        }

        /**
         * dp转换为px
         *
         * @param context 上下文
         * @param dipValue dp值
         */
        fun dp2px(context: Context, dipValue: Float): Int {
            val scale: Float = context.applicationContext.resources.displayMetrics.density
            // Same rounding: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
            return (dipValue * scale + 0.5f).toInt()
        }


        /**
         * 获取屏幕的高度
         *
         * @param context 上下文
         * @return 屏幕的高度
         */
        fun getScreenHeight(context: Context): Int {
            //获取WindowManager
            val mWindowManager: WindowManager =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
            //获取屏幕的宽和高
            val metrics: DisplayMetrics = DisplayMetrics();
            // The deprecated getDefaultDisplay and getMetrics calls are why the class suppresses
            // deprecation warnings.
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        }


        /**
         * 获取屏幕的宽度
         *
         * @param context 上下文
         * @return 屏幕的宽度
         */
        fun getScreenWidth(context: Context): Int {
            //获取WindowManager
            val mWindowManager: WindowManager =
                context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
            //获取屏幕的宽和高
            val metrics: DisplayMetrics = DisplayMetrics();
            // Width comes from the same default display as height.
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        }

        /**
         *  获取屏幕宽高比
         * @param context 上下文
         */
        fun getScreenRatio(context: Context) =
            getScreenHeight(context).toFloat() / getScreenWidth(context)
    }
}
