/*
 * Credential record with codes, validity start and end, owning object and state; every field may
 * be null.
 */
package com.calverex.smart.device.remove.bean

data class MallCredentialResult(
    val catalogCode: String?,
    val externalCode: String?,
    val effectiveStartDate: Long?,
    val effectiveEndDate: Long?,
    val objectType: Int?,
    val objectId: String?,
    // 所有者
    val objectOwner: String?,
    val state: Int?,
    val usageState: String?
)
