/*
 * Common base for shortcut parsers: wraps a typed data-point parser with its UI bean id and
 * exposes its display title.
 */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.parser.api.IDpParser

abstract class BaseShortCutDataParser<D, T : IDpParser<D>>(
        val data: T,
        val uiBeanId: String,) {
    val title: String
        get() = data.displayTitle

}
