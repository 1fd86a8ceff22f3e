package com.calverex.smart.home.adv.api.base

import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.home.adv.api.ui.IUiCard

/**
 * A home UI card of a fixed type and style (written from its subclasses' `BaseUiCard(type, style)`);
 * a card that names no style source of its own has a plain one.
 */
abstract class BaseUiCard(private val cardType: Int, private val styles: Int) : IUiCard {
    override fun getCardType(): Int = cardType

    override fun getStyles(): Int = styles

    override fun createCardStyleSource(): ICardStyle = object : ICardStyle {}
}
