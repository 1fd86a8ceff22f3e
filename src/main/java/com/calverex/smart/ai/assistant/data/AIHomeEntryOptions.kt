package com.calverex.smart.ai.assistant.data

import android.os.Bundle
import androidx.annotation.DrawableRes

/**
 * Configuration of the AI home entry.
 */
data class AIHomeEntryOptions(
    val aiBarText: CharSequence? = null,
    val routeParams: Bundle? = null,
    @DrawableRes val logoRes: Int = 0,
    val showSettingEntry: Boolean = true,
    val supportVoice: Boolean = true,
)
