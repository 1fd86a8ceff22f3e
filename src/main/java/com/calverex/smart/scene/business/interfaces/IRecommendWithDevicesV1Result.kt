/*
 * Answer of SceneRecommendService.requestRecommendSceneWithDevList.
 */
package com.calverex.smart.scene.business.interfaces

/**
 * Declares no members, so the type alone gives callers no methods.
 */
interface IRecommendWithDevicesV1Result
