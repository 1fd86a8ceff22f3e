/*
 * The package step's job: a mini app's package fetched through the single package job, or, for a
 * release split into sub packages, its main package and the launch page's sub package as the legacy
 * launch fetches them, and handed on as the package's folder. A failed package is named by the
 * identity below.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal class FetchMiniAppPackageJob(jobKey: MiniAppPackKey) :
    BaseResourceJob<MiniAppPackKey, MiniAppPackArtifact>(jobKey), Loggable by Tag("FetchMiniAppPackageJob(#{id})") {

    override fun onStart(policy: ResourcePolicy) {
        val info = jobKey.miniAppInfo
        if (info.subPackages.isNullOrEmpty()) {
            startChildJob(SinglePackageKey(info), policy)
            return
        }
        ThreadPoolManager.execute {
            val pagePath = jobKey.pagePath.ifEmpty { info.pagesDeclare?.entryPagePath.orEmpty() }
            val code = runCatching { GZLMiniAppPackage.dispatchDownloadMiniAppPackage(null, info, false, 0, pagePath) }
                .getOrDefault(10004)
            if (code == SUCCESS) {
                notifySuccess(MiniAppPackArtifact(info, GZLMiniAppPackage.getMiniAppPackageDirPath(info)))
            } else {
                notifyError(ResourceJobException(MiniAppErrorDescription(code), "Package failed for miniapp: ${info.miniProgramId}, page: $pagePath"))
            }
        }
    }

    override fun onChildJobResult(key: ResourceJob.Key, result: JobResult) {
        when {
            result.isSuccess() -> notifySuccess(
                MiniAppPackArtifact(jobKey.miniAppInfo, GZLMiniAppPackage.getMiniAppPackageDirPath(jobKey.miniAppInfo))
            )
            result.isError() -> {
                if (isEnabled(LogType.E)) logE("Package failed: ${key.toFailureIdentity()}")
                notifyError(requireNotNull(result.exceptionOrNull()))
            }
            else -> notifyCanceled()
        }
    }

    private companion object {
        const val SUCCESS = 90909090
    }
}

/**
 * A SinglePackageKey gives type 1, an empty name and the app's code URL. A SplitPackageKey uses
 * its split info's type and name, or gives null when that info is null. Any other key gives null.
 */
private fun ResourceJob.Key.toFailureIdentity(): PackageFailureIdentity? {
    return when (this) {
        is SinglePackageKey -> PackageFailureIdentity(
            packageType = 1,
            packageName = "",
            downloadUrl = miniAppInfo.codeDownloadUrl
        )

        is SplitPackageKey -> splitPackageInfo?.let {
            PackageFailureIdentity(
                packageType = it.trackPackageType(),
                packageName = it.trackPackageName(),
                downloadUrl = originalSubPackageInfo.codeDownloadUrl
            )
        }

        else -> null
    }
}
