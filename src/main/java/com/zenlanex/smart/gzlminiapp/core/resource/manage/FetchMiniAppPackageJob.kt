/*
 * Maps a resource job key to the identity used to record a package failure, and only package keys
 * produce one.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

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
