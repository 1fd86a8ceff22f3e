/*
 * Finds the scene recommendation service through the module framework.
 */
package com.tuya.smart.scene.business.util

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.service.SceneRecommendService

object MicroServiceUtil {
    fun getRecommendService(): SceneRecommendService? = serviceOf<SceneRecommendService>()
}
