/* The page's start, held by an add-on's onEnter until it calls proceed (once). */
package com.calverex.smart.panel.common.api.addon

fun interface AddOnStartFlow {
    fun proceed()
}
