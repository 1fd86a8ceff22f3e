package com.calverex.smart.home.adv.api.interf

/**
 * Told by a space home's room page (AbsSpaceService/AbsSingleRoomSpaceService.getSpaceRoomPage)
 * about the room that is active; the page hands it on and calls no member of it here.
 */
interface OnRoomActiveListener
