/*
 * The page stack of one running mini app (one stack per mini app id and extra id): its pages push
 * themselves when they open and pop when they are destroyed. It answers which page is first, which
 * activity shows a page and the page opened before the top one, finishes the other pages on a
 * redirect or relaunch, and exits the whole mini app.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import com.calverex.android.eventbus.ThingLiveBus
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishModel
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class MiniAppStackUtil private constructor(
    private val miniAppId: String?,
    private val extraId: String?,
) {

    private class PageEntry(
        val pageIds: List<String>,
        val pagePath: String?,
        activity: Activity?,
    ) {
        val activity = WeakReference(activity)
    }

    private val pages = mutableListOf<PageEntry>()

    fun push(pageId: String?, pagePath: String?, activity: Activity?) {
        synchronized(pages) {
            pages.add(PageEntry(listOfNotNull(pageId), pagePath, activity))
        }
    }

    /** A tab page holds the ids of all its tabs; its path names the tab bar. */
    fun push(pageIds: List<String>?, tabBarPage: String?, activity: Activity?) {
        synchronized(pages) {
            pages.add(PageEntry(pageIds ?: emptyList(), tabBarPage, activity))
        }
    }

    fun pop(activity: Activity?) {
        synchronized(pages) {
            val index = pages.indexOfLast { it.activity.get() === activity }
            if (index >= 0) {
                pages.removeAt(index)
            }
            if (pages.isEmpty()) {
                stacks.remove(GZLMiniAppManager.getMainKey(miniAppId ?: "", extraId))
            }
        }
    }

    fun isFirstPage(activity: Activity?): Boolean {
        synchronized(pages) {
            return pages.isNotEmpty() && pages[0].activity.get() === activity
        }
    }

    fun getActivityByPageId(pageId: String?): Activity? {
        synchronized(pages) {
            return pages.lastOrNull { pageId != null && it.pageIds.contains(pageId) }?.activity?.get()
        }
    }

    /** The activities of the top pages, at most count of them, never the first page's. */
    fun getTopActivities(count: Int): List<Activity> {
        synchronized(pages) {
            return pages.drop(1).takeLast(count).mapNotNull { it.activity.get() }.distinct().reversed()
        }
    }

    /** The path of the page under the top one, or "" when the top page is the first. */
    fun getPreviousPage(): String {
        synchronized(pages) {
            return if (pages.size >= 2) pages[pages.size - 2].pagePath ?: "" else ""
        }
    }

    /** Finishes this mini app's pages except the activity with the given hash code. */
    fun finishOtherActivityByEvent(exceptActivityCode: Int, isReLaunch: Boolean) {
        ThingLiveBus.of(MiniAppPageFinishEvent::class.java).onEvent()
            .send(MiniAppPageFinishModel(miniAppId, extraId, exceptActivityCode, isReLaunch))
    }

    fun exitMiniApp() {
        exitMiniApp(null)
    }

    /** Closes every page of the mini app and removes it, handing the result to its parent. */
    fun exitMiniApp(result: Map<String, Any?>?) {
        val manager = GZLMiniAppManager.getInstance()
        val miniApp = manager.getMiniApp(miniAppId, extraId)
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().send(MiniAppCloseModel(miniAppId, extraId))
        if (miniApp != null && manager.curMiniApp === miniApp) {
            manager.curMiniApp = null
        }
        manager.removeMiniApp(miniAppId, extraId, result)
        synchronized(pages) {
            pages.clear()
        }
        stacks.remove(GZLMiniAppManager.getMainKey(miniAppId ?: "", extraId))
    }

    /** Exits without keeping the mini app in the memory cache. */
    fun exitMiniAppNoCache(reason: String?) {
        MiniAppCacheUtil.cacheManager.getCachedMiniApp(miniAppId, extraId)?.let {
            MiniAppCacheUtil.cacheManager.removeFromCache(it)
        }
        exitMiniApp()
    }

    companion object {
        private val stacks = ConcurrentHashMap<String, MiniAppStackUtil>()

        @JvmStatic
        fun instance(miniAppId: String?, extraId: String?): MiniAppStackUtil {
            val key = GZLMiniAppManager.getMainKey(miniAppId ?: "", extraId)
            return stacks.getOrPut(key) { MiniAppStackUtil(miniAppId, extraId) }
        }
    }
}
