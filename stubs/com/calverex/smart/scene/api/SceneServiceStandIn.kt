/*
 * Stand-in for the scene SDK's scene service: the base service over the cloud stand-in's scene
 * rules (IBaseService.CLOUD); the other sub-services and the update streams hold nothing.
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
import kotlinx.coroutines.flow.emptyFlow

/**
 * Each call for a sub-service other than the base one makes a new object with no members,
 * onDestroy does nothing, and each update stream ends at once without a value, so code that
 * collects one finishes straight away.
 */
object SceneServiceStandIn : ISceneService {
    override fun baseService(): IBaseService = IBaseService.CLOUD
    override fun executeService() = object : IExecuteService {}
    override fun deviceService() = object : IDeviceService {}
    override fun conditionService() = object : IConditionService {}
    override fun actionService() = object : IActionService {}
    override fun recommendService() = object : IRecommendService {}
    override fun extService() = object : IExtService {}
    override fun logService() = object : ILogService {}
    override fun atopUrlConfig() = object : IAtopUrlConfig {}
    override fun onDestroy() {}
    override fun loadSceneUpdateFlow() = emptyFlow<com.calverex.smart.scene.model.home.SceneUpdateModel>()
    override fun loadRecommendSceneUpdateFlow() = emptyFlow<com.calverex.smart.scene.model.home.RecommendSceneUpdateModel>()
    override fun loadExecutionDelayJobChangeFlow() = emptyFlow<com.calverex.smart.scene.model.home.DelayJobChange>()
    override fun loadSceneChangeFlow() = emptyFlow<com.calverex.smart.scene.model.home.SceneChangeV1>()
}
