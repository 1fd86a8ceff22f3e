/*
 * Carries a gateway id together with an optional Bundle of extra values.
 */
package com.calverex.smart.outdoor.data.api.bean

import android.os.Bundle

data class OutdoorActivatorPanelEvent(var gwId: String, var bundle: Bundle? = null)
