/*
 * Names a failed package by type, name and optional download URL; data class equality compares all
 * three.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

internal data class PackageFailureIdentity(
    val packageType: Int,
    val packageName: String,
    val downloadUrl: String?
)
