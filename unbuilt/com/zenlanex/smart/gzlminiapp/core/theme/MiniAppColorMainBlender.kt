/*
 * Supplies theme color slots M1 to M5 and their _1/_2 variants for a mini app, bound to the
 * ThemeBean given at construction. The int getters look up each slot through ThemeConfig against
 * that bean. The blender methods wrap one of three things: a ThemeType (M1 to M4), a resolved int
 * color (the M5 family) or a raw color from the caller.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.calverex.smart.theme.config.ThemeConfig
import com.calverex.smart.theme.config.bean.ThemeBean
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.core.color.ColorTextBlender
import com.calverex.smart.theme.core.color.IColorMainBlender

/**
 * Keeps no state beyond the themeBean reference, so every call builds a new ColorTextBlender or
 * does a fresh lookup and nothing is cached.
 */
class MiniAppColorMainBlender(private val themeBean: ThemeBean) : IColorMainBlender {
    /**
     * Passes the caller's color straight through instead of naming a theme slot, so themeBean
     * plays no part here.
     */
    override fun CustomMRuleColor(color: Int): ColorTextBlender? {
        return ColorTextBlender(color, true)
    }

    /**
     * Built from the ThemeType alone, so this and the other M1 to M4 blenders never read
     * themeBean. How the type becomes a color is left to ColorTextBlender.
     */
    override fun M1(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M1)
    }

    override fun M1_1(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M1_1)
    }

    override fun M1_2(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M1_2)
    }

    override fun M2(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M2)
    }

    override fun M2_1(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M2_1)
    }

    override fun M2_2(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M2_2)
    }

    override fun M3(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M3)
    }

    override fun M3_1(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M3_1)
    }

    override fun M3_2(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M3_2)
    }

    override fun M4(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M4)
    }

    override fun M4_1(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M4_1)
    }

    override fun M4_2(): ColorTextBlender? {
        return ColorTextBlender(ThemeType.M4_2)
    }

    /**
     * With getM5 defined in this class, m5 resolves to it through Kotlin's getter-property syntax.
     * So the M5 family passes an int color already looked up for themeBean, unlike the M1 to M4
     * blenders.
     */
    override fun M5(): ColorTextBlender? {
        return ColorTextBlender(m5)
    }

    override fun M5_1(): ColorTextBlender? {
        return ColorTextBlender(m5_1)
    }

    override fun M5_2(): ColorTextBlender? {
        return ColorTextBlender(m5_2)
    }

    override fun getM1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M1, themeBean)
    }

    override fun getM1_1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M1_1, themeBean)
    }

    override fun getM1_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M1_2, themeBean)
    }

    override fun getM2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M2, themeBean)
    }

    override fun getM2_1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M2_1, themeBean)
    }

    override fun getM2_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M2_2, themeBean)
    }

    override fun getM3(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M3, themeBean)
    }

    override fun getM3_1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M3_1, themeBean)
    }

    override fun getM3_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M3_2, themeBean)
    }

    override fun getM4(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M4, themeBean)
    }

    override fun getM4_1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M4_1, themeBean)
    }

    override fun getM4_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M4_2, themeBean)
    }

    /**
     * Each call asks ThemeConfig again for this bean, so the M5 blenders above pick up whatever
     * color the lookup returns at the moment they are built.
     */
    override fun getM5(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M5, themeBean)
    }

    override fun getM5_1(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M5_1, themeBean)
    }

    override fun getM5_2(): Int {
        return ThemeConfig.getThemeColor(ThemeType.M5_2, themeBean)
    }
}
