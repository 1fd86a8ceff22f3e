/*
 * A channel a device takes files on (DeviceCapabilities).
 */
package com.calverex.smart.sdk.device.filetrans

enum class FileChannel
