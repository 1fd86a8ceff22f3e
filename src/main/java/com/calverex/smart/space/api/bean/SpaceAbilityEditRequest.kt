package com.calverex.smart.space.api.bean

import java.io.Serializable

/** One edit of an ability a room's space panel shows (EditViewModel.editRequest): its new name and icon. */
data class SpaceAbilityEditRequest(
    val instanceId: String? = null,
    val name: String? = null,
    val icon: String? = null
) : Serializable
