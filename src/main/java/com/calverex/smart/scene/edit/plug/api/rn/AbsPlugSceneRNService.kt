/*
 * Supplies defaults for IPlugSceneRNApi, the scene data calls of plugin mode: enabling a scene,
 * saving an action bundle, listing scenes and reading execution logs. Each default returns
 * PlugSceneResponse.UNPROCESSED at once and never touches its IResultCallback, so a concrete
 * MicroService subclass overrides only the queries it serves.
 */
package com.calverex.smart.scene.edit.plug.api.rn

import android.os.Bundle
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.log.ExecuteLogDetail
import com.calverex.smart.scene.model.log.ExecuteLogList

/**
 * 插件模式 - React Native 接口
 *
 **/
abstract class AbsPlugSceneRNService : MicroService(), IPlugSceneRNApi {

    override fun enableScene(
        sceneId: String,
        enable: Boolean,
        callback: IResultCallback<Boolean>?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun saveSceneAction(bundle: Bundle): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun getAllSceneAndAuto(
        relationId: Long,
        callback: IResultCallback<List<NormalScene>>?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * The log queries take a time window, a page size, and a nullable lastId and lastRecordTime.
     * The defaults ignore all of them, so null cursors are accepted.
     */
    override fun getDeviceLog(
        relationId: Long,
        deviceId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        callback: IResultCallback<ExecuteLogList>?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun getSceneAndAuto(
        devId: String,
        relationId: Long,
        callback: IResultCallback<List<NormalScene>>?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    override fun getSceneLog(
        relationId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?,
        callback: IResultCallback<ExecuteLogList>?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * eventId may be null and returnType is a Long. Neither is read before the default returns.
     */
    override fun getLogDetail(
        relationId: Long,
        eventId: String?,
        startTime: Long,
        endTime: Long,
        returnType: Long,
        callback: IResultCallback<List<ExecuteLogDetail>>?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

    /**
     * As with every default here, callback stays uncalled, so a caller sees only the UNPROCESSED
     * return.
     */
    override fun getAutoStatus(
        relationId: Long,
        sceneId: String,
        callback: IResultCallback<NormalScene>?
    ): PlugSceneResponse<Boolean> {
        return PlugSceneResponse.UNPROCESSED
    }

}
