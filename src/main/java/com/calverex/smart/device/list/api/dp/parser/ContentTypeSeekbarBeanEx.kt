/* A seek bar page of a card's data point dialog: the rule its number is shown by. */
package com.calverex.smart.device.list.api.dp.parser

class ContentTypeSeekbarBeanEx(var rule: IDpTranslateRule?)
