/*
 * Builds the gateway lists the activator UI shows for the current space. A private filter reads
 * every device in the space and keeps those that can configure sub-devices or Zigbee.
 * getGatewayList turns each kept device into a DeviceGatewayBean, adding its room when a
 * sub-relation exists, and puts online gateways ahead of offline ones. The two public methods just
 * join a filter to getGatewayList, and each call reads fresh data from the business layer.
 */
package com.tuya.smart.activator.ui.kit.utils

import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.tuya.smart.activator_skt_api.TYSktActivator
import com.tuya.smart.activator_skt_api.bean.TyActivatorSubRelationBean
import com.calverex.smart.sdk.bean.DeviceBean

object GatewayDataUtils {

    private fun get433CurrentList(): List<DeviceBean> {
        val deviceList: MutableList<DeviceBean> = ArrayList()
        // The device list is fetched again on every call, so the result always reflects the
        // space's current contents and is never cached here.
        for (deviceBean in TYSktActivator.getBizOperate().getDeviceList(TYSktActivator.getBizOperate().spaceId)) {
            if (deviceBean.hasConfigSubpieces()) {
                deviceList.add(deviceBean)
            }
        }
        return deviceList
    }

    private fun getGatewayList(gatewayDeviceList: List<DeviceBean>?): MutableList<DeviceGatewayBean> {
        val deviceGatewayBeanList: MutableList<DeviceGatewayBean> = ArrayList()
        // Null or empty input gives a new empty list, so callers never receive null even though
        // the public return type allows it.
        if (gatewayDeviceList == null || gatewayDeviceList.isEmpty()) return deviceGatewayBeanList
        val offLineDeviceGatewayBeanList = ArrayList<DeviceGatewayBean>()
        //处理数据
        gatewayDeviceList.forEach {
            var relationBean: TyActivatorSubRelationBean? =
                TYSktActivator.getBizOperate()
                    .getDeviceSubRelationBean(it.devId)
            var deviceGatewayBean = DeviceGatewayBean()
            deviceGatewayBean.devId = it.devId
            deviceGatewayBean.isOnline = it.isOnline

            deviceGatewayBean.devIcon = it.iconUrl
            // Without a relation bean, roomId and roomName keep the bean's defaults.
            if (relationBean != null) {
                deviceGatewayBean.roomId = relationBean.id
                deviceGatewayBean.roomName = relationBean.name
            }
            deviceGatewayBean.devName = it.name
            // Online beans are added straight to the result in input order, and offline beans wait
            // in a separate list.
            if (it.isOnline) {
                deviceGatewayBeanList.add(deviceGatewayBean)
            } else {
                offLineDeviceGatewayBeanList.add(deviceGatewayBean)
            }
        }
        // 离线的集合放在最后
        if (offLineDeviceGatewayBeanList.size > 0) {
            // Both groups keep their input order, so [A offline, B online, C offline] becomes [B,
            // A, C].
            deviceGatewayBeanList.addAll(offLineDeviceGatewayBeanList)
        }
        return deviceGatewayBeanList
    }

    private fun getZigbeeCurrentList(): List<DeviceBean> {
        val deviceList: MutableList<DeviceBean> = ArrayList()
        for (deviceBean in TYSktActivator.getBizOperate().getDeviceList(TYSktActivator.getBizOperate().spaceId)) {
            if (deviceBean.hasConfigZigbee()) {
                deviceList.add(deviceBean)
            }
        }
        return deviceList
    }

    fun get433GatewayList(): MutableList<DeviceGatewayBean>? {
        return getGatewayList(get433CurrentList())
    }

    fun getZigbeeGatewayList(): MutableList<DeviceGatewayBean>? {
        return getGatewayList(getZigbeeCurrentList())
    }
}
