/*
 * The event bus channel (ThingLiveBus.of) of the app's theme switched.
 */
package com.zenlanex.smart.gzlminiapp.core.event

import com.calverex.android.eventbus.ThingLiveData

interface IThemeChangeEvent {
    fun onEvent(): ThingLiveData<ThemeChangeModel>
}
