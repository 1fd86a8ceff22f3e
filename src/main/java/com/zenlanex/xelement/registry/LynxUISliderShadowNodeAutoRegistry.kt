/*
 * Binds shadow-node creation for the slider tag to the slider's shadow node, which measures the bar.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxShadowNode
import com.zenlafen.xelement.slider.LynxUISliderShadowNode

@LynxShadowNode(tagName = "slider")
class LynxUISliderShadowNodeAutoRegistry : LynxUISliderShadowNode()
