/*
 * Maps integer door-operation codes to enum constants; unrecognized codes become UNKNOWN.
 */
package com.calverex.smart.call.centercontrol.tactic.bean

enum class DoorType(val value: Int) {
    ONLY_OPEN(1),
    ONLY_CLOSE(2),
    ALL(3),
    UNKNOWN(4);

    companion object {
        @JvmStatic
        fun from(value: Int) =
            when (value) {
                1 -> ONLY_OPEN
                2 -> ONLY_CLOSE
                3 -> ALL
                else -> UNKNOWN
            }
    }
}
