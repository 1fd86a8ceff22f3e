/*
 * Registers the swiper-item tag with Lynx so that it creates this LynxUISwiperItem subclass
 * synchronously; the subclass adds no behavior of its own.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.xelement.swiper.LynxUISwiperItem

@LynxBehavior(tagName = ["swiper-item"], isCreateAsync = false)
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
class LynxUISwiperItemAutoRegistry(context: LynxContext) : LynxUISwiperItem(context)
