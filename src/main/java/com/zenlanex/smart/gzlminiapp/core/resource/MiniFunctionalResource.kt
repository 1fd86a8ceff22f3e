/*
 * Pairs a functional mini app's info and i18n resource with its package directory path.
 */
package com.zenlanex.smart.gzlminiapp.core.resource

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

class MiniFunctionalResource(
    val miniFunctionInfo: MiniAppInfo,
    val i18n: I18nResource,
    val packageDir: String
)
