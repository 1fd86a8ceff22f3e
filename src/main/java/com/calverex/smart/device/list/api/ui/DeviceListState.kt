/*
 * Lists the device-list states; each ACC level pairs with an UPDATING variant.
 */
package com.calverex.smart.device.list.api.ui

enum class DeviceListState {
    STATE_NORMAL,

    STATE_ACC_1,

    STATE_ACC_1_UPDATING,

    STATE_ACC_2,

    STATE_ACC_2_UPDATING,
}
