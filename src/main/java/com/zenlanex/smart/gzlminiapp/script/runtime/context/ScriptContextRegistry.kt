/*
 * Keeps at most five script runtime contexts, indexed by both context key and interface id, and
 * hands back anything it drops so the caller can release it. getOrCreate either reuses a context
 * or builds one, evicting the least recently used key when full. scanIdleContexts removes contexts
 * that are idle past a configurable interval. All public access is serialized on the registry
 * instance, and both maps are always changed together.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.context

import com.zenlanex.smart.gzlminiapp.script.api.ThingScriptInterfaceSource

/**
 * 脚本运行上下文注册表：按 contextKey 与 interfaceId 双向索引。
 *
 * 限制：最多保留 5 个 context，超出时淘汰最久未访问的一个，
 * 并通过 [RegistryResult.evictedContext] 交给调用方处理。
 */
class ScriptContextRegistry {

    companion object {
        private const val MAX_CONTEXTS = 5
    }

    data class RegistryResult(
        val context: ScriptRuntimeContext,
        val source: ThingScriptInterfaceSource,
        val evictedContext: ScriptRuntimeContext?
    )

    /**
     * The true flag makes this map access-ordered: each get or put moves the entry to the tail, so
     * the head is the least recently used key. The interface-id map keeps plain insertion order.
     */
    private val contextsByKey = LinkedHashMap<String, ScriptRuntimeContext>(16, 0.75f, true)
    private val contextsByInterfaceId = LinkedHashMap<String, ScriptRuntimeContext>()

    @Volatile private var idleEvictionIntervalMs: Long = 0L

    fun getIdleEvictionIntervalSeconds(): Double =
        synchronized(this) { idleEvictionIntervalMs / 1000.0 }

    @Synchronized
    fun setIdleEvictionIntervalSeconds(seconds: Double) {
        // Seconds are converted to milliseconds and truncated, so 1.5 becomes 1500 and 0.0004
        // becomes 0. Zero or negative input stores 0, which makes scanIdleContexts return nothing.
        idleEvictionIntervalMs = if (seconds <= 0.0) 0L else (seconds * 1000.0).toLong()
    }

    @Synchronized
    fun getOrCreate(
        contextKey: String,
        factory: () -> ScriptRuntimeContext
    ): RegistryResult {
        contextsByKey[contextKey]?.let { ctx ->
            ctx.touch()
            return RegistryResult(ctx, ThingScriptInterfaceSource.REUSED, null)
        }

        // The factory runs under the registry lock, so other callers wait until it returns.
        val newCtx = factory()
        newCtx.touch()

        var evicted: ScriptRuntimeContext? = null
        // Eviction happens before insertion, so with five entries the head is dropped and the new
        // context brings the count back to five.
        if (contextsByKey.size >= MAX_CONTEXTS) {
            // LinkedHashMap access-order：最旧的位于头部
            val firstEntry = contextsByKey.entries.iterator()
            if (firstEntry.hasNext()) {
                val entry = firstEntry.next()
                evicted = entry.value
                contextsByKey.remove(entry.key)
                contextsByInterfaceId.remove(entry.value.interfaceId)
            }
        }

        contextsByKey[contextKey] = newCtx
        contextsByInterfaceId[newCtx.interfaceId] = newCtx
        return RegistryResult(newCtx, ThingScriptInterfaceSource.CREATED, evicted)
    }

    @Synchronized
    fun findByInterfaceId(interfaceId: String): ScriptRuntimeContext? =
        contextsByInterfaceId[interfaceId]

    /**
     * 取出并移除 context；不负责释放其资源，由调用方处理。
     */
    @Synchronized
    fun remove(interfaceId: String): ScriptRuntimeContext? {
        val ctx = contextsByInterfaceId.remove(interfaceId) ?: return null
        // Two-argument remove deletes the key entry only while it still maps to this same context.
        contextsByKey.remove(ctx.contextKey, ctx)
        return ctx
    }

    @Synchronized
    fun clear() {
        contextsByInterfaceId.clear()
        contextsByKey.clear()
    }

    /**
     * 在 [LinkedHashMap] 的 access-order 遍历里收集空闲上下文，
     * 并将其从索引中移除后返回。
     */
    @Synchronized
    fun scanIdleContexts(nowMs: Long = System.currentTimeMillis()): List<ScriptRuntimeContext> {
        val interval = idleEvictionIntervalMs
        if (interval <= 0L) return emptyList()
        val removed = ArrayList<ScriptRuntimeContext>()
        val iterator = contextsByKey.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val ctx = entry.value
            if (ctx.isIdle(nowMs, interval)) {
                // Removing through the iterator allows deletion during the loop; removing from the
                // map directly here would throw ConcurrentModificationException.
                iterator.remove()
                contextsByInterfaceId.remove(ctx.interfaceId)
                removed.add(ctx)
            }
        }
        return removed
    }
}
