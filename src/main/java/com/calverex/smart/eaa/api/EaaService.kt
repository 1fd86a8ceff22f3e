/*
 * The accessibility (EAA) mode service: whether the app's accessibility mode is on, and its
 * manager that turns it on or off. No module of this build implements it (the login and settings
 * screens treat its absence as "off").
 */
package com.calverex.smart.eaa.api

import com.calverex.smart.api.service.MicroService

abstract class EaaService : MicroService() {
    abstract val isAccessibilityModeEnabled: Boolean

    abstract val accessibilityModeManager: AccessibilityModeManager?

    /** Turns the accessibility mode on or off. */
    interface AccessibilityModeManager {
        fun setAccessibilityModeEnabled(enabled: Boolean)
    }
}
