/*
 * Binds shadow-node creation for the video tag: the engine's plain node, laid out by the element's style.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxShadowNode
import com.zenlafen.tasm.behavior.shadow.ShadowNode

@LynxShadowNode(tagName = "video")
class LynxUIVideoShadowNodeAutoRegistry : ShadowNode()
