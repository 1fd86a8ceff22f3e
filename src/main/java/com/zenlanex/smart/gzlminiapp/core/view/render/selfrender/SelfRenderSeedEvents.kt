/*
 * Turns a raw event string into a first-screen seed result. parseSnapshot first does a cheap
 * substring test, then parses the JSON and confirms the event-name field. It copies the remaining
 * top-level keys into a new object and requires a non-empty data object inside it. Callers branch
 * on the sealed SnapshotResult.
 */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * 识别 `lynx.firstScreenSeedSnapshot` 事件并解析出首屏 seed。
 */
object SelfRenderSeedEvents {

    const val EVENT_SEED_SNAPSHOT = "lynx.firstScreenSeedSnapshot"

    /** 解析结果：忽略 / 丢弃（带原因）/ 解析出 seed。 */
    sealed interface SnapshotResult {
        // 非 snapshot 事件或 payload 为 null/空，静默忽略
        object Ignored : SnapshotResult
        // payload 解析失败 / data 为空，丢弃并带回原因
        data class Discarded(val reason: String) : SnapshotResult
        // 去掉 pageId 与 $ 开头键后的 seed，以及其中的 route
        data class Seed(val seed: JSONObject, val route: String?) : SnapshotResult
    }

    private const val KEY_EVENT_NAME = "\$eventName"
    private const val KEY_DATA = "data"
    private const val KEY_PAGE_ID = "pageId"
    private const val KEY_ROUTE = "route"

    /**
     * 解析 `lynx.firstScreenSeedSnapshot` payload：非 snapshot 事件 / payload 为 null 或空 → Ignored；
     * 解析失败或 data 为空 → Discarded；否则 → Seed。
     */
    fun parseSnapshot(args: String?): SnapshotResult {
        // The substring test only prefilters; a payload that merely mentions the name elsewhere is
        // settled by the event-name field check below.
        if (args.isNullOrEmpty() || !args.contains(EVENT_SEED_SNAPSHOT)) return SnapshotResult.Ignored
        val root = try {
            JSON.parseObject(args)
        } catch (e: Exception) {
            return SnapshotResult.Discarded("payload parse failed: ${e.message}")
        }
        // A root that parses to null is also ignored.
        if (root?.getString(KEY_EVENT_NAME) != EVENT_SEED_SNAPSHOT) return SnapshotResult.Ignored
        // pageId 与 $ 开头的键不属于 seed 数据，剥离
        val strippedKeys = setOf(KEY_PAGE_ID)
        // 其余顶层键按原值承接
        val seedChildren = JSONObject(root.size)
        // Example:
        // {"$eventName":"lynx.firstScreenSeedSnapshot","pageId":3,"route":"a","data":{"x":1}}
        // gives a seed of {"route":"a","data":{"x":1}} with route "a".
        for (entry in root.entries) {
            val key = entry.key
            if (key in strippedKeys || key.startsWith("$")) continue
            seedChildren[key] = entry.value
        }
        // data 不是对象或为空则丢弃
        val data = seedChildren[KEY_DATA] as? JSONObject
        // Data given as a string, array or empty object is discarded, and the kept keys are listed
        // in the reason.
        if (data == null || data.isEmpty()) {
            return SnapshotResult.Discarded("data is empty (top-level keys=${seedChildren.keys})")
        }
        return SnapshotResult.Seed(seedChildren, seedChildren.getString(KEY_ROUTE))
    }
}
