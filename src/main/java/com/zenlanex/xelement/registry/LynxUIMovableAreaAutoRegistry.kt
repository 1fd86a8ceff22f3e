/*
 * Declares movable-area as the tag for an open subclass of LynxUIMovableArea, with isCreateAsync
 * false and generated code placed in com.zenlanex.xelement.registry.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.xelement.movable.LynxUIMovableArea

@LynxBehavior(tagName = ["movable-area"], isCreateAsync = false)
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
open class LynxUIMovableAreaAutoRegistry(context: LynxContext) : LynxUIMovableArea(context)
