/*
 * Defines the event-reporting contract for the camera panel as an abstract MicroService. Callers
 * such as CameraEventSelectedTrack look up the implementation through MicroServiceManager by this
 * class's name and send event data through it. Every method accepts null arguments, so
 * implementations must handle them.
 */
package com.calverex.smart.ipc.panel.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.ipc.panel.api.bean.TrackEventIn
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut

abstract class AbsCameraEventReportService : MicroService() {
    // 是否包含事件
    abstract fun containsEvent(type: String?): Boolean

    /**
     * Accepts any number of types, including none at all and null entries, so an implementation
     * must cope with an empty array.
     */
    abstract fun removeTrackEvent(vararg type: String?)

    abstract fun send43FailStatEvent(map: Map<String, Any>?)

    abstract fun send43PushStatEvent(map: Map<String, Any>?)

    abstract fun send43ReceiveStatEvent(map: Map<String, Any>?)

    abstract fun send43SuccessStatEvent(map: Map<String, Any>?)

    /**
     * 通用事件记录
     *
     * @param eventId 事件ID
     * @param map     自定义参数
     */
    abstract fun sendCommonEventLog(eventId: String?, map: Map<String, Any>?)

    abstract fun sendEntryReportLog(map: Map<String, Any>?)

    abstract fun sendVASStatEvent(map: Map<String, Any>?)

    abstract fun sendWonderfulTimeEvent(map: Map<String, Any>?)

    abstract fun trackEventIn(event: TrackEventIn?)

    abstract fun trackEventOut(event: TrackEventOut?)
}
