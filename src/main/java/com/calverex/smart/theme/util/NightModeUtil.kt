/*
 * The system's night mode, for the app's "follow system" UI mode: whether the application's
 * configuration says night.
 */
package com.calverex.smart.theme.util

import android.content.res.Configuration
import com.calverex.smart.api.MicroContext

object NightModeUtil {
    @JvmStatic
    fun isSystemNightYesMode(): Boolean =
        MicroContext.getApplication().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES
}
