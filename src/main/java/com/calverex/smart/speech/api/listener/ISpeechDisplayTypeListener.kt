/*
 * Told when the speech module changes which voice entry the home shows.
 */
package com.calverex.smart.speech.api.listener

import com.calverex.smart.speech.api.bean.SpeechDisplayType

interface ISpeechDisplayTypeListener {
    fun displayTypeDidChanged(type: SpeechDisplayType)
}
