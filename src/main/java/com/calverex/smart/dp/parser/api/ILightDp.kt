/* A light's colour data point. */
package com.calverex.smart.dp.parser.api

interface ILightDp : IDpParser<String>
