/*
 * Serializable navigation target for a card, whose secondary constructor gives mini-app routes a
 * fresh random minirtId.
 */
package com.calverex.smart.intelligence.api.bean

import com.calverex.smart.basic.wrapper.utils.RandomStringGenerator
import java.io.Serializable

data class RouteInfo(
    var routeType: Int,
    val pid: String? = null,
    val i18nTime: Long? = null,
    val uiinfo: String? = null,
    var link: String? = null,
    var minirtId: String? = ""
) : Serializable {
    /**
     * Calls with five or fewer arguments resolve here because fewer defaults stay unfilled;
     * minirtId is generated only when routeType equals MINI_APP's entranceType and link is
     * non-empty, otherwise it stays empty.
     */
    constructor(
        routeType: Int,
        pid: String? = null,
        i18nTime: Long? = null,
        uiinfo: String? = null,
        link: String? = null
    ) : this(routeType, pid,i18nTime,uiinfo,link,"") {
        if (this.routeType == RouteType.MINI_APP.entranceType && link?.isNotEmpty() == true){
            minirtId = RandomStringGenerator.generateRandomRtId()
        }
    }

    override fun toString(): String {
        return "routeType:$routeType, " +
                "pid:$pid, " +
                "i18nTime:$i18nTime, " +
                "uiinfo:$uiinfo, " +
                "link:$link," +
                "minirtId:$minirtId"
    }
}
