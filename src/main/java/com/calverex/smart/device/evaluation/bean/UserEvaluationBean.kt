/*
 * A user's evaluation of a device: its score (1 to 5), the labels chosen and whether the user
 * would recommend it (1) or not (0). Handed to LastEvaluationActivity as an extra.
 */
package com.calverex.smart.device.evaluation.bean

import java.io.Serializable

class UserEvaluationBean : Serializable {
    var devId: String? = null
    var score: Int = 0
    var labels: List<String>? = null
    var recommend: Int = 0
}
