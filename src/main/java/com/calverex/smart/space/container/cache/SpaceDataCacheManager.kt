/*
 * Keeps an in-memory cache of AbilityUIModel lists per space id, shared through one lazily created
 * instance. Both add methods create a space's list on first use and skip models whose instanceId
 * is already in it. Reads return a new list, or an empty list when the space is unknown, so
 * callers never hold the live cached list.
 */
package com.calverex.smart.space.container.cache

import com.calverex.smart.space.api.model.AbilityUIModel
import java.util.concurrent.ConcurrentHashMap

class SpaceDataCacheManager : IDataCache {

    // key: spaceId，value: List<AbilityUIModel>
    private val abilityMap = ConcurrentHashMap<String, MutableList<AbilityUIModel>>()

    override fun addAbilities(spaceId: String, abilities: List<AbilityUIModel>) {
        val list = abilityMap.getOrPut(spaceId) { mutableListOf() }
        val existingIds = list.map { it.instanceId }.toSet()
        val toAdd = abilities.filter { it.instanceId !in existingIds }
        list.addAll(toAdd)
    }

    override fun addAbility(spaceId: String, ability: AbilityUIModel) {
        val list = abilityMap.getOrPut(spaceId) { mutableListOf() }
        if (list.none { it.instanceId == ability.instanceId }) {
            list.add(ability)
        }
    }

    override fun clearAll() {
        abilityMap.clear()
    }

    override fun clearBySpaceId(spaceId: String) {
        // Empties the list but keeps the key, so later adds reuse that list.
        abilityMap[spaceId]?.clear()
    }

    override fun getAbilitiesByInstanceIds(spaceId: String, instanceIds: List<String>): List<AbilityUIModel> {
        // Unknown space gives an empty result.
        return abilityMap[spaceId]?.filter { it.instanceId in instanceIds } ?: emptyList()
    }

    override fun getAbilitiesBySpaceId(spaceId: String): List<AbilityUIModel> {
        return abilityMap[spaceId]?.toList() ?: emptyList()
    }

    companion object {
        val instance: SpaceDataCacheManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SpaceDataCacheManager() }
    }
}
