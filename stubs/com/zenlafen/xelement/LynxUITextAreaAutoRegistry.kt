/* Stand-in for the Lynx element library's generated registration of its textarea element. */
package com.zenlafen.xelement

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext

@LynxBehavior(tagName = ["textarea"], isCreateAsync = false)
class LynxUITextAreaAutoRegistry(context: LynxContext) : LynxUITextArea(context)
