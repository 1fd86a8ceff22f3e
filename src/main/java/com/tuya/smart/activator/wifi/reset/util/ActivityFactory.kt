/*
 * The base of a screen's companion that makes the screen's explicit intent; the companion's
 * actionStart adds the extras and starts it.
 */
package com.tuya.smart.activator.wifi.reset.util

import android.content.Context
import android.content.Intent

abstract class ActivityFactory {
    abstract fun getIntent(context: Context): Intent
}
