/*
 * Flattens the current theme into one map from CSS custom-property names to CSS-ready strings.
 * getConfigMap seeds the map with base colors as rgba() strings, adds nine derived N1–N9 colors
 * for every base and custom text blender, then merges dimension groups rendered as px strings.
 * Each call reads ThingTheme afresh, and nothing is cached here. A separate helper maps an alpha
 * type to a theme type by enum name.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.theme.core.color.ColorTextBlender

object ThemeAdapterUtils {
    /**
     * Prefix for generated keys; initTypeMapValue spells "--app-" literally, so changing this
     * alone would leave the base color keys on the old prefix.
     */
    private val head = "--app-"
    private val TAG = "AppThemeUtil"
    /**
     * Each listed DimenType becomes head plus its enum name, e.g. DimenType.C1_1 gives key
     * "--app-C1_1", and the value is the getDimen result as text followed by "px"; getICMap,
     * getIMap and getPMap repeat this pattern for their own lists.
     */
    private fun getCMap(): Map<String, Any> {
        val c = listOf(DimenType.C1, DimenType.C1_1, DimenType.C1_2, DimenType.C1_3, DimenType.C2, DimenType.C2_2, DimenType.C2_3,
            DimenType.C3_1, DimenType.C3_2, DimenType.C3_3, DimenType.C3_4
        )
        val cMap = HashMap<String, Any>()
        c.forEach {
            cMap[head + it.name] = "${ThingTheme.getDimen(it)}px"
        }

        return cMap
    }

    private fun getICMap(): Map<String, Any> {
        val c = listOf(DimenType.IC1, DimenType.IC2, DimenType.IC3, DimenType.IC4, DimenType.IC5, DimenType.IC6)
        val cMap = HashMap<String, Any>()
        c.forEach {
            cMap[head + it.name] = "${ThingTheme.getDimen(it)}px"
        }

        return cMap
    }

    private fun getIMap(): Map<String, Any> {
        val c = listOf(DimenType.I1, DimenType.I2, DimenType.I3, DimenType.I4, DimenType.I5, DimenType.I6, DimenType.I7)
        val cMap = HashMap<String, Any>()
        c.forEach {
            cMap[head + it.name] = "${ThingTheme.getDimen(it)}px"
        }

        return cMap
    }

    private fun getPMap(): Map<String, Any> {
        val c = listOf(
            DimenType.P0, DimenType.P1, DimenType.P2, DimenType.P3, DimenType.P4,
            DimenType.P5, DimenType.P6, DimenType.P7, DimenType.P8, DimenType.P9
        )
        val cMap = HashMap<String, Any>()
        c.forEach {
            cMap[head + it.name] = "${ThingTheme.getDimen(it)}px"

        }

        return cMap
    }


    /**
     * Uses plain strings rather than DimenType and expands each into three lookups: "T1" reads
     * dimens "T1.f", "T1.p" and "T1.h" into keys "--app-T1-f", "--app-T1-p" and "--app-T1-h", so
     * the 13 names yield 39 entries.
     */
    private fun getTMap(): Map<String, Any> {
        val c = listOf(
            "T1",
            "T2",
            "T3",
            "T4",
            "T5",
            "T6",
            "T7",
            "T8",
            "T9",
            "T10",
            "T11",
            "T12",
            "T13"
        )
        val cMap = HashMap<String, Any>()
        c.forEach {
            cMap[head + it + "-f"] = "${ThingTheme.getDimen(it + ".f")}px"
            cMap[head + it + "-p"] = "${ThingTheme.getDimen(it + ".p")}px"
            cMap[head + it + "-h"] = "${ThingTheme.getDimen(it + ".h")}px"
        }

        return cMap
    }

    /**
     * Keys here are bare names without the prefix; getConfigMap adds head and the N suffix when it
     * expands each blender.
     */
    private fun initTypeMap(): Map<String, ColorTextBlender> {
        val colorTypeMap = mutableMapOf(
            "B1" to ThingTheme.B1(),
            "B1_2" to ThingTheme.B1_2(),
            "B2" to ThingTheme.B2(),
            "B2_2" to ThingTheme.B2_2(),
            "B3" to ThingTheme.B3(),
            "B3_2" to ThingTheme.B3_2(),
            "B4" to ThingTheme.B4(),
            "B4_2" to ThingTheme.B4_2(),
            "B5" to ThingTheme.B5(),
            "B5_2" to ThingTheme.B5_2(),
            "B6" to ThingTheme.B6(),
            "B6_2" to ThingTheme.B6_2(),
            "M1" to ThingTheme.M1(),
            "M1_1" to ThingTheme.M1_1(),
            "M1_2" to ThingTheme.M1_2(),
            "M2" to ThingTheme.M2(),
            "M2_1" to ThingTheme.M2_1(),
            "M2_2" to ThingTheme.M2_2(),
            "M3" to ThingTheme.M3(),
            "M3_1" to ThingTheme.M3_1(),
            "M3_2" to ThingTheme.M3_2(),
            "M4" to ThingTheme.M4(),
            "M4_1" to ThingTheme.M4_1(),
            "M4_2" to ThingTheme.M4_2(),
            "M5" to ThingTheme.M5(),
            "M5_1" to ThingTheme.M5_1(),
            "M5_2" to ThingTheme.M5_2()
        )
        // Custom blenders are written after the built-ins, so a custom name equal to a built-in
        // one replaces that blender.
        ThingTheme.AllCustomColorUseColorTextBlender().forEach { t, u ->
            colorTypeMap[t] = u
        }
        return colorTypeMap
    }

    /**
     * Reads the base colors as Int properties, not the blender-returning functions used in
     * initTypeMap, and returns a mutable map because getConfigMap keeps adding to it.
     */
    private fun initTypeMapValue(): MutableMap<String, Any> {
        val colorTypeMap: MutableMap<String, Any> = mutableMapOf(
            "--app-B1" to ThingTheme.B1.toRgbaString(),
            "--app-B1_2" to ThingTheme.B1_2.toRgbaString(),
            "--app-B2" to ThingTheme.B2.toRgbaString(),
            "--app-B2_2" to ThingTheme.B2_2.toRgbaString(),
            "--app-B3" to ThingTheme.B3.toRgbaString(),
            "--app-B3_2" to ThingTheme.B3_2.toRgbaString(),
            "--app-B4" to ThingTheme.B4.toRgbaString(),
            "--app-B4_2" to ThingTheme.B4_2.toRgbaString(),
            "--app-B5" to ThingTheme.B5.toRgbaString(),
            "--app-B5_2" to ThingTheme.B5_2.toRgbaString(),
            "--app-B6" to ThingTheme.B6.toRgbaString(),
            "--app-B6_2" to ThingTheme.B6_2.toRgbaString(),
            "--app-M1" to ThingTheme.M1.toRgbaString(),
            "--app-M1_1" to ThingTheme.M1_1.toRgbaString(),
            "--app-M1_2" to ThingTheme.M1_2.toRgbaString(),
            "--app-M2" to ThingTheme.M2.toRgbaString(),
            "--app-M2_1" to ThingTheme.M2_1.toRgbaString(),
            "--app-M2_2" to ThingTheme.M2_2.toRgbaString(),
            "--app-M3" to ThingTheme.M3.toRgbaString(),
            "--app-M3_1" to ThingTheme.M3_1.toRgbaString(),
            "--app-M3_2" to ThingTheme.M3_2.toRgbaString(),
            "--app-M4" to ThingTheme.M4.toRgbaString(),
            "--app-M4_1" to ThingTheme.M4_1.toRgbaString(),
            "--app-M4_2" to ThingTheme.M4_2.toRgbaString(),
            "--app-M5" to ThingTheme.M5.toRgbaString(),
            "--app-M5_1" to ThingTheme.M5_1.toRgbaString(),
            "--app-M5_2" to ThingTheme.M5_2.toRgbaString()
        )
        return colorTypeMap
    }

    /**
     * Splits the color int into channels with ColorUtil and scales alpha from 0–255 to 0–1, e.g.
     * alpha 255 gives a last field of "1.0" and alpha 0 gives "0.0".
     */
    fun Int.toRgbaString(): String {
        return "rgba(${ColorUtil.red(this)},${ColorUtil.green(this)},${ColorUtil.blue(this)},${
            ColorUtil.alpha(
                this
            ) / 255f
        })"
    }

    fun getConfigMap(): Map<String, Any> {
        val typeMap = initTypeMapValue()
        // For each blender, nine keys such as "--app-M1-N1" through "--app-M1-N9" receive its
        // n1–n9 colors; custom colors get these derived keys but no plain "--app-<name>" entry.
        initTypeMap().forEach { key, colorTextBlender ->
            typeMap["$head$key-N1"] = colorTextBlender.n1.toRgbaString()
            typeMap["$head$key-N2"] = colorTextBlender.n2.toRgbaString()
            typeMap["$head$key-N3"] = colorTextBlender.n3.toRgbaString()
            typeMap["$head$key-N4"] = colorTextBlender.n4.toRgbaString()
            typeMap["$head$key-N5"] = colorTextBlender.n5.toRgbaString()
            typeMap["$head$key-N6"] = colorTextBlender.n6.toRgbaString()
            typeMap["$head$key-N7"] = colorTextBlender.n7.toRgbaString()
            typeMap["$head$key-N8"] = colorTextBlender.n8.toRgbaString()
            typeMap["$head$key-N9"] = colorTextBlender.n9.toRgbaString()
        }
        // Dimension groups go in last; putAll overwrites on equal keys, so any duplicate name
        // would keep the later group's value, with getICMap winning over all.
        typeMap.putAll(getCMap())
        typeMap.putAll(getIMap())
        typeMap.putAll(getPMap())
        typeMap.putAll(getTMap())
        typeMap.putAll(getICMap())
        return typeMap
    }

    /**
     * Matching is by exact enum name, so an AlphaType constant with no same-named ThemeType, or
     * one renamed on either side, silently yields N1 rather than throwing.
     */
    fun mapAlphaTypeToThemeType(alphaType: AlphaType): ThemeType {
        // 使用 try-catch 来处理潜在的枚举值不匹配问题
        return try {
            ThemeType.valueOf(alphaType.name)
        } catch (e: IllegalArgumentException) {

            // 如果找不到完全匹配的名称，则返回默认值 N1。
            ThemeType.N1
        }
    }

}
