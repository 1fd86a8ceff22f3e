/*
 * The speech module's contract, written from the home menu service that calls it: the voice entry
 * it last chose (kept), a listener of its changes, a check against the cloud, and its two pages.
 * The speech module is in no file, so nothing implements it here.
 */
package com.calverex.smart.speech.api

import android.content.Context
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.speech.api.bean.SpeechDisplayType
import com.calverex.smart.speech.api.listener.ISpeechDisplayTypeListener

abstract class AbsSpeechProtocolService : MicroService() {
    abstract fun currentSpeechDisplayTypeFromCache(): SpeechDisplayType

    abstract fun addListener(listener: ISpeechDisplayTypeListener)

    abstract fun checkSpeechDisplayTypeWithCompletion(type: SpeechDisplayType)

    abstract fun openOldSpeechUIWithParams(context: Context, params: Map<String, String>?)

    abstract fun openAISpeechUIWithParams(context: Context, params: Map<String, String>?)
}
