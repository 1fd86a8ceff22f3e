package com.zenlanex.smart.gzlminiapp.core.api.callback

/** Takes the result of a call through the mini app's API channel. */
interface IChannelCallback {
    fun success(result: PluginResult?)

    fun fail(result: PluginResult?)
}
