/*
 * The event bus channel (ThingLiveBus.of) of the widgets' life: a deploy whose page is about to be
 * rendered, which the widget web view hears to wire the deploy's API channel to its page.
 */
package com.zenlanex.smart.gzlminiapp.widget.event

import com.calverex.android.eventbus.ThingLiveData
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy

interface EventDefineOfGZLInnerLifeEvent {
    fun render(): ThingLiveData<GodzillaSyneRelDeploy>
}
