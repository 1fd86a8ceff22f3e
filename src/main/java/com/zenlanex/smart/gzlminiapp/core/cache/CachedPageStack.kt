/*
 * Keeps an ordered list of cached page snapshots for one mini app, so that its screens can be
 * reopened later and their render containers reused. updateStack rebuilds the list from live
 * activities that implement ICacheActivityBundle and schedules destruction of diff-layer pages
 * that are no longer present. navigatorBack pops the top entry when that entry holds the page
 * being left. openCacheMiniApp turns the list into one intent per entry and launches them
 * together, while the lookup methods search the entries for a page's bundle, web view or web view
 * parent.
 */
package com.zenlanex.smart.gzlminiapp.core.cache

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.CachePageBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabHDActivity
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

class CachedPageStack(private val miniApp: MiniApp) : Loggable by Tag("CachedPageStack") {

    /**
     * Ordered bottom to top: index 0 is the first page and the last entry is the top. updateStack
     * replaces the whole list, and navigatorBack and purge shrink it.
     */
    private var pageStack = mutableListOf<CachePageBean>()

    /**
     * Lazy, so the Handler is created only when the first release is scheduled. It is bound to the
     * main looper, so destroy runs on the UI thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun size(): Int = pageStack.size

    operator fun get(index: Int): CachePageBean? = pageStack.getOrNull(index)

    /**
     * toList returns a new list, so later changes to pageStack do not alter a snapshot a caller
     * already holds.
     */
    val all
        get() = pageStack.toList()

