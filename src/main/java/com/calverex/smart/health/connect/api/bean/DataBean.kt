/*
 * Mutable holder for one sample: type key, time range, value and time.
 */
package com.calverex.smart.health.connect.api.bean

class DataBean {
    var typeKey: String? = null
    var start_time = 0L
    var end_time = 0L
    var data = 0F
    var time = 0L
}
