/*
 * Turns a raw data-point number into a display value by first applying a decimal scale and then a
 * chain of arithmetic rules. Each rule runs in list order on the running result.
 */
package com.calverex.smart.device.list.api.bean.dp

import kotlin.math.pow

/**
 * 根据规则计算当前 value
 *
 * @param dp 当前值
 * @param scale 当前值倍率
 * @param formula 混合运算规则
 * @return 计算后的值
 *
 */
@Suppress("unused")
fun calculate(dp: Double, scale: Int, formula: DpTempFormula): Double {
    var r = dp
    // 如果 scale 大于 0 ，那么 value/10^scale
    if (scale > 0) {
        r /= 10.0.pow(scale)
    }

    //规则可能为空
    formula.rules?.forEach { rule ->
        val ruleValue = rule.value
        // Actions other than the four operators are skipped. Example: dp 255 with scale 1 gives
        // 25.5, and a "*" rule of 2 then gives 51.0.
        when (rule.action) {
            "+" -> {
                r += ruleValue
            }
            "-" -> {
                r -= ruleValue
            }
            "*" -> {
                r *= ruleValue
            }
            "/" -> {
                r /= ruleValue
            }
        }
    }
    return r
}
