/*
 * The space abilities kept per space (by space id), each once by its instance id.
 */
package com.calverex.smart.space.container.cache

import com.calverex.smart.space.api.model.AbilityUIModel

interface IDataCache {
    fun addAbilities(spaceId: String, abilities: List<AbilityUIModel>)

    fun addAbility(spaceId: String, ability: AbilityUIModel)

    fun clearAll()

    fun clearBySpaceId(spaceId: String)

    fun getAbilitiesByInstanceIds(spaceId: String, instanceIds: List<String>): List<AbilityUIModel>

    fun getAbilitiesBySpaceId(spaceId: String): List<AbilityUIModel>
}
