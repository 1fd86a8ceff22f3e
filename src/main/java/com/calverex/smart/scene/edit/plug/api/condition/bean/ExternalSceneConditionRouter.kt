/*
 * Route arguments for an extension-plugin condition, identified by its required routerTag; every
 * other field is optional.
 */
package com.calverex.smart.scene.edit.plug.api.condition.bean

data class ExternalSceneConditionRouter(
    val routerTag: String, // 拓展插件的condition tag
    val index: Int? = null,
    val param: Map<String, Any>? = null,
    val isFromRn: Boolean = false,      // 是否从rn跳转过来的
)
