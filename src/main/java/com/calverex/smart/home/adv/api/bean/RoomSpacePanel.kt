/*
 * Groups a room's space panel info, its rule list and the user's room config, all nullable, into
 * one serializable bean.
 */
package com.calverex.smart.home.adv.api.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RoomSpacePanel(
    var spacePanelInfo: SpacePanelInfo?,
    val spacePanelRuleInfo: List<SpacePanelRuleInfo>?,
    val appUserRoomConfig: RoomConfigInfo?
) : Serializable
