/*
 * Binds shadow-node creation for the swiper tag: the engine's plain node, laid out by the element's style.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxShadowNode
import com.zenlafen.tasm.behavior.shadow.ShadowNode

@LynxShadowNode(tagName = "swiper")
class LynxUISwiperShadowNodeAutoRegistry : ShadowNode()
