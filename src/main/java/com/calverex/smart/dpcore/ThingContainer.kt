/*
 * Keeps two registries that map container names to container classes. One is a fixed built-in map,
 * and the other is a custom map filled by addCustom. The getters return copies, so callers cannot
 * change either map through them.
 */
package com.calverex.smart.dpcore

import com.calverex.smart.dpcore.container.HomeViewPage2Container
import com.calverex.smart.dpcore.container.ListContainer
import com.calverex.smart.dpcore.container.base.ThingDPCContainer

/**
 * ProviderContainer management
 */
object ThingContainer {
    private val internalMap: HashMap<String, Class<out ThingDPCContainer>> = hashMapOf(
        "list" to ListContainer::class.java,
        "homepage" to HomeViewPage2Container::class.java
    )

    private val customMap: HashMap<String, Class<out ThingDPCContainer>> = HashMap()

    @JvmStatic
    fun addCustom(containerName: String, containerClazz: Class<out ThingDPCContainer>) {
        // Registering a name that already exists replaces its earlier class.
        customMap[containerName] = containerClazz

    }

    @JvmStatic
    fun getCustomMap(): Map<String, Class<out ThingDPCContainer>> {
        return customMap.toMap()
    }

    @JvmStatic
    fun getInternalMap(): Map<String, Class<out ThingDPCContainer>> {
        return internalMap.toMap()
    }
}
