/*
 * Delegates toolbox calls, archive extraction and device id lookup, to the adapter from
 * MiniAppConfig.config.getToolsAdapter(), fetched on each call.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IToolsAdapter

/**
 * 工具箱接口
 */
internal interface ToolsWrapper : IToolsAdapter {
    override fun unTargzFile(absFilePath: String, destPath: String): Boolean {
        WrapperLog.d("unTargzFile,absFilePath=$absFilePath,destPath=$destPath")
        // The Boolean comes unchanged from the adapter, and no exception is caught here.
        return MiniAppConfig.config.getToolsAdapter()
            .unTargzFile(absFilePath, destPath)
    }

    override fun getDeviceId(): String {
        return MiniAppConfig.config.getToolsAdapter().getDeviceId()
    }
}
