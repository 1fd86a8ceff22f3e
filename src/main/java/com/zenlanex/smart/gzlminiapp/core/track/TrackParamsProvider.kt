package com.zenlanex.smart.gzlminiapp.core.track

/** A tracker whose common params go with every event sent through it or its children. */
interface TrackParamsProvider {
    fun provideTrackParams(): MutableMap<String, Any>

    fun populateTrackParams(receiver: MutableMap<String, Any>)
}
