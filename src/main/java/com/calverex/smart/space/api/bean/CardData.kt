package com.calverex.smart.space.api.bean

import java.io.Serializable

/**
 * The room and space a card belongs to.
 */
data class CardData(var roomId: Long? = null, var spaceId: String? = null) : Serializable
