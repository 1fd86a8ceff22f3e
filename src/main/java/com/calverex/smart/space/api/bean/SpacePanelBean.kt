package com.calverex.smart.space.api.bean

import com.calverex.smart.home.adv.api.bean.RoomSpacePanel

/** A room's space panel as the space service fetches it: the home card's RoomSpacePanel. */
typealias SpacePanelBean = RoomSpacePanel

/** A space change the space service hears over MQTT. */
class SpaceMqttInfo
