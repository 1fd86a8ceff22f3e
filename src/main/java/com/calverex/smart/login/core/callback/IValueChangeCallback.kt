/*
 * Hears a configuration value change: its old and new value (IThingLoginConfig).
 */
package com.calverex.smart.login.core.callback

interface IValueChangeCallback<T> {
    fun onChanged(oldValue: T?, newValue: T?)
}
