/*
 * The scene plug's data API for React Native panels: enabling a scene, saving an action, listing
 * scenes and reading execution logs.
 */
package com.calverex.smart.scene.edit.plug.api.rn

import android.os.Bundle
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

/**
 * Each call returns a PlugSceneResponse whose processed flag tells whether a plug took it. Data
 * comes back through the IResultCallback, which may be null.
 */
interface IPlugSceneRNApi {
    fun enableScene(sceneId: String, enable: Boolean, callback: IResultCallback<Boolean>?): PlugSceneResponse<Boolean>

    /**
     * Takes a Bundle and has no callback, so the returned response is its only answer.
     */
    fun saveSceneAction(bundle: Bundle): PlugSceneResponse<Boolean>

    fun getAllSceneAndAuto(relationId: Long, callback: IResultCallback<List<NormalScene>>?): PlugSceneResponse<Boolean>

    /**
     * Takes the same range and paging parameters as getSceneLog, plus the device whose log is
     * read. lastId and lastRecordTime may be null.
     */
    fun getDeviceLog(
        relationId: Long, deviceId: String, startTime: Long, endTime: Long, size: Int, lastId: String?,
        lastRecordTime: Long?, callback: IResultCallback<ExecuteLogList>?
    ): PlugSceneResponse<Boolean>

    fun getSceneAndAuto(devId: String, relationId: Long, callback: IResultCallback<List<NormalScene>>?): PlugSceneResponse<Boolean>

    fun getSceneLog(
        relationId: Long, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long?,
        callback: IResultCallback<ExecuteLogList>?
    ): PlugSceneResponse<Boolean>

    /**
     * Here eventId is nullable, unlike the scene and device ids that the other calls take.
     */
    fun getLogDetail(
        relationId: Long, eventId: String?, startTime: Long, endTime: Long, returnType: Long,
        callback: IResultCallback<List<ExecuteLogDetail>>?
    ): PlugSceneResponse<Boolean>

    /**
     * Answers through its callback with one NormalScene, where the list calls answer with a List.
     */
    fun getAutoStatus(relationId: Long, sceneId: String, callback: IResultCallback<NormalScene>?): PlugSceneResponse<Boolean>
}
