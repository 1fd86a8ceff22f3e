/*
 * Keeps one DiffLayerPage per page id for a single MiniApp and creates a page the first time a
 * native view arrives for it. Views are added, looked up and removed through their page, and each
 * page's touch dispatcher is handed out by page id. release() releases every page and then empties
 * the registry, while updateContextWhenCache passes a new Context to every stored page.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.content.Context
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.HitAreaParams
import java.util.concurrent.ConcurrentHashMap

class DiffLayerPageManager(val miniApp: MiniApp) {

    /**
     * Keyed by page id. ConcurrentHashMap rejects null keys, so callers check ids for null or
     * emptiness before using them here.
     */
    private var allPages: ConcurrentHashMap<String, DiffLayerPage> = ConcurrentHashMap()

    /**
     * add Native View to Page. The view has viewId & pageId.
     */
    fun addNativeView(view: BaseDiffLayerView?, params: HitAreaParams) {
        // A null view is ignored without any log; only a view whose ids are missing is logged.
        view?.let { targetView ->
            val viewId = targetView.getViewId()
            val pageId = targetView.getPageId()
            if (viewId != null && pageId != null) {
                // Reuses the page stored under this id, or creates one and stores it so later
                // views on the same page share it.
                var diffLayerPage: DiffLayerPage? = allPages[pageId]
                if (diffLayerPage == null) {
                    diffLayerPage = DiffLayerPage(miniApp = miniApp, pageId = pageId)
                    allPages[pageId] = diffLayerPage
                }
                diffLayerPage = allPages[pageId]
                // The view is injected before it is recorded in innerDiffLayerViews, so hasAdded()
                // reports it only after injection has run.
                diffLayerPage?.let {
                    it.injectView(targetView, params)
                    it.innerDiffLayerViews[viewId] = targetView
                }
            } else {
                GZLLog.e(
                    TAG, "Try to invoke addNativeView() " +
                            "fail, because $viewId is null or $pageId is null"
                )
            }
        }
    }

    fun getMiniAppId(): String {
        return miniApp.getMiniAppId()
    }

    /**
     * Stores the new page under pageId and replaces any page already there, without calling
     * release() on the replaced one.
     */
    fun createDiffLayerPage(pageId: String): DiffLayerPage {
        val diffLayerPage = DiffLayerPage(miniApp, pageId)
        allPages[pageId] = diffLayerPage
        return diffLayerPage
    }

    fun getDiffLayerPage(pageId: String?): DiffLayerPage? {
        // Returning early keeps a null id away from ConcurrentHashMap.get, which throws on null
        // keys.
        if (TextUtils.isEmpty(pageId)) {
            return null
        }
        return allPages[pageId]
    }

    fun getNativeView(viewId: String, pageId: String): BaseDiffLayerView? {
        val page = allPages[pageId]
        // Returns null both when the page is unknown and when the page holds no views.
        return if (page != null && !page.innerDiffLayerViews.isEmpty()) {
            page.innerDiffLayerViews[viewId]
        } else null
    }

    fun getTouchEventDispatcher(pageId: String): DiffLayerTouchEventDispatcher? {
        val page = allPages[pageId]
        return if (page != null) {
            page.touchEventDispatcher
        } else {
            null
        }
    }

    fun hasAdded(viewId: String, pageId: String): Boolean {
        return getNativeView(viewId, pageId) != null
    }

    /**
     * Each page is released before the map is cleared, so no stored page leaves the registry
     * without release() being called.
     */
    fun release() {
        for (diffLayerPage in allPages.values) {
            diffLayerPage.release()
        }
        allPages.clear()
    }

    /**
     * remove Native View
     */
    fun removeDiffLayerView(pageId: String?, viewId: String?) {
        val diffLayerPage = getDiffLayerPage(pageId)
        if (diffLayerPage != null) {
            // TextUtils.isEmpty is true for null, so the non-null assertion below only runs with a
            // non-empty id.
            if (!TextUtils.isEmpty(viewId)) {
                diffLayerPage.removeView(viewId!!)
            } else {
                GZLLog.d(
                    TAG, "try remove pageId = $pageId and viewId = $viewId " +
                            "fail, because can't found this view"
                )
            }
        } else {
            GZLLog.d(
                TAG, "try remove pageId = $pageId and viewId = $viewId " +
                        "fail, because can't found this page"
            )
        }
    }

    fun updateContextWhenCache(context: Context) {
        // Only pages already in the map receive the new Context; pages created later get miniApp's
        // context through their constructor.
        for ((_, value) in allPages) {
            value.updateContext(context)
        }
    }

    companion object {
        private const val TAG = "DiffLayerViewManager"
    }
}
