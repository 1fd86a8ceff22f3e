/* A device that a mesh group could not take in or let go, and the step that failed. */
package com.tuya.group_usecase_api.bean

import com.tuya.smart.sdk.bean.DeviceBean

class MeshGroupFailBean(val deviceBean: DeviceBean?, val isAdd: Boolean)
