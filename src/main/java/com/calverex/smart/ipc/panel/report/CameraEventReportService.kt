/*
 * The camera panels' event reports (AbsCameraEventReportService), handed on as plain events to the
 * app's analytics service (StatService): each send under its event id with the caller's values. A
 * timed event (trackEventIn) is kept by its name until a trackEventOut that names it reports it,
 * with its device and its duration in ms (and a download's result), or removeTrackEvent drops it.
 */
package com.calverex.smart.ipc.panel.report

import com.calverex.smart.api.MicroContext
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut
import com.calverex.smart.ipc.panel.api.bean.TrackEventIn
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut
import com.calverex.smart.statapi.StatService
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.ConcurrentHashMap

@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraEventReportService")
class CameraEventReportService : AbsCameraEventReportService() {
    private val started = ConcurrentHashMap<String, TrackEventIn>()

    override fun containsEvent(type: String?): Boolean = type != null && started.containsKey(type)

    override fun removeTrackEvent(vararg type: String?) {
        type.filterNotNull().forEach { started.remove(it) }
    }

    override fun send43FailStatEvent(map: Map<String, Any>?) = sendCommonEventLog("ipc_43_fail", map)

    override fun send43PushStatEvent(map: Map<String, Any>?) = sendCommonEventLog("ipc_43_push", map)

    override fun send43ReceiveStatEvent(map: Map<String, Any>?) = sendCommonEventLog("ipc_43_receive", map)

    override fun send43SuccessStatEvent(map: Map<String, Any>?) = sendCommonEventLog("ipc_43_success", map)

    override fun sendCommonEventLog(eventId: String?, map: Map<String, Any>?) {
        if (eventId == null) return
        val stat = MicroContext.getServiceManager().findServiceByInterface<StatService>(StatService::class.java.name) ?: return
        stat.eventObjectMap(eventId, HashMap<String, Any>(map.orEmpty()))
    }

    override fun sendEntryReportLog(map: Map<String, Any>?) = sendCommonEventLog("ipc_entry", map)

    override fun sendVASStatEvent(map: Map<String, Any>?) = sendCommonEventLog("ipc_vas", map)

    override fun sendWonderfulTimeEvent(map: Map<String, Any>?) = sendCommonEventLog("ipc_wonderful_time", map)

    override fun trackEventIn(event: TrackEventIn?) {
        val name = event?.eventName ?: return
        started[name] = event
    }

    override fun trackEventOut(event: TrackEventOut?) {
        event ?: return
        for (name in event.eventNames) {
            val start = started.remove(name ?: continue) ?: continue
            val values = hashMapOf<String, Any>("devId" to start.devId.orEmpty(), "duration" to event.endTime - start.startTime)
            if (event is DownloadTrackEventOut) {
                values["success"] = event.isSuccess
                event.message?.let { values["message"] = it }
            }
            sendCommonEventLog(name, values)
        }
    }
}
