/*
 * The login pages' configuration: the hub page's button style, and hearing it change
 * (ThingLoginCore.newLoginConfig, ThingLoginConfigImpl).
 */
package com.calverex.smart.login.core.api

import com.calverex.smart.login.core.callback.IValueChangeCallback

interface IThingLoginConfig {
    fun getHubPageButtonStyle(): String?

    fun registerHubPageButtonStyleChange(onChanged: IValueChangeCallback<String?>)
}
