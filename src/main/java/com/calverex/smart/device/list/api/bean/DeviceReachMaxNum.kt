/*
 * Two-valued yes or no answer to whether the allowed maximum number of devices has been reached.
 */
package com.calverex.smart.device.list.api.bean

/**
 * 是否达到设备最大允许数
 *
 * @enum values: YES NO
 */
enum class DeviceReachMaxNum {
    YES,
    NO
}
