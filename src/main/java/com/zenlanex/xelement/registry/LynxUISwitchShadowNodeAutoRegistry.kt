/*
 * Binds shadow-node creation for the switch tag to LynxUISwitchShadowNode and logs each instance's
 * class name on construction.
 */
package com.zenlanex.xelement.registry

import android.util.Log
import com.zenlafen.tasm.behavior.LynxShadowNode
import com.zenlafen.xelement.xswitch.LynxUISwitchShadowNode

@LynxShadowNode(tagName = "switch")
class LynxUISwitchShadowNodeAutoRegistry : LynxUISwitchShadowNode() {
    init {
        Log.i("LynxSwitchDebug", "registry shadow created tag=switch class=${this.javaClass.simpleName}")
    }
}
