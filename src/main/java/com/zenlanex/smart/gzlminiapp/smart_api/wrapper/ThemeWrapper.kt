/*
 * Default methods forward every theme query and listener registration to the theme adapter in
 * MiniAppConfig.config, writing a debug log line with the method name first. The wrapper keeps no
 * state of its own: dark-mode flags, palette colours, the alpha string and listener bookkeeping
 * all come from that adapter, which is looked up again on each call. Implementing the interface is
 * enough to get the full adapter behaviour, and any single method can be overridden without
 * affecting the others.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IThemeAdapter
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener

interface ThemeWrapper : IThemeAdapter {

    override fun getThemeConfigMap(): Map<String, Any> {
        WrapperLog.d("getThemeConfigMap")
        return MiniAppConfig.config.themeAdapter.getThemeConfigMap()
    }

    override fun addOnThemeChangeListener(listener: OnThemeChangeListener) {
        WrapperLog.d("addOnThemeChangeListener")
        // The listener goes straight through and no reference is kept here, so its lifetime and
        // removal are up to the adapter.
        MiniAppConfig.config.themeAdapter.addOnThemeChangeListener(listener)
    }

    override fun removeOnThemeChangeListener(listener: OnThemeChangeListener) {
        WrapperLog.d("removeOnThemeChangeListener")
        MiniAppConfig.config.themeAdapter.removeOnThemeChangeListener(listener)
    }

    override fun isAppCurrentDark(): Boolean {
        WrapperLog.d("isAppCurrentDark")
        return  MiniAppConfig.config.themeAdapter.isAppCurrentDark()
    }

    override fun isDarkColor(color: Int): Boolean {
        WrapperLog.d("isDarkColor,color=${color}")
        return  MiniAppConfig.config.themeAdapter.isDarkColor(color)
    }

    override fun get_B1_Color(): Int {
        WrapperLog.d("get_B1_Color")
        return  MiniAppConfig.config.themeAdapter.get_B1_Color()
    }

    override fun get_B4_Color(): Int {
        WrapperLog.d("get_B4_Color")
        return  MiniAppConfig.config.themeAdapter.get_B4_Color()
    }

    override fun get_B1_N1_Color(): Int {
        WrapperLog.d("get_B1_N1_Color")
        return  MiniAppConfig.config.themeAdapter.get_B1_N1_Color()
    }
    override fun get_B4_N1_Color(): Int {
        WrapperLog.d("get_B4_N1_Color")
        return  MiniAppConfig.config.themeAdapter.get_B4_N1_Color()
    }
    override fun get_B1_N3_Color(): Int {
        WrapperLog.d("get_B1_N3_Color")
        return  MiniAppConfig.config.themeAdapter.get_B1_N3_Color()
    }
    override fun get_B1_N7_Color(): Int {
        WrapperLog.d("get_B1_N7_Color")
        return  MiniAppConfig.config.themeAdapter.get_B1_N7_Color()
    }
    override fun get_B4_N7_Color(): Int {
        WrapperLog.d("get_B4_N7_Color")
        return  MiniAppConfig.config.themeAdapter.get_B4_N7_Color()
    }

    override fun getAlphaValueForConfigColorForRGBA(alphaType: AlphaType, bgColor: Int): String {
        // The log text leaves out the ForRGBA suffix, so a log search for the full method name
        // will not find these calls.
        WrapperLog.d("getAlphaValueForConfigColor")
        return MiniAppConfig.config.themeAdapter
            .getAlphaValueForConfigColorForRGBA(alphaType, bgColor)
    }

}
