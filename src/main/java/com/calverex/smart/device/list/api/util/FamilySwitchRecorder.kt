/*
 * A Recorder whose key defaults to family-switch when no name is given.
 */
package com.calverex.smart.device.list.api.util

internal class FamilySwitchRecorder(name : String? = null) : Recorder(name ?: "family-switch")
