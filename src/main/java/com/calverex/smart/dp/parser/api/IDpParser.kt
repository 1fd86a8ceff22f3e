/* A device's data point as the dp parser reads it: the title it shows under. */
package com.calverex.smart.dp.parser.api

interface IDpParser<D> {
    val displayTitle: String
}
