package com.calverex.smart.ipc.panelmore.utils

/** The settings page's order in the app's configList.json: its row types in order, a group's gap naming the types bound to it. */
class ConfigListBean {
    var cameraSettingIndex: List<CameraSettingIndexBean>? = null

    class CameraSettingIndexBean {
        var type: String? = null
        var bindTypes: List<String>? = null
    }
}
