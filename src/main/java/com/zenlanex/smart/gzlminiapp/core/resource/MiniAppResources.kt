/*
 * Groups everything loaded for one mini app into one value: its info, i18n resource, package,
 * config and function app resources, all held as read-only references.
 */
package com.zenlanex.smart.gzlminiapp.core.resource

import com.zenlanex.smart.gzlminiapp.core.bean.GZLMiniAppConfig
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.resource.task.FunctionAppResources

class MiniAppResources(
    val miniAppInfo: MiniAppInfo,
    val miniAppI18n: I18nResource,
    val miniAppPackage: MiniAppPackage,
    val miniAppConfig: GZLMiniAppConfig,
    val functionAppResources: FunctionAppResources?
)
