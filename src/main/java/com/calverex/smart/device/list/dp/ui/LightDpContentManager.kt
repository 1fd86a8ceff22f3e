/* A light's page of a card's data point dialog: which entity it covers, told when its capability changes. */
package com.calverex.smart.device.list.dp.ui

internal interface LightDpContentManager {
    fun sameEntity(id: String?): Boolean

    fun capabilityChanged()
}
