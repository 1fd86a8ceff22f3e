package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.xelement.scrollview.LynxUIGZLScrollView

/**
 * Registry-driven wrapper for [LynxUIGZLScrollView].
 */
@LynxBehavior(tagName = ["gzl-scroll-view"], isCreateAsync = false)
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
open class LynxUIGZLScrollViewAutoRegistry(context: LynxContext) : LynxUIGZLScrollView(context)
