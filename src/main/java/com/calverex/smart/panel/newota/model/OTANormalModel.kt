/*
 * The panel's firmware update model of a device: the page's context and the device it updates.
 * Its requests are in no file; only its making (TestKot) is.
 */
package com.calverex.smart.panel.newota.model

import android.content.Context

class OTANormalModel(val context: Context, val devId: String)
