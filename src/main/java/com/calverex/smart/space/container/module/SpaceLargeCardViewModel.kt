package com.calverex.smart.space.container.module

import com.calverex.smart.home.adv.api.bean.RoomConfig
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardStandardSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneSpaceLayoutUIModel

/**
 * Turns a room's space panel into the large card's layout (written from SpaceLargeCardDataSource):
 * the room's scenes in a standard layout, or the empty layout for a room with no scene and no
 * ability.
 */
class SpaceLargeCardViewModel {
    fun parseCardData(
        rules: List<SpacePanelRuleInfo>?,
        panelInfo: SpacePanelInfo?,
        roomConfig: RoomConfig?
    ): List<ISpaceLayoutUIModel<*>> {
        val roomId = panelInfo?.roomId
        if (rules.isNullOrEmpty() && panelInfo?.abilities.isNullOrEmpty()) {
            return listOf(SpaceLargeCardEmptySpaceLayoutUIModel(roomId))
        }
        val scenes = rules.orEmpty().map {
            SpacePageSceneSpaceLayoutUIModel(it.ruleId, it.ruleName, it.icon, it.background, it.hasTimer)
        }
        return listOf(SpaceLargeCardStandardSpaceLayoutUIModel(roomId, scenes))
    }
}
