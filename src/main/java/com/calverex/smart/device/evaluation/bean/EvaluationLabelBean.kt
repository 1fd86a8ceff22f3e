/*
 * A label a user can give a device when evaluating it (its text).
 */
package com.calverex.smart.device.evaluation.bean

class EvaluationLabelBean {
    var name: String? = null
}
