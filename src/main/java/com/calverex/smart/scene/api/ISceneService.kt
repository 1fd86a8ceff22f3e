/*
 * Gives callers one entry point to the scene feature. Each accessor hands out a focused
 * sub-service. The four load methods return observable streams of scene id-map updates,
 * recommended-scene updates, delayed-job changes and scene changes, each typed by its own model
 * class. The interface fixes no call order among the accessors, and onDestroy is the one teardown
 * hook it declares.
 */
package com.calverex.smart.scene.api

import com.calverex.smart.scene.api.service.IActionService
import com.calverex.smart.scene.api.service.IAtopUrlConfig
import com.calverex.smart.scene.api.service.IBaseService
import com.calverex.smart.scene.api.service.IConditionService
import com.calverex.smart.scene.api.service.IDeviceService
import com.calverex.smart.scene.api.service.IExecuteService
import com.calverex.smart.scene.api.service.IExtService
import com.calverex.smart.scene.api.service.ILogService
import com.calverex.smart.scene.api.service.IRecommendService
import com.calverex.smart.scene.model.home.DelayJobChange
import com.calverex.smart.scene.model.home.RecommendSceneUpdateModel
import com.calverex.smart.scene.model.home.SceneChangeV1
import com.calverex.smart.scene.model.home.SceneUpdateModel
import kotlinx.coroutines.flow.Flow

interface ISceneService {

    fun baseService(): IBaseService

    fun executeService(): IExecuteService

    fun deviceService(): IDeviceService

    fun conditionService(): IConditionService

    fun actionService(): IActionService

    fun recommendService(): IRecommendService

    fun extService(): IExtService

    fun logService(): ILogService
    fun atopUrlConfig(): IAtopUrlConfig

    /**
     * Takes no parameters and returns nothing, so any release of sub-services or streams happens
     * entirely inside the implementation.
     */
    fun onDestroy()

    /**
     * 场景idMap数据实时监听
     */
    fun loadSceneUpdateFlow(): Flow<SceneUpdateModel>

    /**
     * 场景idMap 场景推荐idMap数据实时监听
     */
    fun loadRecommendSceneUpdateFlow(): Flow<RecommendSceneUpdateModel>

    /**
     * 场景延迟任务数据监听
     */
    fun loadExecutionDelayJobChangeFlow(): Flow<DelayJobChange>


    /**
     * 场景变化监听
     */
    fun loadSceneChangeFlow(): Flow<SceneChangeV1>

}
