/* Stand-in for the call SDK's call type: one to one, else one to many. */
package com.calverex.smart.call.module.api.bean

enum class ThingCallType(val value: Int) {
    oneToOne(1),
    oneToMany(2);

    companion object {
        @JvmStatic
        fun from(value: Int) = if (value == 2) oneToMany else oneToOne
    }
}
