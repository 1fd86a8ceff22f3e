/*
 * Where an activation of the com/tuya search result stands: device found, bound, added, refused,
 * failed or finished.
 */
package com.tuya.smart.activator.search.result.enums

enum class TyDeviceActiveState {
    DEVICE_FIND,
    DEVICE_BIND,
    DEVICE_ACTIVE_SUCCESS,
    DEVICE_ACTIVE_LIMIT,
    DEVICE_ACTIVE_ERROR,
    DEVICE_ACTIVE_FINISH
}
