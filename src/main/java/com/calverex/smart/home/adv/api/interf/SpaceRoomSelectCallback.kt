package com.calverex.smart.home.adv.api.interf

/**
 * The room chosen on a space home, handed to AbsSpaceService/AbsSingleRoomSpaceService
 * .onFragmentCreated by the fragment that shows the space page; no member of it is called here.
 */
interface SpaceRoomSelectCallback
