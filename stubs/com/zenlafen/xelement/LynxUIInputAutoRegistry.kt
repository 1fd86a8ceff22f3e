/* Stand-in for the Lynx element library's generated registration of its input element. */
package com.zenlafen.xelement

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext

@LynxBehavior(tagName = ["input"], isCreateAsync = false)
class LynxUIInputAutoRegistry(context: LynxContext) : LynxUIInput(context)
