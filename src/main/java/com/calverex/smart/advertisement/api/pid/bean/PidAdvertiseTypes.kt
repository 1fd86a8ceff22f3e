package com.calverex.smart.advertisement.api.pid.bean

import java.io.Serializable

/** Where a product's banner shows. */
enum class ShowLocationType(val value: Int) {
    APP_HOME(1)
}

/** Which devices' pages show a product's banner: all, or the listed product ids. */
enum class VisibleState(val value: Int) {
    ALL(0),
    ASSIGN_PID(1)
}

enum class BannerType(val value: Int) {
    IMAGE(0)
}

/** One picture of a product's banner. */
class PidBannerInfo : Serializable
