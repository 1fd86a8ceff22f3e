/*
 * Declares swiper as the tag for an open subclass of LynxUISwiper, with isCreateAsync false and
 * generated code placed in com.zenlanex.xelement.registry.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.xelement.swiper.LynxUISwiper

@LynxBehavior(tagName = ["swiper"], isCreateAsync = false)
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
open class LynxUISwiperAutoRegistry(context: LynxContext) : LynxUISwiper(context)
