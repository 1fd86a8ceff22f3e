package com.calverex.smart.device.list.api.dp.parser

import com.calverex.smart.dp.parser.api.ILightDp

class LightParser(data: ILightDp, uiBeanId: String) : BaseShortCutDataParser<String, ILightDp>(data, uiBeanId)
