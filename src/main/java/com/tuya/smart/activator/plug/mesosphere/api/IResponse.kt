/*
 * Told when a pairing step that was started for a caller (the activation of devices) is over.
 */
package com.tuya.smart.activator.plug.mesosphere.api

fun interface IResponse {
    fun onResponse()
}
