package com.calverex.smart.intelligence.api.bean

/** How an intelligence card's route opens, by its entrance type. */
enum class RouteType(val entranceType: Int) {
    MINI_APP(1)
}
