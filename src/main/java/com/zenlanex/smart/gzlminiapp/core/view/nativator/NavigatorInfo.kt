/*
 * Carries the target mini app id, extra id, url and result callback of one navigation request.
 */
package com.zenlanex.smart.gzlminiapp.core.view.nativator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

class NavigatorInfo(var miniAppId: String? = null, var extraId: String? = null, var url: String? = null, var callback: IChannelCallback? = null)
