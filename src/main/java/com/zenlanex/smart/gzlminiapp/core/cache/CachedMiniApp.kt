/*
 * A mini app kept in memory after its pages closed, with the page stack it had, so that the next
 * launch with the same launch parameters shows it again instead of starting it anew.
 */
package com.zenlanex.smart.gzlminiapp.core.cache

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class CachedMiniApp(val miniApp: MiniApp, val pageStack: CachedPageStack) {

    /** Whether its pages are shown again (attached to activities). */
    @Volatile
    var isAttached = false

    private var launchParams: Bundle? = miniApp.extraBundle

    val tabBundle: Bundle?
        get() = pageStack.getTabBundle()

    /** 0 when a launch with these parameters may show the kept mini app, else why it may not. */
    fun validate(params: Bundle?): Int {
        if (pageStack.size() == 0) return INVALID_NO_PAGES
        if (!sameBundle(launchParams, params)) return INVALID_LAUNCH_PARAMS
        return 0
    }

    fun recordLaunchParams() {
        launchParams = miniApp.extraBundle
    }

    fun openCacheMiniApp(context: Context) {
        isAttached = true
        pageStack.openCacheMiniApp(context)
    }

    fun isFirstPage(pageId: String): Boolean = pageStack.isFirstPage(pageId)

    fun getPageBundle(pageId: String): Bundle? = pageStack.getPageBundle(pageId)

    fun navigatorBack(activity: Activity?, pageId: String? = null) {
        pageStack.navigatorBack(activity, pageId)
    }

    private fun sameBundle(a: Bundle?, b: Bundle?): Boolean {
        val aKeys = a?.keySet().orEmpty()
        val bKeys = b?.keySet().orEmpty()
        if (aKeys != bKeys) return false
        @Suppress("DEPRECATION")
        return aKeys.all { a?.get(it)?.toString() == b?.get(it)?.toString() }
    }

    companion object {
        const val INVALID_NO_PAGES = 1
        const val INVALID_LAUNCH_PARAMS = 2
    }
}
