package com.calverex.smart.scene.model.rn

/**
 * RN 模块本地联动透传参数
 */
data class PassThroughByLocalParamBean(
    val localId: String?,
    val id: Int?,
    val btnId: String?,
    val devId: String?,
    val action: Int?
)
