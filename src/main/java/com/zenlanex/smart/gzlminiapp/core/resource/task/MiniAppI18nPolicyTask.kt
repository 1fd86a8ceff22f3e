/*
 * Decides whether i18n resources use REQUEST_FIRST_AND_CACHE or keep the default, which is
 * signalled by null. The decision runs only for non-Panel launches with the gray switch on. It
 * needs both the installed-package check and the offline package-dir lookup to come up empty. The
 * result is delivered through notifyComplete rather than being written to the declared output.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.task

import com.zenlanex.smart.gzlminiapp.arch.task.Task
import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.offline.MiniAppOfflineResources
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppExtraInfo
import com.zenlanex.smart.gzlminiapp.core.resource.MiniAppLaunchParams
import com.zenlanex.smart.gzlminiapp.core.resource.manage.ResourcePolicy
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppGrayRule
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * 根据请求来源与本地/离线包是否存在决定 i18n 资源策略：非 Panel 入口且本地包与离线包均不存在时，改为先请求后缓存。
 */
class MiniAppI18nPolicyTask(container: TaskContainer) : Task<ResourcePolicy?>(container), Loggable by Tag("MiniAppI18nPolicyTask(#{id})") {
    val launchParams: Input<MiniAppLaunchParams> by requiredInput()
    val offlineResources: Input<MiniAppOfflineResources?> by requiredInput()
    val miniAppInfo: Input<MiniAppInfo> by requiredInput()

    val resourcePolicy: Output<ResourcePolicy?> by output()

    override fun onExecute() {
        val params = launchParams.getOrThrow()
        // Null means no override. It stays null for Panel launches, when the switch is off, or
        // when either package source is available.
        var policy: ResourcePolicy? = null
        // 仅非 Panel 入口且开关开启时才判断是否覆盖策略
        if (params.extraInfo !is MiniAppExtraInfo.PanelExtra
            && GZLMiniAppGrayRule.enableWaitI18nOnPackageUpdate()
        ) {
            val appInfo = miniAppInfo.getOrThrow()

            val localPackageExists = GZLMiniAppPackage.miniAppPackageIsExist(
                appInfo, params.pagePath ?: ""
            )
            val offlinePackageMatched =
                offlineResources.getOrNull()?.findMiniAppPackageDir(appInfo) != null
            // Example: with no installed package but a matched offline dir, the policy stays null.
            // Only the false/false case selects REQUEST_FIRST_AND_CACHE.
            if (!localPackageExists && !offlinePackageMatched) {
                policy = ResourcePolicy.REQUEST_FIRST_AND_CACHE
            }

            // Guarded so the log string is only built when debug logging is enabled.
            if(isEnabled(LogType.D)){
                logD(
                    "localPackageExists=$localPackageExists" +
                            ", offlinePackageMatched=$offlinePackageMatched" +
                            ", overridePolicy=$policy, miniAppId=${appInfo.miniProgramId}, pagePath=${
                                params.pagePath ?: ""
                            }"
                )
            }
        }
        // Reached on every path that gets past the required inputs, so the task always completes
        // with a value, possibly null.
        notifyComplete(policy)
    }
}
