/*
 * The window each running mini app's pages lay out in: made when its first page opens, its size
 * (in dp) kept, and a change of that size (a pad's split screen, a rotation) sent to the mini
 * app's logic layer as a "windowResize" event.
 */
package com.zenlanex.smart.gzlminiapp.core.windowlayout

import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import java.util.concurrent.ConcurrentHashMap

class GZLWindowLayoutManager private constructor() {

    private val windowSizes = ConcurrentHashMap<String, IntArray>()

    fun create(miniAppId: String?, extraId: String?) {
        val size = currentSize() ?: return
        windowSizes[GZLMiniAppManager.getMainKey(miniAppId ?: "", extraId)] = size
    }

    fun windowInfoChange(miniAppId: String?, extraId: String?) {
        val key = GZLMiniAppManager.getMainKey(miniAppId ?: "", extraId)
        val size = currentSize() ?: return
        val old = windowSizes.put(key, size)
        if (old != null && old.contentEquals(size)) return
        val event = JSONObject().fluentPut("windowWidth", size[0]).fluentPut("windowHeight", size[1])
        GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
            ?.appOnEvent("windowResize", event.toJSONString(), null)
    }

    fun destroy(miniAppId: String?, extraId: String?) {
        windowSizes.remove(GZLMiniAppManager.getMainKey(miniAppId ?: "", extraId))
    }

    private fun currentSize(): IntArray? {
        val context = GZLMiniAppUtil.getAppContext() ?: return null
        return GZLMiniAppUtil.getScreenWHDp(context)
    }

    companion object {
        private val INSTANCE = GZLWindowLayoutManager()

        @JvmStatic
        fun instance(): GZLWindowLayoutManager = INSTANCE
    }
}
