/*
 * The pages' navigation of a mini app (its page API calls: navigateTo, redirectTo, reLaunch,
 * switchTab, navigateBack), and a page URL's path and query. In the new container a page is a
 * fragment of the mini app's container activity; a legacy page is an activity of its own.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.app.Activity
import android.content.Intent
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.PluginResult
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.view.nativator.INavigatorChain
import com.zenlanex.smart.gzlminiapp.core.view.nativator.INavigatorInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.LoadFunctionAppInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorInfo
import com.zenlanex.smart.gzlminiapp.core.view.nativator.NavigatorToInterceptor
import com.zenlanex.smart.gzlminiapp.core.view.render.ui.GZLContainerActivity
import com.zenlanex.smart.gzlminiapp.core.view.render.ui.GZLContainerBaseActivity

object NavigatorDelegate {

    /** "pages/a/index?x=1" gives "pages/a/index"; a leading "/" is dropped. */
    @JvmStatic
    fun getPathFromUrl(url: String?): String? {
        if (url == null) return null
        return url.substringBefore('?').removePrefix("/")
    }

    /** "pages/a/index?x=1" gives "x=1"; a URL without a query gives "". */
    @JvmStatic
    fun getParamFromUrl(url: String?): String? {
        if (url == null) return null
        return if (url.contains('?')) url.substringAfter('?') else ""
    }

    private class Chain(
        override val miniApp: MiniApp?,
        private val steps: List<INavigatorInterceptor>,
        private val index: Int,
        private val info: NavigatorInfo,
    ) : INavigatorChain {
        override fun info(): NavigatorInfo = info

        override fun proceed(info: NavigatorInfo) {
            if (index + 1 < steps.size) {
                steps[index + 1].intercept(Chain(miniApp, steps, index + 1, info))
            }
        }
    }

    private fun miniApp(miniAppId: String?, extraId: String?): MiniApp? =
        GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

    private fun noMiniApp(callback: IChannelCallback?) {
        callback?.fail(PluginResult(-1, "mini app is not running"))
    }

    /** Opens a page with the given page type and animation, through the navigation's steps. */
    @JvmStatic
    fun navigateTo(
        miniAppId: String?, extraId: String?, url: String?, type: String?, callback: IChannelCallback?,
        isFirst: Boolean, animType: AnimType?,
    ) {
        val miniApp = miniApp(miniAppId, extraId) ?: return noMiniApp(callback)
        // A mini app whose launcher pipeline runs its logic layer gets a function app's texts and
        // scripts there before one of its pages opens.
        val steps = listOf<INavigatorInterceptor>(
            LoadFunctionAppInterceptor(miniApp.jsPipeline != null, isFirst), NavigatorToInterceptor(isFirst, animType, type)
        )
        steps[0].intercept(Chain(miniApp, steps, 0, NavigatorInfo(miniAppId, extraId, url, callback)))
    }

    /**
     * The legacy launch's first page: a mini app of the new container opens its container page,
     * which loads the mini app's scripts itself (true); else the launch loads them first (false).
     */
    @JvmStatic
    fun openMiniAppActivity(miniAppId: String?, extraId: String?, pagePath: String?): Boolean {
        val miniApp = miniApp(miniAppId, extraId) ?: return false
        if (!miniApp.isUseNewContainer) return false
        GZLMiniAppManager.getInstance().openMiniAppPage(miniAppId, extraId, pagePath, false)
        return true
    }

    /** Replaces the top page with the page of the URL. */
    @JvmStatic
    fun redirectTo(miniAppId: String?, extraId: String?, url: String?, callback: IChannelCallback?) {
        val miniApp = miniApp(miniAppId, extraId) ?: return noMiniApp(callback)
        val activity = miniApp.currentActivity
        if (activity is GZLContainerActivity) {
            activity.redirectToFragment(miniApp.productPageId("redirectTo"), url)
            callback?.success(PluginResult(0, null))
        } else {
            // The new page tells the logic layer of the redirect; the page it replaces leaves the
            // stack first, so that a redirected first page does not close the mini app.
            startLegacyPage(miniApp, url, "onRedirectTo")
            MiniAppStackUtil.instance(miniAppId, extraId).pop(activity)
            activity?.finish()
            callback?.success(PluginResult(0, null))
        }
    }

    /** Closes every page of the mini app and opens the page of the URL. */
    @JvmStatic
    fun reLaunch(miniAppId: String?, extraId: String?, url: String?, callback: IChannelCallback?) {
        val miniApp = miniApp(miniAppId, extraId) ?: return noMiniApp(callback)
        val activity = miniApp.currentActivity
        if (activity is GZLContainerActivity) {
            activity.reLaunchFragment(miniApp.productPageId("reLaunch"), url)
            callback?.success(PluginResult(0, null))
        } else {
            MiniAppStackUtil.instance(miniAppId, extraId).finishOtherActivityByEvent(-1, true)
            startLegacyPage(miniApp, url, "onReLaunch")
            callback?.success(PluginResult(0, null))
        }
    }

    /** Shows the tab of the URL's path, closing the pages above the tab page. */
    @JvmStatic
    fun switchTab(miniAppId: String?, extraId: String?, url: String?, callback: IChannelCallback?) {
        val miniApp = miniApp(miniAppId, extraId) ?: return noMiniApp(callback)
        val activity = miniApp.currentActivity
        if (activity is GZLContainerActivity) {
            activity.switchToTabByPath(url)
        } else {
            val intent = legacyPageIntent(miniApp, url, "switchTab")
                .putExtra("switchTab", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            (activity ?: GZLMiniAppUtil.getAppContext()).startActivity(intent)
        }
        callback?.success(PluginResult(0, null))
    }

    /**
     * The legacy page of the URL: the tab page, with a page id for each tab, when its path is one of
     * the tab bar's (the tab page shows that tab), else a page.
     */
    private fun legacyPageIntent(miniApp: MiniApp, url: String?, reason: String): Intent {
        val context = miniApp.currentActivity ?: GZLMiniAppUtil.getAppContext()
        val tabs = miniApp.config?.tabBar?.list
        val path = GZLMiniAppUtil.getRealPagePath(url)
        val intent = if (tabs != null && tabs.any { it?.pagePath == path }) {
            val tabPage = if (GZLPadUtil.showAsNormalPad()) GZLTabHDActivity::class.java else GZLTabActivity::class.java
            Intent(context, tabPage).putStringArrayListExtra("pageIds", ArrayList(tabs.map { miniApp.productPageId(reason) }))
        } else {
            NavigatorSpecImp.createActivityIntent(context, null)
        }
        intent.putExtras(NavigatorSpecImp.getBundle(miniApp.miniAppId, miniApp.extraId, miniApp.productPageId(reason), url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /** Opens the legacy page of the URL, which sends the route event of the given name once loaded. */
    private fun startLegacyPage(miniApp: MiniApp, url: String?, routerEventName: String) {
        val intent = legacyPageIntent(miniApp, url, routerEventName)
            .putExtra("routerEventName", routerEventName)
            .putExtra("pageAnim", AnimType.reLaunch.key)
        (miniApp.currentActivity ?: GZLMiniAppUtil.getAppContext()).startActivity(intent)
    }

    /** Closes the top delta pages (one when not given); the first page is not closed. */
    @JvmStatic
    fun navigateBack(miniAppId: String?, extraId: String?, delta: Int?, callback: IChannelCallback?) {
        val miniApp = miniApp(miniAppId, extraId) ?: return noMiniApp(callback)
        val count = (delta ?: 1).coerceAtLeast(1)
        val activity = miniApp.currentActivity
        if (activity is GZLContainerBaseActivity) {
            miniApp.onNavigateBack(count)
            repeat(count) { activity.popCurrentPage() }
        } else {
            val closing = MiniAppStackUtil.instance(miniAppId, extraId).getTopActivities(count)
            closing.forEach { it.finish() }
            val closed = closing.size
            miniApp.onNavigateBack(closed)
        }
        callback?.success(PluginResult(0, null))
    }
}
