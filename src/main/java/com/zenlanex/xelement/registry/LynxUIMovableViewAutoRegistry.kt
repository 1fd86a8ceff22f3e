/*
 * Declares movable-view as the tag for an open subclass of LynxUIMovableView, with isCreateAsync
 * false and generated code placed in com.zenlanex.xelement.registry.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.xelement.movable.LynxUIMovableView

@LynxBehavior(tagName = ["movable-view"], isCreateAsync = false)
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
open class LynxUIMovableViewAutoRegistry(context: LynxContext) : LynxUIMovableView(context)
