/*
 * The legacy pages' navigation helpers: the arguments a page fragment is opened with, and the
 * page activity that shows a page of a page type (a half page, a pad's page or a full page).
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil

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
}
