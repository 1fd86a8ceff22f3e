/*
 * The API channel of a mini app loaded for headless scripts (in no file; written from
 * LightWeightMiniAppContext, which makes it as its public API channel): the channel's second
 * version as it is, its events handed to the context's listeners by the subclass.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.channel

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel2
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext

internal open class LightWeightMiniAppApiChannel2(miniApp: MiniApp, miniappContext: MiniAppContext) :
    MiniAppApiChannel2(miniApp, miniappContext)
