package com.calverex.smart.speech.api

import android.app.Activity
import com.calverex.smart.api.service.MicroService

/**
 * The voice assistant's guide service (asked for by the home menu's SpeechChecker on each resume):
 * whether the app has assistant speech, the guide dialog it shows on a page, and whether the old
 * voice entry is to be retired (the menu greys it).
 */
abstract class AbsThingAssisantGuideService : MicroService() {
    abstract fun isSupportAssisantSpeech(): Boolean

    abstract fun checkAssisantGuideDialog(activity: Activity)

    abstract fun willDeprecated(): Boolean
}
