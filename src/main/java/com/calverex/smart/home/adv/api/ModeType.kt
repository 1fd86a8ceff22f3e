/*
 * Modes, each paired with the lowercase string stored in type.
 */
package com.calverex.smart.home.adv.api

enum class ModeType(val type: String) {
    //家庭
    DIY_HOME("diy_home"),

    //diy房间
    DIY_ROOM("diy_room"),

    //自动房间
    ROOM("room"),

    //没有群组
    NORMAL("normal")
}
