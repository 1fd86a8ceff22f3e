/*
 * Maps each camera event to the IPostMan that handles it, and fills the table once, when the
 * object is first used. Connect, preview, playback, query, snapshot, record, clarity, mute,
 * speaker, download and delete events each get their own handler instance. Disconnect, stop,
 * pause, resume and talk events all share a single CommonEvent. getPostman finds the handler for a
 * message's event, and getMan exposes the whole table.
 */
package com.calverex.smart.camera.skt.impl

import com.calverex.smart.camera.skt.api.ThingCameraEvent
import com.calverex.smart.camera.skt.api.msg.EventMsg
import com.calverex.smart.camera.skt.api.msg.IPostMan
import com.calverex.smart.camera.skt.impl.handle.CommonEvent
import com.calverex.smart.camera.skt.impl.handle.ConnectEvent
import com.calverex.smart.camera.skt.impl.handle.DeletePlaybackEvent
import com.calverex.smart.camera.skt.impl.handle.MuteEvent
import com.calverex.smart.camera.skt.impl.handle.PlaybackSpeedEvent
import com.calverex.smart.camera.skt.impl.handle.PreviewEvent
import com.calverex.smart.camera.skt.impl.handle.QueryDaysWithDataEvent
import com.calverex.smart.camera.skt.impl.handle.QueryTimeSliceDataOfDayEvent
import com.calverex.smart.camera.skt.impl.handle.SetSpeakerEvent
import com.calverex.smart.camera.skt.impl.handle.SetVideoClarityEvent
import com.calverex.smart.camera.skt.impl.handle.SnapshotEvent
import com.calverex.smart.camera.skt.impl.handle.StartDownloadPlayBackEvent
import com.calverex.smart.camera.skt.impl.handle.StartPlayBackEvent
import com.calverex.smart.camera.skt.impl.handle.StartRecordEvent
import com.calverex.smart.camera.skt.impl.handle.StopRecordEvent

object PostManFactory {
    /**
     * Only init writes to this map; after that, getMan and getPostman only read it.
     */
    private val man = mutableMapOf<ThingCameraEvent,IPostMan>()

    init {
        // This single CommonEvent serves every event below that is assigned to event, so any state
        // it holds is shared among all those events.
        val event = CommonEvent()
        man[ThingCameraEvent.CONNECT] = ConnectEvent()
        man[ThingCameraEvent.DISCONNECT] = event

        man[ThingCameraEvent.PREVIEW] = PreviewEvent()
        man[ThingCameraEvent.STOP_PREVIEW] = event

        man[ThingCameraEvent.QUERY_DAYS_WITH_DATA] = QueryDaysWithDataEvent()
        man[ThingCameraEvent.QUERY_TIME_SLICE_DATA_OF_DAY] = QueryTimeSliceDataOfDayEvent()
        man[ThingCameraEvent.START_PLAYBACK] = StartPlayBackEvent()
        man[ThingCameraEvent.PAUSE_PLAYBACK] = event
        man[ThingCameraEvent.RESUME_PLAYBACK] = event
        man[ThingCameraEvent.STOP_PLAYBACK] = event

        man[ThingCameraEvent.MUTE] = MuteEvent()
        man[ThingCameraEvent.SET_VIDEO_CLARITY] = SetVideoClarityEvent()
        man[ThingCameraEvent.START_TALK] = event
        man[ThingCameraEvent.STOP_TALK] = event

        man[ThingCameraEvent.SNAPSHOT] = SnapshotEvent()
        man[ThingCameraEvent.START_RECORD] = StartRecordEvent()
        man[ThingCameraEvent.STOP_RECORD] = StopRecordEvent()
        man[ThingCameraEvent.SET_PLAYBACK_SEED] = PlaybackSpeedEvent()

        man[ThingCameraEvent.START_DOWNLOAD_PLAYBACK] = StartDownloadPlayBackEvent()
        man[ThingCameraEvent.PAUSE_DOWNLOAD_PLAYBACK] = event
        man[ThingCameraEvent.RESUME_DOWNLOAD_PLAYBACK] = event
        man[ThingCameraEvent.STOP_DOWNLOAD_PLAYBACK] = event
        man[ThingCameraEvent.DELETE_PLAYBACK] = DeletePlaybackEvent()

        man[ThingCameraEvent.SET_SPEAKER] = SetSpeakerEvent()

    }

    /**
     * Returns the map itself rather than a copy; only the declared type is read-only.
     */
    fun getMan(): Map<ThingCameraEvent, IPostMan> {
        return man
    }

    /**
     * Returns null for any ThingCameraEvent that init did not register, so callers must handle a
     * missing handler.
     */
    fun getPostman(msg: EventMsg) = man[msg.event]

}
