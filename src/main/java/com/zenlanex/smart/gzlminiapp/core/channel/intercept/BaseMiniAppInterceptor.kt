/*
 * An interceptor of the mini app's API channel: it sees each call as a MiniAppInvokeContext and
 * answers with the call's own result or lets the chain go on. An async interceptor runs only in
 * the channel's async chain.
 */
package com.zenlanex.smart.gzlminiapp.core.channel.intercept

import com.calverex.android.universal.apimanager.intercept.ApiInterceptor
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppInvokeContext

abstract class BaseMiniAppInterceptor(async: Boolean) : ApiInterceptor<MiniAppInvokeContext, Any>(async)
