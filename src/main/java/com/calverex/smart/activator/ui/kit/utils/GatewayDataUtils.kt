/*
 * Builds gateway pick lists from the device list returned by SDKOperateManager. One filter keeps
 * devices reporting hasConfigZigbee, another keeps those reporting hasConfigSubpieces, and
 * getGatewayList turns the survivors into DeviceGatewayBean entries. Nothing is cached: every read
 * of gatewayList or zigbeeGatewayList, and every call to get433GatewayList, re-reads and
 * re-filters the device list. gatewayList and zigbeeGatewayList apply the same filter and so
 * return equal content.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.sdk.bean.DeviceBean

object GatewayDataUtils {

    val gatewayList: List<DeviceGatewayBean>
        get() {
            val deviceList = currentGateway
            return getGatewayList(deviceList)
        }

    /**
     * zigbee current list
     * @return current devices list
     */
    private val currentGateway: MutableList<DeviceBean>
        get() {
            val list = SDKOperateManager.getDeviceList()
            val zigbeeArrayList = mutableListOf<DeviceBean>()
            for (device in list) {
                if (device.hasConfigZigbee()) {
                    zigbeeArrayList.add(device)
                }
            }
            return zigbeeArrayList
        }

    /**
     * Online gateways come first in their input order, followed by offline ones in their input
     * order. For example, [A offline, B online, C offline] becomes [B, A, C]. Null or empty input
     * returns a new empty list.
     */
    private fun getGatewayList(gatewayList: List<DeviceBean?>?): List<DeviceGatewayBean> {
        val gatewayBeanList: MutableList<DeviceGatewayBean> = ArrayList()
        if (gatewayList.isNullOrEmpty()) {
            return gatewayBeanList
        }
        val notOnlineGatewayList: MutableList<DeviceGatewayBean> = ArrayList()
        for (device in gatewayList) {
            val gatewayBean = DeviceGatewayBean()
            // The !! throws on a null entry; the shown callers only build lists of non-null
            // DeviceBean values.
            gatewayBean.devId = device!!.devId
            gatewayBean.uuId = device.uuid
            gatewayBean.isOnline = device.getIsOnline()
            gatewayBean.devName = device.getName()
            gatewayBean.productBean = device.productBean

            if (device.isOnline) {
                gatewayBeanList.add(gatewayBean)
            } else {
                notOnlineGatewayList.add(gatewayBean)
            }
        }
        if (notOnlineGatewayList.size > 0) {
            gatewayBeanList.addAll(notOnlineGatewayList)
        }
        return gatewayBeanList
    }


    /**
     * zigbee gateway list 433
     */
    fun get433GatewayList(): List<DeviceGatewayBean> {
        val deviceList = get433CurrentList()
        return getGatewayList(deviceList)
    }

    /**
     * 433 Gateway list
     */
    private fun get433CurrentList(): MutableList<DeviceBean> {
        val list = SDKOperateManager.getDeviceList()
        val deviceList = mutableListOf<DeviceBean>()
        for (device in list) {
            if (device.hasConfigSubpieces()) {
                deviceList.add(device)
            }
        }
        return deviceList
    }

    /**
     * zigbeeGateway list
     */
    val zigbeeGatewayList: List<DeviceGatewayBean>
        get() {
            val deviceList = zigbeeCurrentList
            return getGatewayList(deviceList)
        }
    private val zigbeeCurrentList: MutableList<DeviceBean>
        get() {
            val list = SDKOperateManager.getDeviceList()
            val deviceList = mutableListOf<DeviceBean>()
            for (device in list) {
                if (device.hasConfigZigbee()) {
                    deviceList.add(device)
                }
            }
            return deviceList
        }
}
