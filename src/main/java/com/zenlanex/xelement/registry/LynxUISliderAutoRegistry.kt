/*
 * Declares both slider and x-slider as tags for one open subclass of LynxUISlider, so either tag
 * creates the same UI, created with isCreateAsync false.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.xelement.slider.LynxUISlider

@LynxBehavior(tagName = ["slider", "x-slider"], isCreateAsync = false)
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
open class LynxUISliderAutoRegistry(context: LynxContext) : LynxUISlider(context)
