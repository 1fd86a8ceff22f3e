/*
 * Mutable log entry for one device data point change, with optional value bounds and a millisecond
 * timestamp.
 */
package com.calverex.smart.thingappai.recommendationservice.model

class TAAIDPOperationLog {
    var devId: String = ""
    var dpId: String = ""
    var dpType: String = ""
    var dpValue: String = ""
    var valueMin: Double? = null
    var valueMax: Double? = null
    var eventTimeMs: Long = 0L

}
