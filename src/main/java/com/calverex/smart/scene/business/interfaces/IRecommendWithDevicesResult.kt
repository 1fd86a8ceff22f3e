/*
 * Answer of SceneRecommendService.requestRecommendSceneWithDeviceIds.
 */
package com.calverex.smart.scene.business.interfaces

/**
 * Declares no members, so the type alone gives callers no methods.
 */
interface IRecommendWithDevicesResult
