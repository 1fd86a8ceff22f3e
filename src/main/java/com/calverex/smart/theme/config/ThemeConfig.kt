/*
 * The theme configuration: the foreground (text) colour of an alpha level on a background colour,
 * as CSS "rgba(r,g,b,a)" text for web pages; and loading a theme configuration into the dynamic
 * resources (ThingThemeRes). The JSON names resources by their entry names: {"colors": {"name":
 * "#AARRGGBB"}, "dimens": {"name": pixels}, "bools": {"name": true}}. With useDefaultTheme the values
 * of an earlier configuration are dropped first, so the app's own resources stand wherever this one
 * is silent; a configuration is taken only when none is loaded yet, unless forceUseConfigJson.
 * Written from ThemeDynamicResourceServiceImpl.
 */
package com.calverex.smart.theme.config

import android.graphics.Color
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.theme.dynamic.resource.core.ThingThemeRes
import org.json.JSONObject

object ThemeConfig {
    @JvmStatic
    fun getThemeForegroundColorRGBAForCSS(type: ThemeType, bgColor: Int): String {
        val color = ColorTextBlender.textLevels(bgColor)[type.ordinal]
        return "rgba(${ColorUtil.red(color)},${ColorUtil.green(color)},${ColorUtil.blue(color)},${ColorUtil.alpha(color) / 255f})"
    }

    @Volatile
    var configJson: String? = null
        private set

    @JvmStatic
    fun loadTheme(configJson: String, useDefaultTheme: Boolean, forceUseConfigJson: Boolean) {
        if (this.configJson != null && !forceUseConfigJson) return
        val json = JSONObject(configJson)
        if (useDefaultTheme) ThingThemeRes.clear()
        json.optJSONObject("colors")?.let { colors ->
            colors.keys().forEach { ThingThemeRes.colors[it] = Color.parseColor(colors.getString(it)) }
        }
        json.optJSONObject("dimens")?.let { dimens ->
            dimens.keys().forEach { ThingThemeRes.dimens[it] = dimens.getDouble(it).toFloat() }
        }
        json.optJSONObject("bools")?.let { bools ->
            bools.keys().forEach { ThingThemeRes.bools[it] = bools.getBoolean(it) }
        }
        this.configJson = configJson
    }
}
