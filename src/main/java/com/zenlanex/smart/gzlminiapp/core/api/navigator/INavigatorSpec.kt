/*
 * A page that carries out a mini app's navigation calls: open, redirect to, relaunch at or switch
 * to a page by its URL, or go back by a number of pages, answering through the call's callback.
 */
package com.zenlanex.smart.gzlminiapp.core.api.navigator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

interface INavigatorSpec {
    fun navigateTo(url: String?, type: String?, callback: IChannelCallback)

    fun redirectTo(url: String?, callback: IChannelCallback)

    fun reLaunch(url: String?, callback: IChannelCallback)

    fun switchTab(url: String?, callback: IChannelCallback)

    fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback)
}
