package com.calverex.smart.home.adv.api.ui

import android.view.View

/**
 * What the home card list does for a card's controller (written from BaseViewController): open a
 * tapped card, or tell that a card can no longer be opened.
 */
interface ICardActionController {
    fun onClicked(data: HomeCardData)

    fun invaildCardDialog(view: View, data: HomeCardData)
}
