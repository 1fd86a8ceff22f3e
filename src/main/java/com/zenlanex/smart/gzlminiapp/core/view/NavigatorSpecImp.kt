/*
 * The legacy pages' navigation helpers: the arguments a page fragment is opened with, and the
 * page activity that shows a page of a page type (a half page, a pad's page or a full page).
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.render.ui.GZLContainerBaseActivity

object NavigatorSpecImp {

    @JvmStatic
    fun getBundle(miniAppId: String?, extraId: String?, pageId: String?, pagePath: String?): Bundle {
        return Bundle().apply {
            putString("miniAppId", miniAppId)
            putString("extraId", extraId)
            putString("pageId", pageId)
            putString("pagePath", pagePath)
        }
    }

    @JvmStatic
    fun createActivityIntent(context: Context, pageType: String?): Intent {
        val page = when {
            pageType == "half" -> GZLHalfPageActivity::class.java
            GZLPadUtil.isPadOrSplit() -> GZLHDActivity::class.java
            else -> GZLActivity::class.java
        }
        return Intent(context, page).putExtra("pageType", pageType ?: "full")
    }

    /**
     * Opens a page of the mini app: in the new container as a page of its activity, else as a
     * legacy page activity of the page type.
     */
    @JvmStatic
    fun navigateTo(
        activity: Activity?, miniAppId: String?, extraId: String?, pageId: String?, url: String?,
        type: String?, isFirstIn: Boolean?, pageAnim: AnimType?,
    ) {
        val bundle = getBundle(miniAppId, extraId, pageId, url).apply {
            putBoolean("isFirstIn", isFirstIn == true)
            putString("pageAnim", (pageAnim ?: AnimType.navigatorTo).key)
            putString("pageType", type ?: "full")
        }
        if (activity is GZLContainerBaseActivity) {
            activity.addPageFragment(bundle)
            return
        }
        val context: Context = activity ?: GZLMiniAppUtil.getAppContext()
        val intent = createActivityIntent(context, type).putExtras(bundle)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
