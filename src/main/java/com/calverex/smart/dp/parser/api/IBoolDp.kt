/* A switch data point: the text it shows for on and for off. */
package com.calverex.smart.dp.parser.api

interface IBoolDp : IDpParser<Boolean> {
    fun getDisplayMessageForStatus(status: Boolean): String
}
