/* A numeric data point of a device, as a translation rule (DpTranslateRule) is handed it. */
package com.calverex.smart.dp.parser.api

interface INumDp : IDpParser<Int>
