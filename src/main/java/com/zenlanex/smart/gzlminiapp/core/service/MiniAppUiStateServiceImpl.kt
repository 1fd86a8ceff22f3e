/*
 * Lets callers put, subscribe to and unsubscribe from keyed extra UI data on a running mini app.
 * Each call looks up the mini app by id and forwards to its miniAppUiStateManager. The Boolean
 * result only reports whether the mini app was found, not whether the data or observer changed
 * anything.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import androidx.lifecycle.Observer

import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppUiStateService
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppUiStateService")
class MiniAppUiStateServiceImpl : AbsMiniAppUiStateService() {

    override fun putUiExtraData(
        miniAppId: String,
        key: String,
        uiData: Any?
    ): Boolean {
        // False means no mini app with this id is known to GZLMiniAppManager, and nothing is
        // forwarded.
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId) ?: return false
        miniApp.miniAppUiStateManager.updateUiExtraData(key, uiData)
        return true
    }

    override fun subscribeUiExtraData(
        miniAppId: String,
        key: String,
        observer: Observer<Any?>
    ): Boolean {
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId) ?: return false
        miniApp.miniAppUiStateManager.subscribeUiExtraData(key, observer)
        return true
    }

    override fun unsubscribeUiExtraData(
        miniAppId: String,
        key: String,
        observer: Observer<Any?>
    ): Boolean {
        // Unsubscribing reaches the same manager only with the miniAppId and key used to
        // subscribe.
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId) ?: return false
        miniApp.miniAppUiStateManager.unsubscribeUiExtraData(key, observer)
        return true
    }

}
