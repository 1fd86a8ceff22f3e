/*
 * Exposes the app theme to mini apps. It offers the B1 and B4 palette colors and their N1, N3 and
 * N7 shades read from ThingTheme, plus a CSS rgba string for a foreground alpha level. It also
 * provides the theme config map, dark-mode checks and a hook for ui-mode changes. Most methods are
 * direct reads; mapping alpha types and building the config map are left to ThemeAdapterUtils.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.util.NightModeUtil
import java.util.concurrent.ConcurrentHashMap

class ThemeAdapter : IThemeAdapter{

    /** The theme service's callback of each added listener, for removeOnThemeChangeListener. */
    private val themeCallbacks = ConcurrentHashMap<OnThemeChangeListener, ThemeCallback>()

    /**
     * 根据透明度返回rgba的色值（用于css）
     * 例如：rgba(0, 0, 0, 0.9)
     */
    override fun getAlphaValueForConfigColorForRGBA(alphaType: AlphaType, bgColor: Int): String {
        // The adapter's AlphaType is first mapped to the theme library's type, then combined with
        // bgColor to produce the rgba string.
        return ThemeConfig.getThemeForegroundColorRGBAForCSS(
            ThemeAdapterUtils.mapAlphaTypeToThemeType(
                alphaType
            ), bgColor
        )
    }

    /**
     * @return config的color Map
     */
    override fun getThemeConfigMap(): Map<String, Any> {
        return ThemeAdapterUtils.getConfigMap()
    }

    /**
     * 返回主题色b1
     */
    override fun get_B1_Color(): Int {
        return ThingTheme.B1
    }

    /**
     * 返回通用色(B1-N1级别)
     */
    override fun get_B1_N1_Color(): Int {
        return ThingTheme.B1().n1
    }
    /**
     * 返回通用色(B1-N3级别)
     */
    override fun get_B1_N3_Color(): Int {
        return ThingTheme.B1().n3
    }
    /**
     * 返回通用色(B1-N7级别)
     */
    override fun get_B1_N7_Color(): Int {
        return ThingTheme.B1().n7
    }
    /**
     * 返回主题色b4
     */
    override fun get_B4_Color(): Int {
        return ThingTheme.B4
    }

    /**
     * 返回通用色(B4-N1级别)
     */
    override fun get_B4_N1_Color(): Int {
        return ThingTheme.B4().n1
    }
    /**
     * 返回通用色(B4-N7级别)
     */
    override fun get_B4_N7_Color(): Int {
        return ThingTheme.B4().n7
    }

    /**
     * 返回当前app主题是否深色
     */
    override fun isAppCurrentDark(): Boolean {
        // 1：深色，3：跟随系统
        return when (ThingTheme.appUiMode) {
            1 -> true
            // In follow-system mode the answer comes from the system night setting at call time,
            // so it can change while the app mode stays the same. Any mode value other than 1 or 3
            // counts as light.
            3 -> NightModeUtil.isSystemNightYesMode()
            else -> false
        }
    }

    /**
     * 颜色是否为深色
     */
    override fun isDarkColor(color: Int): Boolean {
        return ThingTheme.isDarkColor(color)
    }

    override fun addOnThemeChangeListener(listener: OnThemeChangeListener) {
        // Each call wraps the listener in a new ThemeCallback, so adding the same listener twice
        // registers it twice, and removing it unregisters only the later one. When the theme
        // service is missing, nothing is registered.
        MicroContext.findServiceByInterface<AbsThemeService>(AbsThemeService::class.java.name)
            ?.registerThemeCallback(object : ThemeCallback {
                override fun onUiModeChanged(isDark: Boolean) {
                    listener.onUiModeChanged(isDark)
                }
            }.also { themeCallbacks[listener] = it })
    }

    override fun removeOnThemeChangeListener(listener: OnThemeChangeListener) {
        val callback = themeCallbacks.remove(listener) ?: return
        MicroContext.findServiceByInterface<AbsThemeService>(AbsThemeService::class.java.name)
            ?.unregisterThemeCallback(callback)
    }

}
