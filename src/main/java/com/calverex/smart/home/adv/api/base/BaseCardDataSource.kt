/*
 * Supplies a card data source whose three queries all return null, so a subclass overrides only
 * the queries its card needs. It also inherits the lifecycle handling of SimpleLifecycleWrapper.
 */
package com.calverex.smart.home.adv.api.base

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper

abstract class BaseCardDataSource :
    SimpleLifecycleWrapper(), ICardDataSource {

    /**
     * Null is the default for both the suspend content query and the blocking one, as well as for
     * the style query.
     */
    override suspend fun queryContentDataAsync(card: HomeCardData): HomeCardDataDiff? {
        return null
    }

    override fun queryStyleChangeData(
        card: HomeCardData
    ): HomeDiyCardStyle? {
        return null
    }

    override fun queryContentData(data: HomeCardData): HomeCardDataDiff? {
        return null
    }

}
