/*
 * Builds one flat map from CSS-style custom property names, each starting with "--app-", to theme
 * values for the mini app: colors become rgba() strings and dimensions become "px" strings.
 * getConfigMap is the entry point. It starts from the base B and M colors, then adds nine N1–N9
 * variants for every blender key, including custom ones. It then adds custom color ints under
 * lowercase keys, and finally the dimension groups read from ThingTheme. Because later writes
 * replace earlier entries with equal keys, this order decides which value wins.
 * mapAlphaTypeToThemeType is separate and converts an AlphaType to a ThemeType by constant name.
 */
package com.zenlanex.smart.gzlminiapp.core.theme

import com.zenlanex.smart.gzlminiapp.smart_api.adapter.AlphaType
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.config.type.ThemeType
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.theme.core.color.ColorTextBlender

/**
 * 小程序主题变量配置转换工具类。
 */
internal class ThemeAdapterUtils(
    private val backgroundColorBlender: MiniAppColorBackgroundBlender,
    private val mainColorBlender: MiniAppColorMainBlender,
) {
    /**
     * Prefix put in front of every output key, so DimenType.C1 becomes "--app-C1".
     */
    private val head = "--app-"

    private fun getCMap(): MutableMap<String, Any> {
        val types = listOf(
            DimenType.C1, DimenType.C1_1, DimenType.C1_2, DimenType.C1_3,
            DimenType.C2, DimenType.C2_2, DimenType.C2_3,
            DimenType.C3_1, DimenType.C3_2, DimenType.C3_3, DimenType.C3_4,
        )

        return HashMap<String, Any>().apply {
            types.forEach { t ->
                put("${head + t.name}", "${ThingTheme.getDimen(t)}px")
            }
        }
    }

    private fun getICMap(): MutableMap<String, Any> {

        val types = listOf(
            DimenType.IC1, DimenType.IC2, DimenType.IC3,
            DimenType.IC4, DimenType.IC5, DimenType.IC6,
        )

        return HashMap<String, Any>().apply {
            types.forEach { t ->
                put("${head + t.name}", "${ThingTheme.getDimen(t)}px")
            }
        }
    }

    private fun getIMap(): MutableMap<String, Any> {

        val types = listOf(
            DimenType.I1, DimenType.I2, DimenType.I3, DimenType.I4, DimenType.I5, DimenType.I6,
            DimenType.I7,
        )

        return HashMap<String, Any>().apply {
            types.forEach { t ->
                put("${head + t.name}", "${ThingTheme.getDimen(t)}px")
            }
        }
    }

    private fun getPMap(): MutableMap<String, Any> {
        val types = listOf(
            DimenType.P0, DimenType.P1, DimenType.P2, DimenType.P3, DimenType.P4, DimenType.P5,
            DimenType.P6, DimenType.P7, DimenType.P8, DimenType.P9,
        )

        return HashMap<String, Any>().apply {
            types.forEach { t ->
                put("${head + t.name}", "${ThingTheme.getDimen(t)}px")
            }
        }
    }

    /**
     * Text sizes are looked up by string keys such as "T1.f", "T1.p" and "T1.h". Each of the 13
     * names yields three entries, such as "--app-T1-f", for 39 in total.
     */
    private fun getTMap(): MutableMap<String, Any> {
        val types = listOf(
            "T1", "T2", "T3", "T4", "T5", "T6", "T7",
            "T8", "T9", "T10", "T11", "T12", "T13",
        )
        return HashMap<String, Any>().apply {
            types.forEach { t ->
                put("$head$t-f", "${ThingTheme.getDimen("$t.f")}px")
                put("$head$t-p", "${ThingTheme.getDimen("$t.p")}px")
                put("$head$t-h", "${ThingTheme.getDimen("$t.h")}px")
            }
        }
    }


    // 创建映射关系
    // 颜色关系类型
    private fun initTypeMap(): MutableMap<String, ColorTextBlender> {
        // Keys here carry no prefix, because getConfigMap adds the prefix and an -N suffix when it
        // expands each blender into its variants.
        val typeMap: MutableMap<String, ColorTextBlender> = mutableMapOf(
            "B1" to backgroundColorBlender.B1(),
            "B1_2" to backgroundColorBlender.B1_2(),
            "B2" to backgroundColorBlender.B2(),
            "B2_2" to backgroundColorBlender.B2_2(),
            "B3" to backgroundColorBlender.B3(),
            "B3_2" to backgroundColorBlender.B3_2(),
            "B4" to backgroundColorBlender.B4(),
            "B4_2" to backgroundColorBlender.B4_2(),
            "B5" to backgroundColorBlender.B5(),
            "B5_2" to backgroundColorBlender.B5_2(),
            "B6" to backgroundColorBlender.B6(),
            "B6_2" to backgroundColorBlender.B6_2(),

            "M1" to mainColorBlender.M1(),
            "M1_1" to mainColorBlender.M1_1(),
            "M1_2" to mainColorBlender.M1_2(),
            "M2" to mainColorBlender.M2(),
            "M2_1" to mainColorBlender.M2_1(),
            "M2_2" to mainColorBlender.M2_2(),
            "M3" to mainColorBlender.M3(),
            "M3_1" to mainColorBlender.M3_1(),
            "M3_2" to mainColorBlender.M3_2(),
            "M4" to mainColorBlender.M4(),
            "M4_1" to mainColorBlender.M4_1(),
            "M4_2" to mainColorBlender.M4_2(),
            "M5" to mainColorBlender.M5(),
            "M5_1" to mainColorBlender.M5_1(),
            "M5_2" to mainColorBlender.M5_2(),
        )

        // Custom entries are inserted after the fixed ones, so a custom key equal to a built-in
        // name such as "B1" replaces that built-in blender.
        backgroundColorBlender.AllCustomColorUseColorTextBlender().forEach {
            typeMap.put(it.key, it.value)
        }
        return typeMap
    }

    // 颜色关系类型值
    private fun initTypeMapValue(): MutableMap<String, Any> {
        // Holds the 27 base colors (12 B and 15 M), already prefixed, which getConfigMap uses as
        // its starting map.
        val typeMapValue: MutableMap<String, Any> = mutableMapOf(
            head + "B1" to (toRgbaString(backgroundColorBlender.b1)),
            head + "B1_2" to (toRgbaString(backgroundColorBlender.b1_2)),
            head + "B2" to (toRgbaString(backgroundColorBlender.b2)),
            head + "B2_2" to (toRgbaString(backgroundColorBlender.b2_2)),
            head + "B3" to (toRgbaString(backgroundColorBlender.b3)),
            head + "B3_2" to (toRgbaString(backgroundColorBlender.b3_2)),
            head + "B4" to (toRgbaString(backgroundColorBlender.b4)),
            head + "B4_2" to (toRgbaString(backgroundColorBlender.b4_2)),
            head + "B5" to (toRgbaString(backgroundColorBlender.b5)),
            head + "B5_2" to (toRgbaString(backgroundColorBlender.b5_2)),
            head + "B6" to (toRgbaString(backgroundColorBlender.b6)),
            head + "B6_2" to (toRgbaString(backgroundColorBlender.b6_2)),

            head + "M1" to (toRgbaString(mainColorBlender.m1)),
            head + "M1_1" to (toRgbaString(mainColorBlender.m1_1)),
            head + "M1_2" to (toRgbaString(mainColorBlender.m1_2)),
            head + "M2" to (toRgbaString(mainColorBlender.m2)),
            head + "M2_1" to (toRgbaString(mainColorBlender.m2_1)),
            head + "M2_2" to (toRgbaString(mainColorBlender.m2_2)),
            head + "M3" to (toRgbaString(mainColorBlender.m3)),
            head + "M3_1" to (toRgbaString(mainColorBlender.m3_1)),
            head + "M3_2" to (toRgbaString(mainColorBlender.m3_2)),
            head + "M4" to (toRgbaString(mainColorBlender.m4)),
            head + "M4_1" to (toRgbaString(mainColorBlender.m4_1)),
            head + "M4_2" to (toRgbaString(mainColorBlender.m4_2)),
            head + "M5" to (toRgbaString(mainColorBlender.m5)),
            head + "M5_1" to (toRgbaString(mainColorBlender.m5_1)),
            head + "M5_2" to (toRgbaString(mainColorBlender.m5_2)),
        )
        return typeMapValue
    }

    /**
     * Each channel is written as its integer value. Alpha is divided by 255f, so an opaque color
     * prints alpha 1.0 and a fully transparent one prints 0.0. Other alphas print as a full Float,
     * for example 128 gives 0.5019608.
     */
    fun toRgbaString(color: Int): String {
        val r = ColorUtil.red(color)
        val g = ColorUtil.green(color)
        val b = ColorUtil.blue(color)
        // 使用 ColorUtil 的 alpha 方法获取透明度，换算为 0-1 范围
        val alpha = ColorUtil.alpha(color) / 255f
        return "rgba($r,$g,$b,$alpha)"
    }

    // 返回结果
    fun getConfigMap(): MutableMap<String, Any>? {
        // Starts from the base colors so that the variant entries added below sit next to them in
        // the same map.
        val result = initTypeMapValue()
        initTypeMap().forEach {
            // Each blender key produces nine entries, for example key "M1" gives "--app-M1-N1"
            // through "--app-M1-N9".
            result["$head${it.key}-N1"] = toRgbaString(it.value.n1)
            result["$head${it.key}-N2"] = toRgbaString(it.value.n2)
            result["$head${it.key}-N3"] = toRgbaString(it.value.n3)
            result["$head${it.key}-N4"] = toRgbaString(it.value.n4)
            result["$head${it.key}-N5"] = toRgbaString(it.value.n5)
            result["$head${it.key}-N6"] = toRgbaString(it.value.n6)
            result["$head${it.key}-N7"] = toRgbaString(it.value.n7)
            result["$head${it.key}-N8"] = toRgbaString(it.value.n8)
            result["$head${it.key}-N9"] = toRgbaString(it.value.n9)
        }
        // Custom color keys are lowercased. Map keys are case-sensitive, so "--app-b1" and
        // "--app-B1" are stored as separate entries.
        backgroundColorBlender.AllCustomColorUseColorInt().forEach {
            result["$head${it.key.lowercase()}"] = toRgbaString(it.value)
        }

        // Dimension groups are added last, so putAll would replace any color entry that has the
        // same key.
        result.putAll(getCMap())
        result.putAll(getIMap())
        result.putAll(getPMap())
        result.putAll(getTMap())
        result.putAll(getICMap())
        return result
    }

    // 映射处理
    fun mapAlphaTypeToThemeType(alphaType: AlphaType): ThemeType {
        // 使用 try-catch 处理未知值（如自定义的 AlphaType），默认返回 N1
        return try {
            // valueOf needs an exact constant name. Any AlphaType whose name has no matching
            // ThemeType throws IllegalArgumentException, which is caught below.
            ThemeType.valueOf(alphaType.name)
        } catch (e: IllegalArgumentException) {
            ThemeType.N1 // 默认透明度
        }
    }
}
