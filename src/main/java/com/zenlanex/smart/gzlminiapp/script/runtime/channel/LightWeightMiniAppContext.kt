/*
 * Supplies a MiniAppContext whose public API channel is a LightWeightMiniAppApiChannel2 built on
 * the context's mini-app object. Events that channel would send to JavaScript are delivered
 * synchronously, in list order, to each listener in the list it is given.
 */
package com.zenlanex.smart.gzlminiapp.script.runtime.channel

import android.content.Context

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.channel.BaseMiniAppApiChannel
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext
import com.zenlanex.smart.gzlminiapp.core.channel.PublicApiChannel
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIEvent

import java.util.concurrent.CopyOnWriteArrayList

/**
 * 以脚本方式加载的 MiniApp 使用的轻量 [MiniAppContext]。
 *
 * 提供基于 [LightWeightMiniAppApiChannel2] 的公共 API 通道，
 * 事件直接分发给已注册的 [PublicApiChannel.EventListener]。
 */
class LightWeightMiniAppContext(
    base: Context,
    miniApp: MiniApp,
    type: TUNIChannelType?
) : MiniAppContext(base, miniApp, type) {

    override fun createPublicApiInternalChannel(
        miniappContext: MiniAppContext,
        eventListeners: CopyOnWriteArrayList<PublicApiChannel.EventListener>
    ): BaseMiniAppApiChannel {
        return object : LightWeightMiniAppApiChannel2(miniObj, miniappContext) {
            /**
             * The channelName argument is ignored, so every listener receives every event.
             * Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
             * during dispatch do not disturb the loop.
             */
            override fun sendEventToJs(event: TUNIEvent<*>, channelName: String) {
                // 事件直接分发给所有已注册的 EventListener
                eventListeners.forEach { it.onChannelEvent(event) }
            }
        }
    }
}
