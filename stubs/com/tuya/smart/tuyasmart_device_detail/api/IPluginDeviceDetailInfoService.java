/*
 * Stand-in for the business bundles' device detail service contract (com.tuya, not served): the
 * calverex device detail service's contract under the com.tuya name.
 */
package com.tuya.smart.tuyasmart_device_detail.api;

public abstract class IPluginDeviceDetailInfoService
        extends com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailInfoService {
}
