package com.calverex.smart.home.adv.api.base

import com.calverex.smart.home.adv.api.ui.IUiCard

/** A home UI card of a fixed type and style (written from its subclasses' `BaseUiCard(type, style)`). */
abstract class BaseUiCard(private val cardType: Int, private val styles: Int) : IUiCard {
    override fun getCardType(): Int = cardType

    override fun getStyles(): Int = styles
}
