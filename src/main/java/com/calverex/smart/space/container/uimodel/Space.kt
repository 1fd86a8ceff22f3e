package com.calverex.smart.space.container.uimodel

/**
 * 房间列表中的一个空间对象
 */
data class Space(val spaceName : String?,
                 val spaceId : String?,
                 val order : Int?)
