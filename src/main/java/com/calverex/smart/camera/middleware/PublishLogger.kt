/*
 * Outline helper left by the shrinker under this name: logs a publish's node and what befell it.
 */
package com.calverex.smart.camera.middleware

import com.calverex.smart.camera.utils.L

object PublishLogger {
    fun log(builder: StringBuilder, nodeId: String?, what: String, tag: String) {
        L.i(tag, builder.append(nodeId).append(what).toString())
    }
}
