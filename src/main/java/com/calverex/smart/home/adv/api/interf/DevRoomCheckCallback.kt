package com.calverex.smart.home.adv.api.interf

/**
 * The rooms picked in the whole-house room dialog (AbsWholeHouseService.showChooseRoomDialog).
 */
interface DevRoomCheckCallback
