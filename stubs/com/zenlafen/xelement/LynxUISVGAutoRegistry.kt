/* Stand-in for the Lynx element library's generated registration of its svg,x-svg element. */
package com.zenlafen.xelement

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext

@LynxBehavior(tagName = ["svg", "x-svg"], isCreateAsync = false)
class LynxUISVGAutoRegistry(context: LynxContext) : LynxUISVG(context)
