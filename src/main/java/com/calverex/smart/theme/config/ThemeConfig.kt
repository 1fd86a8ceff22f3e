/*
 * The theme configuration's colour rules: the foreground (text) colour of an alpha level on a
 * background colour, as CSS "rgba(r,g,b,a)" text for web pages.
 */
package com.calverex.smart.theme.config

import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.theme.core.color.ColorTextBlender

object ThemeConfig {

    @JvmStatic
    fun getThemeForegroundColorRGBAForCSS(type: ThemeType, bgColor: Int): String {
        val color = ColorTextBlender.textLevels(bgColor)[type.ordinal]
        return "rgba(${ColorUtil.red(color)},${ColorUtil.green(color)},${ColorUtil.blue(color)},${ColorUtil.alpha(color) / 255f})"
    }
}
