/*
 * How many third-party services a services row holds: none, one or more.
 */
package com.calverex.smart.personal.center.plug.plug

enum class ThirdType {
    NONE,
    SINGLE,
    MORE
}
