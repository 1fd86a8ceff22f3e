/*
 * The cloud disk page's requests; each answer comes to the presenter's handler.
 */
package com.calverex.smart.ipc.camera.clouddisk.model

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean

interface ICameraCloudDiskModel {
    fun getCloudDiskCapacity()

    fun getCloudDiskProperty()

    fun setCloudDiskProperty(diskSubIdPropertyBean: DiskSubIdPropertyBean, openStatus: Boolean)

    fun getCloudDiskServiceStatus()

    fun getCloudStorageUrl()

    fun onDestroy()
}
