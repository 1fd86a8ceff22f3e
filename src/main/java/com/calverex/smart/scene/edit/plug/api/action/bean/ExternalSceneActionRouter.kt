/*
 * Requires a routerTag; index and param default to null, and isFromRn defaults to false.
 */
package com.calverex.smart.scene.edit.plug.api.action.bean

data class ExternalSceneActionRouter(
    val routerTag: String,
    val index: Int? = null,
    val param: Map<String, Any>? =null,
    val isFromRn: Boolean = false,

    )
