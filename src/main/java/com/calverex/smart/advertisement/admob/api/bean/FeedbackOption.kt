/*
 * Mutable serializable feedback choice with nullable text fields, an integer sort order and
 * optional nested sub-options.
 */
package com.calverex.smart.advertisement.admob.api.bean

import java.io.Serializable

class FeedbackOption : Serializable {
    var code: String? = null
    var displayText: String? = null
    var i18nKey: String? = null
    var sortOrder: Int = 0
    var subOptions: List<FeedbackSubOption>? = null
}
