/* Stand-in for the Lynx element library's generated registration of its refresh-header element. */
package com.zenlafen.xelement

import com.zenlafen.tasm.behavior.LynxBehavior
import com.zenlafen.tasm.behavior.LynxContext

@LynxBehavior(tagName = ["refresh-header"], isCreateAsync = false)
class LynxUIRefreshHeaderAutoRegistry(context: LynxContext) : LynxUIRefreshHeader(context)
