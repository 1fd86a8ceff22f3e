/*
 * Finds a running mini app by id through GZLMiniAppManager and hands debug mode, the help centre
 * and settings to a new GZLMoreDelegate built for it. It throws MiniAppNotFoundException when no
 * mini app matches. It also exposes the cloud permission config and the mini app's current
 * permission states.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import android.content.Context

import com.zenlanex.smart.gzlminiapp.core.api.exception.MiniAppNotFoundException
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.more.GZLMoreDelegate
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtInfoService")
class MiniAppExtInfoServiceImpl : AbsMiniAppExtInfoService() {
    @Throws(MiniAppNotFoundException::class)
    override fun changeDebugMode(
        context: Context,
        miniAppId: String,
        isEnable: Boolean
    ) {
        // The elvis applies to the result of let, so the exception is thrown when getMiniApp
        // returns null and nothing runs on the delegate.
        GZLMiniAppManager.getInstance().getMiniApp(miniAppId)?.let {
            GZLMoreDelegate(
                context,
                it
            ).setMiniAppDebugMode(isEnable)
        } ?: throw MiniAppNotFoundException(miniAppId)
    }

    @Throws(MiniAppNotFoundException::class)
    override fun openHelpCenter(
        context: Context,
        miniAppId: String
    ) {
        GZLMiniAppManager.getInstance().getMiniApp(miniAppId)?.let {
            GZLMoreDelegate(
                context,
                it
            ).goToMiniAppHelpCenter()
        } ?: throw MiniAppNotFoundException(miniAppId)
    }

    /**
     * Falls back to an empty mutable map, so callers never receive null.
     */
    override fun getPermissionConfig(): Map<String, Any> = PermissionConfigLoader.getInstance().getOriginConfigFromCloud() ?: mutableMapOf<String, Any>()

    @Throws(MiniAppNotFoundException::class)
    override fun openSetting(context: Context, miniAppId: String): Map<String, Boolean> {
        // The settings screen is opened before permissions are read, and the method throws before
        // building any result if the mini app is missing.
        GZLMiniAppManager.getInstance().getMiniApp(miniAppId)?.let {
            GZLMoreDelegate(
                context,
                it
            ).goToMiniAppSetting()
        } ?: throw MiniAppNotFoundException(miniAppId)
        // Example: states {a:0, b:1, c:2} give {a:true, c:false}.
        val result = mutableMapOf<String, Boolean>()
        for ((key, state) in PermissionStateManager.getInstance().getMiniAppAllPermissions(miniAppId)) {
            // entries in state 1 are left out; the rest map to true only for state 0
            if (state != 1) {
                result[key] = state == 0
            }
        }
        return result
    }


}
