package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.bean.ExtData

/** The extra data of a card that shows a single ability; it carries nothing beyond ExtData. */
class SingleExtData : ExtData()
