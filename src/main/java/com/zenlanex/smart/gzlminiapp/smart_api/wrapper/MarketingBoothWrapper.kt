/*
 * Forwards marketing booth calls to the booth adapter held by MiniAppConfig.config, logging the
 * arguments through WrapperLog first. Implementers inherit both default methods and hold no
 * adapter themselves: the adapter is fetched from the config on each call, and exceptions it
 * throws reach the caller unchanged.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import android.content.Context
import android.view.ViewGroup

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMarketingBoothAdapter

internal interface MarketingBoothWrapper : IMarketingBoothAdapter {
    override fun putExpandRequestParams(
        jssdkVersion: String?,
        containerVersion: String?,
        kitMap: Map<String, String>?
    ) {
        WrapperLog.d("putExpandRequestParams,jssdkVersion=$jssdkVersion,containerVersion=$containerVersion,kitMap=$kitMap")
        return MiniAppConfig.config.getMarketingBoothAdapter()
            .putExpandRequestParams(jssdkVersion, containerVersion, kitMap)
    }

    override fun showBoothView(
        context: Context, containerView: ViewGroup, devId: String?,
        groupId: Long?, pid: String?, uiId: String, isBoothAccessed: Boolean?
    ) {
        // context and containerView are left out of the log; the nullable ids and isBoothAccessed
        // are passed on exactly as received, null included.
        WrapperLog.d("showBoothView,devId=$devId,groupId=$groupId,pid=$pid,uiId=$uiId,isBoothAccessed=$isBoothAccessed")
        return MiniAppConfig.config.getMarketingBoothAdapter()
            .showBoothView(context, containerView, devId, groupId, pid, uiId, isBoothAccessed)
    }
}
