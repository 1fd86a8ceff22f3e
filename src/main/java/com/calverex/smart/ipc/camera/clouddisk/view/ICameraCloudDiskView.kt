/*
 * The cloud disk page, as its presenter drives it: the service's state, its space and devices.
 */
package com.calverex.smart.ipc.camera.clouddisk.view

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean

interface ICameraCloudDiskView {
    fun showUnOpenedCloudDisk()

    fun showExpiredCloudDisk()

    fun showFailureCloudDisk()

    fun showActivationCloudDisk()

    fun showActivationCloudDiskCapacity(usedCapacity: String, capacity: String, serviceName: String, expireData: String)

    fun showActivationCloudDiskProperty(usedDeviceCount: String, deviceCount: String, propertyList: List<DiskSubIdPropertyBean>)

    fun setDiskStatus(success: Boolean, diskSubIdPropertyBean: DiskSubIdPropertyBean)

    fun showOverLimitDialog()
}