    // 释放渲染容器（延迟300ms执行）
    private fun releasePage(pageId: String) {
        // Destruction runs 300 ms later. The manager is looked up at that moment, so if it or the
        // page is gone by then, nothing is destroyed.
        mainHandler.postDelayed({
            DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniApp.miniAppId, miniApp.extraId)
                ?.getDiffLayerPage(pageId)?.destroy()
        }, 300)
    }

    /**
     * 更新缓存小程序页面堆栈
     */
    fun updateStack(stack: List<MiniPageBean?>) {
        // 检查释放页面

        // 所有的pageId
        val oldStackPageId = LinkedHashSet<String>()
        // Ids are collected before pageStack is replaced. The labeled return skips null beans and
        // ids and moves on to the next element; it does not leave updateStack.
        pageStack.forEach { cachePageBean ->
            cachePageBean.pageBeans?.forEach     pageList@{ pageBean ->
                val pageId = pageBean?.pageId ?: return@pageList
                oldStackPageId.add(pageId)
            }
        }

        // Sets remove duplicates, so a page id that appears in several entries is released at most
        // once.
        val newStackPageId = LinkedHashSet<String>()
        stack.forEach { page ->
            page?.pageIds?.forEach pageIdList@{ pageId ->
                newStackPageId.add((pageId ?: return@pageIdList))
            }
        }

        if (isEnabled(LogType.I)) logI(
            "Update stack: oldPages=${
                oldStackPageId.joinToString()
            }, newPages=${
                newStackPageId.joinToString()
            }"
        )

        // 缓存页面中，以前有(oldStackPageId)，现在没有(newStackPageId)，就需要释放渲染容器
        oldStackPageId.forEach { oldPageId ->
            if (!newStackPageId.contains(oldPageId)) {
                // Example: old ids {a, b, c} and new ids {a, c} release only b.
                releasePage(oldPageId)
            }
        }

        // 更新缓存页面
        pageStack = stack
            .mapNotNull { it?.activity as? ICacheActivityBundle }
            .map { CachePageBean(it.getPageBeanList(), it.getTabBundle()) }
            .toMutableList()

        // Null entries and entries whose activity does not implement ICacheActivityBundle have
        // been dropped by now, so the stack can be shorter than the input.
        if (isEnabled(LogType.D)) logD("Final stack: ${pageStack.joinToString()}")

        // context更新
        DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniApp.miniAppId, miniApp.extraId)
            ?.apply {
                // After every update, both the diff-layer manager and the mini app are switched to
                // the context from GZLMiniAppUtil.getAppContext.
                updateContextWhenCache(GZLMiniAppUtil.getAppContext())
            }
        miniApp.originContext = GZLMiniAppUtil.getAppContext()
    }

    /**
     * For a tab activity only its first page id is used. Any other activity yields null, and
     * navigatorBack then needs pageIdIn.
     */
    private fun getCurrentPageId(activity: Activity?): String? = when (activity) {
        is GZLActivity -> activity.getPageId()
        is GZLTabActivity -> activity.getPageIds().elementAtOrNull(0)
        else -> null
    }

    /**
     * 小程序返回
     * @param activity 当前页面实例
     * @param pageIdIn 当前页面pageId，为空时从activity中获取
     */
    fun navigatorBack(activity: Activity?, pageIdIn: String? = null) {
        // An explicit pageIdIn takes precedence over the id read from the activity.
        val pageId = pageIdIn ?: getCurrentPageId(activity)
        if (pageId.isNullOrEmpty()) {
            if (isEnabled(LogType.W)) logW("Navigate back failed: pageId is empty")
        } else {
            if (isEnabled(LogType.I)) logI("Navigate back pageId=$pageId")
            // 最后一个缓存页面堆栈
            val cachePageBean = pageStack.lastOrNull()
            // Only the top entry is checked; a page found in a lower entry removes nothing. The
            // whole entry is removed, but only this pageId is released.
            if (cachePageBean?.pageBeans?.lastOrNull { it?.pageId == pageId } != null) {
                if (isEnabled(LogType.D)) logD("Remove page $pageId from stack")
                pageStack.remove(cachePageBean)
                releasePage(pageId)
            }
        }
    }

    /**
     * 按缓存页面堆栈重新打开小程序的所有页面
     */
    fun openCacheMiniApp(context: Context) {
        if (isEnabled(LogType.I)) logI(">>> Open miniapp from cache")
        val intentList = mutableListOf<Intent>()
        // One intent per entry, in stack order, so startActivities rebuilds the back stack with
        // the first page at the bottom.
        pageStack.forEach { cachePage ->
            val intent: Intent
            if (cachePage.isTab) {
                intent = if (GZLPadUtil.showAsNormalPad()) {
                    Intent(context, GZLTabHDActivity::class.java)
                } else {
                    Intent(context, GZLTabActivity::class.java)
                }
                cachePage.tabBundle?.let {
                    intent.putExtras(it)
                }
                intent.putExtra("pageAnim", AnimType.none.key)
                intent.putExtra("miniappCacheOpenTag", true)
            } else {
                // A non-tab entry is launched from its first page bean's bundle, and pageType
                // falls back to "full" when the key is missing.
                val bundle = cachePage.pageBeans?.firstOrNull()?.bundle
                val pageType = bundle?.getString("pageType", "full")
                intent = NavigatorSpecImp.createActivityIntent(context, pageType)
                intent.putExtras(bundle!!)
                intent.putExtra("pageAnim", AnimType.none.key)
                intent.putExtra("miniappCacheOpenTag", true)
            }
            intentList.add(intent)
        }
        if (intentList.isEmpty()) {
            if (isEnabled(LogType.E)) logE("Open miniapp from cache failed, page stack is empty")
        } else {
            // The last intent becomes the visible top activity, so its "none" animation is
            // overwritten with openMiniApp. Every page beneath it opens without animation.
            intentList.last().putExtra("pageAnim", AnimType.openMiniApp.key)
            context.startActivities(intentList.toTypedArray())
        }
    }

    /**
     * 删除所有缓存页面的渲染视图并清空堆栈
     */
    fun purge() {
        // Unlike updateStack, render views are deleted right away through miniApp rather than
        // through the delayed diff-layer release.
        pageStack.forEach { cachePageBean ->
            cachePageBean.pageBeans?.forEach {
                miniApp.deleteRenderView(it?.pageId)
            }
        }
        pageStack.clear()
    }

    /**
     * pageId是否属于第一个缓存页面
     */
    fun isFirstPage(pageId: String): Boolean {
        // True only when the bottom entry contains pageId; an empty stack gives false.
        return pageStack.elementAtOrNull(0)?.pageBeans?.lastOrNull { it?.pageId == pageId } != null
    }

    fun getPageBundle(pageId: String): Bundle? {
        // Entries are searched bottom to top, and within an entry the last matching bean wins. A
        // match with a null bundle is skipped, and the search continues into later entries.
        pageStack.forEach { cachePageBean ->
            cachePageBean.pageBeans?.lastOrNull { it?.pageId == pageId }?.bundle?.let { bundle ->
                if (isEnabled(LogType.D)) logD("Page bundle found for pageId=$pageId")
                return bundle
            }
        }
        if (isEnabled(LogType.W)) logW("Page bundle is null, pageId=$pageId")
        return null
    }

    fun getTabBundle(): Bundle? {
        // Returns the tab bundle of the topmost entry that has one, or null when no entry has one.
        pageStack.lastOrNull { it.tabBundle != null }?.tabBundle?.let { tabBundle ->
            return tabBundle
        }
        return null
    }

    fun getWebView(pageId: String): IWebViewPage? {
        // Uses the same search order as getPageBundle; a matching bean without a web view does not
        // stop the search.
        pageStack.forEach { cachePageBean ->
            cachePageBean.pageBeans?.lastOrNull { it?.pageId == pageId }?.webViewPage?.let { webView ->
                if (isEnabled(LogType.D)) logD("WebView found for pageId=$pageId")
                return webView
            }
        }
        if (isEnabled(LogType.W)) logW("WebView is null, pageId=$pageId")
        return null
    }

    fun getWebViewParent(pageId: String): View? {
        // Uses the same search order as getPageBundle, returning the first non-null web view
        // parent found for pageId.
        pageStack.forEach { cachePageBean ->
            cachePageBean.pageBeans?.lastOrNull { it?.pageId == pageId }?.webViewParent?.let { view ->
                if (isEnabled(LogType.D)) logD("WebView parent found for pageId=$pageId")
                return view
            }
        }
        if (isEnabled(LogType.W)) logW("WebView parent is null, pageId=$pageId")
        return null
    }
}
