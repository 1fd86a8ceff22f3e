/*
 * Stand-in for the scene SDK's condition kinds; type is the value sent to the cloud.
 */
package com.calverex.scene.core.enumerate

enum class CondType(val type: Int) {
    EXPR_MATCH(1)
}
