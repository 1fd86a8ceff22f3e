/* Stand-in for the Lynx element library's textarea element: a multi-line text field (see LynxUIBaseInput). */
package com.zenlafen.xelement

import com.zenlafen.tasm.behavior.LynxContext

open class LynxUITextArea(context: LynxContext) : LynxUIBaseInput(context, true)
