package com.calverex.smart.family.bean

/**
 * Whether an invitation code belongs to another region than the account's; when it does, the
 * account's region and the code's.
 */
class ServerDiffCheckResult @JvmOverloads constructor(
    val isDiff: Boolean,
    val localRegion: String? = null,
    val targetRegion: String? = null
)
