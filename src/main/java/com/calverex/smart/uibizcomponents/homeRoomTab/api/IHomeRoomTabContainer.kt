package com.calverex.smart.uibizcomponents.homeRoomTab.api

/** A view that holds the room tabs. */
interface IHomeRoomTabContainer {
    val homeRoomTab: IThingHomeRoomTab
}
