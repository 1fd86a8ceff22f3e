/*
 * Collects theme helpers for mini app pages. They decide whether a theme type means dark, show or
 * hide a navigation bar and apply its title and colors from a page config, and set up the system
 * status bar. They also push content below the status bar when a page draws its own navigation.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object MiniAppThemeUtil {

    /**
     * 当前APP，是否处于暗色模式
     */
    @JvmStatic
    fun isAppCurrentDark() = GZLWrapper.isAppCurrentDark()

    /**
     * 当前小程序，是否处于暗色模式
     */
    @JvmStatic
    fun isMiniAppCurrentDark(themeType: Int): Boolean {
        // Type 1 always returns true and type 3 follows the host app's dark mode. Every other
        // value, including 0 and negatives, returns false.
        return when (themeType) {
            1 -> {
                true
            }

            3 -> {
                isAppCurrentDark()
            }

            else -> {
                false
            }
        }
    }

    /**
     * 设置导航栏样式
     */
    fun setNavigationBarStyle(miniApp: MiniApp?, pageConfig: MiniAppPageConfig, toolBar: GZLNavigationBar?, updateTitle: Boolean?) {
        // A null toolBar makes the whole call a no-op, and a null updateTitle counts as false.
        // Colors are applied even when a custom style hides the bar.
        toolBar?.run {
            if (pageConfig.isNavigationStyleCustom()) {
                setVisibility(View.GONE)
            }else {
                setVisibility(View.VISIBLE)
                if (updateTitle == true) {
                    setNavigationBarTitle(pageConfig.getNavigationBarTitleText(miniApp), null)
                }
            }
            setNavigationBarColor(pageConfig.getNavigatorBarTextColor(miniApp?.getMiniAppId()), pageConfig.getNavigationBarBackgroundColor(miniApp?.getMiniAppId()), null, null)
        }
    }

    /**
     * 设置系统状态栏
     */
    fun setStatusBarByPageConfig(activity: Activity, miniAppId: String?) {
        // 设置系统状态栏
        StatusBarUtil.setMiniAppFullScreenKeyboard(activity)
        StatusBarUtil.setStatusBarModeByMiniAppId(activity, miniAppId)
    }

    /**
     * 设置页面距离顶部距离
     */
    fun setStatusBarMarginTop(pageConfig: MiniAppPageConfig, view: View?) {
        if (view == null) return
        // PAD 展示形态下，不用自适应 全面屏
        if ( !GZLPadUtil.showAsNormalPad()  && pageConfig.isNavigationStyleCustom()) {
            // Requires the view's layout params to be FrameLayout.LayoutParams; any other type
            // makes this cast throw ClassCastException.
            val layoutParams: FrameLayout.LayoutParams = view.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(view.context)
            view.layoutParams = layoutParams
        }
        // The view is shown whether or not its margin was changed.
        view.visibility = View.VISIBLE
    }

}
