/*
 * The cloud disk's service page: its state (a text resource), name and end date.
 */
package com.calverex.smart.ipc.camera.clouddisk.view

interface ICameraCloudDiskManagerView {
    fun showCloudDiskService(serviceStatus: Int, serveName: String, expiredTime: String)

    fun showFailureCloudDisk()
}
