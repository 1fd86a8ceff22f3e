/*
 * The device detail's setting, looked up under this interface's name, of whether an infrared
 * sub-device shows in a home's device list (null when unknown). No module of this tree registers one.
 */
package com.calverex.smart.thingsmart_device_detail.api

interface IPluginInfraredSubDevDisplayService {
    fun getInfraredSubDevDisplaySettings(relationId: Long, devId: String): Boolean?
}
