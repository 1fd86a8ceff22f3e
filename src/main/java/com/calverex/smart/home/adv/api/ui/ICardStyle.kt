package com.calverex.smart.home.adv.api.ui

/** A card's style source (IUiCard.createCardStyleSource); no caller reads a member of it. */
interface ICardStyle
