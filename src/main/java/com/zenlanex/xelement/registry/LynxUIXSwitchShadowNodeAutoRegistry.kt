/*
 * Binds shadow-node creation for the x-switch tag to the same LynxUISwitchShadowNode base used for
 * switch, logging each instance's class on construction.
 */
package com.zenlanex.xelement.registry

import android.util.Log
import com.zenlafen.tasm.behavior.LynxShadowNode
import com.zenlafen.xelement.xswitch.LynxUISwitchShadowNode

@LynxShadowNode(tagName = "x-switch")
class LynxUIXSwitchShadowNodeAutoRegistry : LynxUISwitchShadowNode() {
    init {
        Log.i("LynxSwitchDebug", "registry shadow created tag=x-switch class=${this.javaClass.simpleName}")
    }
}
