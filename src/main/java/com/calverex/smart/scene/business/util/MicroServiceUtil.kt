/*
 * Finds the scene business services through the module framework.
 */
package com.calverex.smart.scene.business.util

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.service.SceneHomeService

object MicroServiceUtil {
    fun getHomeService(): SceneHomeService? = serviceOf<SceneHomeService>()
}
