/*
 * A page that opens a mini app's page with the transition the call names.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

interface INavigatorSpec2 {
    fun navigateTo(url: String?, type: String?, animType: String?, callback: IChannelCallback)
}
