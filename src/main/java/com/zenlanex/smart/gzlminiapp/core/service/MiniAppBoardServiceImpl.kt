/*
 * Keeps a registry of BoardItemProvider instances in registration order. collectBoardItems merges
 * every provider's items, and collectLeadingSlot picks the first usable leading slot. Each
 * provider call is wrapped in its own try/catch, so a throwing provider is logged and skipped
 * without stopping the rest.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBoardService
import com.zenlanex.smart.gzlminiapp.open.api.BoardItem
import com.zenlanex.smart.gzlminiapp.open.api.BoardItemProvider
import com.zenlanex.smart.gzlminiapp.open.api.BoardLeadingSlot
import com.zenlanex.smart.gzlminiapp.open.api.BoardLeadingSlotAware
import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo
import com.calverex.smart.thingmodule_annotation.ThingService

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 工作台扩展点服务实现：维护 [BoardItemProvider] 注册表，提供给 core 层聚合调用。
 */
@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBoardService")
class MiniAppBoardServiceImpl : AbsMiniAppBoardService() {

    companion object {
        private const val TAG = "MiniAppBoardService"
    }

    /**
     * The copy-on-write list lets collection iterate over a snapshot while providers register or
     * unregister. Registration order decides which leading slot wins.
     */
    private val providers = CopyOnWriteArrayList<BoardItemProvider>()

    override fun registerBoardItemProvider(provider: BoardItemProvider) {
        // A provider equal to one already registered is ignored, so each contributes only once.
        if (!providers.contains(provider)) {
            providers.add(provider)
        }
    }

    override fun unregisterBoardItemProvider(provider: BoardItemProvider) {
        providers.remove(provider)
    }

    /** core 内部调用：聚合所有 Provider 的条目。 */
    fun collectBoardItems(miniAppOpenInfo: MiniAppOpenInfo): List<BoardItem> {
        val result = mutableListOf<BoardItem>()
        providers.forEach {
            try {
                // A null list adds nothing, nor does a null item; items are appended in provider order.
                it.getBoardItems(miniAppOpenInfo)?.filterNotNull()?.let(result::addAll)
            } catch (e: Throwable) {
                // Throwable is caught, Errors included, and only its message is logged. Items
                // already gathered from earlier providers are kept.
                GZLLog.w(TAG, "provider getBoardItems error: ${e.message}")
            }
        }
        return result
    }

    /**
     * core 内部调用：收集左侧专属区（leading slot）。采纳规则：第一个非空、icon 不为 null 且 items
     * 非空的（已实现 [BoardLeadingSlotAware] 的）Provider 生效；未实现 / 返回空的跳过。
     */
    fun collectLeadingSlot(miniAppOpenInfo: MiniAppOpenInfo): BoardLeadingSlot? {
        providers.forEach {
            if (it is BoardLeadingSlotAware) {
                try {
                    // forEach is inline, so the return below leaves collectLeadingSlot at once
                    // with this slot.
                    val slot = it.getLeadingSlot(miniAppOpenInfo)
                    // icon / items 任一缺省 → 该 slot 视为无效 → 继续查下一个 Provider
                    if (slot != null && slot.icon != null && !slot.items.isNullOrEmpty()) return slot
                } catch (e: Throwable) {
                    GZLLog.w(TAG, "provider getLeadingSlot error: ${e.message}")
                }
            }
        }
        return null
    }
}
