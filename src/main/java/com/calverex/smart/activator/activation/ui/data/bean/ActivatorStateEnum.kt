package com.calverex.smart.activator.activation.ui.data.bean

/** How a device's activation in a batch ended. */
enum class ActivatorStateEnum {
    COMPLETE,
    FAIL
}
