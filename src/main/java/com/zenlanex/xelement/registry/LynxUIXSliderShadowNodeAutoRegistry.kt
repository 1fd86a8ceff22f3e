/*
 * Binds shadow-node creation for the x-slider tag to the slider's shadow node, which measures the bar.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxShadowNode
import com.zenlafen.xelement.slider.LynxUISliderShadowNode

@LynxShadowNode(tagName = "x-slider")
class LynxUIXSliderShadowNodeAutoRegistry : LynxUISliderShadowNode()
