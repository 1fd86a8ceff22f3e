package com.calverex.smart.home.adv.api.service

/** A card controller that also tells whether its card shows in the quick-add list. */
interface ViewControllerEx : ViewController {
    fun canQuickAdd(): Boolean
}
