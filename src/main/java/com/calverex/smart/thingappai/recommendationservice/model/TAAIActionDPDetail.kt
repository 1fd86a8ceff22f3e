/*
 * Immutable record of one device data point value, printed as a compact triple.
 */
package com.calverex.smart.thingappai.recommendationservice.model

data class TAAIActionDPDetail(
    val devId: String,
    val dpId: String,
    val dpValue: Any
) {
    override fun toString(): String {
        return "($devId - $dpId - $dpValue)"
    }
}
