/* What the group page asks of its presenter: the devices to pick from, and the group saved (made, or changed) under a name. */
package com.tuya.smart.group.mvp.contract.present

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean

interface IGroupListPresenter {
    fun loadDevices()

    fun save(name: String, devices: List<GroupDeviceDetailBean>)

    fun onDestroy()
}
