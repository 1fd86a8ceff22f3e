package com.zenlanex.smart.gzlminiapp.smart_api.adapter

/** The host app's theme: dark mode, palette colours and the alpha of text on a colour. */
interface IThemeAdapter {
    fun getThemeConfigMap(): Map<String, Any>

    fun addOnThemeChangeListener(listener: OnThemeChangeListener)

    fun removeOnThemeChangeListener(listener: OnThemeChangeListener)

    fun isAppCurrentDark(): Boolean

    fun isDarkColor(color: Int): Boolean

    fun get_B1_Color(): Int

    fun get_B4_Color(): Int

    fun get_B1_N1_Color(): Int

    fun get_B4_N1_Color(): Int

    fun get_B1_N3_Color(): Int

    fun get_B1_N7_Color(): Int

    fun get_B4_N7_Color(): Int

    fun getAlphaValueForConfigColorForRGBA(alphaType: AlphaType, bgColor: Int): String
}
