/*
 * Leaf feedback choice with the same fields as FeedbackOption but no further nesting.
 */
package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

class FeedbackSubOption : Serializable {
    var code: String? = null
    var displayText: String? = null
    var i18nKey: String? = null
    var sortOrder: Int = 0
}
