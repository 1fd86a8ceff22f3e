/* Stand-in for the Lynx element library's refresh element: a plain container of its children (no pull gesture). */
package com.zenlafen.xelement

import android.content.Context
import android.widget.FrameLayout
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.ui.UIGroup

open class LynxUIRefresh(context: LynxContext) : UIGroup<FrameLayout>(context) {
    override fun createView(context: Context): FrameLayout = FrameLayout(context)
}
