/*
 * The cloud disk service page's requests; each answer comes to the presenter's handler.
 */
package com.calverex.smart.ipc.camera.clouddisk.model

interface ICameraCloudDiskManagerModel {
    fun getCloudDiskServiceStatus()

    fun getCloudStorageUrl(param: String)

    fun onDestroy()
}
