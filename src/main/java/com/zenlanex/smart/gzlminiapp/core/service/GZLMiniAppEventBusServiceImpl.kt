/*
 * Gives mini app code a string-keyed event bus. Each eventId is mapped to a prefixed ThingLiveBus
 * channel, so observe, removeObserve and send all reach the same channel for a given id.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService")
class GZLMiniAppEventBusServiceImpl : AbsMiniAppEventBusService() {

    /**
     * Observers are not tied to a lifecycle and must be removed through removeObserve with the
     * same instance.
     */
    override fun observe(eventId: String, observer: Observer<in Any>) {
        ThingLiveBus
            .with<Any>(eventName(eventId))
            .observeForever(observer)
    }

    override fun removeObserve(eventId: String, observer: Observer<in Any>) {
        ThingLiveBus
            .with<Any>(eventName(eventId))
            .removeObserver(observer)
    }

    override fun send(eventId: String, value: Any) {
        ThingLiveBus
            .with<Any>(eventName(eventId))
            .send(value)
    }

    /**
     * For example, eventId "ready" becomes "miniapp_event_ready", which keeps these channels apart
     * from other bus names.
     */
    private fun eventName(eventId: String) = "miniapp_event_$eventId"

}
