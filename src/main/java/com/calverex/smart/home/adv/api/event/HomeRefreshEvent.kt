/*
 * Event that carries a refreshed home card list, which may be null.
 */
package com.calverex.smart.home.adv.api.event

import com.calverex.smart.home.adv.api.ui.HomeCardData

class HomeRefreshEvent(
    val list: List<HomeCardData>? = null
)
