/*
 * Holds one ad placement's settings as nullable fields, with helper checks that compare the Int
 * codes against enum values; Serializable lets it pass through Java serialization.
 */
package com.calverex.smart.advertisement.api.pid.bean

import java.io.Serializable

/**
 * Defaults apply only when an argument is omitted; an explicit null stays null.
 */
data class PidAdvertiseBean(
    val bannerCode: String?,
    val bannerName: String?,
    val showLocation: Int? = ShowLocationType.APP_HOME.value,
    val visibleState: Int? = VisibleState.ALL.value,
    val pids: List<String>?,
    val pubClient: Int?,
    val bannerType: Int? = BannerType.IMAGE.value,
    val videoAutoPlay: Int?,
    val playInterval: Int? = 5,
    val userCloseable: Int?,
    val bannerList: List<PidBannerInfo>?,
    val operatorTime: Long?,
) : Serializable {
    fun isVisibleStateAssignPid(): Boolean {
        return visibleState == VisibleState.ASSIGN_PID.value
    }

    fun isShowLocationAppHome(): Boolean {
        return showLocation == ShowLocationType.APP_HOME.value
    }

    fun isBannerTypeImage(): Boolean {
        return bannerType == BannerType.IMAGE.value
    }

    /**
     * Only exactly 1 counts as closeable; null or any other value returns false, just as null
     * fails the checks above.
     */
    fun isUserCloseable(): Boolean {
        return userCloseable == 1
    }
}
