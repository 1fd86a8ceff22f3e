/*
 * Reads ability lists for a space from the SpaceDataCacheManager cache. Callers share one instance
 * through getInstance.
 */
package com.calverex.smart.space.container.ability.more

import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.container.cache.SpaceDataCacheManager

class AbilityMoreEditRepository {
    /**
     * The cache manager is fetched on the first getAbilities call, not when the repository is
     * built.
     */
    private val cacheManager by lazy { SpaceDataCacheManager.instance }

    fun getAbilities(spaceId: String): List<AbilityUIModel> {
        return cacheManager.getAbilitiesBySpaceId(spaceId)
    }

    companion object {
        @Volatile
        private var instance: AbilityMoreEditRepository? = null

        fun getInstance(): AbilityMoreEditRepository {
            // The fast path skips the lock once an instance exists. The check is repeated under
            // the lock so that two racing callers still create only one instance.
            instance?.let { return it }
            return kotlin.synchronized(this) {
                instance ?: AbilityMoreEditRepository().also { instance = it }
            }
        }
    }
}
