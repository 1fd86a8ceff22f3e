/*
 * Supplies the privacy card's content and style. Content is built synchronously from the card's
 * icon, with empty code and detail values. A new style object is returned on each call, and the
 * async query always returns null.
 */
package com.calverex.smart.camera

import android.content.Context
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.HomeCardData

class PrivacyShieldingCardDataSource(
    private val context: Context
) : ICardDataSource {

    override fun queryContentData(card: HomeCardData): HomeCardDataDiff {
        // This icon is the value bindData loads into the card's image view.
        return PrivacyShieldingCardData("", "", card.icon)
    }

    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle {
        return PrivacyShieldingDiyCardStyle()
    }

    override suspend fun queryContentDataAsync(card: HomeCardData): HomeCardDataDiff? {
        return null
    }
}
