/*
 * Carries an optional checkedList array and an isFromRn flag that defaults to false.
 */
package com.calverex.smart.scene.edit.plug.api.action.bean

data class MessagePushRouter(
    val checkedList: Array<String>? = null,
    val isFromRn: Boolean = false,

)
