/*
 * The API channel's network step (in no file; written from MiniAppApiChannel2's chain and the legal
 * domain lists of the mini app's auth control, as the legacy chain's NetworkSafeInterceptor reads
 * them): a request, upload or download of TUNINetworkManager goes only to a host its list names,
 * when the mini app has such a list; any other call goes on.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.api.utils.Loggable
import com.zenlanex.smart.gzlminiapp.core.api.utils.Tag
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType
import com.calverex.android.universal.apimanager.intercept.Deferred
import com.calverex.android.universal.apimanager.intercept.InvokeChain
import com.calverex.android.universal.apimanager.intercept.InvokeResult
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError

internal class NetworkRequestInterceptor : BaseMiniAppInterceptor(false), Loggable by Tag("NetworkRequestInterceptor") {
    override fun intercept(
        context: MiniAppInvokeContext,
        chain: InvokeChain<MiniAppInvokeContext, Any>
    ): Deferred<InvokeResult<Any>> {
        val control = context.miniAppInfo.authControlVO
        if (control == null || "TUNINetworkManager" != context.module) {
            return chain.proceed(context)
        }
        val domains = when (context.method) {
            "request" -> control.legalRequestDomainNameList
            "uploadFile" -> control.legalUploadFileDomainNameList
            "downloadFile" -> control.legalDownloadFileDomainNameList
            else -> return chain.proceed(context)
        }
        val host = Uri.parse(context.params?.get("url") as? String ?: "").host
        if (domains == null || (!host.isNullOrEmpty()
                    && (domains.contains(host) || domains.any { it != null && Uri.parse(it).host == host }))) {
            return chain.proceed(context)
        }
        if (isEnabled(LogType.E)) {
            logE("Request host is not legal: $host")
        }
        return context.createFailureDeferred(TUNIPluginError.MINIAPP_API_NO_PERMISSION)
    }
}
