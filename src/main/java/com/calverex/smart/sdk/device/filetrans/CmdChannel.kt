/*
 * The channel a device takes commands on during a file transfer.
 */
package com.calverex.smart.sdk.device.filetrans

enum class CmdChannel { BLE, AP, LAN, UDP, TCP }
