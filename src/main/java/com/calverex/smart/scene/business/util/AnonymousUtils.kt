/*
 * The scene kit's text helper (in no file). What the code hides behind it is not decoded here: the
 * text is used as written.
 */
package com.calverex.smart.scene.business.util

object AnonymousUtils {
    fun anonymousRevertThing_(text: String): String = text
}
