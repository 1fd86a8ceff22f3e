package com.calverex.smart.home.adv.api.bean

import java.io.Serializable

/** A room's own settings kept with its space panel: whether its video shows, and the video devices it hides (JSON). */
data class RoomConfig(val isShowVideo: Boolean? = null, val room_video_dev: String? = null) : Serializable

/** A room's space panel: its abilities (each a device's) and the template's areas that place them. */
data class SpacePanelInfo(
    val roomId: Long? = null,
    val abilities: List<SpacePanelAbility>? = null,
    val template: SpacePanelTemplate? = null
) : Serializable

/** An ability of the panel: its instance and the device it belongs to. */
data class SpacePanelAbility(val instanceId: String? = null, val devId: String? = null) : Serializable

/** The panel's layout: its areas. */
data class SpacePanelTemplate(val areas: List<SpacePanelArea>? = null) : Serializable

/** An area of the panel ("video" ...) and the ability instances in it. */
data class SpacePanelArea(val areaCode: String? = null, val abilities: List<SpacePanelAreaAbility>? = null) : Serializable

/** An ability instance placed in an area. */
data class SpacePanelAreaAbility(val instantId: String? = null) : Serializable
