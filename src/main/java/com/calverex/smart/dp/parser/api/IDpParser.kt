/* A device's data point as the dp parser reads it: the title it shows under and its value. */
package com.calverex.smart.dp.parser.api

interface IDpParser<D> {
    val displayTitle: String

    val value: D
}
