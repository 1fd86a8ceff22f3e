package com.calverex.smart.theme.util

import android.content.res.Configuration
import com.calverex.smart.api.MicroContext

/** The system's night mode. */
object NightModeUtil {
    /** Whether the system is in night (dark) mode now. */
    fun isSystemNightYesMode(): Boolean =
        MicroContext.getApplication().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
}
