package com.calverex.smart.home.adv.api.datasource

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.ui.HomeCardData

/**
 * A card's data source (written from BaseCardDataSource and its subclasses): the content a card
 * shows, at once or by a suspend query, and a change of its style.
 */
interface ICardDataSource {
    fun queryContentData(data: HomeCardData): HomeCardDataDiff?

    suspend fun queryContentDataAsync(card: HomeCardData): HomeCardDataDiff?

    fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle?
}
