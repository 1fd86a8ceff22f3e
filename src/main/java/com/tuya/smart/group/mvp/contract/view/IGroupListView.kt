/* What the group presenter tells its page: the devices (members checked) and the group's name, a save's progress, an error, the group saved with the devices that failed. */
package com.tuya.smart.group.mvp.contract.view

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean

interface IGroupListView {
    fun showDevices(devices: List<GroupDeviceDetailBean>, groupName: String?)

    fun showProgress(done: Int, total: Int)

    fun showError(message: String?)

    fun onGroupSaved(groupId: Long, failedDevIds: List<String>)
}
