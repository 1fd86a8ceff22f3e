/*
 * Checks the voice-assistant guide dialog for the held activity on every resume of the lifecycle
 * it is added to, but only when the guide service exists and supports assistant speech.
 */
package com.calverex.smart.homepage.menu.item

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.speech.api.AbsThingAssisantGuideService

/**
 * 页面 onResume 时检查语音助手引导弹窗
 */
internal class SpeechChecker(private val activity: Activity) : SimpleLifecycleWrapper() {
    override fun onResume(owner: LifecycleOwner) {
        serviceOf<AbsThingAssisantGuideService>()?.apply {
            if (isSupportAssisantSpeech()) {
                checkAssisantGuideDialog(activity)
            }
        }
    }
}
