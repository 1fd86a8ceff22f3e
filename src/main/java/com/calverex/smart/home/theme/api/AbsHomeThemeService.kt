/*
 * The home theme's contract, written from its callers: it styles a home view by its theme key
 * ("home_add", "device_card_s" ...). The home theme module is in no file, so nothing implements it.
 */
package com.calverex.smart.home.theme.api

import android.view.View
import com.calverex.smart.api.service.MicroService

abstract class AbsHomeThemeService : MicroService() {
    abstract fun applyTheme(view: View, key: String)
}
