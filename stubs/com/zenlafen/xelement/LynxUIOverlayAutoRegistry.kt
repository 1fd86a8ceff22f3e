/* Stand-in for the Lynx element library's generated registration of its overlay element. */
package com.zenlafen.xelement

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext

@LynxBehavior(tagName = ["overlay"], isCreateAsync = false)
class LynxUIOverlayAutoRegistry(context: LynxContext) : LynxUIOverlay(context)
