/*
 * Stand-in for the Lynx element library's svg element: its view is the tree's SVGImageView; no SVG
 * renderer is in this build, so the content and source it is given are kept and nothing is drawn.
 */
package com.zenlafen.xelement

import android.content.Context
import com.zenlafen.tasm.behavior.LynxContext
import com.zenlafen.tasm.behavior.LynxProp
import com.zenlafen.tasm.behavior.ui.LynxUI
import com.zenlafen.xelement.svg.SVGImageView

open class LynxUISVG(context: LynxContext) : LynxUI<SVGImageView>(context) {
    var content: String? = null
        private set
    var src: String? = null
        private set

    override fun createView(context: Context): SVGImageView = SVGImageView(context)

    @LynxProp(name = "content")
    fun setContent(value: String?) {
        content = value
    }

    @LynxProp(name = "src")
    fun setSrc(value: String?) {
        src = value
    }
}
