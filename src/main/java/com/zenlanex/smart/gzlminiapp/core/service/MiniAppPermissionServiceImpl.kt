/*
 * Reports a mini app's permission state for one scope. It looks up the mini app by id plus the
 * extra id taken from the TUNIContext, and asks PermissionStateManager only when permission
 * compliance is enabled.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService")
class MiniAppPermissionServiceImpl : AbsMiniAppPermissionService() {
    override fun getPermissionState(
        tuniContext: TUNIContext,
        miniAppId: String,
        scopeName: String
    ): Int {
        val miniApp = GZLMiniAppManager.getInstance()
            .getMiniApp(miniAppId, GZLMiniAppUtil.getMiniAppExtraId(tuniContext))
        // The extra id is used only for the lookup; the state query uses miniAppId alone.
        if (miniApp != null && miniApp.isEnablePermissionCompliance) {
            return PermissionStateManager.getInstance().getPermissionState(scopeName, miniAppId)
        }
        // A missing mini app and disabled compliance both return 0, so callers can't tell them
        // apart from a stored state of 0.
        return 0
    }
}
