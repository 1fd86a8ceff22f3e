package com.calverex.smart.scene.edit.plug.api.construct.bean

/**
 * 生效时间（生效时段）路由入参
 * @param preConditionString 生效时段信息字符串
 * @param isFromRn 是否来自 RN
 */
data class EffectivePeriodRouter(
    val preConditionString: String?,
    val isFromRn: Boolean
)
