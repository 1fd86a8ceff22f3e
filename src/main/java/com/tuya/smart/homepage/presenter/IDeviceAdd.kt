/*
 * Told that a device was added to the home, by its id (null when the adding told none).
 */
package com.tuya.smart.homepage.presenter

interface IDeviceAdd {
    fun onDeviceAdd(deviceId: String?)
}
