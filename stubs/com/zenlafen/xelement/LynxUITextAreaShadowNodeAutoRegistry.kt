/* Stand-in for the Lynx element library's generated shadow node of its textarea element: the engine's plain node. */
package com.zenlafen.xelement

import com.zenlafen.tasm.behavior.LynxShadowNode
import com.zenlafen.tasm.behavior.shadow.ShadowNode

@LynxShadowNode(tagName = "textarea")
class LynxUITextAreaShadowNodeAutoRegistry : ShadowNode()
