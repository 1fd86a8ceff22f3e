/*
 * Opens a mini app by passing its URL, animation type and optional launch icon in a Bundle to the
 * router listener held by GZLWrapper.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.app.Activity
import android.os.Bundle

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppService")
class GZLMiniAppServiceImpl : AbsMiniAppService() {
    override fun openMiniAppWithAnimationType(
        activity: Activity,
        url: String,
        type: Int,
        defaultUriStr: String?
    ) {
        // When no router listener is set, the call does nothing and tells the caller nothing.
        GZLWrapper.getRouterListener()?.let { listener ->
            listener.onMiniAppRouter(activity, "", Bundle().apply {
                putString("url", url)
                putInt("animationType", type)
                // When defaultUriStr is null the launchIcon key is left out of the bundle rather
                // than stored as null.
                defaultUriStr?.let { putString("launchIcon", it) }
            }, -1)
        }
    }
}
