package com.calverex.smart.camera

import com.calverex.smart.home.adv.api.ui.ICardStyle

/** The large device card's style source of a card type and style (written from its card; no caller reads it). */
class LargeDeviceCardStyle(cardType: Int, style: Int) : ICardStyle
