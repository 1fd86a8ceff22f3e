/* Stand-in for the Lynx element library's input element: a one-line text field (see LynxUIBaseInput). */
package com.zenlafen.xelement

import com.zenlafen.tasm.behavior.LynxContext

open class LynxUIInput(context: LynxContext) : LynxUIBaseInput(context, false)
