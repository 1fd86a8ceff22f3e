/*
 * Builds the device and group lists shown from a data source, putting the caller's own items first
 * and shared items after. Own items first pass through an optional filter taken from the
 * device-list config, while shared items are always appended unfiltered. The config is looked up
 * once per instance. If it or its filter is absent, own items are copied unchanged.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDataSourceResolver
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class DataResolverImpl : IDataSourceResolver {

    /**
     * Resolved on first use and then cached, so a null result also stays null for this instance's
     * lifetime.
     */
    private val config : DeviceListConfig? by lazy {
        serviceOf(AbsDeviceListService::class)?.deviceListConfig
    }

    override fun resolveDevice(dataSource: IDeviceListDataSource): List<DeviceBean> {
        return ArrayList<DeviceBean>().apply {
            // For example, with 3 own devices where the filter keeps 2, plus 1 shared device, the
            // result has 3 items with the 2 filtered own devices first.
            val filter = config?.deviceFilter
            if (filter == null) {
                addAll(dataSource.ownDevices)
            } else {
                addAll(filter.filter(dataSource.ownDevices))
            }
            addAll(dataSource.sharedDevices)
        }
    }

    override fun resolveGroup(dataSource: IDeviceListDataSource): List<GroupBean> {
        return ArrayList<GroupBean>().apply {
            // Same rule as for devices: only own groups are filtered, and shared groups follow
            // them.
            val filter = config?.groupFilter
            if (filter == null) {
                addAll(dataSource.ownGroups)
            } else {
                addAll(filter.filter(dataSource.ownGroups))
            }
            addAll(dataSource.sharedGroups)
        }
    }
}
