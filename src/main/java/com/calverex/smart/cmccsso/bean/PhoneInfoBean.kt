/*
 * Mutable holder for a number lookup result code, description and trace id, each null until set.
 */
package com.calverex.smart.cmccsso.bean

/**
 * 取号
 */
class PhoneInfoBean {
    var resultCode: String? = null
    var desc: String? = null
    var traceId: String? = null

}
