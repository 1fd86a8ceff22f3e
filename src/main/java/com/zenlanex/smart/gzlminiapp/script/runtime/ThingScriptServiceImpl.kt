/*
 * Hands out cached script interfaces for mini apps and for device or group panels. Each request
 * resolves a target through ScriptMiniAppLocator, then gets a context from the registry under a
 * key built from the request, and a new context gets a random UUID interface id. The interface map
 * is keyed by that id, so whenever the registry evicts, removes or idles out a context, the
 * matching interface is destroyed and dropped from the map. The lifecycle object lets callers
 * dispose a context or attach and detach its container by interface id.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime

import com.zenlanex.smart.gzlminiapp.script.api.AbsThingScriptService
import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptCreateCallback
import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptInterface
import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptLifecycle
import com.zenlanex.smart.gzlminiapp.script.runtime.bridge.MiniAppScriptNativeInvoker
import com.zenlanex.smart.gzlminiapp.script.runtime.bridge.ScriptNativeInvoker
import com.zenlanex.smart.gzlminiapp.script.runtime.context.ScriptContextRegistry
import com.zenlanex.smart.gzlminiapp.script.runtime.context.ScriptRuntimeContext
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

@ThingService("com.zenlanex.smart.gzlminiapp.script.api.AbsThingScriptService")
class ThingScriptServiceImpl : AbsThingScriptService() {

    private val registry: ScriptContextRegistry = ScriptContextRegistry()
    /**
     * Interfaces keyed by their context's interface id, held in a concurrent map; its entries must
     * track the registry's contexts.
     */
    private val interfaces: ConcurrentHashMap<String, ThingScriptInterfaceImpl> = ConcurrentHashMap()
    private val nativeInvoker: ScriptNativeInvoker = MiniAppScriptNativeInvoker()
    /**
     * Every callback looks its context up by interface id, and the null-safe calls make an unknown
     * id a no-op.
     */
    private val lifecycle: ThingScriptLifecycle = object : ThingScriptLifecycle {
        override fun dispose(interfaceId: String) {
            clearContext(interfaceId)
        }

        override fun onContainerAppear(interfaceId: String, container: Any?) {
            registry.findByInterfaceId(interfaceId)?.containerRef?.set(container)
        }

        override fun onContainerDisappear(interfaceId: String) {
            registry.findByInterfaceId(interfaceId)?.containerRef?.set(null)
        }
    }

    override fun scriptInterfaceForMiniAppId(
        miniAppId: String,
        container: Any?,
        env: Map<String, Any?>?,
        callback: ThingScriptCreateCallback
    ) {
        // A null target fails the callback, and no context or interface is created.
        val target = ScriptMiniAppLocator.resolveMiniApp(miniAppId, env, container)
        if (target == null) {
            callback.onFailure(IllegalStateException("MiniApp $miniAppId can not be resolved or constructed"))
            return
        }
        // The key is built again inside the factory, so the context carries the same key it is
        // stored under.
        val registryResult = registry.getOrCreate(ScriptMiniAppLocator.buildMiniAppContextKey(miniAppId)) {
            ScriptRuntimeContext(
                interfaceId = UUID.randomUUID().toString(),
                contextKey = ScriptMiniAppLocator.buildMiniAppContextKey(miniAppId),
                miniApp = target.miniApp,
                deviceId = target.deviceId,
                groupId = target.groupId,
                baseEnv = target.baseEnv
            )
        }
        // A context pushed out of the registry takes its script interface with it
        registryResult.evictedContext?.let { interfaces.remove(it.interfaceId)?.destroy() }
        // getOrPut builds an interface only for an id not yet in the map; otherwise the cached
        // interface is returned.
        val thingScriptInterface = interfaces.getOrPut(registryResult.context.interfaceId) {
            ThingScriptInterfaceImpl(registryResult.context, nativeInvoker)
        }
        // The context is touched and this call's container bound before success is reported, so
        // the latest caller's container replaces any earlier one.
        registryResult.context.touch()
        registryResult.context.containerRef.set(container)
        callback.onSuccess(thingScriptInterface, registryResult.source)
    }

    override fun scriptInterfaceForPanelMiniAppId(
        deviceId: String?,
        groupId: String?,
        container: Any?,
        env: Map<String, Any?>?,
        callback: ThingScriptCreateCallback
    ) {
        // Same flow as the mini app path, but keyed by device and group ids; either may be null,
        // and the locator decides whether the pair resolves.
        val target = ScriptMiniAppLocator.resolvePanel(deviceId, groupId, env, container)
        if (target == null) {
            callback.onFailure(IllegalStateException("Panel target can not be resolved or constructed"))
            return
        }
        val registryResult = registry.getOrCreate(ScriptMiniAppLocator.buildPanelContextKey(deviceId, groupId)) {
            ScriptRuntimeContext(
                interfaceId = UUID.randomUUID().toString(),
                contextKey = ScriptMiniAppLocator.buildPanelContextKey(deviceId, groupId),
                miniApp = target.miniApp,
                deviceId = target.deviceId,
                groupId = target.groupId,
                baseEnv = target.baseEnv
            )
        }
        // An evicted context's interface is destroyed here too, so the map never keeps an
        // interface for a context the registry dropped.
        registryResult.evictedContext?.let { interfaces.remove(it.interfaceId)?.destroy() }
        val thingScriptInterface = interfaces.getOrPut(registryResult.context.interfaceId) {
            ThingScriptInterfaceImpl(registryResult.context, nativeInvoker)
        }
        registryResult.context.touch()
        registryResult.context.containerRef.set(container)
        callback.onSuccess(thingScriptInterface, registryResult.source)
    }

    override fun clearAllContexts() {
        // Every interface is destroyed before the map and then the registry are cleared.
        interfaces.values.forEach { it.destroy() }
        interfaces.clear()
        registry.clear()
    }

    override fun clearContext(interfaceId: String) {
        // An unknown id makes remove return null, so nothing is destroyed, and the registry is
        // still asked to remove it.
        interfaces.remove(interfaceId)?.destroy()
        registry.remove(interfaceId)
    }

    override fun getCachedInterface(interfaceId: String): ThingScriptInterface? {
        return interfaces[interfaceId]
    }

    override fun getLifecycle(): ThingScriptLifecycle {
        return lifecycle
    }

    internal fun scanIdleContexts() {
        // Contexts the registry reports as idle lose their interfaces as well.
        registry.scanIdleContexts().forEach { interfaces.remove(it.interfaceId)?.destroy() }
    }

    internal fun getIdleEvictionIntervalSeconds(): Double {
        return registry.getIdleEvictionIntervalSeconds()
    }

    /**
     * The interval lives in the registry; this setter and the getter above only forward to it.
     */
    internal fun setIdleEvictionIntervalSeconds(idleEvictionIntervalSeconds: Double) {
        registry.setIdleEvictionIntervalSeconds(idleEvictionIntervalSeconds)
    }
}
