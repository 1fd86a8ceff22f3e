/*
 * Package job failure that adds the failed package, when known, to ResourceJobException's error
 * description, message and cause.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.error.MiniAppErrorDescription

internal class MiniAppPackageJobException(
    miniAppErrorDesc: MiniAppErrorDescription,
    message: String?,
    cause: Throwable?,
    val failedPackage: PackageFailureIdentity?
) : ResourceJobException(miniAppErrorDesc, message, cause)
