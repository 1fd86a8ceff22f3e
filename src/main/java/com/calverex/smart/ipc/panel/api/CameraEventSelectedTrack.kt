/*
 * Sends one common event recording which page was selected and how, through whatever
 * AbsCameraEventReportService is registered at call time. Auto reports are de-duplicated only
 * against the single most recent auto key. An auto call without an event key is therefore always
 * reported.
 */
package com.calverex.smart.ipc.panel.api

import com.calverex.smart.api.service.MicroServiceManager

/**
 * 以 EVENT_ID 为 key，上报「集中选中的页面 + 选中类型」统计。
 *
 * 规则：
 * - type=manual：每次上报
 * - type=auto：同一页面内容不变时不重复上报
 */
object CameraEventSelectedTrack {
    const val EVENT_ID = "thing_ElMvFzfDUqNSxXyNC7IspY8RhnemOzPr"
    const val KEY_DEVICE_ID = "device_id"
    const val KEY_PAGE_NAME = "pageName"
    const val KEY_TYPE = "type"

    const val PAGE_NAME_CLOUD = "cloud"
    const val PAGE_NAME_SDCARD = "sdcard"
    const val PAGE_NAME_MESSAGE = "message"

    const val TYPE_MANUAL = "manual"
    const val TYPE_AUTO = "auto"

    @Volatile
    private var lastAutoKey: String? = null

    /**
     * @param devId   设备ID
     * @param pageName 页面名：cloud / sdcard / message
     * @param type    选中类型：manual / auto
     */
    @JvmStatic
    fun report(devId: String?, pageName: String, type: String) {
        report(devId, pageName, type, null)
    }

    /**
     * @param eventKey 自动选中场景下用于去重的唯一键
     */
    @JvmStatic
    fun report(devId: String?, pageName: String, type: String, eventKey: String?) {
        var autoKey: String? = null
        if (TYPE_AUTO == type && !eventKey.isNullOrEmpty()) {
            // For a null devId, page "cloud" and eventKey "k1", the key is "|cloud|k1". Repeating
            // that call returns here without reporting.
            val key = "${devId.orEmpty()}|$pageName|$eventKey"
            if (key == lastAutoKey) return
            autoKey = key
        }

        // The auto key above is stored only after this lookup succeeds. If no service is registered,
        // the method returns without sending anything.
        val service = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsCameraEventReportService::class.java.name) as AbsCameraEventReportService?
            ?: return
        if (autoKey != null) lastAutoKey = autoKey

        val variables = HashMap<String, Any>()
        variables[KEY_DEVICE_ID] = devId.orEmpty()
        variables[KEY_PAGE_NAME] = pageName
        variables[KEY_TYPE] = type
        service.sendCommonEventLog(EVENT_ID, variables)
    }
}
