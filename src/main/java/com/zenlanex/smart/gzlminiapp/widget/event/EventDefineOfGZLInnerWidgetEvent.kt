/*
 * The event bus channels (ThingLiveBus.of) of the widget dialogs, each by dialog id: one to
 * dismiss, one shown, one the host cannot show.
 */
package com.zenlanex.smart.gzlminiapp.widget.event

import com.calverex.android.eventbus.ThingLiveData

interface EventDefineOfGZLInnerWidgetEvent {
    fun dismissDialog(): ThingLiveData<Int>

    fun showDialog(): ThingLiveData<Int>

    fun unSupport(): ThingLiveData<Int>
}
