/*
 * How a data point's number is shown (calculate): the arithmetic rules ("+", "-", "*", "/" with
 * their operand) run in order on the scaled value.
 */
package com.calverex.smart.device.list.api.bean.dp

class DpTempFormula {
    var rules: List<Rule>? = null

    class Rule {
        var action: String? = null
        var value: Double = 0.0
    }
}
