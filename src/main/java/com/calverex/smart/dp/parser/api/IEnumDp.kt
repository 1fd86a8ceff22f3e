/* A data point of one value out of a range. */
package com.calverex.smart.dp.parser.api

interface IEnumDp : IDpParser<String> {
    val range: List<String>
}
