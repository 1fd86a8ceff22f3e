/*
 * Keys a package fetch by app info, preview flag, page path and optional channel.
 */
package com.zenlanex.smart.gzlminiapp.core.resource.manage

import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

data class MiniAppPackKey(val miniAppInfo: MiniAppInfo, val isPreview: Boolean, val pagePath: String, val channelId: String? = null) : ResourceJob.Key
