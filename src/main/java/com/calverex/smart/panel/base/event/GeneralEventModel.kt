/*
 * A panel action handed on as it came (its bundle) on the SDK's event bus.
 */
package com.calverex.smart.panel.base.event

import android.os.Bundle

class GeneralEventModel(val bundle: Bundle?)
