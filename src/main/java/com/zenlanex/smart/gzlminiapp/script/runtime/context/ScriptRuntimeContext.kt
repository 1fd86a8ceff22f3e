/*
 * Holds the per-script state that an eviction pass reads. A context counts as idle only when
 * eviction is enabled, no runs are recorded in activeRuns, and the eviction interval has passed
 * since the last touch. The timestamp starts at construction time and moves forward on each touch
 * call.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.context

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.script.runtime.engine.LightweightJsEngine
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * 脚本运行时上下文：保存引擎、容器引用、执行中的运行实例与最近使用时间，用于空闲淘汰判断。
 */
data class ScriptRuntimeContext(
    val interfaceId: String,
    val contextKey: String,
    val miniApp: MiniApp? = null,
    val deviceId: String? = null,
    val groupId: String? = null,
    val baseEnv: Map<String, Any?> = emptyMap(),
) {
    /** 尚未初始化时可能为 null。 */
    @Volatile
    var engine: LightweightJsEngine? = null

    /** RN 模块全限定类名的覆盖值；为 null 时不覆盖。 */
    @Volatile
    internal var rnModuleFqcnOverride: String? = null

    /** 初始值取自 [baseEnv] 中的 `container`。 */
    val containerRef: AtomicReference<Any?> = AtomicReference(baseEnv["container"])

    /** 执行中的脚本运行实例；非空时上下文不视为空闲。 */
    val activeRuns: MutableMap<String, Long> = ConcurrentHashMap()

    /** 最近一次被使用时间（ms）。 */
    val lastUsedAtMs: AtomicLong = AtomicLong(System.currentTimeMillis())

    /** 空闲淘汰候选判断。 */
    fun isIdle(nowMs: Long, evictionIntervalMs: Long): Boolean {
        // A zero or negative interval turns eviction off, so the context is never idle.
        if (evictionIntervalMs <= 0L) return false
        if (activeRuns.isNotEmpty()) return false
        // The comparison is inclusive. For example, last used at 1000, now 31000 and interval
        // 30000 give 30000 >= 30000, so the context is idle.
        return nowMs - lastUsedAtMs.get() >= evictionIntervalMs
    }

    fun touch(nowMs: Long = System.currentTimeMillis()) {
        lastUsedAtMs.set(nowMs)
    }
}
