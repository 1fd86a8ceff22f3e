package com.calverex.smart.scene.edit.plug.api.construct.bean

import android.os.Bundle

/**
 * 创建引导页路由入参
 * @param extraInfo 额外信息
 * @param bundle Bundle
 */
data class ConstructGuideRouter(
    val extraInfo: Map<String, Any>? = null,
    val bundle: Bundle? = null
)
