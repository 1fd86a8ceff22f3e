/*
 * The same-layer views a mini app may place in its pages, by view type: the table of their
 * classes ships in the assets ("diff_layer_views.json", a type to a BaseDiffLayerView class name)
 * and is read once at the SDK's start; a page's createView makes the view of its type for the
 * mini app's TUNI context, placed by page and view id. A type with no class makes none.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import com.alibaba.fastjson.JSON
import com.calverex.android.universal.base.TUNIContext
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import java.util.concurrent.ConcurrentHashMap

class DiffLayerViewLoader private constructor() {

    private val viewClasses = ConcurrentHashMap<Int, String>()

    fun collectFormAssets() {
        val context = GZLMiniAppUtil.getAppContext() ?: return
        try {
            val json = context.assets.open(ASSET_TABLE).bufferedReader().use { it.readText() }
            JSON.parseObject(json)?.forEach { (type, className) ->
                type.toIntOrNull()?.let { viewClasses[it] = className.toString() }
            }
        } catch (e: Exception) {
            GZLLog.i(TAG, "no same-layer view table: ${e.message}")
        }
    }

    fun generateViewInstance(type: Int, pageId: String?, viewId: String?, context: TUNIContext?): BaseDiffLayerView? {
        val className = viewClasses[type] ?: return null
        return try {
            val view = Class.forName(className).getConstructor(TUNIContext::class.java)
                .newInstance(context) as BaseDiffLayerView
            view.pageId = pageId
            view.viewId = viewId
            view
        } catch (e: Exception) {
            GZLLog.e(TAG, "create same-layer view $className failed: ${e.message}")
            null
        }
    }

    companion object {
        private const val TAG = "DiffLayerViewLoader"
        private const val ASSET_TABLE = "diff_layer_views.json"
        private val INSTANCE = DiffLayerViewLoader()

        @JvmStatic
        fun getInstance(): DiffLayerViewLoader = INSTANCE
    }
}
