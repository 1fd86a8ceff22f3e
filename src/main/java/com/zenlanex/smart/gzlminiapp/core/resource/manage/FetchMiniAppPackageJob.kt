/*
 * The package step's job: a mini app's package (its main package, as one package) fetched through
 * the single package job and handed on as the package's folder. A failed package is named by the
 * identity below.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

internal class FetchMiniAppPackageJob(jobKey: MiniAppPackKey) :
    BaseResourceJob<MiniAppPackKey, MiniAppPackArtifact>(jobKey), Loggable by Tag("FetchMiniAppPackageJob(#{id})") {

    override fun onStart(policy: ResourcePolicy) {
        startChildJob(SinglePackageKey(jobKey.miniAppInfo), policy)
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
