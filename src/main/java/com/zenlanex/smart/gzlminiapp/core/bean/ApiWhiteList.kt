/*
 * Names a module method and the mini app IDs allowed to call it.
 */
package com.zenlanex.smart.gzlminiapp.core.bean

class ApiWhiteList (
    val module: String,
    val method: String,
    val allowedMiniAppIds: Set<String>,
)
