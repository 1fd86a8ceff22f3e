/*
 * Delivers mini app notifications to listeners registered by event name. The first register call
 * subscribes once to the notification event bus. Each incoming notification then goes to a
 * snapshot of the listeners for its eventName. The listener map is shared between callers and the
 * bus observer, so every access to it holds its lock.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import androidx.annotation.GuardedBy
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppNotification
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppNotificationEvent
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppNotificationService
import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppNotificationListener
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.thingmodule_annotation.ThingService
import java.util.concurrent.atomic.AtomicBoolean

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppNotificationService")
class MiniAppNotificationServiceImpl : AbsMiniAppNotificationService() {

    @GuardedBy("listeners")
    private val listeners =
        mutableMapOf<String, MutableList<MiniAppNotificationListener>>()

    /**
     * compareAndSet lets only one caller flip this to true, so concurrent register calls never add
     * the bus subscription twice.
     */
    private var eventBusReady = AtomicBoolean(false)

    // Subscribes to the notification event bus only once
    private fun ensureEventBus() {
        if (eventBusReady.compareAndSet(false, true)) {
            ThingLiveBus.of(MiniAppNotificationEvent::class.java)
                .onEvent()
                .observeForever(Observer<MiniAppNotification> {
                    val eventName = it.eventName
                    val payload = it.payload
                    // Copying under the lock lets the listeners run outside it, so a listener may
                    // register or unregister during dispatch; a name with no listeners gives an
                    // empty list.
                    synchronized(listeners) { listeners[eventName]?.toList() }
                        .orEmpty()
                        .forEach { listener ->
                            listener.onNotificationReceived(eventName, payload)
                        }
                })
        }
    }

    override fun register(name: String, listener: MiniAppNotificationListener) {
        ensureEventBus()
        synchronized(listeners) {
            // A listener added twice is stored twice and is notified twice for each event.
            listeners.getOrPut(name) { mutableListOf() }.add(listener)
        }
    }

    override fun unregister(name: String, listener: MiniAppNotificationListener) {
        synchronized(listeners) {
            // This removes one occurrence; a list left empty stays in the map, and the bus
            // subscription remains.
            listeners[name]?.remove(listener)
        }
    }
}
