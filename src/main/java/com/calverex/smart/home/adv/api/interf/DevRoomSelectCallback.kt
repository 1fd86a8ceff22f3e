package com.calverex.smart.home.adv.api.interf

/**
 * The room picked in the whole-house room dialog (AbsWholeHouseService.showChooseRoomDialog).
 */
interface DevRoomSelectCallback
