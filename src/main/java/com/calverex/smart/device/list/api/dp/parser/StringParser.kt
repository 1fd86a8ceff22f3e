/*
 * Shortcut parser for string data points; it adds nothing beyond the base title.
 */
package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.parser.api.IStringDp

class StringParser(data: IStringDp, uiBeanId: String) : BaseShortCutDataParser<String, IStringDp>(data, uiBeanId)
