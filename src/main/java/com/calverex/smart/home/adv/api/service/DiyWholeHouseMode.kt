/*
 * Closed set of DIY whole-house states returned by getDiyWholeHouseMode. The states combine
 * whether the feature can be closed with whether pro is purchased, plus one payable state and one
 * for no support.
 */
package com.calverex.smart.home.adv.api.service

sealed class DiyWholeHouseMode {
    object NO_CLOSE_NO_PRO : DiyWholeHouseMode() //Unable to turn off. Not purchased
    object CAN_CLOSE_NO_PRO : DiyWholeHouseMode() //You can turn it off. Not purchased
    object NO_CLOSE_HAS_PRO : DiyWholeHouseMode() //Unable to turn off. Purchased
    object CAN_CLOSE_NO_PRO_CAN_PAY : DiyWholeHouseMode() //You can turn it off. Not purchased. Can be paid.
    object CAN_CLOSE_HAS_PRO : DiyWholeHouseMode() //You can turn it off. Purchased
    object NO_SUPPORT : DiyWholeHouseMode() //Not supported.
}
