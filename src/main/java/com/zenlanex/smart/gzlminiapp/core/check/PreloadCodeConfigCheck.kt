/*
 * Resolves the code configuration for a preloaded mini app from the uniqueCode in its extra
 * bundle, and fails the launch when that code is missing or empty. A locally cached config is
 * applied and the chain continues at once. Otherwise the config is fetched asynchronously. On
 * success it is applied and, when present, the platform config for its program and channel is
 * fetched on the UI thread. The chain then continues whatever that fetch's outcome.
 */
package com.zenlanex.smart.gzlminiapp.core.check

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.bean.CodeConfigInfo
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.platformconfig.PlatformConfigServiceImpl
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv

class PreloadCodeConfigCheck : CodeConfigCheck() {

    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any?>?>?
    ): CheckAction {
        val miniApp = builder.miniApp
        val uniqueCode = miniApp?.extraBundle?.getString("uniqueCode", null)
        if (uniqueCode.isNullOrEmpty()) {
            // 无法获取 uniqueCode 则禁止拉起
            callback?.callback(GZLCheckResult<Any?>(false))
            return CheckAction.FAIL
        }

        val cached = GZLCodeConfig.getLocalConfigInfo(uniqueCode)
        if (cached != null) {
            // 优先使用本地缓存配置
            setConfigInfo(builder, cached, null, true)
            return CheckAction.TO_NEXT
        }

        // WAITING is returned below, so every branch of this callback must either continue the
        // chain or report to the callback.
        GZLCodeConfig.getConfigByCodeAsync(uniqueCode) { result ->
            if (result != null && result.isSuccess) {
                // 获取配置成功
                val info = result.data as CodeConfigInfo?
                setConfigInfo(builder, info, null, true)
                if (info != null) {
                    ThreadEnv.ui().execute {
                        val platformConfigService =
                            MicroServiceManager.getInstance()
                                .findServiceByInterface(PlatformConfigServiceImpl::class.java.name) as PlatformConfigServiceImpl?
                        if (platformConfigService == null) { toNextCheck(builder, callback); return@execute }

                        platformConfigService?.getAndUpdatePlatformConfig(
                            info.miniprogramId, info.channelId,
                            true,
                            builder.miniApp?.devType == 3,
                            builder.productId,
                            object : OnPlatformConfigGetListener {
                                override fun onSuccess(hasCache: Boolean) {
                                    toNextCheck(builder, callback)
                                }

                                override fun onError(hasCache: Boolean) {
                                    toNextCheck(builder, callback)
                                }
                            }
                        )
                    }
                } else {
                    toNextCheck(builder, callback)
                }
            } else {
                // 获取配置失败
                @Suppress("UNCHECKED_CAST")
                callback?.callback(result as GZLCheckResult<Any?>?)
            }
        }
        return CheckAction.WAITING
    }
}
