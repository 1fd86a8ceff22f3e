/*
 * Extension that starts the package download for a page with the fragment's miniApp, false and 0,
 * returning the dispatcher's result unchanged.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo

// 下载页面所需的小程序包，返回分发结果
internal fun GZLBaseFragment.downloadResult(miniAppInfo: MiniAppInfo, pagePath: String): Int {
    return GZLMiniAppPackage.dispatchDownloadMiniAppPackage(this.miniApp, miniAppInfo, false, 0, pagePath)
}
