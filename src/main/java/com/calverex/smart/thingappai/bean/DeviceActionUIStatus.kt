package com.calverex.smart.thingappai.bean

/** How a recommended device action shows. */
enum class DeviceActionUIStatus {
    NORMAL
}
