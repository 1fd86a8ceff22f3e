/* Stand-in for the Lynx element library's generated registration of its refresh element. */
package com.zenlafen.xelement

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext

@LynxBehavior(tagName = ["refresh"], isCreateAsync = false)
class LynxUIRefreshAutoRegistry(context: LynxContext) : LynxUIRefresh(context)
