/*
 * Bundles the inputs that identify one function-app info lookup as a ResourceJob.Key; as a data
 * class, equality and hashing cover every constructor field.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

data class FunctionAppInfoKey(
        val miniAppInfo: MiniAppInfo,
        val functionAppId: String,
        val functionAppVersion: String? = null,
        val isPreview: Boolean,
        val jsFrameworkVersion: String? = null,
        val productId: String? = null,
        val deviceId: String? = null
) : ResourceJob.Key
