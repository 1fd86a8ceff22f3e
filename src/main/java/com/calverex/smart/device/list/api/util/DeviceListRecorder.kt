/*
 * A Recorder of the device list's first draw.
 */
package com.calverex.smart.device.list.api.util

internal class DeviceListRecorder : Recorder("device-list")
