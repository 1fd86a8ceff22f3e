/*
 * Applies UI customisation: hiding the capsule sets a flag on the shared GZLUIConfigManager, and
 * theme queries read the per-mini-app config from AppThemeUtil.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * Description: 为小程序打开配置定制化UI。
 *
 */
@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService")
class GZLMiniAppUIConfigServiceImpl : AbsMiniAppUIConfigService() {
    override fun hideCapsule() {
        // This service only ever sets the flag to true; nothing here clears it.
        GZLUIConfigManager.instance().hideCapsule = true
    }

    override fun getMiniAppThemeType(miniAppId: String?): Int {
        // A null miniAppId is passed straight through to AppThemeUtil.
        return AppThemeUtil.getThemeConfigUtil(miniAppId).miniAppThemeType
    }

    override fun isMiniAppCurrentDark(miniAppId: String?): Boolean {
        return AppThemeUtil.getThemeConfigUtil(miniAppId).isAppCurrentDark
    }

}
