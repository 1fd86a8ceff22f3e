/*
 * Registers the video tag as a LynxUIVideo subclass created synchronously. It is annotated as a UI
 * methods holder to match the invoker that dispatches video methods to it.
 */
package com.zenlanex.xelement.registry

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxGeneratorName
import com.zenlafen.tasm.behavior.LynxUIMethodsHolder
import com.zenlafen.xelement.video.LynxUIVideo

@LynxBehavior(tagName = ["video"], isCreateAsync = false)
@LynxUIMethodsHolder
@LynxGeneratorName(packageName = "com.zenlanex.xelement.registry")
class LynxUIVideoAutoRegistry(context: LynxContext) : LynxUIVideo(context)
