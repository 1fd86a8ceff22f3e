package com.calverex.smart.home.adv.api.event

/** Posted on the SDK's event bus to have the home's cards of one kind refreshed (their card type). */
class HomeOnlyCardRefreshEvent(val cardType: Long)
