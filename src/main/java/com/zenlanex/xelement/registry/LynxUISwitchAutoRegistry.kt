/*
 * Maps both the switch and x-switch tags to one LynxUISwitch subclass, created synchronously,
 * whose only addition is a log line on construction.
 */
package com.zenlanex.xelement.registry

import android.util.Log
import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.xelement.xswitch.LynxUISwitch

@LynxBehavior(tagName = ["switch", "x-switch"], isCreateAsync = false)
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
class LynxUISwitchAutoRegistry(context: LynxContext) : LynxUISwitch(context) {
    init {
        // Logs the runtime class name, which shows what class backs each created switch.
        Log.i("LynxSwitchDebug", "registry behavior created class=${this.javaClass.simpleName}")
    }
}
