/* A text data point. */
package com.calverex.smart.dp.parser.api

interface IStringDp : IDpParser<String>
