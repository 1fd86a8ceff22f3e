package com.calverex.smart.home.adv.api.interf

/** A filter of the card entries that a part adds to the card service (addCardEntryFilter). */
interface ICardEntryFilter
